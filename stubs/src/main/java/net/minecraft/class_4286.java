/*
 * Stand-in for the game's CheckboxWidget: a click toggles it.
 */
package net.minecraft;

public abstract class class_4286 extends class_339 {
    protected boolean field_24253;

    protected class_4286(int x, int y, int width, int height, class_2561 message, boolean checked) {
        super(x, y, width, height, message);
        this.field_24253 = checked;
    }

    public boolean method_20372() {
        return field_24253;
    }

    @Override
    public void method_25348(double mouseX, double mouseY) {
        method_25306();
    }

    /** onPress */
    public void method_25306() {
        field_24253 = !field_24253;
    }
}
