// Stand-in for Minecraft's ClientPacketListener: the tab list, and the commands the player sends.
// As in Forge, a command whose first word is a client command runs on the client; any other
// goes to the server stand-in, which prints it.
package net.minecraft.client.multiplayer;

import net.minecraftforge.client.ClientCommandHandler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ClientPacketListener {
    private final List<PlayerInfo> players = new ArrayList<>();

    public Collection<PlayerInfo> m_105142_() {
        return players;
    }

    public void m_246623_(String command) {
        if (!ClientCommandHandler.runCommand(command)) {
            System.out.println("[to server] /" + command);
        }
    }
}
