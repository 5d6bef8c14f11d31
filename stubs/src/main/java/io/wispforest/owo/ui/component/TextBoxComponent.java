/*
 * Stand-in for owo-ui's TextBoxComponent: the game's text field as a component; each change of
 * its text goes to the onChanged subscribers.
 */
package io.wispforest.owo.ui.component;

import io.wispforest.owo.ui.core.Component;
import io.wispforest.owo.ui.core.OwoUIDrawContext;
import io.wispforest.owo.ui.core.Sizing;
import io.wispforest.owo.util.EventSource;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_342;

public class TextBoxComponent extends class_342 implements Component {
    private final State state = new State();
    private final EventSource<OnChanged> changed = new EventSource<>();

    protected TextBoxComponent(Sizing horizontalSizing) {
        super(class_310.method_1551().field_1772, 0, 0, 0, 0, class_2561.method_43470(""));
        sizing(horizontalSizing, Sizing.content());
        method_1863(text -> changed.subscribers().forEach(subscriber -> subscriber.onChanged(text)));
    }

    public EventSource<OnChanged> onChanged() {
        return changed;
    }

    @Override
    public State state() {
        return state;
    }

    @Override
    public void place(int x, int y, int width, int height) {
        Component.super.place(x, y, width, height);
        method_48229(x, y, width, height);
    }

    @Override
    public int contentSize(boolean horizontal, int space) {
        return horizontal ? 0 : 20;
    }

    @Override
    public void draw(OwoUIDrawContext context, int mouseX, int mouseY, float partialTicks, float delta) {
        method_25394(context, mouseX, mouseY, delta);
    }

    @Override
    public boolean onMouseDown(double mouseX, double mouseY, int button) {
        return method_25402(mouseX, mouseY, button) || Component.super.onMouseDown(mouseX, mouseY, button);
    }

    @Override
    public boolean onKeyPress(int keyCode, int scanCode, int modifiers) {
        return method_25404(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean onCharTyped(char chr, int modifiers) {
        return method_25400(chr, modifiers);
    }

    public interface OnChanged {
        void onChanged(String value);
    }
}
