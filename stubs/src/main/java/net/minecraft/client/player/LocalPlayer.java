// Stand-in for Minecraft's LocalPlayer: its connection, and its chat, printed line by line.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    public final ClientPacketListener f_108617_;

    public LocalPlayer(String name, ClientPacketListener connection) {
        super(name);
        this.f_108617_ = connection;
    }

    public void m_213846_(Component message) {
        System.out.println(message);
    }
}
