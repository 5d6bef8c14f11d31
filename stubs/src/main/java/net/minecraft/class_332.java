/*
 * Stand-in for the game's DrawContext: paints into a BufferedImage, fills blended by their alpha,
 * text in AWT, textures read from the class path, so a frame can be read back or saved as PNG.
 */
package net.minecraft;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

public class class_332 {
    private static final Map<String, BufferedImage> TEXTURES = new HashMap<>();
    public final BufferedImage image;
    private final Graphics2D graphics;

    public class_332(BufferedImage image) {
        this.image = image;
        this.graphics = image.createGraphics();
        this.graphics.setComposite(AlphaComposite.SrcOver);
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        graphics.setColor(new Color(color, true));
        graphics.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    public void method_49601(int x, int y, int width, int height, int color) {
        method_25294(x, y, x + width, y + 1, color);
        method_25294(x, y + height - 1, x + width, y + height, color);
        method_25294(x, y + 1, x + 1, y + height - 1, color);
        method_25294(x + width - 1, y + 1, x + width, y + height - 1, color);
    }

    public void method_25300(class_327 renderer, String text, int centerX, int y, int color) {
        method_51433(renderer, text, centerX - renderer.method_1727(text) / 2, y, color, true);
    }

    public int method_51439(class_327 renderer, class_2561 text, int x, int y, int color, boolean shadow) {
        return method_51433(renderer, text.getString(), x, y, color, shadow);
    }

    public int method_51433(class_327 renderer, String text, int x, int y, int color, boolean shadow) {
        graphics.setFont(renderer.font);
        if (shadow) {
            // The game's shadow: the same colour at a quarter of its brightness, one pixel down-right.
            graphics.setColor(new Color((color & 0xFF000000) | (color & 0xFCFCFC) >> 2, true));
            graphics.drawString(text, x + 1, y + 9);
        }
        graphics.setColor(new Color(color, true));
        graphics.drawString(text, x, y + 8);
        return x + renderer.method_1727(text);
    }

    /** Draws the region (u, v, regionWidth, regionHeight) of a texture, scaled to width x height. */
    public void method_25293(class_2960 texture, int x, int y, int width, int height, float u, float v,
                             int regionWidth, int regionHeight, int textureWidth, int textureHeight) {
        BufferedImage source = TEXTURES.computeIfAbsent(texture.toString(), key -> {
            String path = "assets/" + texture.method_12836() + "/" + texture.method_12832();
            try (InputStream in = ClassLoader.getSystemResourceAsStream(path)) {
                // A missing texture throws here; the game instead draws its purple and black
                // missing-texture pattern.
                if (in == null) throw new IllegalStateException("Missing texture " + texture + " (" + path + ")");
                return ImageIO.read(in);
            } catch (IOException e) {
                throw new UncheckedIOException("Cannot read texture " + texture, e);
            }
        });
        // The casts cut u and v to whole pixels before scaling; the game keeps their fractions as
        // texture coordinates.
        int sx = (int) u * source.getWidth() / textureWidth;
        int sy = (int) v * source.getHeight() / textureHeight;
        graphics.drawImage(source, x, y, x + width, y + height, sx, sy,
                sx + regionWidth * source.getWidth() / textureWidth, sy + regionHeight * source.getHeight() / textureHeight, null);
    }
}
