/*
 * Stand-in for Fabric loader's FabricLoader: the mods are the fabric.mod.json files on the class
 * path, each answered by its id with its metadata.
 */
package net.fabricmc.loader.api;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();
    private List<ModContainer> mods;

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public synchronized List<ModContainer> getAllMods() {
        if (mods == null) {
            mods = new ArrayList<>();
            try {
                // This stub counts only fabric.mod.json files the system class loader finds, while
                // the real loader also lists builtin mods such as minecraft and java.
                for (URL url : Collections.list(ClassLoader.getSystemResources("fabric.mod.json"))) {
                    try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                        mods.add(new ModContainer(JsonParser.parseReader(reader).getAsJsonObject()));
                    }
                }
            } catch (IOException e) {
                throw new IllegalStateException("Cannot read fabric.mod.json", e);
            }
        }
        return mods;
    }

    public Optional<ModContainer> getModContainer(String id) {
        return getAllMods().stream().filter(mod -> mod.getMetadata().getId().equals(id)).findFirst();
    }

    public static final class ModContainer {
        private final ModMetadata metadata;

        ModContainer(JsonObject json) {
            this.metadata = new ModMetadata(json);
        }

        public ModMetadata getMetadata() {
            return metadata;
        }
    }

    public static final class ModMetadata {
        private final JsonObject json;

        ModMetadata(JsonObject json) {
            this.json = json;
        }

        public String getId() {
            return json.get("id").getAsString();
        }

        public Version getVersion() {
            String version = json.get("version").getAsString();
            return () -> version;
        }

        /** The strings under a key that holds a string or a list of strings, such as "mixins". */
        private static List<String> getStrings(JsonObject from, String key) {
            List<String> values = new ArrayList<>();
            if (from != null && from.has(key)) {
                // An object entry, which fabric.mod.json allows in these lists, makes getAsString
                // throw here, while the real loader reads it.
                if (from.get(key).isJsonArray()) from.getAsJsonArray(key).forEach(e -> values.add(e.getAsString()));
                else values.add(from.get(key).getAsString());
            }
            return values;
        }

        public List<String> getMixinConfigs() {
            return getStrings(json, "mixins");
        }

        public List<String> getClientEntrypoints() {
            return getStrings(json.getAsJsonObject("entrypoints"), "client");
        }
    }

    public interface Version {
        String getFriendlyString();
    }
}
