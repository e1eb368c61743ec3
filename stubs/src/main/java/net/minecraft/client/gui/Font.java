// Stand-in for Minecraft's Font: the stand-in's screens print their text, so it holds nothing.
package net.minecraft.client.gui;

public class Font {
}
