// Stand-in for Forge's ClientCommandHandler: the client commands that the mods register, run
// before a command goes to the server; a command error shows in the chat in red.
package net.minecraftforge.client;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraftforge.client.event.RegisterClientCommandsEvent;
import net.minecraftforge.common.MinecraftForge;

import java.util.List;

public class ClientCommandHandler {
    private static final CommandDispatcher<CommandSourceStack> commands = new CommandDispatcher<>();

    /** Lets the mods register their client commands. */
    public static void init() {
        MinecraftForge.EVENT_BUS.post(new RegisterClientCommandsEvent(commands));
    }

    /** Runs the command if its first word is a client command; false sends it on to the server. */
    public static boolean runCommand(String command) {
        if (commands.getRoot().getChild(command.split(" ", 2)[0]) == null) {
            return false;
        }
        try {
            commands.execute(command, new CommandSourceStack());
        } catch (CommandSyntaxException e) {
            Minecraft.m_91087_().f_91074_.m_213846_(Component.m_237113_(e.getMessage()).m_130940_(ChatFormatting.RED));
        }
        return true;
    }

    public static List<String> complete(String partialCommand) {
        return commands.getCompletionSuggestions(partialCommand, new CommandSourceStack());
    }
}
