/*
 * Stand-in for owo-ui's HorizontalAlignment.
 */
package io.wispforest.owo.ui.core;

public enum HorizontalAlignment {
    LEFT, CENTER, RIGHT;

    /** Where a box of this size starts within the space. */
    public int align(int size, int space) {
        return this == LEFT ? 0 : this == CENTER ? (space - size) / 2 : space - size;
    }
}
