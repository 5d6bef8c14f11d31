/*
 * Stand-in for owo-ui's LabelComponent: one line of text in a colour, sized by the text.
 */
package io.wispforest.owo.ui.component;

import io.wispforest.owo.ui.base.BaseComponent;
import io.wispforest.owo.ui.core.Color;
import io.wispforest.owo.ui.core.OwoUIDrawContext;

import net.minecraft.class_2561;
import net.minecraft.class_310;

public class LabelComponent extends BaseComponent {
    private class_2561 text;
    private Color color = Color.ofRgb(0xFFFFFF);

    protected LabelComponent(class_2561 text) {
        this.text = text;
    }

    public LabelComponent text(class_2561 text) {
        this.text = text;
        return this;
    }

    public class_2561 text() {
        return text;
    }

    public LabelComponent color(Color color) {
        this.color = color;
        return this;
    }

    /**
     * Measures one line: this stub never wraps text, while owo-ui's label breaks it into lines at
     * its max width.
     */
    @Override
    public int contentSize(boolean horizontal, int space) {
        return horizontal ? class_310.method_1551().field_1772.method_1727(text.getString()) : class_310.method_1551().field_1772.field_2000;
    }

    @Override
    public void draw(OwoUIDrawContext context, int mouseX, int mouseY, float partialTicks, float delta) {
        context.method_51439(class_310.method_1551().field_1772, text, x(), y(), color.argb(), false);
    }
}
