/*
 * Stand-in for owo-ui's Components: makes labels, textures and text boxes.
 */
package io.wispforest.owo.ui.component;

import io.wispforest.owo.ui.base.BaseComponent;
import io.wispforest.owo.ui.core.Component;
import io.wispforest.owo.ui.core.OwoUIDrawContext;
import io.wispforest.owo.ui.core.Sizing;

import net.minecraft.class_2561;
import net.minecraft.class_2960;

public final class Components {
    public static LabelComponent label(class_2561 text) {
        return new LabelComponent(text);
    }

    public static TextBoxComponent textBox(Sizing horizontalSizing) {
        return new TextBoxComponent(horizontalSizing);
    }

    /** Draws the region (u, v, regionWidth, regionHeight) of a texture, scaled to the component. */
    public static Component texture(class_2960 texture, int u, int v, int regionWidth, int regionHeight, int textureWidth, int textureHeight) {
        return new BaseComponent() {
            @Override
            public void draw(OwoUIDrawContext context, int mouseX, int mouseY, float partialTicks, float delta) {
                context.method_25293(texture, x(), y(), width(), height(), u, v, regionWidth, regionHeight, textureWidth, textureHeight);
            }

            @Override
            public int contentSize(boolean horizontal, int space) {
                return horizontal ? regionWidth : regionHeight;
            }
        };
    }
}
