/*
 * Replaces the crosshair drawing of class_329. The injected handler runs at the head of
 * renderCrosshair, draws its own shapes with context.method_25294, and then cancels the call. Each
 * frame it checks whether field_2035 reports a live class_1309 other than field_1724, eases the
 * static aimProgress toward 1 or 0, and uses it to blend the configured normal and aim colours.
 * That colour feeds a pixel grid, a classic four-arm cross or both, then a cooldown ring or bar. A
 * hitmarker is drawn on top, with its fade taken from the shared HitmarkerManager state that
 * LivingEntityMixin switches on.
 */
package plus.fobakic.crosshair.mixin;

import java.util.List;

import net.minecraft.class_1309;
import net.minecraft.class_1934;
import net.minecraft.class_239;
import net.minecraft.class_310;
import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_3966;
import net.minecraft.class_9779;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import plus.fobakic.crosshair.PvPCrosshairClient;
import plus.fobakic.crosshair.config.CrosshairConfig;
import plus.fobakic.crosshair.config.CrosshairConfigModel;
import plus.fobakic.crosshair.event.HitmarkerManager;

@Mixin(class_329.class)
public abstract class InGameHudMixin {
    /**
     * Shadowed from class_329, and every check and screen size below is read through it.
     */
    @Shadow
    @Final
    private class_310 field_2035;

    /**
     * Static, so one value is shared by every class_329 instance and carries over between frames.
     * The min and max clamps in onRenderCrosshair keep it within 0 to 1.
     */
    @Unique
    private static float aimProgress = 0.0F;

    /**
     * Returns false whenever field_1724 is null. Otherwise field_1692 is tried first, then a
     * field_1765 of type field_1331. Either must hold a class_1309 that is not field_1724 and
     * passes method_5805.
     */
    @Unique
    private boolean isAimingAtTarget() {
        if (field_2035.field_1724 == null) return false;

        if (field_2035.field_1692 instanceof class_1309 target
                && (target != field_2035.field_1724 && target.method_5805())) {
            return true;
        }

        if (field_2035.field_1765 != null && field_2035.field_1765.method_17783() == class_239.class_240.field_1331) {
            // The cast is only reached after the check above matched field_1331.
            class_3966 hit = (class_3966) field_2035.field_1765;
            if (hit.method_17782() instanceof class_1309 living) {
                return living != field_2035.field_1724 && living.method_5805();
            }
        }

        return false;
    }

