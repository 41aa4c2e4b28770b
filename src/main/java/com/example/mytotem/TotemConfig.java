/*
 * Keeps the mod's settings as one shared object that Gson maps to and from config/mytotem.json in
 * the game directory. load first swaps in a fresh default object and replaces it only with a
 * successfully parsed one, so a missing, empty or unreadable file leaves the defaults in place.
 * save writes the current shared object, creating the config folder first. A reference taken from
 * get() before a load still points at the old object.
 */
package com.example.mytotem;

import java.io.File;
import java.io.Reader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.Gson;

import net.minecraft.client.Minecraft;

public class TotemConfig {
    private static final Gson GSON = new Gson();

    private static TotemConfig instance = new TotemConfig();

    public String totemName = "";
    public List<String> texturePaths = new ArrayList<>();
    public int selectedIndex = -1;

    private static File file() {
        return new File(Minecraft.getInstance().gameDirectory, "config/mytotem.json");
    }

    public static TotemConfig get() {
        return instance;
    }

    public static void load() {
        instance = new TotemConfig();
        File file = file();
        if (!file.exists()) return;
        try (Reader reader = Files.newBufferedReader(file.toPath())) {
            TotemConfig loaded = GSON.fromJson(reader, TotemConfig.class);
            if (loaded != null) instance = loaded;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void save() {
        try {
            File file = file();
            file.getParentFile().mkdirs();
            Files.writeString(file.toPath(), GSON.toJson(instance));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
