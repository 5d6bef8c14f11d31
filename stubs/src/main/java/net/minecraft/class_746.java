/*
 * Stand-in for the game's ClientPlayerEntity: walks forward while W is held (about 0.2 blocks a
 * tick) and leaves the ground for 10 ticks when it jumps.
 */
package net.minecraft;

public class class_746 extends class_1657 {
    public boolean walking;
    private int airTicks;

    public void jump() {
        if (field_5952) airTicks = 10;
    }

    public void tick() {
        field_7546++;
        if (airTicks > 0) airTicks--;
        field_5952 = airTicks == 0;
        field_18276 = new class_243(0.0, 0.0, walking ? 0.2 : 0.0);
    }
}
