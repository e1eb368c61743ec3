package com.ixtero;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientChatReceivedEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Reads the server's reply to /park: which world the local player is in, and, when /van armed a
 * check, which listed players are missing from the tab list.
 */
@Mod.EventBusSubscriber(
        modid = "ixtero",
        bus = Mod.EventBusSubscriber.Bus.FORGE,
        value = Dist.CLIENT
)
public class WorldsCommandHandler {

    private static final Pattern PARK_PATTERN = Pattern.compile(
            "\\[MijnSC\\] Er zijn \\d+ spelers online: (.*)"
    );

    /**
     * One world and its players, e.g. "park (Me, Anna)".
     */
    private static final Pattern WORLD_PATTERN = Pattern.compile("([^,()]+) \\(([^)]*)\\)");

    private static String currentWorldName = "";
    private static boolean checkPending = false;
    private static boolean checkGlobal = false;

    public static String getCurrentWorldName() {
        return currentWorldName;
    }

    /**
     * The next /park reply is checked for vanished players in the current world.
     */
    public static void startVanishCheck() {
        checkPending = true;
        checkGlobal = false;
    }

    /**
     * The next /park reply is checked for vanished players in every world.
     */
    public static void startGlobalVanishCheck() {
        checkPending = true;
        checkGlobal = true;
    }

    /**
     * Runs before StartCommandsHandler, so that it sees the world of this same reply.
     */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onChat(ClientChatReceivedEvent event) {
        Matcher matcher = PARK_PATTERN.matcher(event.getMessage().getString());
        if (!matcher.find()) return;

        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) return;
        String ownName = mc.f_91074_.m_7755_().getString();

        Map<String, List<String>> worlds = new LinkedHashMap<>();
        Matcher world = WORLD_PATTERN.matcher(matcher.group(1));
        while (world.find()) {
            String worldName = world.group(1).trim();
            List<String> names = new ArrayList<>();
            for (String name : world.group(2).split(",")) {
                if (!name.isBlank()) names.add(name.trim());
            }
            worlds.put(worldName, names);
            if (names.stream().anyMatch(ownName::equalsIgnoreCase)) {
                currentWorldName = worldName;
            }
        }

        if (!checkPending) return;
        checkPending = false;

        Set<String> tabList = new HashSet<>();
        for (PlayerInfo info : mc.m_91403_().m_105142_()) {
            tabList.add(info.m_105312_().getName().toLowerCase());
        }
        List<String> vanished = new ArrayList<>();
        worlds.forEach((worldName, names) -> {
            if (!checkGlobal && !worldName.equals(currentWorldName)) return;
            for (String name : names) {
                if (!tabList.contains(name.toLowerCase())) vanished.add(name + " (" + worldName + ")");
            }
        });

        BotFilterMod.sendClientMessage(vanished.isEmpty()
                ? ChatFormatting.YELLOW + "[BFH] " + ChatFormatting.GREEN + "No vanished players found."
                : ChatFormatting.YELLOW + "[BFH] " + ChatFormatting.RED + "Vanished players: " +
                        ChatFormatting.WHITE + String.join(", ", vanished));
    }
}
