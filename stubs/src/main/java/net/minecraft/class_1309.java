/*
 * Stand-in for the game's LivingEntity: health, and handleStatus, through which the client hears
 * of what happened to the entity (status 2: it was hurt).
 */
package net.minecraft;

public class class_1309 extends class_1297 {
    protected float field_6012;
    private final float maxHealth;
    /** Ticks left of the red hurt flash. */
    public int field_6235;

    public class_1309(float maxHealth) {
        this.maxHealth = maxHealth;
        this.field_6012 = maxHealth;
    }

    @Override
    public boolean method_5805() {
        return field_6012 > 0.0F;
    }

    public float method_6032() {
        return field_6012;
    }

    public float method_6063() {
        return maxHealth;
    }

    /** Hurts the entity on the server side; the client then hears status 2 for it. */
    public void damage(float amount) {
        field_6012 = Math.max(0.0F, field_6012 - amount);
        handleStatus((byte) 2);
    }

    public void handleStatus(byte status) {
        if (status == 2) field_6235 = 10;
    }
}
