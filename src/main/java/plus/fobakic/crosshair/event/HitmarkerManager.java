/*
 * Keeps the hitmarker countdown as shared static state. activate() resets it to the configured
 * duration when hitmarkers are enabled, tick() lowers it once per client tick until it reaches 0,
 * and getFadeProgress() divides it by the duration.
 */
package plus.fobakic.crosshair.event;

import plus.fobakic.crosshair.PvPCrosshairClient;

public class HitmarkerManager {
    public static int hitmarkerTicks = 0;

    public static void activate() {
        if (PvPCrosshairClient.CONFIG.showHitmarkers()) {
            hitmarkerTicks = PvPCrosshairClient.CONFIG.hitmarkerDuration();
        }
    }

    public static void tick() {
        if (hitmarkerTicks > 0) {
            hitmarkerTicks--;
        }
    }

    // Получить коэффициент прозрачности хитмаркера (от 0.0 до 1.0)
    public static float getFadeProgress() {
        int duration = PvPCrosshairClient.CONFIG.hitmarkerDuration();
        if (duration <= 0) return 0.0f;
        // With a duration of 10, four ticks after activate() this gives 6 / 10 = 0.6.
        return (float) hitmarkerTicks / duration;
    }
}
