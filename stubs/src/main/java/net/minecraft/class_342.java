/*
 * Stand-in for the game's TextFieldWidget: one line of text up to a maximum length; a click
 * focuses it, then typed characters are added and Backspace takes the last one away.
 */
package net.minecraft;

import java.util.function.Consumer;

import org.lwjgl.glfw.GLFW;

public class class_342 extends class_339 {
    private final class_327 textRenderer;
    private String text = "";
    private int maxLength = 32;
    private boolean focused;
    private Consumer<String> changedListener;

    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
        this.textRenderer = textRenderer;
    }

    public void method_1880(int maxLength) {
        this.maxLength = maxLength;
        if (text.length() > maxLength) method_1852(text);
    }

    public void method_1852(String text) {
        this.text = text.length() > maxLength ? text.substring(0, maxLength) : text;
        if (changedListener != null) changedListener.accept(this.text);
    }

    public String method_1882() {
        return text;
    }

    public void method_1863(Consumer<String> listener) {
        this.changedListener = listener;
    }

    public void method_25365(boolean focused) {
        this.focused = focused;
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        method_25365(method_25405(mouseX, mouseY));
        return focused;
    }

    @Override
    public boolean method_25400(char chr, int modifiers) {
        // Characters are added only at the end. The game's field inserts at the cursor and ignores
        // characters it does not allow.
        if (!focused || text.length() >= maxLength) return false;
        method_1852(text + chr);
        return true;
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Only Backspace at the end of the text is handled. The game's field also handles arrow
        // keys, Delete, selection and clipboard shortcuts.
        if (!focused || keyCode != GLFW.GLFW_KEY_BACKSPACE || text.isEmpty()) return false;
        method_1852(text.substring(0, text.length() - 1));
        return true;
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        int x = method_46426();
        int y = method_46427();
        context.method_25294(x, y, x + method_25368(), y + method_25364(), focused ? 0xFFFFFFFF : 0xFFA0A0A0);
        context.method_25294(x + 1, y + 1, x + method_25368() - 1, y + method_25364() - 1, 0xFF000000);
        String shown = text;
        while (textRenderer.method_1727(shown) > method_25368() - 8 && !shown.isEmpty()) shown = shown.substring(1);
        context.method_51433(textRenderer, shown + (focused ? "_" : ""), x + 4, y + (method_25364() - 8) / 2, 0xFFE0E0E0, true);
    }
}
