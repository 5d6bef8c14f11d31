/*
 * Stand-in for owo-ui's OwoUIDrawContext: the game's draw context, as owo-ui hands it on.
 */
package io.wispforest.owo.ui.core;

import net.minecraft.class_332;

public class OwoUIDrawContext extends class_332 {
    private OwoUIDrawContext(class_332 context) {
        super(context.image);
    }

    public static OwoUIDrawContext of(class_332 context) {
        return context instanceof OwoUIDrawContext owo ? owo : new OwoUIDrawContext(context);
    }
}
