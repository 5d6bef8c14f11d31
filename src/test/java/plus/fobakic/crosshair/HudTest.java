/*
 * Checks the crosshair HUD by sampling rendered pixels. Each test starts from Game.reset, sets
 * CONFIG directly and puts the cursor either at the centre over the zombie or at x 100 beside it.
 * It then reads colours around (CX, CY). CONFIG changes show on the next frame without saving; by
 * default the crosshair is white with nothing aimed at and BATTLE over the zombie.
 */
package plus.fobakic.crosshair;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static plus.fobakic.crosshair.Game.CLIENT;
import static plus.fobakic.crosshair.Game.CX;
import static plus.fobakic.crosshair.Game.CY;
import static plus.fobakic.crosshair.Game.rgb;

import java.util.Collections;

import net.minecraft.class_1934;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import plus.fobakic.crosshair.config.CrosshairConfig;
import plus.fobakic.crosshair.config.CrosshairConfigModel;
import plus.fobakic.crosshair.event.HitmarkerManager;

class HudTest {
    private static final CrosshairConfig CONFIG = PvPCrosshairClient.CONFIG;
    private static final int WHITE = 0xFFFFFF;
    private static final int BATTLE = 0xFF3232;

    @BeforeEach
    void reset() throws ReflectiveOperationException {
        Game.reset();
    }

    private static void lookAway() {
        CLIENT.onCursorPos(100, CY);
    }

    /**
     * Clicks at the centre when field_1692 is set and at x 100 when it is null, so the click keeps
     * the aim that the test set up.
     */
    private static void attack() {
        Game.clickAt(CLIENT.field_1692 != null ? CX : 100, CY, 0);
    }

    @Test
    void classicArmsFollowSizeThicknessGapAndNormalColour() {
        CONFIG.size(8);
        CONFIG.thickness(3);
        CONFIG.gap(4);
        CONFIG.normalRed(10);
        CONFIG.normalGreen(200);
        CONFIG.normalBlue(30);
        lookAway();
        int green = 0x0AC81E;
        // Gap 4 puts the left arm's inner end at CX-5 and size 8 puts its outer end at CX-12, so
        // CX-4 and CX-13 stay clear; thickness 3 covers CX-1 to CX+1 on the lower arm but not
        // CX+2.
        assertEquals(green, rgb(CX - 12, CY - 1));
        assertEquals(green, rgb(CX - 5, CY + 1));
        assertEquals(green, rgb(CX + 1, CY + 11));
        assertNotEquals(green, rgb(CX - 13, CY));
        assertNotEquals(green, rgb(CX - 4, CY));
        assertNotEquals(green, rgb(CX + 2, CY + 5));
    }

    @Test
    void gameCrossStaysForSpectatorWithoutTargetAndWithoutOptions() {
        CLIENT.field_1761.gameMode = class_1934.field_9219;
        lookAway();
        assertEquals(WHITE, rgb(CX, CY));
        CLIENT.onCursorPos(CX, CY);
        assertEquals(BATTLE, rgb(CX - 5, CY));
        assertNotEquals(WHITE, rgb(CX, CY));
        CLIENT.field_1761.gameMode = class_1934.field_9215;
        CLIENT.field_1690 = null;
        assertEquals(WHITE, rgb(CX, CY));
    }

    @Test
    void aimingAtTheZombieGivesTheBattleColourOrItsHealthTint() {
        assertEquals(BATTLE, rgb(CX - 5, CY));
        CONFIG.targetHealthColoring(true);
        // Tint on 20 health: full health gives green, 15 gives red 0x7F with green full, and 5
        // gives red full with green 0x7F.
        assertEquals(0x00FF00, rgb(CX - 5, CY));
        CLIENT.zombie.damage(5.0F);
        assertEquals(0x7FFF00, rgb(CX - 5, CY));
        CLIENT.zombie.damage(10.0F);
        assertEquals(0xFF7F00, rgb(CX - 5, CY));
    }

