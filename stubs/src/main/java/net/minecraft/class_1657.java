/*
 * Stand-in for the game's PlayerEntity: the attack cooldown, full again 12 ticks after a swing,
 * as with a sword.
 */
package net.minecraft;

public class class_1657 extends class_1309 {
    public int field_7546 = 100;

    public class_1657() {
        super(20.0F);
    }

    public float method_7261(float baseTime) {
        return class_3532.method_15363((field_7546 + baseTime) / 12.0F, 0.0F, 1.0F);
    }
}
