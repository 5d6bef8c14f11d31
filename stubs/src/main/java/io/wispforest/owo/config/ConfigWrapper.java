/*
 * Stand-in for owo-lib's ConfigWrapper: one Option per public field of the model, loaded from and
 * saved to config/<name>.json5 in the game folder with Gson.
 */
package io.wispforest.owo.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.wispforest.owo.config.annotation.Config;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class ConfigWrapper<C> {
    private final Path file;
    private final Gson gson;
    private final Map<Option.Key, Option<Object>> options = new LinkedHashMap<>();

    protected ConfigWrapper(Class<C> modelClass) {
        this(modelClass, builder -> builder);
    }

    protected ConfigWrapper(Class<C> modelClass, BuilderConsumer consumer) {
        this.file = Path.of("config", modelClass.getAnnotation(Config.class).name() + ".json5");
        // Values go through Gson, so the .json5 file holds plain pretty-printed JSON and the
        // consumer receives a GsonBuilder; owo-lib serializes its configs with Jankson instead.
        this.gson = consumer.consume(new GsonBuilder().setPrettyPrinting()).create();
        try {
            C defaults = modelClass.getDeclaredConstructor().newInstance();
            for (Field field : modelClass.getFields()) {
                if (Modifier.isStatic(field.getModifiers())) continue;
                options.put(new Option.Key(field.getName()), new Option<>(field, field.get(defaults)));
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot build the options of " + modelClass.getName(), e);
        }
    }

    @SuppressWarnings("unchecked")
    protected <T> Option<T> optionForKey(Option.Key key) {
        return (Option<T>) (Option<?>) options.get(key);
    }

    public void load() {
        if (!Files.exists(file)) return;
        try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
            options.forEach((key, option) -> {
                JsonElement element = json.get(key.name());
                Object value = element == null ? null : gson.fromJson(element, option.field.getGenericType());
                if (value != null) option.set(value);
            });
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot read " + file, e);
        }
    }

    public void save() {
        JsonObject json = new JsonObject();
        options.forEach((key, option) -> json.add(key.name(), gson.toJsonTree(option.value(), option.field.getGenericType())));
        try {
            Files.createDirectories(file.getParent());
            Files.writeString(file, gson.toJson(json), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot write " + file, e);
        }
    }

    public interface BuilderConsumer {
        GsonBuilder consume(GsonBuilder builder);
    }
}
