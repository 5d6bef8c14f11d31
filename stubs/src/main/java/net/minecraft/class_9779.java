/*
 * Stand-in for the game's RenderTickCounter: how many ticks the last frame took.
 */
package net.minecraft;

public interface class_9779 {
    float method_60636();
}
