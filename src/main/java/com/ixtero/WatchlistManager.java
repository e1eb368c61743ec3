/*
 * Keeps a set of lowercased names in memory and mirrors it as a JSON array in the config
 * directory. Every add or remove rewrites the whole file. isWatched lowercases its argument, so
 * lookups ignore case. getAll returns a copy, so callers cannot change the stored set.
 */
package com.ixtero;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.lang.reflect.Type;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.client.Minecraft;

public class WatchlistManager {

    private static final Gson GSON = new Gson();
    private static final Set<String> watched = new HashSet<>();

    private static File getFile() {
        return new File(
                Minecraft.m_91087_().f_91069_,
                "config/botfilter_watchlist.json"
        );
    }

    /**
     * Replaces the set only when the file parses to a non-null set; on errors the set is left
     * unchanged. Names from the file are added as they are, so an uppercase entry in the file
     * never matches isWatched.
     */
    public static void load() {
        try {
            File file = getFile();
            if (!file.exists()) return;

            Type type = new TypeToken<Set<String>>() {}.getType();
            Set<String> data;
            try (FileReader reader = new FileReader(file)) {
                data = GSON.fromJson(reader, type);
            }

            if (data != null) {
                watched.clear();
                watched.addAll(data);
            }
        } catch (Exception e) {
            BotFilterMod.LOGGER.error("Failed to load watchlist", e);
        }
    }

    public static void save() {
        try {
            File file = getFile();
            file.getParentFile().mkdirs();

            FileWriter writer = new FileWriter(file);
            GSON.toJson(watched, writer);
            writer.close();
        } catch (Exception e) {
            BotFilterMod.LOGGER.error("Failed to save watchlist", e);
        }
    }

    /**
     * A duplicate add leaves the set as it was but still saves. A null name throws before saving.
     */
    public static void add(String name) {
        watched.add(name.toLowerCase());
        save();
    }

    public static void remove(String name) {
        watched.remove(name.toLowerCase());
        save();
    }

    public static boolean isWatched(String name) {
        return watched.contains(name.toLowerCase());
    }

    public static Set<String> getAll() {
        return new HashSet<>(watched);
    }
}
