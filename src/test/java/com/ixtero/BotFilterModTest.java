/*
 * Checks whole game runs through Game.play. It covers the chat filter on join and leave lines,
 * watch notices, how command errors and unknown commands are shown, tab completion, and what a
 * second run in the same directory reads back.
 */
package com.ixtero;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The mod as the game loads it: the chat filter, command errors, completion and what is kept
 * across a restart.
 */
class BotFilterModTest {

    @TempDir
    Path gameDir;

    /**
     * x-Bot-1 and the 2-character ab are hidden until x-Bot-1 is excluded. Bob is a real name and
     * shows, and the Welcome line shows because the pattern must match the whole line.
     */
    @Test
    void botJoinAndLeaveLinesAreHiddenUnlessExcluded() throws Exception {
        assertEquals("""
                Bob joined the game
                §e[BFH] §fExcluded: x-Bot-1
                x-Bot-1 left the game
                Welcome, x-Bot-1 joined the game
                """, Game.play(gameDir, "x-Bot-1 joined the game", "Bob joined the game", "ab left the game",
                "/bfh unbot x-Bot-1", "x-Bot-1 left the game", "Welcome, x-Bot-1 joined the game"));
    }

    /**
     * Each notice is printed before the line it reacts to and uses the name as that line spells
     * it. Bob, who is not watched, gets no notice.
     */
    @Test
    void watchedPlayersJoinAndLeaveBringNotices() throws Exception {
        assertEquals("""
                §e[BFH] §aNow watching Anna
                §e[BFH] §cWatched player Anna left the game.
                Anna left the game
                §e[BFH] §aWatched player ANNA joined the game.
                ANNA joined the game
                Bob joined the game
                """, Game.play(gameDir, "/bfh watch Anna", "Anna left the game", "ANNA joined the game",
                "Bob joined the game"));
    }

    /**
     * Parse errors print in red, and /park is no client command, so it goes to the server. The
     * last toggle reads Disabled, so the failed startcommands maybe left the setting at its
     * default.
     */
    @Test
    void commandErrorsShowInRedAndOtherCommandsGoToTheServer() throws Exception {
        assertEquals("""
                §cInvalid bool, expected true or false but found 'maybe'
                §cUnknown command or argument: nothing
                §cUnknown or incomplete command: bfh clearlist
                §cInteger must not be less than 0, found -1
                [to server] /park
                §e[BFH] §fStartCommands: §cDisabled
                """, Game.play(gameDir, "/bfh startcommands maybe", "/bfh nothing", "/bfh clearlist",
                "/rc jedd set vuur -1", "/park", "/bfh startcommands"));
    }

    /**
     * Lines starting with ? ask for completions of what follows. unbot offers tab names that are
     * bots and not yet excluded, watch offers tab names not yet watched, and unwatch offers the
     * stored lowercase names. Results come sorted without regard to case.
     */
    @Test
    void completionOffersWhatEachArgumentSuggests() throws Exception {
        assertEquals("""
                §e[BFH] §fExcluded: ab
                §e[BFH] §aNow watching Anna
                [completions] unbot, unwatch
                [completions] Me, x-Bot-1
                [completions] ab
                [completions] ab, Me, x-Bot-1
                [completions] anna
                [completions] bar, cf, dmc, dv, dvh, fm, gon, hgm, hm, jedd, ks, kv, list, mm, odt, pag, pir, pyt, rav, sc, sir, st, sym, vr, vv, vvl, zz
                [completions] marerijk, oost
                [completions] helden, muziek, schatten
                [completions] Anna
                """, Game.play(gameDir, "!tab Me Anna x-Bot-1 ab", "!level Anna; Bob", "/bfh unbot ab", "/bfh watch Anna",
                "?/bfh un", "?/bfh unbot ", "?/bfh addbot ", "?/bfh watch ", "?/bfh unwatch ", "?/rc ",
                "?/rc st set ", "?/rc sym remove ", "?/inspect an"));
    }

    @Test
    void listsAndSettingsAreKeptAcrossRestart() throws Exception {
        // The first run stores the values. The second run is a new process that reads them back,
        // and its bare toggles flip the stored endsound true and startcommands false.
        Game.play(gameDir, "/bfh watch Anna", "/bfh unbot x-Bot-1", "/rc hm set 3", "/bfh endsound true",
                "/bfh startcommands false");
        assertEquals("""
                §e[BFH] §aWatching: §fanna
                §e[BFH] §aBot excluded: §fx-bot-1
                §e[BFH] §fJe ridecounter voor Halve Maen staat op 3
                §e[BFH] §fEndSound: §cDisabled
                §e[BFH] §fStartCommands: §aEnabled
                """, Game.play(gameDir, "/bfh viewwatchlist", "/bfh viewunbotlist", "/rc hm", "/bfh endsound",
                "/bfh startcommands"));
    }
}
