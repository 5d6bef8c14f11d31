/*
 * Stand-in for the game's Text.
 */
package net.minecraft;

public interface class_2561 {
    String getString();

    static class_2561 method_43470(String text) {
        return () -> text;
    }
}
