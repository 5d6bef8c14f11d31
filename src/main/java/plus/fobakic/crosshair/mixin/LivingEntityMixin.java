/*
 * Watches statuses that a class_1309 receives, and turns on the shared hitmarker when status 2
 * arrives for the entity that field_1765 currently points at. It only adds work at the head of
 * handleStatus and lets the method run unchanged.
 */
package plus.fobakic.crosshair.mixin;

import net.minecraft.class_1309;
import net.minecraft.class_239;
import net.minecraft.class_310;
import net.minecraft.class_3966;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import plus.fobakic.crosshair.event.HitmarkerManager;

@Mixin(class_1309.class)
public abstract class LivingEntityMixin {
    @Inject(method = "handleStatus", at = @At("HEAD"))
    private void onHandleStatus(byte status, CallbackInfo ci) {
        if (status == 2) {
            class_1309 entity = (class_1309) (Object) this;
            // Check if we are the attacking player by checking if we are currently targeting this entity
            class_310 client = class_310.method_1551();
            // Both fields must be present and the hit type must be field_1331 before the cast
            // below.
            if (client.field_1724 != null && client.field_1765 != null &&
                client.field_1765.method_17783() == class_239.class_240.field_1331) {
                class_3966 hit = (class_3966) client.field_1765;
                // Compares by identity, so only that exact instance triggers the hitmarker.
                if (hit.method_17782() == entity) {
                    HitmarkerManager.activate();
                }
            }
        }
    }
}
