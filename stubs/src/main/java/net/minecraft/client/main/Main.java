// Stand-in for the game's main, with the server stand-in: starts the game with the mods, then
// reads console lines until the input ends (the game then stops):
//   /<command>             typed by the player, sent as the chat screen does
//   ?<partial command>     prints the completions, as the chat screen shows them
//   !tab <name> <name> ... sets the tab list
//   !level <name>: <slot>=<item>, ...; <name> ...   sets the players nearby and what they wear
//                          and hold (slots: head, chest, legs, feet, mainhand, offhand)
//   anything else          a chat line sent by the server
package net.minecraft.client.main;

import com.mojang.authlib.GameProfile;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.ClientCommandHandler;
import net.minecraftforge.client.event.ClientChatReceivedEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.ModLoader;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

public class Main {
    public static void main(String[] args) throws Exception {
        List<String> options = Arrays.asList(args);
        Minecraft mc = new Minecraft(new File(option(options, "--gameDir", ".")), option(options, "--username", "Player"));
        ModLoader.loadMods();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        // The console plays the server's connection: it hands each line to the game thread.
        Thread console = new Thread(() -> {
            try {
                for (String line; (line = in.readLine()) != null; ) {
                    String read = line;
                    mc.m_6937_(() -> handle(mc, read));
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            mc.m_6937_(mc::m_91395_);
        });
        console.setDaemon(true);
        console.start();
        mc.run();
    }

    private static void handle(Minecraft mc, String line) {
        if (line.startsWith("/")) {
            mc.f_91074_.f_108617_.m_246623_(line.substring(1));
        } else if (line.startsWith("?")) {
            System.out.println("[completions] " + String.join(", ", ClientCommandHandler.complete(line.replaceFirst("^\\?/?", ""))));
        } else if (line.startsWith("!tab")) {
            Collection<PlayerInfo> tabList = mc.m_91403_().m_105142_();
            tabList.clear();
            for (String name : line.substring(4).trim().split("\\s+")) {
                if (!name.isEmpty()) {
                    tabList.add(new PlayerInfo(new GameProfile(name)));
                }
            }
        } else if (line.startsWith("!level")) {
            List<Player> players = mc.f_91073_.m_6907_();
            players.clear();
            for (String entry : line.substring(6).split(";")) {
                String[] parts = entry.split(":", 2);
                if (parts[0].isBlank()) {
                    continue;
                }
                Player player = new Player(parts[0].trim());
                for (String item : parts.length > 1 ? parts[1].split(",") : new String[0]) {
                    String[] slotAndItem = item.split("=", 2);
                    player.m_8061_(EquipmentSlot.valueOf(slotAndItem[0].trim().toUpperCase(Locale.ROOT)), new ItemStack(slotAndItem[1].trim()));
                }
                players.add(player);
            }
        } else {
            ClientChatReceivedEvent event = new ClientChatReceivedEvent(Component.m_237113_(line));
            if (!MinecraftForge.EVENT_BUS.post(event)) {
                mc.f_91074_.m_213846_(event.getMessage());
            }
        }
    }

    private static String option(List<String> options, String name, String fallback) {
        int index = options.indexOf(name);
        return index >= 0 && index + 1 < options.size() ? options.get(index + 1) : fallback;
    }
}
