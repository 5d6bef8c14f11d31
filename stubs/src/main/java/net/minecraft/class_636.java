/*
 * Stand-in for the game's ClientPlayerInteractionManager: holds the game mode, survival at first.
 */
package net.minecraft;

public class class_636 {
    public class_1934 gameMode = class_1934.field_9215;

    public class_1934 method_2920() {
        return gameMode;
    }
}
