/*
 * Stand-in for the game's Util: the operating system helper that opens a link in the browser.
 * Here it prints the address it was asked to open.
 */
package net.minecraft;

public final class class_156 {
    public static class_158 method_668() {
        return class_158.field_1133;
    }

    public enum class_158 {
        field_1133; // LINUX

        public void method_670(String url) {
            System.out.println("Opening link: " + url);
        }
    }
}