    @Test
    void smoothTransitionEasesTowardsTheBattleColour() {
        CONFIG.normalRed(0);
        CONFIG.normalGreen(0);
        CONFIG.aimRed(255);
        CONFIG.aimGreen(0);
        CONFIG.aimBlue(0);
        lookAway();
        // Draws the normal colour 0x0000FF first so the easing starts there; the first eased frame
        // is red 0x26 and blue 0xD8, and six more frames reach pure red.
        Game.frame();
        CONFIG.smoothTransition(true);
        CONFIG.colorFadeSpeed(1.0F);
        CLIENT.onCursorPos(CX, CY);
        assertEquals(0x2600D8, rgb(CX - 5, CY));
        for (int i = 0; i < 6; i++) Game.frame();
        assertEquals(0xFF0000, rgb(CX - 5, CY));
    }

    @Test
    void pixelGridBattleGridAndLayers() {
        CONFIG.renderMode(CrosshairConfigModel.RenderMode.PIXEL_GRID);
        CONFIG.size(6);
        CONFIG.gap(0);
        lookAway();
        assertEquals(WHITE, rgb(CX - 9, CY - 1));
        assertNotEquals(WHITE, rgb(CX - 1, CY));
        CONFIG.layersMode(true);
        assertEquals(WHITE, rgb(CX - 1, CY));

        CONFIG.layersMode(false);
        CONFIG.useAimDesign(true);
        Collections.fill(CONFIG.aimPixels(), false);
        CONFIG.aimPixels().set(0, true);
        CLIENT.onCursorPos(CX, CY);
        assertEquals(BATTLE, rgb(CX - 15, CY - 15));
        assertNotEquals(BATTLE, rgb(CX - 9, CY - 1));
    }

    @Test
    void dynamicGapWidensWithSpeedJumpAndCooldown() {
        CONFIG.dynamicGap(true);
        lookAway();
        // The resting arm starts at CX-3. One tick of walking clears CX-3 and reaches CX-9, and
        // adding a jump reaches CX-12 and clears CX-7. Twelve ticks after W is released the arm is
        // back at CX-3, and an attack pushes it out to CX-12 again.
        assertEquals(WHITE, rgb(CX - 3, CY));
        Game.key(GLFW.GLFW_KEY_W, GLFW.GLFW_PRESS);
        Game.ticks(1);
        assertNotEquals(WHITE, rgb(CX - 3, CY));
        assertEquals(WHITE, rgb(CX - 9, CY));
        Game.key(GLFW.GLFW_KEY_SPACE, GLFW.GLFW_PRESS);
        Game.ticks(1);
        assertEquals(WHITE, rgb(CX - 12, CY));
        assertNotEquals(WHITE, rgb(CX - 7, CY));
        Game.key(GLFW.GLFW_KEY_W, GLFW.GLFW_RELEASE);
        Game.ticks(12);
        assertEquals(WHITE, rgb(CX - 3, CY));
        attack();
        assertEquals(WHITE, rgb(CX - 12, CY));
    }

    @Test
    void cooldownShowsAsBarOrRing() {
        lookAway();
        attack();
        Game.ticks(6);
        // Six ticks after an attack, the bar at CY+10 is white at CX-7 and still 0x333333 at CX+6;
        // the ring of radius 10 covers its top and bottom but not its left.
        assertEquals(WHITE, rgb(CX - 7, CY + 10));
        assertEquals(0x333333, rgb(CX + 6, CY + 10));
        CONFIG.circularCooldown(true);
        assertEquals(WHITE, rgb(CX, CY - 10));
        assertEquals(WHITE, rgb(CX, CY + 10));
        assertNotEquals(WHITE, rgb(CX - 10, CY));
        assertNotEquals(WHITE, rgb(CX - 7, CY + 10));
    }

    @Test
    void hitOnTheTargetShowsAHitmarkerThatFades() {
        int zombie = rgb(CX - 5, CY - 5);
        attack();
        assertEquals(0, HitmarkerManager.hitmarkerTicks, "hitmarkers are off by default");
        CONFIG.showHitmarkers(true);
        // Twelve ticks pass before the attack that counts; its red mark fades within five ticks,
        // and after fifteen the pixel matches the zombie sample again.
        Game.ticks(12);
        attack();
        assertEquals(0xFF0000, rgb(CX - 5, CY - 5));
        Game.ticks(5);
        assertNotEquals(0xFF0000, rgb(CX - 5, CY - 5));
        Game.ticks(10);
        assertEquals(zombie, rgb(CX - 5, CY - 5));

        lookAway();
        CLIENT.zombie.damage(1.0F);
        assertEquals(0, HitmarkerManager.hitmarkerTicks, "a hurt entity that is not targeted");
    }
}
