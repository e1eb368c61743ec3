/*
 * Feeds /park replies through Game.play to check the vanish checks that /van and /van global arm,
 * and the commands sent after the local player Me changes world.
 */
package com.ixtero;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The /park replies: /van, /van global and the start commands on joining the park.
 */
class WorldsCommandHandlerTest {

    /**
     * Me is in park, so park is the current world, and hub holds Hidden.
     */
    private static final String PARK_REPLY = "[MijnSC] Er zijn 4 spelers online: park (Me, Anna, Ghost), hub (Hidden)";

    @TempDir
    Path gameDir;

    @Test
    void vanChecksTheCurrentWorldOnceAfterParkIsSent() throws Exception {
        // Start commands are off so nothing else interleaves. Ghost is missing from the tab list
        // and reported once. The repeated reply prints nothing because the check is spent, and
        // once Ghost is in the tab list the next check finds no one.
        assertEquals("""
                §e[BFH] §fStartCommands: §cDisabled
                [to server] /park
                §e[BFH] §cVanished players: §fGhost (park)
                %1$s
                %1$s
                [to server] /park
                §e[BFH] §aNo vanished players found.
                %1$s
                """.formatted(PARK_REPLY), Game.play(gameDir, "/bfh startcommands false", "!tab Me Anna", "/van",
                PARK_REPLY, PARK_REPLY, "!tab me ANNA Ghost", "/van", PARK_REPLY));
    }

    @Test
    void vanGlobalChecksEveryWorld() throws Exception {
        // The global check covers both worlds in reply order, adding Hidden from hub.
        assertEquals("""
                §e[BFH] §fStartCommands: §cDisabled
                [to server] /park
                §e[BFH] §cVanished players: §fGhost (park), Hidden (hub)
                %s
                """.formatted(PARK_REPLY), Game.play(gameDir, "/bfh startcommands false", "!tab Me Anna", "/van global",
                PARK_REPLY));
    }

    @Test
    void startCommandsRunOnJoiningThePark() throws Exception {
        String inHub = "[MijnSC] Er zijn 2 spelers online: hub (Me), park (Anna)";
        String inPark = "[MijnSC] Er zijn 2 spelers online: park (Me, Anna)";
        // After the wait, the first reply is followed by /fly enabled, a watched check and /park,
        // whose reply gets a vanish check. The move to park sends /fly again. A repeated reply,
        // and any move once the setting is disabled, sends nothing.
        assertEquals("""
                %1$s
                [to server] /fly enabled
                §e[BFH] §cNo watched players are currently online.
                [to server] /park
                %2$s
                §e[BFH] §aNo vanished players found.
                [to server] /fly enabled
                %2$s
                §e[BFH] §fStartCommands: §cDisabled
                %1$s
                %2$s
                """.formatted(inHub, inPark), Game.play(gameDir, "!tab Me Anna", inHub, Game.WAIT, inPark, Game.WAIT,
                inPark, "/bfh startcommands false", inHub, Game.WAIT, inPark));
    }
}
