/*
 * Stand-in for owo-ui's Surface: what a layout draws behind its children.
 */
package io.wispforest.owo.ui.core;

public interface Surface {
    Surface VANILLA_TRANSLUCENT = flat(0xC0101010);

    void draw(OwoUIDrawContext context, Component component);

    static Surface flat(int color) {
        return (context, component) -> context.method_25294(component.x(), component.y(),
                component.x() + component.width(), component.y() + component.height(), color);
    }
}
