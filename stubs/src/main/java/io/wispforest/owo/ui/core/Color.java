/*
 * Stand-in for owo-ui's Color: channels from 0 to 1.
 */
package io.wispforest.owo.ui.core;

public record Color(float red, float green, float blue, float alpha) {
    public static Color ofRgb(int rgb) {
        return new Color((rgb >> 16 & 0xFF) / 255.0F, (rgb >> 8 & 0xFF) / 255.0F, (rgb & 0xFF) / 255.0F, 1.0F);
    }

    public int argb() {
        return Math.round(alpha * 255) << 24 | Math.round(red * 255) << 16 | Math.round(green * 255) << 8 | Math.round(blue * 255);
    }
}
