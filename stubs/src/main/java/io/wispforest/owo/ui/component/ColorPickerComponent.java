/*
 * Stand-in for owo-ui's ColorPickerComponent: a saturation/brightness field for the chosen hue
 * with a hue bar at its right. A press or drag picks the colour drawn under the pointer (or, on
 * the bar, that hue) and tells the onChanged subscribers. It draws no alpha bar.
 */
package io.wispforest.owo.ui.component;

import io.wispforest.owo.ui.base.BaseComponent;
import io.wispforest.owo.ui.core.Color;
import io.wispforest.owo.ui.core.OwoUIDrawContext;
import io.wispforest.owo.util.EventSource;

public class ColorPickerComponent extends BaseComponent {
    private static final int BAR = 10;
    private static final int CELL = 2;
    private final EventSource<OnChanged> changed = new EventSource<>();
    private float hue;
    private float saturation;
    private float brightness;

    /**
     * This stub ignores the flag and never draws an alpha bar, unlike owo-ui, which adds one when
     * it is true.
     */
    public ColorPickerComponent showAlpha(boolean showAlpha) {
        return this;
    }

    public ColorPickerComponent selectedColor(Color color) {
        float[] hsb = java.awt.Color.RGBtoHSB(Math.round(color.red() * 255), Math.round(color.green() * 255), Math.round(color.blue() * 255), null);
        hue = hsb[0];
        saturation = hsb[1];
        brightness = hsb[2];
        return this;
    }

    /**
     * The result always has alpha 1 here, and selectedColor(Color) drops the given alpha, while
     * owo-ui keeps the chosen alpha.
     */
    public Color selectedColor() {
        return Color.ofRgb(java.awt.Color.HSBtoRGB(hue, saturation, brightness));
    }

    public EventSource<OnChanged> onChanged() {
        return changed;
    }

    private int fieldWidth() {
        return width() - BAR - 4;
    }

    /** The saturation and brightness of the field's cell that holds the point. */
    private float[] cellAt(int px, int py) {
        int cx = (px - x()) / CELL * CELL;
        int cy = (py - y()) / CELL * CELL;
        return new float[] {Math.min(1.0F, cx / (float) (fieldWidth() - CELL)), 1.0F - Math.min(1.0F, cy / (float) (height() - CELL))};
    }

    @Override
    public void draw(OwoUIDrawContext context, int mouseX, int mouseY, float partialTicks, float delta) {
        for (int px = x(); px < x() + fieldWidth(); px += CELL) {
            for (int py = y(); py < y() + height(); py += CELL) {
                float[] cell = cellAt(px, py);
                context.method_25294(px, py, px + CELL, py + CELL, java.awt.Color.HSBtoRGB(hue, cell[0], cell[1]));
            }
        }
        int barX = x() + width() - BAR;
        for (int py = y(); py < y() + height(); py++) {
            context.method_25294(barX, py, barX + BAR, py + 1, java.awt.Color.HSBtoRGB((py - y()) / (float) height(), 1.0F, 1.0F));
        }
        int selectedX = x() + Math.round(saturation * (fieldWidth() - CELL));
        int selectedY = y() + Math.round((1.0F - brightness) * (height() - CELL));
        context.method_49601(selectedX - 2, selectedY - 2, CELL + 4, CELL + 4, 0xFFFFFFFF);
        context.method_25294(barX - 1, y() + Math.round(hue * height()), barX + BAR + 1, y() + Math.round(hue * height()) + 1, 0xFFFFFFFF);
    }

    private boolean pick(double mouseX, double mouseY) {
        if (mouseX >= x() + width() - BAR) {
            hue = Math.min(1.0F, (float) (mouseY - y()) / height());
        } else if (mouseX < x() + fieldWidth()) {
            float[] cell = cellAt((int) mouseX, (int) mouseY);
            saturation = cell[0];
            brightness = cell[1];
        } else {
            return false;
        }
        Color color = selectedColor();
        changed.subscribers().forEach(subscriber -> subscriber.onChanged(color));
        return true;
    }

    @Override
    public boolean onMouseDown(double mouseX, double mouseY, int button) {
        return pick(mouseX, mouseY) || super.onMouseDown(mouseX, mouseY, button);
    }

    @Override
    public boolean onMouseDrag(double mouseX, double mouseY, double deltaX, double deltaY, int button) {
        return isInBoundingBox(mouseX, mouseY) && pick(mouseX, mouseY);
    }

    public interface OnChanged {
        void onChanged(Color color);
    }
}
