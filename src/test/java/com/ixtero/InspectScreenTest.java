/*
 * Checks the /inspect screen for two players in the level and for a name that is absent.
 */
package com.ixtero;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class InspectScreenTest {

    @TempDir
    Path gameDir;

    @Test
    void inspectShowsWhatANearbyPlayerWearsAndHolds() throws Exception {
        // Anna's items appear in slot order, head before main hand, whatever order the !level line
        // gives them. The lowercase name and the quoted name both find their player.
        assertEquals("""
                [screen] Anna
                [screen] Hoofd: Iron Helmet
                [screen] Hoofdhand: Diamond Sword
                [screen] Bob
                [screen] Deze speler draagt en houdt niets vast.
                §e[BFH] §cKan speler 'Nobody' niet inspecteren. §fDe speler is offline of staat te ver weg.
                """, Game.play(gameDir, "!level Anna: mainhand=Diamond Sword, head=Iron Helmet; Bob", "/inspect anna",
                "/inspect \"Bob\"", "/inspect Nobody"));
    }
}
