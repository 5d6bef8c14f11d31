/*
 * Launches the client once, when the class is first used, and gives the tests player-like control
 * of it. reset puts the config and world back, key, clickAt and click feed input, ticks runs game
 * ticks, and frame or rgb render a frame and sample its pixels. The editor helpers walk the open
 * CrosshairSettingsScreen's layout tree to find components by type or label text. All of this acts
 * on the shared CLIENT and PvPCrosshairClient.CONFIG, so the tests rely on reset running before
 * each one.
 */
package plus.fobakic.crosshair;

import io.wispforest.owo.ui.component.LabelComponent;
import io.wispforest.owo.ui.container.FlowLayout;
import io.wispforest.owo.ui.core.Component;

import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.fabricmc.loader.impl.Launch;
import net.minecraft.class_1309;
import net.minecraft.class_1934;
import net.minecraft.class_310;
import net.minecraft.class_315;

import org.lwjgl.glfw.GLFW;

import plus.fobakic.crosshair.config.CrosshairConfig;
import plus.fobakic.crosshair.config.CrosshairConfigModel;
import plus.fobakic.crosshair.event.HitmarkerManager;
import plus.fobakic.crosshair.gui.CrosshairSettingsScreen;

/** Starts the game stand-in once through the loader's launch and drives it as a player would. */
public final class Game {
    /**
     * Built in the static initializer, so the launch runs once per JVM; if it fails, the first use
     * of Game throws ExceptionInInitializerError and later uses throw NoClassDefFoundError.
     */
    public static final class_310 CLIENT = launch();
    public static final int CX = 640;
    public static final int CY = 360;

    private static class_310 launch() {
        try {
            return Launch.launch();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Model defaults in the config (English labels), no screen, a fresh zombie straight ahead. */
    public static void reset() throws ReflectiveOperationException {
        CrosshairConfigModel defaults = new CrosshairConfigModel();
        // Copies each public instance field of a fresh model into CONFIG through the
        // CrosshairConfig method of the same name that takes that field's type; a field without
        // such a method makes reset throw NoSuchMethodException.
        for (Field field : CrosshairConfigModel.class.getFields()) {
            if (Modifier.isStatic(field.getModifiers())) continue;
            CrosshairConfig.class.getMethod(field.getName(), field.getType()).invoke(PvPCrosshairClient.CONFIG, field.get(defaults));
        }
        PvPCrosshairClient.CONFIG.language("en");
        CLIENT.method_1507(null);
        CLIENT.field_1690 = new class_315();
        CLIENT.field_1761.gameMode = class_1934.field_9215;
        CLIENT.field_1724.field_7546 = 100;
        CLIENT.zombie = new class_1309(20.0F);
        HitmarkerManager.hitmarkerTicks = 0;
        // Releases W so that movement held by an earlier test, as in the dynamic gap test, does
        // not carry over.
        key(GLFW.GLFW_KEY_W, GLFW.GLFW_RELEASE);
        CLIENT.onCursorPos(CX, CY);
        CLIENT.tick();
        frame();
    }

    public static BufferedImage frame() {
        return CLIENT.render(1.0F);
    }

    /**
     * Renders a new frame on every call and drops the alpha byte, so expected colours are plain
     * 0xRRGGBB and anything that changes per frame moves on with each sample.
     */
    public static int rgb(int x, int y) {
        return frame().getRGB(x, y) & 0xFFFFFF;
    }

    public static void ticks(int count) {
        for (int i = 0; i < count; i++) CLIENT.tick();
    }

    public static void key(int key, int action) {
        CLIENT.onKey(key, 0, action);
    }

    /**
     * Moves the cursor first so that press and release both land at (x, y); with no move between
     * them this is a click, not a drag.
     */
    public static void clickAt(double x, double y, int button) {
        CLIENT.onCursorPos(x, y);
        CLIENT.onMouseButton(button, GLFW.GLFW_PRESS);
        CLIENT.onMouseButton(button, GLFW.GLFW_RELEASE);
    }

    public static void click(Component component) {
        clickAt(component.x() + component.width() / 2.0, component.y() + component.height() / 2.0, 0);
    }

    public static CrosshairSettingsScreen openEditor() {
        CLIENT.method_1507(new CrosshairSettingsScreen());
        return (CrosshairSettingsScreen) CLIENT.field_1755;
    }

    /** Every component of the open editor of that type, in drawing order. */
    public static <T extends Component> List<T> all(Class<T> type) {
        List<T> found = new ArrayList<>();
        collect(((CrosshairSettingsScreen) CLIENT.field_1755).uiAdapter, type, found);
        return found;
    }

    /**
     * Searches depth first, parent before children, and descends only into FlowLayout, so
     * components nested in other containers are not found.
     */
    private static <T extends Component> void collect(Component component, Class<T> type, List<T> found) {
        if (type.isInstance(component)) found.add(type.cast(component));
        if (component instanceof FlowLayout flow) flow.children().forEach(child -> collect(child, type, found));
    }

    /** The editor's labels whose text passes the test, in drawing order. */
    public static List<LabelComponent> labels(Predicate<String> text) {
        return all(LabelComponent.class).stream().filter(label -> text.test(label.text().getString())).toList();
    }

    public static LabelComponent label(String text) {
        return labels(text::equals).stream().findFirst().orElseThrow(() -> new AssertionError("No label " + text));
    }

    public static boolean hasLabel(String text) {
        return !labels(text::equals).isEmpty();
    }
}
