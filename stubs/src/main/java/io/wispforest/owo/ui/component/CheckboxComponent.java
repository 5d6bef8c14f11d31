/*
 * Stand-in for owo-ui's CheckboxComponent: the game's checkbox as a component; a click toggles it
 * and tells the onChanged listeners. Subclasses draw it (renderWidget).
 */
package io.wispforest.owo.ui.component;


import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_4286;

/**
 * Abstract here, so a subclass must draw it; owo-ui's CheckboxComponent is a concrete class made
 * through Components.checkbox.
 */
public abstract class CheckboxComponent extends class_4286 implements WidgetComponent {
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
    public int contentSize(boolean horizontal, int space) {
        return horizontal ? 24 + class_310.method_1551().field_1772.method_1727(method_25369().getString()) : 20;
    }

}
