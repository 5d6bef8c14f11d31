/*
 * Stand-in for owo-ui's SliderComponent: the game's slider as a component; press and drag set the
 * value from the pointer's x and tell the onChanged subscribers. Subclasses draw it (renderWidget).
 */
package io.wispforest.owo.ui.component;

import io.wispforest.owo.ui.core.Sizing;
import io.wispforest.owo.util.EventSource;

import net.minecraft.class_2561;
import net.minecraft.class_357;

public abstract class SliderComponent extends class_357 implements WidgetComponent {
    private final State state = new State();
    private final EventSource<OnChanged> changed = new EventSource<>();

    protected SliderComponent(Sizing horizontalSizing) {
        super(0, 0, 0, 0, class_2561.method_43470(""), 0.0);
        sizing(horizontalSizing, Sizing.content());
    }

    public SliderComponent value(double value) {
        this.field_22753 = value;
        return this;
    }

    public EventSource<OnChanged> onChanged() {
        return changed;
    }

    public boolean active() {
        return field_22763;
    }

    @Override
    protected void method_25344() {
        changed.subscribers().forEach(subscriber -> subscriber.onChanged(field_22753));
    }

    @Override
    public State state() {
        return state;
    }

    public interface OnChanged {
        void onChanged(double value);
    }
}
