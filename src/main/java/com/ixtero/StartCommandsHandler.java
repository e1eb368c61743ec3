/*
 * When enabled, reacts to each chat message containing TARGET_TEXT, at most once per 2000 ms. It
 * reads the world name from WorldsCommandHandler, stores it in currentWorld and keeps the old
 * value in previousWorld. In a world whose name contains "park" it passes "fly enabled" to
 * m_246623_ every time, and passes "bfh watchedonline" and "van" only when the previous name
 * lacked "park". The enabled flag is saved as {"enabled": ...} in its own config file.
 */
package com.ixtero;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientChatReceivedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(
        modid = "ixtero",
        bus = Mod.EventBusSubscriber.Bus.FORGE,
        value = Dist.CLIENT
)
public class StartCommandsHandler {

    private static final Gson GSON = new Gson();

    private static final String TARGET_TEXT = "[MijnSC] Er zijn";

    /**
     * Starts as true, so the handler is active until load reads false or setEnabled(false) is
     * called.
     */
    private static boolean enabled = true;

    /**
     * Starts empty, so the first accepted message counts as arriving from a world outside the
     * park.
     */
    private static String previousWorld = "";
    private static String currentWorld = "";

    /**
     * Starts at zero, so the first matching message always passes the 2000 ms check.
     */
    private static long lastTrigger = 0;

    private static File getConfigFile() {
        return new File(
                Minecraft.m_91087_().f_91069_,
                "config/botfilter_startcommands.json"
        );
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean value) {
        enabled = value;
        save();
    }

    /**
     * A missing file keeps the current value. If the "enabled" key is missing, json.get returns
     * null and the call on it throws; the exception is caught and logged, and the flag stays
     * unchanged.
     */
    public static void load() {
        try {
            File file = getConfigFile();
            if (!file.exists()) return;

            try (FileReader reader = new FileReader(file)) {
                JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                enabled = json.get("enabled").getAsBoolean();
            }

            BotFilterMod.LOGGER.info("[BFH debug] Loaded StartCommands state: " + enabled);

        } catch (Exception e) {
            BotFilterMod.LOGGER.error("[BFH debug] Failed to load StartCommands config", e);
        }
    }

    public static void save() {
        try {
            JsonObject json = new JsonObject();
            json.addProperty("enabled", enabled);

            File file = getConfigFile();
            file.getParentFile().mkdirs();

            FileWriter writer = new FileWriter(file);
            GSON.toJson(json, writer);
            writer.close();

        } catch (Exception e) {
            BotFilterMod.LOGGER.error("[BFH debug] Failed to save StartCommands config", e);
        }
    }

    @SubscribeEvent
    public static void onChat(ClientChatReceivedEvent event) {

        if (!enabled) return;

        String message = event.getMessage().getString();



        if (!message.contains(TARGET_TEXT)) return;


        // lastTrigger is set before the player check, so a message that arrives with no player
        // still blocks the next 2 s. With messages at 0, 1500 and 2100 ms, the second is dropped
        // and the third passes.
        long now = System.currentTimeMillis();
        if (now - lastTrigger < 2000) return;
        lastTrigger = now;

        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || mc.m_91403_() == null) return;

        String newWorld = WorldsCommandHandler.getCurrentWorldName();

        previousWorld = currentWorld;
        currentWorld = newWorld;

        // Both tests are case-insensitive substring checks. Moving from "Park2" to "park" sends
        // only "fly enabled"; moving from "lobby" to "Park" sends all three strings.
        boolean nowInPark = currentWorld.toLowerCase().contains("park");
        boolean cameFromNonPark = !previousWorld.toLowerCase().contains("park");



        if(!nowInPark) {
            return;
        }

        // altijd in het park: fly enabled
        mc.f_91074_.f_108617_.m_246623_("fly enabled");

        if (nowInPark && cameFromNonPark) {
            mc.f_91074_.f_108617_.m_246623_("bfh watchedonline");
            mc.f_91074_.f_108617_.m_246623_("van");
        }   }
}
