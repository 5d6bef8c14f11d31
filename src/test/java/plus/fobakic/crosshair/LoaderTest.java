/*
 * Checks that launching through the loader puts the mod in place. The HUD draws the mod's arms
 * instead of the game's cross, a tick lowers the hitmarker counter, and a real G key press, sent
 * to the window with xdotool, opens the editor.
 */
package plus.fobakic.crosshair;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static plus.fobakic.crosshair.Game.CLIENT;
import static plus.fobakic.crosshair.Game.CX;
import static plus.fobakic.crosshair.Game.CY;

import java.util.concurrent.TimeUnit;

import net.minecraft.class_437;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import plus.fobakic.crosshair.event.HitmarkerManager;
import plus.fobakic.crosshair.gui.CrosshairSettingsScreen;

class LoaderTest {
    @BeforeEach
    void reset() throws ReflectiveOperationException {
        Game.reset();
    }

    @Test
    void launchAppliesTheMixinsAndRegistersTheTickHandler() {
        // InGameHudMixin replaced the game's white cross: the mod's arms, in the battle colour on the
        // zombie ahead, leave a gap where the game's cross has its centre.
        assertEquals(0xFF3232, Game.rgb(CX - 5, CY));
        assertTrue(Game.rgb(CX, CY) != 0xFFFFFF);
        // One tick takes the counter from 3 to 2, showing that the mod's tick handler runs once
        // per tick.
        HitmarkerManager.hitmarkerTicks = 3;
        Game.ticks(1);
        assertEquals(2, HitmarkerManager.hitmarkerTicks);
    }

    private static void holdG(boolean down) throws Exception {
        // xdotool presses the key at the display level. GLFW is then polled up to 200 times, 10 ms
        // apart (about two seconds), until the window reports that state, and one tick lets the
        // mod react.
        new ProcessBuilder("xdotool", down ? "keydown" : "keyup", "g").inheritIO().start().waitFor(10, TimeUnit.SECONDS);
        int wanted = down ? GLFW.GLFW_PRESS : GLFW.GLFW_RELEASE;
        long handle = CLIENT.method_22683().method_4490();
        for (int i = 0; i < 200 && GLFW.glfwGetKey(handle, GLFW.GLFW_KEY_G) != wanted; i++) {
            GLFW.glfwPollEvents();
            Thread.sleep(10);
        }
        assertEquals(wanted, GLFW.glfwGetKey(handle, GLFW.GLFW_KEY_G), "G key state on the window");
        Game.ticks(1);
    }

    @Test
    void pressingGOpensTheEditorOncePerPressAndNotOverAnotherScreen() throws Exception {
        holdG(true);
        assertInstanceOf(CrosshairSettingsScreen.class, CLIENT.field_1755);
        // The screen is closed while G stays down and two ticks run, and the editor must not
        // reopen: it opens on a press, not while the key is held.
        CLIENT.method_1507(null);
        Game.ticks(2);
        assertNull(CLIENT.field_1755, "held G does not open it again");
        holdG(false);

        class_437 other = new class_437() {
        };
        CLIENT.method_1507(other);
        holdG(true);
        holdG(false);
        assertEquals(other, CLIENT.field_1755);
    }
}
