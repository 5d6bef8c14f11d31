/*
 * Stand-in for owo-ui's Component: a box placed by its parent from its sizing and margins, drawn
 * every frame and told of the mouse and keys. A press that no subscriber answers true to goes on
 * to the components under it.
 */
package io.wispforest.owo.ui.core;

import io.wispforest.owo.util.EventSource;

public interface Component {
    State state();

    void draw(OwoUIDrawContext context, int mouseX, int mouseY, float partialTicks, float delta);

    /** The size that the component's content asks for along one axis, given its parent's space. */
    default int contentSize(boolean horizontal, int space) {
        return 0;
    }

    default int x() {
        return state().x;
    }

    default int y() {
        return state().y;
    }

    default int width() {
        return state().width;
    }

    default int height() {
        return state().height;
    }

    /** Called by the parent's layout. */
    default void place(int x, int y, int width, int height) {
        State state = state();
        state.x = x;
        state.y = y;
        state.width = width;
        state.height = height;
    }

    default Component sizing(Sizing horizontalSizing, Sizing verticalSizing) {
        state().horizontalSizing = horizontalSizing;
        state().verticalSizing = verticalSizing;
        return this;
    }

    default Component margins(Insets margins) {
        state().margins = margins;
        return this;
    }

    default Component id(String id) {
        state().id = id;
        return this;
    }

    default EventSource<MouseDown> mouseDown() {
        return state().mouseDown;
    }

    default boolean isInBoundingBox(double x, double y) {
        return x >= x() && y >= y() && x < x() + width() && y < y() + height();
    }

    default boolean onMouseDown(double mouseX, double mouseY, int button) {
        for (MouseDown subscriber : mouseDown().subscribers()) {
            if (subscriber.onMouseDown(mouseX, mouseY, button)) return true;
        }
        return false;
    }

    default boolean onMouseDrag(double mouseX, double mouseY, double deltaX, double deltaY, int button) {
        return false;
    }

    default boolean onKeyPress(int keyCode, int scanCode, int modifiers) {
        return false;
    }

    default boolean onCharTyped(char chr, int modifiers) {
        return false;
    }

    interface MouseDown {
        boolean onMouseDown(double mouseX, double mouseY, int button);
    }

    /** What every component keeps: its place, sizing, margins, id, parent and press subscribers. */
    final class State {
        public int x;
        public int y;
        public int width;
        public int height;
        public Sizing horizontalSizing = Sizing.content();
        public Sizing verticalSizing = Sizing.content();
        public Insets margins = Insets.none();
        public String id;
        public Component parent;
        public final EventSource<MouseDown> mouseDown = new EventSource<>();
    }
}
