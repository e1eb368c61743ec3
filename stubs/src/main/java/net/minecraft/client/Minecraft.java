// Stand-in for the Minecraft client, a host that is not rebuilt here: one game with its game
// directory, the local player (connected to the server stand-in), the level, sounds, the
// clipboard and the open screen, which is rendered once when it is set. The thread that creates
// it is the game thread, which runs the tasks handed to it until the game stops.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.sounds.SoundManager;

import java.io.File;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class Minecraft {
    private static Minecraft instance;

    public final File f_91069_;
    public final KeyboardHandler f_91068_ = new KeyboardHandler();
    public final Font f_91062_ = new Font();
    public final LocalPlayer f_91074_;
    public final ClientLevel f_91073_ = new ClientLevel();
    private final SoundManager soundManager = new SoundManager();
    private final Thread gameThread = Thread.currentThread();
    private final BlockingQueue<Runnable> tasks = new LinkedBlockingQueue<>();
    private boolean running = true;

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

    /** Runs the task at once on the game thread; from any other thread it waits its turn there. */
    public void m_6937_(Runnable task) {
        if (m_18695_()) {
            task.run();
        } else {
            tasks.add(task);
        }
    }

    /** isSameThread: whether the caller is the game thread. */
    public boolean m_18695_() {
        return Thread.currentThread() == gameThread;
    }

    /** The game loop: runs the tasks handed to the game thread until one stops the game. */
    public void run() throws InterruptedException {
        while (running) {
            tasks.take().run();
        }
    }

    public void m_91395_() {
        running = false;
    }

    public void m_91152_(Screen screen) {
        if (screen != null) {
            screen.m_6575_(this, 320, 240);
            screen.m_88315_(new GuiGraphics(), 0, 0, 0.0F);
        }
    }
}
