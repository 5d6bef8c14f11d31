/*
 * Stand-in for the game's Perspective: the camera view that F5 cycles, first person then the two
 * third-person views.
 */
package net.minecraft;

public enum class_5498 {
    field_26664, // FIRST_PERSON
    field_26665, // THIRD_PERSON_BACK
    field_26666; // THIRD_PERSON_FRONT

    public boolean method_31034() {
        return this == field_26664;
    }

    public class_5498 method_31036() {
        return values()[(ordinal() + 1) % values().length];
    }
}
