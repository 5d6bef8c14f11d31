/*
 * Stand-in for the game's MinecraftClient: one instance with the window, the HUD and a small scene
 * (the player facing one zombie). It runs 20 ticks a second and a frame every pass of its loop,
 * and routes the window's mouse and keys to the open screen, or to the scene when none is open.
 */
package net.minecraft;

import static org.lwjgl.glfw.GLFW.*;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.imageio.ImageIO;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

public class class_310 {
    private static class_310 instance;

    public class_746 field_1724 = new class_746();
    public class_239 field_1765;
    public class_1297 field_1692;
    public class_315 field_1690 = new class_315();
    public class_636 field_1761 = new class_636();
    public class_437 field_1755;
    public final class_327 field_1772 = new class_327();
    public final class_309 field_1774;
    public final class_329 field_1705;
    private final class_1041 window;

    /** The zombie standing in front of the player, replaced 40 ticks after it dies. */
    public class_1309 zombie = new class_1309(20.0F);
    private int respawnTicks;
    private double mouseX;
    private double mouseY;
    private int heldButton = -1;
    private float frameDuration = 1.0F;
    private BufferedImage lastFrame;

    public class_310() {
        instance = this;
        window = new class_1041(this, 1280, 720);
        field_1774 = new class_309(window);
        field_1705 = new class_329(this);
        mouseX = window.method_4486() / 2.0;
        mouseY = window.method_4502() / 2.0;
        updateTarget();
    }

    public static class_310 method_1551() {
        return instance;
    }

    public class_1041 method_22683() {
        return window;
    }

    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) screen.method_25423(this, window.method_4486(), window.method_4502());
    }

    /** The view turns with the pointer; the zombie is ahead while the pointer is near the middle. */
    private int zombieScreenX() {
        return (int) (window.method_4486() - mouseX);
    }

    private void updateTarget() {
        if (zombie.method_5805() && Math.abs(zombieScreenX() - window.method_4486() / 2) <= 30) {
            field_1765 = new class_3966(zombie);
            field_1692 = zombie;
        } else {
            field_1765 = new class_239(class_239.class_240.field_1333);
            field_1692 = null;
        }
    }

    public void tick() {
        field_1724.tick();
        if (zombie.field_6235 > 0) zombie.field_6235--;
        if (!zombie.method_5805() && ++respawnTicks >= 40) {
            zombie = new class_1309(20.0F);
            respawnTicks = 0;
        }
        updateTarget();
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    /** Swings at what the crosshair rests on: a sword's damage, scaled by the cooldown. */
    private void attack() {
        float cooldown = field_1724.method_7261(0.5F);
        field_1724.field_7546 = 0;
        if (field_1692 instanceof class_1309 target && target.method_5805()) {
            target.damage(7.0F * (0.2F + cooldown * cooldown * 0.8F));
        }
    }

    public BufferedImage render(float tickDelta) {
        frameDuration = tickDelta;
        int w = window.method_4486();
        int h = window.method_4502();
        class_332 context = new class_332(new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB));
        context.method_25294(0, 0, w, h / 2, 0xFF7BA4FF);
        context.method_25294(0, h / 2, w, h, 0xFF5E9854);
        if (zombie.method_5805()) {
            int zx = zombieScreenX();
            context.method_25294(zx - 30, h / 2 - 110, zx + 30, h / 2 + 70, zombie.field_6235 > 0 ? 0xFFB03030 : 0xFF2F6B3A);
        }
        field_1705.method_1753(context, () -> frameDuration);
        if (field_1755 != null) field_1755.method_25394(context, (int) mouseX, (int) mouseY, tickDelta);
        lastFrame = context.image;
        return lastFrame;
    }

    /** The loop: input, the ticks that are due, then a frame, until the window is closed. */
    public void run() {
        long last = System.nanoTime();
        float pendingTicks = 0.0F;
        while (!glfwWindowShouldClose(window.method_4490())) {
            glfwPollEvents();
            long now = System.nanoTime();
            float ticks = (now - last) / 50_000_000.0F;
            last = now;
            for (pendingTicks += ticks; pendingTicks >= 1.0F; pendingTicks--) tick();
            render(ticks);
            try {
                Thread.sleep(15);
            } catch (InterruptedException e) {
                break;
            }
        }
        glfwDestroyWindow(window.method_4490());
        glfwTerminate();
    }

    public void onCursorPos(double x, double y) {
        if (field_1755 != null && heldButton >= 0) field_1755.method_25403(x, y, heldButton, x - mouseX, y - mouseY);
        mouseX = x;
        mouseY = y;
        if (field_1755 == null) updateTarget();
    }

    public void onMouseButton(int button, int action) {
        if (action == GLFW_PRESS) {
            heldButton = button;
            if (field_1755 != null) field_1755.method_25402(mouseX, mouseY, button);
            else if (button == GLFW_MOUSE_BUTTON_LEFT) attack();
        } else if (action == GLFW_RELEASE) {
            heldButton = -1;
        }
    }

    public void onKey(int key, int scancode, int action) {
        if (action != GLFW_RELEASE && key == GLFW_KEY_F2) {
            screenshot();
        } else if (field_1755 != null) {
            if (action != GLFW_RELEASE) field_1755.method_25404(key, scancode, 0);
        } else if (key == GLFW_KEY_F5 && action == GLFW_PRESS && field_1690 != null) {
            field_1690.method_31043(field_1690.method_31044().method_31036());
        } else if (key == GLFW_KEY_W) {
            field_1724.walking = action != GLFW_RELEASE;
        } else if (key == GLFW_KEY_SPACE && action == GLFW_PRESS) {
            field_1724.jump();
        }
    }

    public void onChar(int codepoint) {
        if (field_1755 != null) field_1755.method_25400((char) codepoint, 0);
    }

    /** F2, as in the game: the last frame goes to screenshots/ in the game folder. */
    private void screenshot() {
        if (lastFrame == null) return;
        File file = new File("screenshots", new SimpleDateFormat("yyyy-MM-dd_HH.mm.ss").format(new Date()) + ".png");
        file.getParentFile().mkdirs();
        try {
            ImageIO.write(lastFrame, "png", file);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        System.out.println("Saved screenshot as " + file.getName());
    }
}
