/*
 * Stand-in for the game's SliderWidget: a value from 0 to 1 set from the pointer's x on click and
 * drag, the 8 px handle's centre following the pointer.
 */
package net.minecraft;

public abstract class class_357 extends class_339 {
    protected double field_22753;

    protected class_357(int x, int y, int width, int height, class_2561 message, double value) {
        super(x, y, width, height, message);
        this.field_22753 = value;
    }

    @Override
    public void method_25348(double mouseX, double mouseY) {
        setValueFromMouse(mouseX);
    }

    @Override
    protected void method_25349(double mouseX, double mouseY, double deltaX, double deltaY) {
        setValueFromMouse(mouseX);
    }

    private void setValueFromMouse(double mouseX) {
        double value = class_3532.method_15363((float) ((mouseX - (method_46426() + 4)) / (method_25368() - 8)), 0.0F, 1.0F);
        if (value != field_22753) {
            field_22753 = value;
            method_25344();
        }
    }

    /** applyValue: called whenever the value changes. */
    protected abstract void method_25344();
}
