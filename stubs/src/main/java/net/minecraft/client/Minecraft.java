// Stand-in for the Minecraft client, a host that is not rebuilt here: one game with its game
// directory, the local player (connected to the server stand-in), the level, sounds, the
// clipboard and the open screen, which is rendered once when it is set.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.sounds.SoundManager;

import java.io.File;

public class Minecraft {
    private static Minecraft instance;

    public final File f_91069_;
    public final KeyboardHandler f_91068_ = new KeyboardHandler();
    public final Font f_91062_ = new Font();
    public final LocalPlayer f_91074_;
    public final ClientLevel f_91073_ = new ClientLevel();
    private final SoundManager soundManager = new SoundManager();

    public Minecraft(File gameDirectory, String username) {
        this.f_91069_ = gameDirectory;
        this.f_91074_ = new LocalPlayer(username, new ClientPacketListener());
        instance = this;
    }

    public static Minecraft m_91087_() {
        return instance;
    }

    public ClientPacketListener m_91403_() {
        return f_91074_.f_108617_;
    }

    public SoundManager m_91106_() {
        return soundManager;
    }

    /** The stand-in handles every input line on one thread, so a task runs at once. */
    public void m_6937_(Runnable task) {
        task.run();
    }

    public void m_91152_(Screen screen) {
        if (screen != null) {
            screen.m_6575_(this, 320, 240);
            screen.m_88315_(new GuiGraphics(), 0, 0, 0.0F);
        }
    }
}
