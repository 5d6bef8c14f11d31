/*
 * Stand-in for owo-ui's VerticalAlignment.
 */
package io.wispforest.owo.ui.core;

public enum VerticalAlignment {
    TOP, CENTER, BOTTOM;

    /** Where a box of this size starts within the space. */
    public int align(int size, int space) {
        return this == TOP ? 0 : this == CENTER ? (space - size) / 2 : space - size;
    }
}
