// Stand-in for Minecraft's SoundManager: prints each sound played. Like the game's, it is not
// safe to use from two threads, so a sound played off the game thread is refused.
package net.minecraft.client.sounds;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;

public class SoundManager {
    public void m_120367_(SimpleSoundInstance sound) {
        if (!Minecraft.m_91087_().m_18695_()) {
            throw new IllegalStateException("Sound played off the game thread: " + sound);
        }
        System.out.println("[sound] " + sound);
    }
}
