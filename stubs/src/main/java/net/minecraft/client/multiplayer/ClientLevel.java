// Stand-in for Minecraft's ClientLevel: the players near the local player.
package net.minecraft.client.multiplayer;

import net.minecraft.world.entity.player.Player;

import java.util.ArrayList;
import java.util.List;

public class ClientLevel {
    private final List<Player> players = new ArrayList<>();

    public List<Player> m_6907_() {
        return players;
    }
}
