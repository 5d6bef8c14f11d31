/*
 * Stand-in for the game's Entity: alive or not, its velocity and whether it stands on the ground.
 */
package net.minecraft;

public class class_1297 {
    protected class_243 field_18276 = new class_243(0.0, 0.0, 0.0);
    protected boolean field_5952 = true;

    public boolean method_5805() {
        return true;
    }

    public class_243 method_18798() {
        return field_18276;
    }

    public boolean method_24828() {
        return field_5952;
    }
}
