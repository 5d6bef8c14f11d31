/*
 * Stand-in for owo-ui's Insets: space on each side of a component.
 */
package io.wispforest.owo.ui.core;

public record Insets(int top, int bottom, int left, int right) {
    public static Insets none() {
        return of(0);
    }

    public static Insets of(int all) {
        return new Insets(all, all, all, all);
    }

    public static Insets vertical(int size) {
        return new Insets(size, size, 0, 0);
    }

    public static Insets horizontal(int size) {
        return new Insets(0, 0, size, size);
    }

    public static Insets top(int size) {
        return new Insets(size, 0, 0, 0);
    }

    public static Insets bottom(int size) {
        return new Insets(0, size, 0, 0);
    }

    public static Insets left(int size) {
        return new Insets(0, 0, size, 0);
    }

    public static Insets right(int size) {
        return new Insets(0, 0, 0, size);
    }

    public int horizontal() {
        return left + right;
    }

    public int vertical() {
        return top + bottom;
    }
}
