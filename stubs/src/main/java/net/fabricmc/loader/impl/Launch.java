/*
 * Stand-in for the Fabric loader's launch: creates the game client, creates and calls every
 * "client" entrypoint named in the fabric.mod.json files on the class path, then runs the game.
 * The mixins are already in place: MixinAgent applies them as classes load.
 */
package net.fabricmc.loader.impl;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_310;

public final class Launch {
    public static class_310 launch() throws ReflectiveOperationException {
        class_310 client = new class_310();
        for (FabricLoader.ModContainer mod : FabricLoader.getInstance().getAllMods()) {
            for (String entrypoint : mod.getMetadata().getClientEntrypoints()) {
                ((ClientModInitializer) Class.forName(entrypoint).getDeclaredConstructor().newInstance()).onInitializeClient();
            }
        }
        return client;
    }

    public static void main(String[] args) throws ReflectiveOperationException {
        launch().run();
    }
}
