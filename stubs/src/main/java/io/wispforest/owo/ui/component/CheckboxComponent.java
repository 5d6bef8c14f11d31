/*
 * Stand-in for owo-ui's CheckboxComponent: the game's checkbox as a component; a click toggles it
 * and tells the onChanged listeners. Subclasses draw it (renderWidget).
 */
package io.wispforest.owo.ui.component;

import io.wispforest.owo.ui.core.Component;
import io.wispforest.owo.ui.core.OwoUIDrawContext;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_4286;

public abstract class CheckboxComponent extends class_4286 implements Component {
    private final State state = new State();
    private final List<Consumer<Boolean>> listeners = new ArrayList<>();

    protected CheckboxComponent(class_2561 message) {
        super(0, 0, 0, 0, message, false);
    }

    public CheckboxComponent checked(boolean checked) {
        this.field_24253 = checked;
        return this;
    }

    public CheckboxComponent onChanged(Consumer<Boolean> listener) {
        listeners.add(listener);
        return this;
    }

    @Override
    public void method_25306() {
        super.method_25306();
        listeners.forEach(listener -> listener.accept(method_20372()));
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
        return horizontal ? 24 + class_310.method_1551().field_1772.method_1727(method_25369().getString()) : 20;
    }

    @Override
    public void draw(OwoUIDrawContext context, int mouseX, int mouseY, float partialTicks, float delta) {
        method_25394(context, mouseX, mouseY, delta);
    }

    @Override
    public boolean onMouseDown(double mouseX, double mouseY, int button) {
        return method_25402(mouseX, mouseY, button) || Component.super.onMouseDown(mouseX, mouseY, button);
    }
}
