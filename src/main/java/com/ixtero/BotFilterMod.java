package com.ixtero;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraftforge.client.event.ClientChatReceivedEvent;
import net.minecraftforge.client.event.RegisterClientCommandsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The mod's start: loads the stored lists and settings, registers the client commands, and
 * filters the server's join and leave lines.
 */
@Mod("ixtero")
public class BotFilterMod {

    public static final Logger LOGGER = LoggerFactory.getLogger("ixtero");

    /**
     * The whole line must be a join or leave message; group 1 is the player's name.
     */
    private static final Pattern JOIN_LEAVE_PATTERN = Pattern.compile("(\\S+) (joined|left) the game");

    /**
     * A Minecraft account name is 3 to 16 letters, digits and underscores.
     */
    private static final Pattern ACCOUNT_NAME_PATTERN = Pattern.compile("[A-Za-z0-9_]{3,16}");

    public BotFilterMod() {
        WatchlistManager.load();
        BotExclusionManager.load();
        StartCommandsHandler.load();
        RideCounterManager.load();
        MinecraftForge.EVENT_BUS.register(this);
    }

    @SubscribeEvent
    public void onRegisterClientCommands(RegisterClientCommandsEvent event) {
        BotFilterCommand.register(event.getDispatcher());
    }

    /**
     * A bot's join or leave line is hidden unless the bot is excluded; a watched player's line
     * brings a notice.
     */
    @SubscribeEvent
    public void onChatReceived(ClientChatReceivedEvent event) {
        Matcher matcher = JOIN_LEAVE_PATTERN.matcher(event.getMessage().getString());
        if (!matcher.matches()) return;

        String name = matcher.group(1);
        boolean joined = matcher.group(2).equals("joined");
        if (WatchlistManager.isWatched(name)) {
            sendClientMessage(ChatFormatting.YELLOW + "[BFH] " +
                    (joined ? ChatFormatting.GREEN + "Watched player " + name + " joined the game."
                            : ChatFormatting.RED + "Watched player " + name + " left the game."));
        }
        if (isBotName(name) && !BotExclusionManager.isExcluded(name)) {
            event.setCanceled(true);
        }
    }

    /**
     * True for a name that no Minecraft account can carry.
     */
    public static boolean isBotName(String name) {
        return !ACCOUNT_NAME_PATTERN.matcher(name).matches();
    }

    /**
     * Shows the text in the local player's chat only; nothing is sent to the server.
     */
    public static void sendClientMessage(String text) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ != null) {
            mc.f_91074_.m_213846_(Component.m_237113_(text));
        }
    }
}
