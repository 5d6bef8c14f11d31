/*
 * Stand-in for the game's GameOptions: the mod only checks that they are there.
 */
package net.minecraft;

public class class_315 {
}
