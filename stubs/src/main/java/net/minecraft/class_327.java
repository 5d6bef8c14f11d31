/*
 * Stand-in for the game's TextRenderer: text is set in an AWT sans-serif font, 9 pixels a line.
 */
package net.minecraft;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.image.BufferedImage;

public class class_327 {
    public final int field_2000 = 9;
    final Font font = new Font(Font.SANS_SERIF, Font.PLAIN, 10);
    private final FontMetrics metrics = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).createGraphics().getFontMetrics(font);

    public int method_1727(String text) {
        return metrics.stringWidth(text);
    }
}
