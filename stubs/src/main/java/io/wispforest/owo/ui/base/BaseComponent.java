/*
 * Stand-in for owo-ui's BaseComponent: a component that keeps its own state and only has to draw.
 */
package io.wispforest.owo.ui.base;

import io.wispforest.owo.ui.core.Component;

public abstract class BaseComponent implements Component {
    private final State state = new State();

    @Override
    public State state() {
        return state;
    }
}
