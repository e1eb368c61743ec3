/*
 * Runs /rc commands and server ride-counter lines through Game.play and checks the Dutch chat
 * lines they print. Counters are kept per ride and, for some rides, per variant. A ride is found
 * by any of its abbreviations or names, in any case.
 */
package com.ixtero;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The /rc commands and the ride counters read from the server's lines.
 */
class RideCounterTest {

    @TempDir
    Path gameDir;

    @Test
    void rcAloneShowsUsage() throws Exception {
        assertEquals("§e[BFH] §fGebruik /rc <attractie> of /rc list om je ridecounters op te vragen.\n",
                Game.play(gameDir, "/rc"));
    }

    /**
     * The list sorts by count, 9 before 3, and shows the variant capitalised after the ride name.
     */
    @Test
    void listShowsCountersHighestFirst() throws Exception {
        assertEquals("""
                §e[BFH] §cEr zijn nog geen ridecounters opgeslagen.
                §e[BFH] §aRidecounter voor Halve Maen ingesteld op 3
                §e[BFH] §aRidecounter voor Joris en de Draak (water) ingesteld op 9
                §e[BFH] §fRidecounters:
                §7- §aJoris en de Draak Water§f: §e9
                §7- §aHalve Maen§f: §e3
                """, Game.play(gameDir, "/rc list", "/rc hm set 3", "/rc jedd set water 9", "/rc list"));
    }

    @Test
    void listExportCopiesCountersToClipboard() throws Exception {
        // The export puts one line per counter on the clipboard, highest first; endsWith skips the
        // two set replies.
        String output = Game.play(gameDir, "/rc hm set 3", "/rc pyt set 5", "/rc list export");
        assertTrue(output.endsWith("""
                [clipboard] Python: 5
                Halve Maen: 3
                §e[BFH] §aRidecounters gekopieerd naar het klembord.
                """), output);
    }

    /**
     * jedd, joris and JEDD reach the same ride. The total 17 is 12 for vuur plus 5 for water, and
     * each saved variant is listed under it.
     */
    @Test
    void showGivesTotalAndVariantsByAnyAlias() throws Exception {
        assertEquals("""
                §e[BFH] §cJe ridecounter voor Joris en de Draak is nog niet opgeslagen. Gebruik /rc jedd set <aantal> om hem in te stellen.
                §e[BFH] §aRidecounter voor Joris en de Draak (vuur) ingesteld op 12
                §e[BFH] §aRidecounter voor Joris en de Draak (water) ingesteld op 5
                §e[BFH] §fJe ridecounter voor Joris en de Draak staat op 17
                §7  Vuur: 12
                §7  Water: 5
                §e[BFH] §c"nope" wordt niet herkend als naam of afkorting van een attractie.
                """, Game.play(gameDir, "/rc jedd", "/rc jedd set vuur 12", "/rc joris set WATER 5", "/rc JEDD", "/rc nope"));
    }

    /**
     * maen is one more name for Halve Maen, so hm reads the 4 set through it. A ride with variants
     * needs the variant named.
     */
    @Test
    void setWithoutVariantRefusesGroupedRide() throws Exception {
        assertEquals("""
                §e[BFH] §aRidecounter voor Halve Maen ingesteld op 4
                §e[BFH] §cJoris en de Draak heeft meerdere losse ridecounters. Gebruik /rc jedd set <variant> <aantal>. Beschikbare varianten: vuur, water
                §e[BFH] §fJe ridecounter voor Halve Maen staat op 4
                """, Game.play(gameDir, "/rc maen set 4", "/rc jedd set 4", "/rc hm"));
    }

