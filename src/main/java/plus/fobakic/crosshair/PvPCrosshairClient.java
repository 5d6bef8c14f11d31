/*
 * Counts down the hitmarker timer on every client tick and polls the G key directly through GLFW,
 * opening CrosshairSettingsScreen only on the tick the key goes down. CONFIG is created and loaded
 * when the class is initialized, before any tick runs.
 */
package plus.fobakic.crosshair;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

import org.lwjgl.glfw.GLFW;

import plus.fobakic.crosshair.config.CrosshairConfig;
import plus.fobakic.crosshair.event.HitmarkerManager;
import plus.fobakic.crosshair.gui.CrosshairSettingsScreen;

public class PvPCrosshairClient implements ClientModInitializer {
    // Глобальный доступ к конфигу
    public static final CrosshairConfig CONFIG = CrosshairConfig.createAndLoad();
    
    private boolean wasPressed = false;

    @Override
    public void onInitializeClient() {
        // Регистрируем обработчик игровых тиков для обработки анимаций и ввода клавиш
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // When client.method_22683() is null the whole tick is skipped, so the hitmarker
            // countdown also pauses until it returns a value again.
            if (client.method_22683() == null) return;

            // 1. Обновляем таймер затухания хитмаркера
            HitmarkerManager.tick();

            // 2. Обрабатываем нажатие клавиши редактора прицела
            // GLFW_KEY_G = 71, GLFW_PRESS = 1
            long windowHandle = client.method_22683().method_4490();
            boolean isPressed = GLFW.glfwGetKey(windowHandle, GLFW.GLFW_KEY_G) == GLFW.GLFW_PRESS;

            // Обрабатываем только однократное нажатие (защита от повторного срабатывания при удержании)
            if (isPressed && !wasPressed) {
                // Открываем экран настроек только если в данный момент не открыт другой GUI (чат, инвентарь и т.д.)
                if (client.field_1755 == null) {
                    client.method_1507(new CrosshairSettingsScreen());
                }
            }
            // This is updated even while another screen is open, so holding G as that screen
            // closes does not open the editor until G is released and pressed again.
            wasPressed = isPressed;
        });

        System.out.println("Crosshair+ Mod loaded! Press G for custom canvas editors and configurations.");
    }
}
