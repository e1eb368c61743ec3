// Stand-in for Minecraft's KeyboardHandler: prints what is put on the clipboard.
package net.minecraft.client;

public class KeyboardHandler {
    public void m_90911_(String text) {
        System.out.println("[clipboard] " + text);
    }
}