    /**
     * An unknown variant and a variant on a single-counter ride are both refused. The total 2
     * counts only oost, because marerijk was never set.
     */
    @Test
    void setWithVariantRefusesUnknownVariantAndSingleRide() throws Exception {
        assertEquals("""
                §e[BFH] §aRidecounter voor Stoomtrein (oost) ingesteld op 2
                §e[BFH] §c"west" is geen geldige variant van Stoomtrein. Beschikbare varianten: marerijk, oost
                §e[BFH] §cHalve Maen heeft maar 1 ridecounter. Gebruik /rc hm set <aantal>.
                §e[BFH] §fJe ridecounter voor Stoomtrein staat op 2
                §7  Oost: 2
                """, Game.play(gameDir, "/rc st set oost 2", "/rc st set west 1", "/rc hm set vuur 1", "/rc st"));
    }

    @Test
    void removeWithoutVariantRemovesAllCountersOnce() throws Exception {
        // A remove without a variant drops every variant of the ride, so the second remove finds
        // nothing and the list is empty.
        assertEquals("""
                §e[BFH] §aRidecounter voor Joris en de Draak (vuur) ingesteld op 12
                §e[BFH] §fRidecounter voor Joris en de Draak verwijderd.
                §e[BFH] §cJe ridecounter voor Joris en de Draak was nog niet opgeslagen (can't remove nothing).
                §e[BFH] §cEr zijn nog geen ridecounters opgeslagen.
                """, Game.play(gameDir, "/rc jedd set vuur 12", "/rc jedd remove", "/rc jedd remove", "/rc list"));
    }

    @Test
    void removeWithVariantKeepsTheOtherVariant() throws Exception {
        // Removing vuur leaves nothing else saved, so water is not found and the list ends empty.
        assertEquals("""
                §e[BFH] §aRidecounter voor Joris en de Draak (vuur) ingesteld op 12
                §e[BFH] §fRidecounter voor Joris en de Draak (vuur) verwijderd.
                §e[BFH] §cRidecounter voor Joris en de Draak (water) was nog niet opgeslagen.
                §e[BFH] §cHalve Maen heeft maar 1 ridecounter. Gebruik /rc hm remove.
                §e[BFH] §cEr zijn nog geen ridecounters opgeslagen.
                """, Game.play(gameDir, "/rc jedd set vuur 12", "/rc jedd remove vuur", "/rc jedd remove water",
                "/rc hm remove vuur", "/rc list"));
    }

    @Test
    void serverLineSetsCounter() throws Exception {
        // The server line sets the counter even after a prefix such as Ritten:, and a trailing
        // word like Vuur picks the variant.
        assertEquals("""
                [MijnSC] Je ridecounter voor Joris en de Draak Vuur staat op 30
                Ritten: [MijnSC] Je ridecounter voor Python staat op 8
                §e[BFH] §fJe ridecounter voor Joris en de Draak staat op 30
                §7  Vuur: 30
                §e[BFH] §fJe ridecounter voor Python staat op 8
                """, Game.play(gameDir, "[MijnSC] Je ridecounter voor Joris en de Draak Vuur staat op 30",
                "Ritten: [MijnSC] Je ridecounter voor Python staat op 8", "/rc jedd", "/rc pyt"));
    }

    @Test
    void endOfRideSoundPlaysOnlyWhenEnabledAndForTheWholeLine() throws Exception {
        String line = "[MijnSC] Je ridecounter voor Python staat op 8";
        // Only the final bare line counts: the first comes before endsound is on, and the prefixed
        // one is not the whole line. Game.WAIT then holds input until that line has printed and
        // 2.1 seconds more have passed, so later output is still read.
        String output = Game.play(gameDir, line, "/bfh endsound true", "Ritten: " + line, line, Game.WAIT);
        assertTrue(output.endsWith("""
                [sound] entity.experience_orb.pickup pitch 0.5 volume 1.0
                [sound] entity.experience_orb.pickup pitch 0.7 volume 1.0
                [sound] entity.player.levelup pitch 1.0 volume 1.0
                """), output);
        // Splitting with limit -1 keeps a trailing empty piece, so pieces minus one is the number
        // of [sound] marks. Exactly three means no other line made a sound.
        assertEquals(3, output.split("\\[sound]", -1).length - 1, output);
    }
}
