// Stand-in for Minecraft's GuiGraphics: prints each string drawn.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

/**
 * Both draws ignore font, position and colour.
 */
public class GuiGraphics {
    public void m_280653_(Font font, Component text, int x, int y, int colour) {
        System.out.println("[screen] " + text.getString());
    }

    public void m_280488_(Font font, String text, int x, int y, int colour) {
        System.out.println("[screen] " + text);
    }
}
