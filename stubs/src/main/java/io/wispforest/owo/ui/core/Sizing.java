/*
 * Stand-in for owo-ui's Sizing: a fixed size, a percentage of the parent's inner size, the size
 * of the content, or a share of what the parent has left.
 */
package io.wispforest.owo.ui.core;

public record Sizing(Method method, int value) {
    public enum Method {
        FIXED, FILL, CONTENT, EXPAND
    }

    public static Sizing fixed(int value) {
        return new Sizing(Method.FIXED, value);
    }

    public static Sizing fill(int percent) {
        return new Sizing(Method.FILL, percent);
    }

    public static Sizing content() {
        return new Sizing(Method.CONTENT, 0);
    }

    public static Sizing expand(int weight) {
        return new Sizing(Method.EXPAND, weight);
    }
}
