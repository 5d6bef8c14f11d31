/*
 * Stand-in for the part of owo-ui that makes the game's widgets components: placing one moves
 * the widget, and drawing, mouse and keys go to the widget's own methods.
 */
package io.wispforest.owo.ui.component;

import io.wispforest.owo.ui.core.Component;
import io.wispforest.owo.ui.core.OwoUIDrawContext;

import net.minecraft.class_339;

interface WidgetComponent extends Component {
    private class_339 widget() {
        return (class_339) this;
    }

    @Override
    default void place(int x, int y, int width, int height) {
        Component.super.place(x, y, width, height);
        widget().method_48229(x, y, width, height);
    }

    @Override
    default int contentSize(boolean horizontal, int space) {
        return horizontal ? 0 : 20;
    }

    @Override
    default void draw(OwoUIDrawContext context, int mouseX, int mouseY, float partialTicks, float delta) {
        widget().method_25394(context, mouseX, mouseY, delta);
    }

    @Override
    default boolean onMouseDown(double mouseX, double mouseY, int button) {
        return widget().method_25402(mouseX, mouseY, button) || Component.super.onMouseDown(mouseX, mouseY, button);
    }

    @Override
    default boolean onMouseDrag(double mouseX, double mouseY, double deltaX, double deltaY, int button) {
        return widget().method_25403(mouseX, mouseY, button, deltaX, deltaY);
    }

    @Override
    default boolean onKeyPress(int keyCode, int scanCode, int modifiers) {
        return widget().method_25404(keyCode, scanCode, modifiers);
    }

    @Override
    default boolean onCharTyped(char chr, int modifiers) {
        return widget().method_25400(chr, modifiers);
    }
}
