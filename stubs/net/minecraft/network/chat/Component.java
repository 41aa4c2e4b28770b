// Stand-in for Minecraft's Component, translated from en_us.json.
package net.minecraft.network.chat;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class Component {
    private static final Map<String, JsonObject> LANGUAGES = new ConcurrentHashMap<>();

    private String text;

    private Component(String text) {
        this.text = text;
    }

    public static Component literal(String text) {
        return new Component(text);
    }

    public static Component translatable(String key) {
        // Reads only assets/<first key segment>/lang/en_us.json; Minecraft merges every
        // namespace's language file for the chosen language.
        JsonObject language = LANGUAGES.computeIfAbsent(key.split("\\.")[0], namespace -> {
            try (InputStream in = Component.class.getResourceAsStream("/assets/" + namespace + "/lang/en_us.json")) {
                return in == null ? new JsonObject() : JsonParser.parseReader(new InputStreamReader(in, "UTF-8")).getAsJsonObject();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        return new Component(language.has(key) ? language.get(key).getAsString() : key);
    }

    public Component append(String text) {
        this.text += text;
        return this;
    }

    public String getString() {
        return text;
    }
}