    @Inject(method = "renderCrosshair", at = @At("HEAD"), cancellable = true)
    private void onRenderCrosshair(class_332 context, class_9779 tickCounter, CallbackInfo ci) {
        CrosshairConfig cfg = PvPCrosshairClient.CONFIG;

        // Only show crosshair in relevant gameplay contexts
        if (field_2035.field_1690 == null) return;
        // Third-person views keep the game's own check, which draws no crosshair there.
        if (!field_2035.field_1690.method_31044().method_31034()) return;
        // gameMode stays null when field_1761 is missing, and null never matches field_9219, so
        // drawing goes on.
        class_1934 gameMode = field_2035.field_1761 != null ? field_2035.field_1761.method_2920() : null;
        // Returning here, or at the field_1690 check, skips ci.cancel(), so the default
        // renderCrosshair body still runs.
        if (gameMode == class_1934.field_9219 && field_2035.field_1692 == null) return;

        int w = field_2035.method_22683().method_4486();
        int h = field_2035.method_22683().method_4502();
        // Integer halving, so an odd width such as 427 gives cx 213.
        int cx = w / 2;
        int cy = h / 2;

        boolean aiming = isAimingAtTarget();

        // Calculate color progress
        float delta = tickCounter.method_60636();
        if (cfg.smoothTransition()) {
            // Example: colorFadeSpeed 1 gives 0.15 per unit of delta. With delta 1, aimProgress
            // climbs 0.15, 0.3, 0.45 over successive frames and is clamped at 1 on the seventh.
            float fadeSpeed = cfg.colorFadeSpeed() * 0.15F; // Scale to delta time
            if (aiming) {
                aimProgress = Math.min(1.0F, aimProgress + fadeSpeed * delta);
            } else {
                aimProgress = Math.max(0.0F, aimProgress - fadeSpeed * delta);
            }
        } else {
            // Without smoothing the colour snaps, but aimProgress is still written, so turning
            // smoothing on later starts from the last state.
            aimProgress = aiming ? 1.0F : 0.0F;
        }

        // Determine target color based on targeted health if enabled
        int normalR = cfg.normalRed();
        int normalG = cfg.normalGreen();
        int normalB = cfg.normalBlue();

        int targetR = cfg.aimRed();
        int targetG = cfg.aimGreen();
        int targetB = cfg.aimBlue();

        // Health colouring only replaces the aim colour when field_1765 itself holds a class_1309.
        // An aim found only through field_1692 keeps the configured aim RGB.
        if (cfg.targetHealthColoring() && aiming) {
            class_1309 targetLiving = null;
            if (field_2035.field_1765 instanceof class_3966 hit
                    && hit.method_17782() instanceof class_1309 living) {
                targetLiving = living;
            }

            if (targetLiving != null) {
                // Clamped to 0 to 1 so every value lands in one of the two bands below.
                float hpFraction = class_3532.method_15363(targetLiving.method_6032() / targetLiving.method_6063(), 0.0F, 1.0F);
                // Dynamic color: green -> yellow -> red
                if (hpFraction > 0.5F) {
                    // Example: hpFraction 0.75 gives t 0.5, so red comes from method_48781(0.5, 0,
                    // 255) and green stays 255. At full health the first argument is 0.
                    float t = (hpFraction - 0.5F) * 2.0F;
                    targetR = class_3532.method_48781(1.0F - t, 0, 255);
                    targetG = 255;
                    targetB = 0;
                } else {
                    // Example: hpFraction 0.25 gives t 0.5 for green, with red held at 255. At
                    // zero health the first argument is 0.
                    float t = hpFraction * 2.0F;
                    targetR = 255;
                    targetG = class_3532.method_48781(t, 0, 255);
                    targetB = 0;
                }
            }
        }

        int r = class_3532.method_48781(aimProgress, normalR, targetR);
        int g = class_3532.method_48781(aimProgress, normalG, targetG);
        int b = class_3532.method_48781(aimProgress, normalB, targetB);
        // Packs a fixed alpha of 0xFF with the three channels. Each channel must stay within 0 to
        // 255 or it spills into the neighbouring byte.
        int color = 0xFF000000 | (r << 16) | (g << 8) | b;

        // Dynamic crosshair gap / scale based on velocity and onGround state
        double dynamicGapOffset = 0;
        double dynamicScaleOffset = 0;
        if (cfg.dynamicGap() && field_2035.field_1724 != null) {
            double speed = field_2035.field_1724.method_18798().method_37267();
            // Example: a speed of 0.2 adds 2.4 to the gap and 0.08 to the scale offset.
            dynamicGapOffset += speed * 12.0; // Adjusts gap based on velocity
            dynamicScaleOffset += speed * 0.4;

            // Being off the ground adds a flat 3 to the gap and 0.15 to the scale, on top of the
            // speed terms.
            if (!field_2035.field_1724.method_24828()) {
                dynamicGapOffset += 3.0; // Jumping expands the gap
                dynamicScaleOffset += 0.15;
            }

            // Attack cooldown progress: expands the gap while charging
            float attackProgress = field_2035.field_1724.method_7261(0.0F);
            // Example: attackProgress 0.6 adds 2.0 to the gap and 0.1 to the scale. At 0.99 or
            // more nothing is added.
            if (attackProgress < 0.99F) {
                dynamicGapOffset += (1.0 - attackProgress) * 5.0; // Max +5px gap
                dynamicScaleOffset += (1.0 - attackProgress) * 0.25;
            }
        }

        CrosshairConfigModel.RenderMode mode = cfg.renderMode();

        // 1. PIXEL_GRID Mode
        if (mode == CrosshairConfigModel.RenderMode.PIXEL_GRID) {
            // The list is read as 15 rows of 15, indexed y * 15 + x, so it needs at least 225
            // entries.
            List<Boolean> pixels = (aiming && cfg.useAimDesign()) ? cfg.aimPixels() : cfg.normalPixels();
            // Example: size 10 gives baseScale 3, and any size below 6 still yields 1.
            int baseScale = Math.max(1, cfg.size() / 3); // Fits classic size settings
            int scale = baseScale;
            if (cfg.dynamicGap()) {
                // The fractional offset is rounded, so it only changes the cell size once it
                // reaches 0.5.
                scale += (int) Math.round(dynamicScaleOffset);
            }
            // Centres the grid. With scale 3 the grid is 45 wide and offset is 22, so it spans cx
            // - 22 to cx + 23.
            int offset = (15 * scale) / 2;

            for (int y = 0; y < 15; y++) {
                for (int x = 0; x < 15; x++) {
                    if (pixels.get(y * 15 + x)) {
                        int px = cx - offset + x * scale;
                        int py = cy - offset + y * scale;
                        context.method_25294(px, py, px + scale, py + scale, color);
                    }
                }
            }
        }

        // 2. CLASSIC Mode or PIXEL_GRID with Layered Mode
        if (mode == CrosshairConfigModel.RenderMode.CLASSIC || cfg.layersMode()) {
            // Also runs in PIXEL_GRID mode whenever layersMode is set, so the arms are drawn over
            // the grid.
            int size = cfg.size();
            int thick = cfg.thickness();
            int gap = cfg.gap() + (int) Math.round(dynamicGapOffset);
            // Example: thickness 3 gives half 1, so each arm covers cy - 1 through cy + 1. An even
            // thickness such as 2 covers cy - 1 and cy, which sits half a pixel off centre.
            int half = thick / 2;

            // Left
            context.method_25294(cx - size - gap, cy - half, cx - gap, cy - half + thick, color);
            // Right
            context.method_25294(cx + gap, cy - half, cx + size + gap, cy - half + thick, color);
            // Top
            context.method_25294(cx - half, cy - size - gap, cx - half + thick, cy - gap, color);
            // Bottom
            context.method_25294(cx - half, cy + gap, cx - half + thick, cy + size + gap, color);
        }

        // 3. Cooldown Visualizer
        if (cfg.circularCooldown() && field_2035.field_1724 != null) {
            float cooldown = field_2035.field_1724.method_7261(0.0F);
            if (cooldown < 0.99F) {
                // Draw a faint full ring, then the completed percentage on top
                int radius = 10;
                // The ring is 32 separate dots on a radius of 10. The faint dots are one pixel
                // wide and the progress dots two.
                int segments = 32;
                for (int i = 0; i < segments; i++) {
                    double angle = (i * 2.0 * Math.PI) / segments;
                    int sx = cx + (int) Math.round(radius * Math.cos(angle));
                    int sy = cy + (int) Math.round(radius * Math.sin(angle));
                    context.method_25294(sx, sy, sx + 1, sy + 1, 0x44000000); // Faint background
                }
                // Example: cooldown 0.5 gives 16, and the <= loop draws 17 dots. Because screen y
                // grows downward, increasing angles run clockwise from the top, and the first dot
                // is drawn even at 0.
                int activeSegments = (int) (cooldown * segments);
                for (int i = 0; i <= activeSegments; i++) {
                    double angle = (i * 2.0 * Math.PI) / segments - (Math.PI / 2.0); // Start from top (-90 deg)
                    int sx = cx + (int) Math.round(radius * Math.cos(angle));
                    int sy = cy + (int) Math.round(radius * Math.sin(angle));
                    context.method_25294(sx, sy, sx + 2, sy + 2, color);
                }
            }
        } else if (field_2035.field_1724 != null) {
            float cooldown = field_2035.field_1724.method_7261(0.0F);
            if (cooldown < 1.0F) {
                // Example: classic size 6 with gap 3 gives width 18 and barY at cy + 12.
                // PIXEL_GRID uses a fixed width of 15 at cy + 11. The dynamic gap is not included
                // in either.
                int barWidth = mode == CrosshairConfigModel.RenderMode.PIXEL_GRID ? 15 : (cfg.size() * 2 + cfg.gap() * 2);
                int barY = cy + (mode == CrosshairConfigModel.RenderMode.PIXEL_GRID ? 8 : (cfg.size() + cfg.gap())) + 3;
                int barX = cx - (barWidth / 2);
                // Background
                context.method_25294(barX, barY, barX + barWidth, barY + 2, 0xFF333333);
                // Fill
                context.method_25294(barX, barY, barX + (int)(cooldown * barWidth), barY + 2, color);
            }
        }

        // 4. Hitmarker Rendering
        if (HitmarkerManager.hitmarkerTicks > 0) {
            float progress = HitmarkerManager.getFadeProgress();
            int hitmarkerColor = cfg.hitmarkerColor();
            // Only the alpha byte of the configured colour is scaled. Example: alpha 0xFF at
            // progress 0.5 becomes 127, and the RGB is kept.
            int alpha = (int) (((hitmarkerColor >> 24) & 0xFF) * progress);
            int finalHitColor = (alpha << 24) | (hitmarkerColor & 0xFFFFFF);

            // Each corner is a four-pixel diagonal that starts 4 pixels out on both axes and steps
            // one pixel further out per i.
            int hGap = 4;
            int hLen = 4;
            // Top-left
            for (int i = 0; i < hLen; i++) {
                context.method_25294(cx - hGap - i - 1, cy - hGap - i - 1, cx - hGap - i, cy - hGap - i, finalHitColor);
            }
            // Top-right
            for (int i = 0; i < hLen; i++) {
                context.method_25294(cx + hGap + i, cy - hGap - i - 1, cx + hGap + i + 1, cy - hGap - i, finalHitColor);
            }
            // Bottom-left
            for (int i = 0; i < hLen; i++) {
                context.method_25294(cx - hGap - i - 1, cy + hGap + i, cx - hGap - i, cy + hGap + i + 1, finalHitColor);
            }
            // Bottom-right
            for (int i = 0; i < hLen; i++) {
                context.method_25294(cx + hGap + i, cy + hGap + i, cx + hGap + i + 1, cy + hGap + i + 1, finalHitColor);
            }
        }

        // Cancel the default crosshair rendering completely
        ci.cancel();
    }
}
