/*
 * Builds the client-side command tree for /bfh, /van, /rc and /inspect on a Brigadier dispatcher,
 * and turns each command into calls on other classes followed by chat feedback. The /bfh
 * subcommands edit the bot exclusion list in BotExclusionManager, the watch list in
 * WatchlistManager and the StartCommandsHandler flag. Another /bfh subcommand toggles an end-sound
 * flag stored as JSON in config/botfilter_endsound.json, using readSoundConfig and
 * writeSoundConfig. /rc resolves a typed ride, and where needed a variant, through
 * RideCounterManager before any read, set or remove. /inspect matches a nearby player by name and
 * opens an InspectScreen. register only wires up handlers; each one runs later, when its command
 * is executed or suggestions are requested.
 */
package com.ixtero;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

/**
 * Has only static members. register is the single entry point, and the private sound-config
 * helpers at the bottom serve just the endsound subcommand.
 */
public class BotFilterCommand {

    private static boolean isEnabled = false;

    /**
     * Registreert de commands voor de mod.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Registreer /bfh commands
        dispatcher.register(Commands.m_82127_("bfh")
            .then(Commands.m_82127_("unbot")
                .then(Commands.m_82129_("player", StringArgumentType.word())
                    .suggests((context, builder) -> {
                        // The unbot suggestion list is rebuilt on every request from the entries
                        // of mc.m_91403_().m_105142_(), so it reflects whoever is listed at that
                        // moment. When m_91403_() is null nothing is offered, but a finished
                        // future is still returned.
                        Minecraft mc = Minecraft.m_91087_();
                        if (mc.m_91403_() != null) {
                            mc.m_91403_().m_105142_().forEach(info -> {
                                String name = info.m_105312_().getName();
                                boolean isBot = com.ixtero.BotFilterMod.isBotName(name);
                                boolean excluded = BotExclusionManager.isExcluded(name);
                                // A name is offered only if BotFilterMod.isBotName accepts it and
                                // it is not yet excluded. These are the same two checks the
                                // executor makes, so every suggestion would pass them.
                                if (isBot && !excluded) {
                                    builder.suggest(name);
                                }
                            });
                        }
                        return builder.buildFuture();
                    })
                    .executes(ctx -> {
                        // StringArgumentType.word() stops at whitespace, so the name cannot
                        // contain spaces. It is passed on exactly as typed, and any case handling
                        // is left to BotExclusionManager and isBotName.
                        String name = StringArgumentType.getString(ctx, "player");
                        // This check runs before the bot test, so a name already on the list gets
                        // the "already excluded" message even if it no longer counts as a bot.
                        // Returning 0 tells the dispatcher the command did nothing; every /bfh
                        // rejection does this, while successes return 1.
                        if (BotExclusionManager.isExcluded(name)) {
                            com.ixtero.BotFilterMod.sendClientMessage(ChatFormatting.YELLOW + "[BFH] " +
                                    ChatFormatting.RED + "Can't add player to exclude list: already excluded."
                            );
                            return 0;
                        }
                        // Only names that isBotName accepts at the moment of adding can be put on
                        // the exclusion list.
                        if (!com.ixtero.BotFilterMod.isBotName(name)) {
                            com.ixtero.BotFilterMod.sendClientMessage(ChatFormatting.YELLOW + "[BFH] " +
                                    ChatFormatting.RED + "Can't add player to exclude list: player is not a bot."
                            );
                            return 0;
                        }
                        // unbot adds to the exclusion list. Being excluded is what takes a name
                        // out of the bot category, as the help text further down describes.
                        BotExclusionManager.add(name);
                        com.ixtero.BotFilterMod.sendClientMessage(ChatFormatting.YELLOW + "[BFH] " +
                                ChatFormatting.WHITE + "Excluded: " + name
                        );
                        return 1;
                    })
                )
            )
            .then(Commands.m_82127_("addbot")
                .then(Commands.m_82129_("player", StringArgumentType.word())
                    .suggests((context, builder) -> {
                        // addbot is the inverse of unbot. It offers every currently excluded name,
                        // so its suggestions match exactly what its executor accepts.
                        BotExclusionManager.getAll().forEach(builder::suggest);
                        return builder.buildFuture();
                    })
                    .executes(ctx -> {
                        String name = StringArgumentType.getString(ctx, "player");
                        // A name that is not on the list is rejected with 0 before remove is
                        // called, so the "Removed" message appears only when something was really
                        // on the list.
                        if (!BotExclusionManager.isExcluded(name)) {
                            com.ixtero.BotFilterMod.sendClientMessage(ChatFormatting.YELLOW + "[BFH] " +
                                    ChatFormatting.RED + "Can't remove player from exclude list: player not found."
                            );
                            return 0;
                        }
                        BotExclusionManager.remove(name);
                        com.ixtero.BotFilterMod.sendClientMessage(ChatFormatting.YELLOW + "[BFH] " +
                                ChatFormatting.WHITE + "Removed: " + name
                        );
                        return 1;
                    })
                )
            )
            .then(Commands.m_82127_("clearlist")
                .then(Commands.m_82127_("all")
                    .executes(ctx -> {
                        // clear is reachable only through the extra literal "all". A bare /bfh
                        // clearlist has no executor of its own, so it cannot wipe the list.
                        BotExclusionManager.clear();
                        com.ixtero.BotFilterMod.sendClientMessage(ChatFormatting.YELLOW + "[BFH] " +
                                ChatFormatting.RED + "Exclusion list cleared."
                        );
                        return 1;
                    })
                )
            )
            .then(Commands.m_82127_("viewunbotlist")
                .executes(ctx -> {
                    // Names are joined with ", " in whatever order the set from getAll iterates.
                    // An empty set gets its own message instead of an empty join.
                    Set<String> list = BotExclusionManager.getAll();
                    com.ixtero.BotFilterMod.sendClientMessage(
                            list.isEmpty()
                                    ? ChatFormatting.YELLOW + "[BFH] " + ChatFormatting.RED + "Bot exclusion list is empty."
                                    : ChatFormatting.YELLOW + "[BFH] " + ChatFormatting.GREEN + "Bot excluded: " +
                                    ChatFormatting.WHITE + String.join(", ", list)
                    );
                    return 1;
                })
            )
            .then(Commands.m_82127_("watch")
                .then(Commands.m_82129_("player", StringArgumentType.word())
                    .suggests((context, builder) -> {
                        // Watch suggestions offer every listed name that is not already watched.
                        // Unlike unbot, no isBotName check is made, so bot names appear as well.
                        Minecraft mc = Minecraft.m_91087_();
                        if (mc.m_91403_() != null) {
                            mc.m_91403_().m_105142_().forEach(info -> {
                                String name = info.m_105312_().getName();
                                if (!WatchlistManager.isWatched(name)) {
                                    builder.suggest(name);
                                }
                            });
                        }
                        return builder.buildFuture();
                    })
                    .executes(ctx -> {
                        // Any name is accepted here, whether online or not; only a name that is
                        // already watched is refused.
                        String name = StringArgumentType.getString(ctx, "player");
                        if (WatchlistManager.isWatched(name)) {
                            com.ixtero.BotFilterMod.sendClientMessage(ChatFormatting.YELLOW + "[BFH] " +
                                    ChatFormatting.RED + "Can't add player to watch list: player is already being watched."
                            );
                            return 0;
                        }
                        WatchlistManager.add(name);
                        com.ixtero.BotFilterMod.sendClientMessage(ChatFormatting.YELLOW + "[BFH] " +
                                ChatFormatting.GREEN + "Now watching " + name
                        );
                        return 1;
                    })
                )
            )
            .then(Commands.m_82127_("unwatch")
                .then(Commands.m_82129_("player", StringArgumentType.word())
                    .suggests((context, builder) -> {
                        // Offers only watched names, matching the isWatched precondition the
                        // executor checks.
                        WatchlistManager.getAll().forEach(builder::suggest);
                        return builder.buildFuture();
                    })
                    .executes(ctx -> {
                        String name = StringArgumentType.getString(ctx, "player");
                        if (!WatchlistManager.isWatched(name)) {
                            com.ixtero.BotFilterMod.sendClientMessage(ChatFormatting.YELLOW + "[BFH] " +
                                    ChatFormatting.RED + "Can't remove player from watch list: player not found."
                            );
                            return 0;
                        }
                        WatchlistManager.remove(name);
                        com.ixtero.BotFilterMod.sendClientMessage(ChatFormatting.YELLOW + "[BFH] " +
                                ChatFormatting.RED + "Stopped watching " + name
                        );
                        return 1;
                    })
                )
            )
            .then(Commands.m_82127_("watchedonline")
                .executes(ctx -> {
                    Minecraft mc = Minecraft.m_91087_();
                    // Without m_91403_() there are no PlayerInfo entries to compare against, so
                    // the command fails with 0 and explains why.
                    if (mc.m_91403_() == null) {
                        com.ixtero.BotFilterMod.sendClientMessage(ChatFormatting.YELLOW + "[BFH] " +
                                ChatFormatting.RED + "You are not connected to a server.");
                        return 0;
                    }

                    // Online names are lower-cased into a hash set, so matching ignores case and
                    // each watched entry costs one lookup. Example: an online entry "Steve" and a
                    // watched name "steve" match, and the output shows "steve", the spelling from
                    // the watch list.
                    Set<String> currentPlayers = new HashSet<>();
                    for (PlayerInfo info : mc.m_91403_().m_105142_()) {
                        // Entries whose name is null are skipped, because calling toLowerCase on
                        // them would throw.
                        if (info.m_105312_().getName() != null) {
                            currentPlayers.add(info.m_105312_().getName().toLowerCase());
                        }
                    }

                    List<String> onlineWatched = new ArrayList<>();
                    // The result follows the iteration order of WatchlistManager.getAll(), not the
                    // order of the online entries.
                    for (String watched : WatchlistManager.getAll()) {
                        if (currentPlayers.contains(watched.toLowerCase())) {
                            onlineWatched.add(watched);
                        }
                    }

                    if (!onlineWatched.isEmpty()) {
                        com.ixtero.BotFilterMod.sendClientMessage(
                                ChatFormatting.YELLOW + "[BFH] " +
                                        ChatFormatting.GREEN + "Watched players online: " +
                                        ChatFormatting.WHITE + String.join(", ", onlineWatched)
                        );
                    } else {
                        com.ixtero.BotFilterMod.sendClientMessage(
                                ChatFormatting.YELLOW + "[BFH] " +
                                        ChatFormatting.RED + "No watched players are currently online."
                        );
                    }
                    // Returns 1 whether or not anyone was found, because an empty result is a
                    // normal answer and not a failure.
                    return 1;
                })
            )
            .then(Commands.m_82127_("viewwatchlist")
                .executes(ctx -> {
                    // Uses the same empty/non-empty split as viewunbotlist, but reads from
                    // WatchlistManager.
                    Set<String> list = WatchlistManager.getAll();
                    if (list.isEmpty()) {
                        com.ixtero.BotFilterMod.sendClientMessage(ChatFormatting.YELLOW + "[BFH] " +
                                ChatFormatting.RED + "Watchlist is empty."
                        );
                    } else {
                        com.ixtero.BotFilterMod.sendClientMessage(ChatFormatting.YELLOW + "[BFH] " +
                                ChatFormatting.GREEN + "Watching: " +
                                ChatFormatting.WHITE + String.join(", ", list)
                        );
                    }
                    return 1;
                })
            )
            .then(Commands.m_82127_("startcommands")
                .executes(ctx -> {
                    // Bare startcommands flips the current StartCommandsHandler state, while the
                    // state branch below sets it directly. Both paths report the new value, not
                    // the previous one.
                    boolean value = !com.ixtero.StartCommandsHandler.isEnabled();
                    com.ixtero.StartCommandsHandler.setEnabled(value);
                    com.ixtero.BotFilterMod.sendClientMessage(ChatFormatting.YELLOW + "[BFH] " +
                            ChatFormatting.WHITE + "StartCommands: " +
                            (value ? ChatFormatting.GREEN + "Enabled" : ChatFormatting.RED + "Disabled")
                    );
                    return 1;
                })
                .then(Commands.m_82129_("state", BoolArgumentType.bool())
                    .executes(ctx -> {
                        // BoolArgumentType.bool() accepts only true or false, so the parser
                        // rejects any other word before this executor runs.
                        boolean value = BoolArgumentType.getBool(ctx, "state");
                        com.ixtero.StartCommandsHandler.setEnabled(value);
                        com.ixtero.BotFilterMod.sendClientMessage(ChatFormatting.YELLOW + "[BFH] " +
                                ChatFormatting.WHITE + "StartCommands: " +
                                (value ? ChatFormatting.GREEN + "Enabled" : ChatFormatting.RED + "Disabled")
                        );
                        return 1;
                    })
                )
            )
            .then(Commands.m_82127_("endsound")
                .executes(context -> {
                    // The toggle reads the file on every call instead of caching the value, so
                    // changes made to the JSON while the game runs are picked up. Example: with no
                    // file, readSoundConfig gives false, so the first /bfh endsound writes true
                    // and reports Enabled.
                    boolean currentStatus = readSoundConfig();
                    boolean newStatus = !currentStatus;
                    writeSoundConfig(newStatus);
                    sendFeedbackMessage(newStatus);
                    return 1;
                })
                .then(Commands.m_82129_("enabled", BoolArgumentType.bool())
                    .executes(context -> {
                        // The explicit form never reads the file. It overwrites the file even when
                        // the existing contents could not be parsed.
                        boolean newStatus = BoolArgumentType.getBool(context, "enabled");
                        writeSoundConfig(newStatus);
                        sendFeedbackMessage(newStatus);
                        return 1;
                    })
                )
            )
            .then(Commands.m_82127_("help")
                .executes(ctx -> {
                    // The header is built as a Component with separately colored parts and handed
                    // to mc.f_91074_.m_213846_. The lines after it go through sendClientMessage
                    // with inline formatting codes.
                    Minecraft mc = Minecraft.m_91087_();
                    // When f_91074_ is null nothing is printed, yet the command still returns 1.
                    if (mc.f_91074_ != null) {
                        mc.f_91074_.m_213846_(
                            Component.m_237113_("[BFH] ")
                                .m_130940_(ChatFormatting.YELLOW)
                                .m_7220_(Component.m_237113_("BotFilter and Helper commands:").m_130940_(ChatFormatting.WHITE))
                        );
                        // Each line pairs a command with a short description. When adding or
                        // renaming a command, keep this list in step with what register sets up.
                        // /rc, /inspect and /van are separate root commands, not /bfh subcommands.
                        com.ixtero.BotFilterMod.sendClientMessage(ChatFormatting.YELLOW + "/bfh unbot " + ChatFormatting.WHITE + "(removes player from bot category)");
                        com.ixtero.BotFilterMod.sendClientMessage(ChatFormatting.YELLOW + "/bfh addbot " + ChatFormatting.WHITE + "(adds player back to bot category)");
                        com.ixtero.BotFilterMod.sendClientMessage(ChatFormatting.YELLOW + "/bfh clearlist all " + ChatFormatting.WHITE + "(adds every player back to bot category)");
                        com.ixtero.BotFilterMod.sendClientMessage(ChatFormatting.YELLOW + "/bfh viewunbotlist " + ChatFormatting.WHITE + "(views list of all removed players from bot category)");
                        com.ixtero.BotFilterMod.sendClientMessage(ChatFormatting.YELLOW + "/bfh watch " + ChatFormatting.WHITE + "(adds player to watchlist for join/leave messages)");
                        com.ixtero.BotFilterMod.sendClientMessage(ChatFormatting.YELLOW + "/bfh unwatch " + ChatFormatting.WHITE + "(removes player from watchlist)");
                        com.ixtero.BotFilterMod.sendClientMessage(ChatFormatting.YELLOW + "/bfh watchedonline " + ChatFormatting.WHITE + "(shows all online watched players)");
                        com.ixtero.BotFilterMod.sendClientMessage(ChatFormatting.YELLOW + "/bfh viewwatchlist " + ChatFormatting.WHITE + "(views list of all watched players)");
                        com.ixtero.BotFilterMod.sendClientMessage(ChatFormatting.YELLOW + "/bfh startcommands " + ChatFormatting.WHITE + "(toggles automatic commands on join)");
                        com.ixtero.BotFilterMod.sendClientMessage(ChatFormatting.YELLOW + "/bfh endsound " + ChatFormatting.WHITE + "(toggles the sound at the end of a ride)");
                        com.ixtero.BotFilterMod.sendClientMessage(ChatFormatting.YELLOW + "/rc " + ChatFormatting.WHITE + "(views your ridecounters)");
                        com.ixtero.BotFilterMod.sendClientMessage(ChatFormatting.YELLOW + "/inspect " + ChatFormatting.WHITE + "(inspects a player)");
                        com.ixtero.BotFilterMod.sendClientMessage(ChatFormatting.YELLOW + "/van " + ChatFormatting.WHITE + "(scans for vanished players with /park)");
                        com.ixtero.BotFilterMod.sendClientMessage(ChatFormatting.YELLOW + "/van global " + ChatFormatting.WHITE + "(also scans for playes in other servers)");
                    }
                    return 1;
                })
            )
        );

        // Registreer de /van en /van global commands
        dispatcher.register(Commands.m_82127_("van")
            .executes(ctx -> {
                Minecraft mc = Minecraft.m_91087_();
                // Both /van forms refuse with 0 when mc.f_91074_ is null, because the following
                // send goes through that object.
                if (mc.f_91074_ == null) return 0;
                
                // The check is started in WorldsCommandHandler first, and only after that is the
                // text "park" passed to f_108617_.m_246623_. This order is kept in both /van
                // forms.
                WorldsCommandHandler.startVanishCheck();
                mc.f_91074_.f_108617_.m_246623_("park");
                
                return 1;
            })
            .then(Commands.m_82127_("global")
                .executes(ctx -> {
                    Minecraft mc = Minecraft.m_91087_();
                    if (mc.f_91074_ == null) return 0;
                    
                    // The global form differs only in which WorldsCommandHandler method it starts;
                    // it sends the same "park" text.
                    WorldsCommandHandler.startGlobalVanishCheck();
                    mc.f_91074_.f_108617_.m_246623_("park");

                    return 1;
                })
            )
        );

        // RideCounter command
        dispatcher.register(Commands.m_82127_("rc")
            .executes(ctx -> {
                // Bare /rc only prints usage text and reads no counters.
                com.ixtero.BotFilterMod.sendClientMessage(
                    ChatFormatting.YELLOW + "[BFH] " + ChatFormatting.WHITE +
                    "Gebruik /rc <attractie> of /rc list om je ridecounters op te vragen."
                );
                return 1;
            })
            // Subcommand: /rc list
            .then(Commands.m_82127_("list")
                .executes(ctx -> {
                    // Entries arrive already sorted from getSortedCounters, and this code prints
                    // them in that order, one chat message per entry.
                    List<Map.Entry<String, Integer>> list = RideCounterManager.getSortedCounters();
                    if (list.isEmpty()) {
                        com.ixtero.BotFilterMod.sendClientMessage(
                            ChatFormatting.YELLOW + "[BFH] " +
                            ChatFormatting.RED + "Er zijn nog geen ridecounters opgeslagen."
                        );
                        // An empty list is an answer, not an error, so this returns 1. Every /rc
                        // branch returns 1, even when it rejects input.
                        return 1;
                    }
                    
                    Minecraft mc = Minecraft.m_91087_();
                    mc.f_91074_.m_213846_(
                        Component.m_237113_("[BFH] ")
                            .m_130940_(ChatFormatting.YELLOW)
                            .m_7220_(Component.m_237113_("Ridecounters:").m_130940_(ChatFormatting.WHITE))
                    );

                    for (Map.Entry<String, Integer> entry : list) {
                        // Each entry becomes one message made of four colored parts, for example
                        // "- name: 12", with the name in green and the count in yellow.
                        mc.f_91074_.m_213846_(
                            Component.m_237113_("- ").m_130940_(ChatFormatting.GRAY)
                                .m_7220_(Component.m_237113_(entry.getKey()).m_130940_(ChatFormatting.GREEN))
                                .m_7220_(Component.m_237113_(": ").m_130940_(ChatFormatting.WHITE))
                                .m_7220_(Component.m_237113_(String.valueOf(entry.getValue())).m_130940_(ChatFormatting.YELLOW))
                        );
                    }
                    return 1;
                })
                // Subcommand: /rc list export
                .then(Commands.m_82127_("export")
                    .executes(ctx -> {
                        // The confirmation is sent unconditionally once exportToClipboard returns;
                        // nothing it returns or signals is checked here.
                        RideCounterManager.exportToClipboard();
                        com.ixtero.BotFilterMod.sendClientMessage(
                            ChatFormatting.YELLOW + "[BFH] " +
                            ChatFormatting.GREEN + "Ridecounters gekopieerd naar het klembord."
                        );
                        return 1;
                    })
                )
            )
            // Subcommand: /rc <naam of alias>
            .then(Commands.m_82129_("ride", StringArgumentType.word())
                .suggests((context, builder) -> {
                    // Eén suggestie per attractie (primary alias)
                    for (String alias : RideCounterManager.getPrimaryAliases()) {
                        builder.suggest(alias);
                    }
                    return builder.buildFuture();
                })
                .executes(ctx -> {
                    // The typed word is resolved with findRide, and null means it matches no ride.
                    // The same lookup is repeated at the start of every executor under this node,
                    // because each executor receives only the raw text from the context.
                    String input = StringArgumentType.getString(ctx, "ride");
                    RideCounterManager.Ride ride = RideCounterManager.findRide(input);
                    if (ride == null) {
                        com.ixtero.BotFilterMod.sendClientMessage(
                            ChatFormatting.YELLOW + "[BFH] " +
                            ChatFormatting.RED + "\"" + input + "\" wordt niet herkend als naam of afkorting van een attractie."
                        );
                        return 1;
                    }
                    // getDisplayLines determines what gets shown. An empty list means nothing has
                    // been saved for this ride, and the message then points to the set subcommand
                    // using the ride's primary alias.
                    List<String> lines = RideCounterManager.getDisplayLines(ride);
                    if (lines.isEmpty()) {
                        com.ixtero.BotFilterMod.sendClientMessage(
                            ChatFormatting.YELLOW + "[BFH] " +
                            ChatFormatting.RED + "Je ridecounter voor " + ride.getDisplayName()
                            + " is nog niet opgeslagen. Gebruik /rc " + ride.getPrimaryAlias() + " set <aantal> om hem in te stellen."
                        );
                        return 1;
                    }
                    // The first line carries the [BFH] prefix and the rest are indented in gray.
                    // Example: lines A and B print as "[BFH] A" and then "  B".
                    boolean first = true;
                    for (String line : lines) {
                        com.ixtero.BotFilterMod.sendClientMessage(
                            first
                                ? ChatFormatting.YELLOW + "[BFH] " + ChatFormatting.WHITE + line
                                : ChatFormatting.GRAY + "  " + line
                        );
                        first = false;
                    }
                    return 1;
                })
                // Subcommand: /rc <alias> set <aantal>
                .then(Commands.m_82127_("set")
                    .then(Commands.m_82129_("value", IntegerArgumentType.integer(0))
                        .executes(ctx -> {
                            String input = StringArgumentType.getString(ctx, "ride");
                            RideCounterManager.Ride ride = RideCounterManager.findRide(input);
                            if (ride == null) {
                                com.ixtero.BotFilterMod.sendClientMessage(
                                    ChatFormatting.YELLOW + "[BFH] " +
                                    ChatFormatting.RED + "\"" + input + "\" is niet herkend als naam of afkorting van een attractie."
                                );
                                return 1;
                            }
                            // A grouped ride keeps one counter per variant, so no single value can
                            // be set for it. The user is pointed to the variant form along with
                            // the list of valid variant aliases.
                            if (ride.isGrouped()) {
                                com.ixtero.BotFilterMod.sendClientMessage(
                                    ChatFormatting.YELLOW + "[BFH] " +
                                    ChatFormatting.RED + ride.getDisplayName()
                                    + " heeft meerdere losse ridecounters. Gebruik /rc " + ride.getPrimaryAlias()
                                    + " set <variant> <aantal>. Beschikbare varianten: "
                                    + String.join(", ", RideCounterManager.getVariantAliases(ride))
                                );
                                return 1;
                            }
                            int value = IntegerArgumentType.getInteger(ctx, "value");
                            // The two-argument setCounter is reached only for rides that are not
                            // grouped, as checked just above.
                            RideCounterManager.setCounter(ride, value);
                            com.ixtero.BotFilterMod.sendClientMessage(
                                ChatFormatting.YELLOW + "[BFH] " +
                                ChatFormatting.GREEN + "Ridecounter voor " + ride.getDisplayName() + " ingesteld op " + value
                            );
                            return 1;
                        })
                    )
                    // Variant-versie: /rc <alias> set <variant> <aantal>
                    .then(Commands.m_82129_("variant", StringArgumentType.word())
                        .suggests((context, builder) -> {
                            // Variant suggestions read the ride argument already parsed into the
                            // context. An unrecognised ride yields no suggestions rather than an
                            // error.
                            String input = StringArgumentType.getString(context, "ride");
                            RideCounterManager.Ride ride = RideCounterManager.findRide(input);
                            if (ride != null) {
                                for (String alias : RideCounterManager.getVariantAliases(ride)) {
                                    builder.suggest(alias);
                                }
                            }
                            return builder.buildFuture();
                        })
                        .then(Commands.m_82129_("value", IntegerArgumentType.integer(0))
                            .executes(ctx -> {
                                String input = StringArgumentType.getString(ctx, "ride");
                                RideCounterManager.Ride ride = RideCounterManager.findRide(input);
                                if (ride == null) {
                                    com.ixtero.BotFilterMod.sendClientMessage(
                                        ChatFormatting.YELLOW + "[BFH] " +
                                        ChatFormatting.RED + "\"" + input + "\" is niet herkend als naam of afkorting van een attractie."
                                    );
                                    return 1;
                                }
                                // This is the reverse of the plain set check: a variant may be
                                // given only for a grouped ride.
                                if (!ride.isGrouped()) {
                                    com.ixtero.BotFilterMod.sendClientMessage(
                                        ChatFormatting.YELLOW + "[BFH] " +
                                        ChatFormatting.RED + ride.getDisplayName()
                                        + " heeft maar 1 ridecounter. Gebruik /rc " + ride.getPrimaryAlias() + " set <aantal>."
                                    );
                                    return 1;
                                }
                                String variantInput = StringArgumentType.getString(ctx, "variant");
                                // findVariant resolves the text against this ride's variants only.
                                // Null means the word is not one of them, and the message then
                                // lists the accepted aliases.
                                RideCounterManager.Variant variant = RideCounterManager.findVariant(ride, variantInput);
                                if (variant == null) {
                                    com.ixtero.BotFilterMod.sendClientMessage(
                                        ChatFormatting.YELLOW + "[BFH] " +
                                        ChatFormatting.RED + "\"" + variantInput + "\" is geen geldige variant van " + ride.getDisplayName()
                                        + ". Beschikbare varianten: "
                                        + String.join(", ", RideCounterManager.getVariantAliases(ride))
                                    );
                                    return 1;
                                }
                                int value = IntegerArgumentType.getInteger(ctx, "value");
                                RideCounterManager.setCounter(ride, variant, value);
                                // The confirmation names the variant by variant.getAlias(), not by
                                // the text the user typed.
                                com.ixtero.BotFilterMod.sendClientMessage(
                                    ChatFormatting.YELLOW + "[BFH] " +
                                    ChatFormatting.GREEN + "Ridecounter voor " + ride.getDisplayName() + " (" + variant.getAlias() + ") ingesteld op " + value
                                );
                                return 1;
                            })
                        )
                    )
                )
                // Subcommand: /rc <alias> remove
                .then(Commands.m_82127_("remove")
                    .executes(ctx -> {
                        // Unlike plain set, this form has no isGrouped check. It therefore also
                        // runs for grouped rides and passes the whole ride to removeCounter.
                        String input = StringArgumentType.getString(ctx, "ride");
                        RideCounterManager.Ride ride = RideCounterManager.findRide(input);
                        if (ride == null) {
                            com.ixtero.BotFilterMod.sendClientMessage(
                                ChatFormatting.YELLOW + "[BFH] " +
                                ChatFormatting.RED + "\"" + input + "\" is niet herkend als naam of afkorting van een attractie."
                            );
                            return 1;
                        }
                        // removeCounter's boolean tells whether anything was stored. False leads
                        // to the "not saved" message instead of the removal notice.
                        if (!RideCounterManager.removeCounter(ride)) {
                            com.ixtero.BotFilterMod.sendClientMessage(
                                ChatFormatting.YELLOW + "[BFH] " +
                                ChatFormatting.RED + "Je ridecounter voor " + ride.getDisplayName() + " was nog niet opgeslagen (can't remove nothing)."
                            );
                            return 1;
                        }
                        com.ixtero.BotFilterMod.sendClientMessage(
                            ChatFormatting.YELLOW + "[BFH] " +
                            ChatFormatting.WHITE + "Ridecounter voor " + ride.getDisplayName() + " verwijderd."
                        );
                        return 1;
                    })
                    // Variant-versie: /rc <alias> remove <variant>
                    .then(Commands.m_82129_("variant", StringArgumentType.word())
                        .suggests((context, builder) -> {
                            String input = StringArgumentType.getString(context, "ride");
                            RideCounterManager.Ride ride = RideCounterManager.findRide(input);
                            if (ride != null) {
                                for (String alias : RideCounterManager.getVariantAliases(ride)) {
                                    builder.suggest(alias);
                                }
                            }
                            return builder.buildFuture();
                        })
                        .executes(ctx -> {
                            String input = StringArgumentType.getString(ctx, "ride");
                            RideCounterManager.Ride ride = RideCounterManager.findRide(input);
                            if (ride == null) {
                                com.ixtero.BotFilterMod.sendClientMessage(
                                    ChatFormatting.YELLOW + "[BFH] " +
                                    ChatFormatting.RED + "\"" + input + "\" is niet herkend als naam of afkorting van een attractie."
                                );
                                return 1;
                            }
                            // A variant is accepted only for a grouped ride, matching the variant
                            // branch of set.
                            if (!ride.isGrouped()) {
                                com.ixtero.BotFilterMod.sendClientMessage(
                                    ChatFormatting.YELLOW + "[BFH] " +
                                    ChatFormatting.RED + ride.getDisplayName()
                                    + " heeft maar 1 ridecounter. Gebruik /rc " + ride.getPrimaryAlias() + " remove."
                                );
                                return 1;
                            }
                            String variantInput = StringArgumentType.getString(ctx, "variant");
                            RideCounterManager.Variant variant = RideCounterManager.findVariant(ride, variantInput);
                            if (variant == null) {
                                com.ixtero.BotFilterMod.sendClientMessage(
                                    ChatFormatting.YELLOW + "[BFH] " +
                                    ChatFormatting.RED + "\"" + variantInput + "\" is geen geldige variant van " + ride.getDisplayName()
                                    + ". Beschikbare varianten: "
                                    + String.join(", ", RideCounterManager.getVariantAliases(ride))
                                );
                                return 1;
                            }
                            // Both ride and variant are known to be valid at this point, so false
                            // here only means that this variant had no stored counter.
                            if (!RideCounterManager.removeCounter(ride, variant)) {
                                com.ixtero.BotFilterMod.sendClientMessage(
                                    ChatFormatting.YELLOW + "[BFH] " +
                                    ChatFormatting.RED + "Ridecounter voor " + ride.getDisplayName() + " (" + variant.getAlias() + ") was nog niet opgeslagen."
                                );
                                return 1;
                            }
                            com.ixtero.BotFilterMod.sendClientMessage(
                                ChatFormatting.YELLOW + "[BFH] " +
                                ChatFormatting.WHITE + "Ridecounter voor " + ride.getDisplayName() + " (" + variant.getAlias() + ") verwijderd."
                            );
                            return 1;
                        })
                    )
                )
            )
        );

        // Registreer het /inspect command

        dispatcher.register(Commands.m_82127_("inspect").then(Commands.m_82129_("playername", StringArgumentType.string()).suggests((context, builder) -> {

            // Inspect suggestions come from the names, via m_7755_().getString(), of the players
            // in mc.f_91073_.m_6907_(), not from the m_91403_() entries the /bfh suggestions use.
            final Minecraft mc = Minecraft.m_91087_();

            if (mc.f_91073_ != null) {
                return SharedSuggestionProvider.m_82970_(
                        mc.f_91073_.m_6907_().stream().map(player -> player.m_7755_().getString()).collect(Collectors.toList()),
                        builder
                );
            }

            return builder.buildFuture();

        }).executes(context -> {
            // StringArgumentType.string() accepts either one unquoted word or a quoted phrase.
            final String targetName = StringArgumentType.getString(context, "playername");
            final Minecraft mc = Minecraft.m_91087_();
            if (mc.f_91073_ != null) {
                Player targetLocal = null;
                // The first player whose name matches, ignoring case, is taken and the loop stops.
                // If two players differ only in case, the one met first in iteration wins.
                for (Player player : mc.f_91073_.m_6907_()) {
                    if (player.m_7755_().getString().equalsIgnoreCase(targetName)) {
                        targetLocal = player;
                        break;
                    }
                }
                // targetLocal is reassigned inside the loop, so it is not effectively final and
                // cannot be captured by the lambda; this copy can.
                final Player finalTarget = targetLocal;
                if (finalTarget != null) {
                    // The InspectScreen is created inside the Runnable handed to mc.m_6937_, not
                    // opened directly in the command handler.
                    mc.m_6937_(() -> mc.m_91152_(new InspectScreen(finalTarget)));
                } else {
                    // Any failed match lands here, whatever the reason; the command still returns
                    // 1.
                    com.ixtero.BotFilterMod.sendClientMessage(ChatFormatting.YELLOW + "[BFH] " + ChatFormatting.RED + "Kan speler '" + targetName + "' niet inspecteren. " + ChatFormatting.WHITE + "De speler is offline of staat te ver weg.");
                }
            }
            // When mc.f_91073_ is null the command does nothing, prints nothing, and still returns
            // 1.
            return 1;
        })));
    }

    public static boolean isEnabled() {
        return isEnabled;
    }

    // Gson instantie voor het lezen en schrijven van JSON
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    // Controleert of de feature aan staat
    private static boolean readSoundConfig() {
        // The path is resolved under Minecraft.m_91087_().f_91069_ on every call. Reading and
        // writing spell the same relative path separately, so a change to one must be made in the
        // other as well.
        File configFile = new File(Minecraft.m_91087_().f_91069_, "config/botfilter_endsound.json");

        // A missing file means the feature is off, so the first toggle switches it on.
        if (!configFile.exists()) {
            return false;
        }

        try (FileReader reader = new FileReader(configFile)) {
            // The anonymous TypeToken subclass carries the generic Map<String, Boolean> type to
            // Gson, which a plain Map.class could not express.
            Type type = new TypeToken<Map<String, Boolean>>() {}.getType();
            Map<String, Boolean> configMap = GSON.fromJson(reader, type);
            // Gson returns null for an empty file, and that falls through to false, as does a map
            // without an "enabled" key. A stored null value fails to unbox; that exception is
            // caught below and the method returns false.
            if (configMap != null && configMap.containsKey("enabled")) {
                return configMap.get("enabled");
            }
        } catch (Exception e) {
            // Any read or parse error is printed and treated as disabled, instead of failing the
            // command.
            e.printStackTrace();
        }

        return false;
    }

    // Zet de status van de feature
    private static void writeSoundConfig(boolean value) {
        // Each write replaces the whole file with a one-key map, so any other keys it held are
        // dropped. Example: writing true produces a pretty-printed object that holds only
        // "enabled": true.
        File configFile = new File(Minecraft.m_91087_().f_91069_, "config/botfilter_endsound.json");
    
        try {
            // Controleer of de map bestaat, zo niet: maak hem aan
            if (!configFile.getParentFile().exists()) {
                // FileWriter does not create missing parent folders, so without this step opening
                // the writer would fail whenever the config folder is absent.
                configFile.getParentFile().mkdirs();
            }

            Map<String, Boolean> configMap = new HashMap<>();
            configMap.put("enabled", value);

            // try-with-resources closes the writer, which writes out the JSON before the method
            // returns.
            try (FileWriter writer = new FileWriter(configFile)) {
                GSON.toJson(configMap, writer);
            }
        } catch (Exception e) {
            // A write failure is printed and not rethrown, so callers carry on as normal.
            e.printStackTrace();
        }
    }

    // Stuurt een bericht naar de client van de speler
    private static void sendFeedbackMessage(boolean value) {
        // Reports the value it is given; both endsound paths pass the state they just wrote.
        com.ixtero.BotFilterMod.sendClientMessage(ChatFormatting.YELLOW + "[BFH] " + ChatFormatting.WHITE + "EndSound: " + (value ? ChatFormatting.GREEN + "Enabled" : ChatFormatting.RED + "Disabled"));
    }
}
