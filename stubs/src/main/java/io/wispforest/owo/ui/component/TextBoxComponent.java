/*
 * Stand-in for owo-ui's TextBoxComponent: the game's text field as a component; each change of
 * its text goes to the onChanged subscribers.
 */
package io.wispforest.owo.ui.component;

import io.wispforest.owo.ui.core.Sizing;
import io.wispforest.owo.util.EventSource;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_342;

public class TextBoxComponent extends class_342 implements WidgetComponent {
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

    public interface OnChanged {
        void onChanged(String value);
    }
}
