/*
 * Stand-in for Fabric loader's client entrypoint type: the launch calls it once for every class
 * named under "client" in a fabric.mod.json on the class path.
 */
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}
