/*
 * Drives the /bfh commands through Game.play, which runs a fresh game in the given directory,
 * types each line and returns everything printed. Each test asserts on the whole output or on its
 * start or end, with the § colour codes the commands print.
 */
package com.ixtero;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The /bfh commands: the bot exclusion list, the watchlist, the settings and the help.
 */
class BotFilterCommandTest {

    /**
     * JUnit gives each test a new directory, so lists and settings saved by one test never reach
     * another.
     */
    @TempDir
    Path gameDir;

    /**
     * Names are judged by length and characters. x-Bot-1 has a hyphen, so it is a bot.
     * Bob_567890123456 has 16 characters and Bob has 3, so both are real account names. The
     * 17-character Bob_5678901234567 and the 2-character ab are bots. X-BOT-1 is refused because
     * its lowercased form is already stored.
     */
    @Test
    void unbotExcludesOnlyBotNamesOnce() throws Exception {
        assertEquals("""
                §e[BFH] §fExcluded: x-Bot-1
                §e[BFH] §cCan't add player to exclude list: already excluded.
                §e[BFH] §cCan't add player to exclude list: player is not a bot.
                §e[BFH] §fExcluded: Bob_5678901234567
                §e[BFH] §cCan't add player to exclude list: player is not a bot.
                §e[BFH] §fExcluded: ab
                """, Game.play(gameDir, "/bfh unbot x-Bot-1", "/bfh unbot X-BOT-1", "/bfh unbot Bob_567890123456",
                "/bfh unbot Bob_5678901234567", "/bfh unbot Bob", "/bfh unbot ab"));
    }

    /**
     * Removed echoes the name as typed, and the second addbot finds nothing because the first took
     * it off.
     */
    @Test
    void addbotTakesNameOffTheList() throws Exception {
        assertEquals("""
                §e[BFH] §fExcluded: x-Bot-1
                §e[BFH] §fRemoved: x-bot-1
                §e[BFH] §cCan't remove player from exclude list: player not found.
                §e[BFH] §cBot exclusion list is empty.
                """, Game.play(gameDir, "/bfh unbot x-Bot-1", "/bfh addbot x-bot-1", "/bfh addbot x-bot-1",
                "/bfh viewunbotlist"));
    }

    @Test
    void clearlistAllEmptiesTheList() throws Exception {
        // Only the last two lines are checked, which skips the Excluded replies before them.
        String output = Game.play(gameDir, "/bfh unbot x-Bot-1", "/bfh unbot ab", "/bfh clearlist all", "/bfh viewunbotlist");
        assertTrue(output.endsWith("""
                §e[BFH] §cExclusion list cleared.
                §e[BFH] §cBot exclusion list is empty.
                """), output);
    }

    /**
     * The list shows the stored lowercase form, x-bot-1, not the name as typed.
     */
    @Test
    void viewunbotlistListsExcludedNames() throws Exception {
        assertEquals("""
                §e[BFH] §cBot exclusion list is empty.
                §e[BFH] §fExcluded: x-Bot-1
                §e[BFH] §aBot excluded: §fx-bot-1
                """, Game.play(gameDir, "/bfh viewunbotlist", "/bfh unbot x-Bot-1", "/bfh viewunbotlist"));
    }

    /**
     * anna is refused because watch compares names without regard to case.
     */
    @Test
    void watchRefusesWatchedName() throws Exception {
        assertEquals("""
                §e[BFH] §aNow watching Anna
                §e[BFH] §cCan't add player to watch list: player is already being watched.
                """, Game.play(gameDir, "/bfh watch Anna", "/bfh watch anna"));
    }

    @Test
    void unwatchRefusesUnwatchedName() throws Exception {
        assertEquals("""
                §e[BFH] §aNow watching Anna
                §e[BFH] §cStopped watching ANNA
                §e[BFH] §cCan't remove player from watch list: player not found.
                """, Game.play(gameDir, "/bfh watch Anna", "/bfh unwatch ANNA", "/bfh unwatch Anna"));
    }

    @Test
    void viewwatchlistListsWatchedNames() throws Exception {
        assertEquals("""
                §e[BFH] §cWatchlist is empty.
                §e[BFH] §aNow watching Anna
                §e[BFH] §aWatching: §fanna
                """, Game.play(gameDir, "/bfh viewwatchlist", "/bfh watch Anna", "/bfh viewwatchlist"));
    }

    /**
     * The !tab lines give the names now in the tab list. ANNA matches the watched Anna and Bob is
     * absent; after !tab Me, none of them is online.
     */
    @Test
    void watchedonlineComparesWithTabListIgnoringCase() throws Exception {
        String output = Game.play(gameDir, "/bfh watch Anna", "/bfh watch Bob", "!tab Me ANNA",
                "/bfh watchedonline", "!tab Me", "/bfh watchedonline");
        assertTrue(output.endsWith("""
                §e[BFH] §aWatched players online: §fanna
                §e[BFH] §cNo watched players are currently online.
                """), output);
    }

    /**
     * Without an argument the setting flips, starting from enabled; an argument sets it outright.
     */
    @Test
    void startcommandsTogglesOrSets() throws Exception {
        assertEquals("""
                §e[BFH] §fStartCommands: §cDisabled
                §e[BFH] §fStartCommands: §aEnabled
                §e[BFH] §fStartCommands: §cDisabled
                """, Game.play(gameDir, "/bfh startcommands", "/bfh startcommands", "/bfh startcommands false"));
    }

    /**
     * EndSound starts disabled, so the first bare call enables it; true then sets it rather than
     * flipping it.
     */
    @Test
    void endsoundTogglesOrSets() throws Exception {
        assertEquals("""
                §e[BFH] §fEndSound: §aEnabled
                §e[BFH] §fEndSound: §cDisabled
                §e[BFH] §fEndSound: §aEnabled
                """, Game.play(gameDir, "/bfh endsound", "/bfh endsound", "/bfh endsound true"));
    }

    @Test
    void helpListsEveryCommand() throws Exception {
        String output = Game.play(gameDir, "/bfh help");
        // The help opens with a header and the unbot line, and the whole output is 15 lines.
        assertTrue(output.startsWith("§e[BFH] §fBotFilter and Helper commands:\n§e/bfh unbot §f"), output);
        assertEquals(15, output.lines().count(), output);
    }
}
