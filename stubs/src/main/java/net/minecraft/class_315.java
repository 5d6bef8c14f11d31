/*
 * Stand-in for the game's GameOptions: the mod checks that they are there and reads the camera
 * perspective, which F5 changes.
 */
package net.minecraft;

public class class_315 {
    private class_5498 perspective = class_5498.field_26664;

    public class_5498 method_31044() {
        return perspective;
    }

    public void method_31043(class_5498 perspective) {
        this.perspective = perspective;
    }
}
