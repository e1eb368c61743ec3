// Stand-in for Minecraft's CommandSourceStack: the source of a client command (it carries nothing here).
package net.minecraft.commands;

public class CommandSourceStack {
}
