/*
 * Stand-in for the game's Window: a real GLFW window (no GL context) whose input goes to the
 * client. The GUI scale is 1, so the scaled size is the window size.
 */
package net.minecraft;

import static org.lwjgl.glfw.GLFW.*;

import org.lwjgl.glfw.GLFWErrorCallback;
import org.lwjgl.system.MemoryUtil;

public class class_1041 {
    private final long handle;
    private final int width;
    private final int height;

    public class_1041(class_310 client, int width, int height) {
        this.width = width;
        this.height = height;
        GLFWErrorCallback.createPrint(System.err).set();
        if (!glfwInit()) throw new IllegalStateException("Cannot start GLFW: is DISPLAY set?");
        glfwDefaultWindowHints();
        glfwWindowHint(GLFW_CLIENT_API, GLFW_NO_API);
        glfwWindowHint(GLFW_RESIZABLE, GLFW_FALSE);
        handle = glfwCreateWindow(width, height, "Crosshair+ (game stand-in)", MemoryUtil.NULL, MemoryUtil.NULL);
        if (handle == MemoryUtil.NULL) throw new IllegalStateException("Cannot create the GLFW window");
        // In the game, the mouse and keyboard handlers register these callbacks; here the window
        // sends input straight to the client.
        glfwSetCursorPosCallback(handle, (window, x, y) -> client.onCursorPos(x, y));
        glfwSetMouseButtonCallback(handle, (window, button, action, mods) -> client.onMouseButton(button, action));
        glfwSetKeyCallback(handle, (window, key, scancode, action, mods) -> client.onKey(key, scancode, action));
        glfwSetCharCallback(handle, (window, codepoint) -> client.onChar(codepoint));
        glfwShowWindow(handle);
        glfwFocusWindow(handle);
    }

    public long method_4490() {
        return handle;
    }

    public int method_4486() {
        return width;
    }

    public int method_4502() {
        return height;
    }
}
