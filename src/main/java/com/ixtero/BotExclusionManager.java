/*
 * Holds one static set of bot names shared by every method and mirrors it in a JSON file under the
 * game directory. Each add, remove and clear changes the set and then rewrites the whole file,
 * while load replaces the set from the file only when the file exists and yields a set.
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

/**
 * The bot names whose join and leave lines still show. Names are lowercased on add, remove and
 * lookup, so matching ignores case.
 */
public class BotExclusionManager {

    private static final Gson GSON = new Gson();
    private static final Set<String> excluded = new HashSet<>();

    private static File getFile() {
        return new File(
                Minecraft.m_91087_().f_91069_,
                "config/botfilter_exclusions.json"
        );
    }

    public static void load() {
        try {
            File file = getFile();
            // On a first run there is no file, so the set stays empty.
            if (!file.exists()) return;

            Type type = new TypeToken<Set<String>>() {}.getType();
            Set<String> data;
            try (FileReader reader = new FileReader(file)) {
                data = GSON.fromJson(reader, type);
            }

            // Gson gives null for an empty file, and the set then keeps what it held.
            if (data != null) {
                // Clearing first makes load a replacement, not a merge.
                excluded.clear();
                excluded.addAll(data);
            }
        } catch (Exception e) {
            BotFilterMod.LOGGER.error("Failed to load bot exclusions", e);
        }
    }

    public static void save() {
        try {
            File file = getFile();
            // Creates the config directory on the first save so that the writer can open the file.
            file.getParentFile().mkdirs();

            FileWriter writer = new FileWriter(file);
            GSON.toJson(excluded, writer);
            writer.close();
        } catch (Exception e) {
            BotFilterMod.LOGGER.error("Failed to save bot exclusions", e);
        }
    }

    public static void add(String name) {
        excluded.add(name.toLowerCase());
        // Saving right after each change keeps the file in step with the set.
        save();
    }

    public static void remove(String name) {
        excluded.remove(name.toLowerCase());
        save();
    }

    public static void clear() {
        excluded.clear();
        save();
    }

    /**
     * A null name throws here, since it is lowercased before the lookup.
     */
    public static boolean isExcluded(String name) {
        return excluded.contains(name.toLowerCase());
    }

    /**
     * Returns a copy, so callers cannot change the stored set.
     */
    public static Set<String> getAll() {
        return new HashSet<>(excluded);
    }
}
