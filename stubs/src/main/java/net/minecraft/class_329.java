/*
 * Stand-in for the game's InGameHud: each frame it draws the crosshair, by default the game's
 * plain white cross in the middle of the screen, and none in a third-person view.
 */
package net.minecraft;

public class class_329 {
    private final class_310 field_2035;

    public class_329(class_310 client) {
        this.field_2035 = client;
    }

    public void method_1753(class_332 context, class_9779 tickCounter) {
        renderCrosshair(context, tickCounter);
    }

    private void renderCrosshair(class_332 context, class_9779 tickCounter) {
        if (field_2035.field_1690 != null && !field_2035.field_1690.method_31044().method_31034()) return;
        int cx = field_2035.method_22683().method_4486() / 2;
        int cy = field_2035.method_22683().method_4502() / 2;
        context.method_25294(cx - 4, cy, cx + 5, cy + 1, 0xFFFFFFFF);
        context.method_25294(cx, cy - 4, cx + 1, cy + 5, 0xFFFFFFFF);
    }
}
