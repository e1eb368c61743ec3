/*
 * Tracks ride counters that the server reports in chat, and stores them as a JSON map from name to
 * number in the game's config directory. A static block fills a fixed registry of Ride objects,
 * each with one or more Variant counter names, and indexes every lowercase display name and alias
 * in a lookup map. The chat handlers parse counter messages into the shared counters map and save
 * it at once. The lookup, edit, display and export methods first turn user input into a Ride
 * through findRide, then read or write counters through that ride's variants.
 */
package com.ixtero;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.sounds.SoundEvents;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientChatReceivedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(
        modid = "ixtero",
        bus = Mod.EventBusSubscriber.Bus.FORGE,
        value = Dist.CLIENT
)
public class RideCounterManager {
    /**
     * Reads the sound switch from its own JSON file on every call, so a change to that file
     * applies to the next matching chat message without any reload. A missing file, a missing
     * "enabled" key, or any read or parse error all give false.
     */
    private static boolean isSoundEnabled() {
        File configFile = new File(
                Minecraft.m_91087_().f_91069_,
                "config/botfilter_endsound.json"
        );

        if (!configFile.exists()) return false;

        try (FileReader reader = new FileReader(configFile)) {
            Type type = new TypeToken<Map<String, Boolean>>() {}.getType();
            Map<String, Boolean> configMap = GSON.fromJson(reader, type);

            if (configMap != null && configMap.containsKey("enabled")) {
                return configMap.get("enabled");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }
    /**
     * Pretty printing applies to every file this class writes; the same instance also parses the
     * sound config.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /**
     * Group 1 lazily captures the text between "voor " and " staat op ", and group 2 the digits.
     * For example, "[MijnSC] Je ridecounter voor Python staat op 42" gives "Python" and "42". The
     * captured name becomes a counters key as is, so it only adds to a Ride's total when it
     * exactly equals one of that ride's Variant counter names, case included.
     */
    private static final Pattern CHAT_PATTERN = Pattern.compile(
            "\\[MijnSC\\] Je ridecounter voor (.+?) staat op (\\d+)"
    );

    /**
     * Maps a counter name to its last known value. Keys come from chat text or from Variant
     * counter names, and this whole map is what load replaces and save writes.
     */
    private static final Map<String, Integer> counters = new HashMap<>();

    /**
     * Maps lowercase display names and aliases to their Ride. When a later registration uses the
     * same key, it replaces the earlier entry.
     */
    private static final Map<String, Ride> aliases = new HashMap<>();

    /**
     * One countable track of a ride. counterName is the key into counters. alias is the sub-name
     * that findVariant matches and that grouped display lines show; it is null for the single
     * variant that registerRide creates.
     */
    public static class Variant {

        private final String alias; // mag null zijn (enkel = null)
        private final String counterName;

        public Variant(String alias, String counterName) {
            this.alias = alias;
            this.counterName = counterName;
        }

        public String getAlias() {
            return alias;
        }

        public String getCounterName() {
            return counterName;
        }
    }
    /**
     * A ride's counter is the sum over all its variants. isGrouped (more than one variant) decides
     * whether setCounter may write the ride as a whole.
     */
    public static class Ride {
        private final String displayName;
        private final String primaryAlias;
        private final List<String> aliases;
        private final List<Variant> variants;

        public Ride(String displayName,
                    String primaryAlias,
                    List<String> aliases,
                    List<Variant> variants) {

            this.displayName = displayName;
            this.primaryAlias = primaryAlias;
            this.aliases = aliases;
            this.variants = variants;
        }

        public String getDisplayName() { return displayName; }
        public String getPrimaryAlias() { return primaryAlias; }
        public List<String> getAliases() { return aliases; }
        public List<Variant> getVariants() { return variants; }

        public boolean isGrouped() {
            return variants.size() > 1;
        }
    }

    /**
     * Keeps registration order; only getPrimaryAliases reads it.
     */
    private static final List<Ride> rides = new ArrayList<>();
    /**
     * Builds a one-variant ride whose counter name equals the display name, so a chat line naming
     * "Python" feeds the ride found by "pyt". The display name, the primary alias and the extra
     * aliases are all indexed in lowercase, so "Halve Maen" is reachable as "halve maen", "hm" or
     * "hal".
     */
    private static void registerRide(String displayName,
                                     String primaryAlias,
                                     String... additionalAliases) {

        List<String> aliasList = new ArrayList<>();
        aliasList.add(primaryAlias);

        Collections.addAll(aliasList, additionalAliases);

// standaard variant (null = enkelvoudige rit)
        Variant single = new Variant(null, displayName);

        Ride ride = new Ride(
                displayName,
                primaryAlias,
                aliasList,
                Collections.singletonList(single)
        );

        rides.add(ride);
        aliases.put(displayName.toLowerCase(), ride);

        for (String alias : aliasList) {
            aliases.put(alias.toLowerCase(), ride);
        }
    }
    /**
     * Variant aliases are kept out of the lookup map and are only matched inside the ride by
     * findVariant. So "max" finds the whole Max en Moritz ride through its base aliases, and the
     * variant "max" is then chosen with a second lookup. Arrays.asList uses the varargs array
     * itself as the variant list.
     */
    private static void registerGroupedRide(String displayName,
                                            String primaryAlias,
                                            List<String> baseAliases,
                                            Variant... variants) {

        List<String> aliasList = new ArrayList<>();
        aliasList.add(primaryAlias);
        aliasList.addAll(baseAliases);

        Ride ride = new Ride(
                displayName,
                primaryAlias,
                aliasList,
                Arrays.asList(variants)
        );

        rides.add(ride);
        aliases.put(displayName.toLowerCase(), ride);

        for (String alias : aliasList) {
            // grouped rides hebben GEEN variant-aliases als ride-aliases
            aliases.put(alias.toLowerCase(), ride);
        }
    }
    static {

        // Enkele rides
        registerRide("Kinderspoor", "ks", "kinder","spoor","kinderspoor");
        registerRide("Halve Maen", "hm", "halve", "maen", "halvemaen", "hal");
        registerRide("Oude Tufferbaan", "odt", "dot", "oude", "oudetufferbaan", "tufferbaan");
        registerRide("Python", "pyt", "pyth", "python");
        registerRide("Vliegende Hollander", "dvh", "vhe", "vliegende", "vliegendehollander", "hollander");

        // Grouped Joris
        registerGroupedRide(
                "Joris en de Draak",
                "jedd",
                Arrays.asList("jorisendedraak", "joris"),
                new Variant("vuur", "Joris en de Draak Vuur"),
                new Variant("water", "Joris en de Draak Water")
        );

        registerRide("Baron 1898","bar","baron", "baron1898", "1898");
        registerRide("Hooghmoed", "hgm", "hoogh", "hoog", "moed", "hooghmoed");
        registerRide("Piraña","pir","pirana", "piraña");

        // Grouped Max en Moritz
        registerGroupedRide(
                "Max en Moritz",
                "mm",
                Arrays.asList("m&m", "maxenmoritz","max"),
                new Variant("max", "Max en Moritz Max"),
                new Variant("moritz", "Max en Moritz Moritz")
        );

        registerRide("Fata Morgana","fm", "fata", "fat", "fatamorgana", "morgana");
        registerRide("Danse Macabre","dmc", "dm", "danse", "dansemacabre", "macabre");
        registerRide("Carnaval Festival","cf", "carnaval", "car", "carnavalfestival", "festival");
        registerRide("Vogel Rok", "vr", "vogelrok", "vogel", "rok");
        registerRide("Sirocco", "sir", "s", "sirocco");
        registerRide("Pagode","pag", "p", "pagode");
        registerRide("Gondoletta", "gon", "gondo", "gondoletta");
        registerRide("Zes Zwanen","zz", "dzz", "zes", "zeszwanen", "zwanen");
        registerRide("Stoomcarrousel", "sc","stc", "carrousel", "stoomcarrousel");

        // Grouped Stoomtrein
        registerGroupedRide(
                "Stoomtrein",
                "st",
                Arrays.asList("trein", "stoomtrein"),
                new Variant("marerijk", "Stoomtrein Marerijk"),
                new Variant("oost", "Stoomtrein Station de Oost")
        );

        registerRide("Droomvlucht","dv", "droom", "droomvlucht");
        registerRide("Villa Volta","vv", "villa", "volta", "villavolta");
        registerRide("Monorail","vvl", "mon", "mono", "volk", "volkvanlaaf", "monorail");

        // Symbolica
        registerRide(
                "Symbolica",
                "sym",
                "symb", "symbo", "symbolica");

        // This second Symbolica registration re-points "symbolica", "sym", "symb" and "symbo" to
        // the grouped ride and adds "illuminafantasia". The rides list keeps both Symbolica
        // entries, so getPrimaryAliases returns "sym" twice.
        registerGroupedRide(
                "Symbolica",
                "sym",
                Arrays.asList("symb", "symbo", "symbolica", "illuminafantasia"),
                new Variant("schatten", "Symbolica Schattentour"),
                new Variant("helden", "Symbolica Heldentour"),
                new Variant("muziek", "Symbolica Muziektour")
        );
        registerRide("Raveleijn", "rav", "rl", "raveleijn");
        registerRide("Klaas Vaak", "kv", "klaas", "th","theater", "droomjewelofdroomjenietishetwaarwatjeziet","klaasvaak");
    }
    /**
     * Uses matches, so only a message made up of exactly the counter text plays the sounds. onChat
     * below uses find and also accepts surrounding text, and both methods receive the same event.
     */
    @SubscribeEvent
    public static void onChatReceived(ClientChatReceivedEvent event) {
        String message = event.getMessage().getString();
        Matcher matcher = CHAT_PATTERN.matcher(message);
        if (matcher.matches()) {
            if(isSoundEnabled()) {
                playRideRegisteredSounds();
            }
        }
    }
    /**
     * Starts a fresh thread for each matching message, so two quick messages give overlapping
     * sequences. The first float passed to m_119755_ rises 0.5, 0.7, 1.0 across the three calls,
     * and the last call uses a different sound event.
     */
    private static void playRideRegisteredSounds() {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null) return; // veiligheidscheck

        // Runs on its own thread so the sleeps do not block the chat event; each sound is handed to
        // the game thread, as the sound manager is not thread-safe. The three sounds span about
        // 350 ms (150 + 200).
        new Thread(() -> {
            try {

                mc.m_6937_(() -> mc.m_91106_().m_120367_(
                        SimpleSoundInstance.m_119755_(
                                SoundEvents.f_11871_,
                                0.5F,
                                1.0F
                        )
                ));

                Thread.sleep(150);

                mc.m_6937_(() -> mc.m_91106_().m_120367_(
                        SimpleSoundInstance.m_119755_(
                                SoundEvents.f_11871_,
                                0.7F,
                                1.0F
                        )
                ));

                Thread.sleep(200);

                mc.m_6937_(() -> mc.m_91106_().m_120367_(
                        SimpleSoundInstance.m_119755_(
                                SoundEvents.f_12275_,
                                1.0F,
                                1.0F
                        )
                ));

            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }).start();
    }
    /**
     * load and save both resolve this same path, so counters always go back and forth through one
     * file.
     */
    private static File getFile() {
        return new File(
                Minecraft.m_91087_().f_91069_,
                "config/botfilter_ridecounters.json"
        );
    }

    /**
     * Replaces the counters map with the file contents. If reading or parsing throws, the
     * exception is logged before counters.clear runs, so the values in memory stay as they were. A
     * file containing JSON null empties the map.
     */
    public static void load() {
        try {
            File file = getFile();
            if (!file.exists()) return;

            Type type = new TypeToken<HashMap<String, Integer>>() {}.getType();
            Map<String, Integer> data;
            try (FileReader reader = new FileReader(file)) {
                data = GSON.fromJson(reader, type);
            }

            counters.clear();
            if (data != null) counters.putAll(data);

            BotFilterMod.LOGGER.info("Loaded " + counters.size() + " ride counters.");

        } catch (Exception e) {
            BotFilterMod.LOGGER.error("Failed loading ride counters", e);
        }
    }

    /**
     * Overwrites the whole file with the current map on every change. It creates the config
     * directory first, so the first save works when that directory does not exist yet.
     */
    public static void save() {
        try {
            File file = getFile();
            file.getParentFile().mkdirs();

            FileWriter writer = new FileWriter(file);
            GSON.toJson(counters, writer);
            writer.close();

        } catch (Exception e) {
            BotFilterMod.LOGGER.error("Failed saving ride counters", e);
        }
    }

    /**
     * Stores the reported value under the captured name, replacing any older value rather than
     * adding to it, then saves. For example, "... voor Joris en de Draak Vuur staat op 7" sets
     * that key to 7. A digit run beyond int range makes parseInt throw NumberFormatException,
     * which this method does not catch.
     */
    @SubscribeEvent
    public static void onChat(ClientChatReceivedEvent event) {
        String msg = event.getMessage().getString();
        Matcher matcher = CHAT_PATTERN.matcher(msg);

        if (!matcher.find()) return;

        String ride = matcher.group(1);
        int amount = Integer.parseInt(matcher.group(2));
        counters.put(ride, amount);
        save();
    }

    /**
     * Does an exact lookup that ignores case, with no trimming, so " hm" finds nothing. A null
     * input gives null.
     */
    public static Ride findRide(String input) {
        if (input == null) return null;
        return aliases.get(input.toLowerCase());
    }

    /**
     * Returns null when no variant has a stored value; otherwise it sums the values present and
     * treats absent variants as zero. With Vuur 3 and no Water entry the result is 3; with Vuur 3
     * and Water 4 it is 7.
     */
    public static Integer getCounter(Ride ride) {

        if (!hasCounter(ride)) {
            return null;
        }

        int total = 0;

        for (Variant v : ride.getVariants()) {
            Integer value = counters.get(v.getCounterName());
            if (value != null) {
                total += value;
            }
        }

        return total;
    }

    /**
     * Refuses grouped rides, since one value cannot be split across variants. For a single ride it
     * writes the only variant, whose counter name is the display name, and saves.
     */
    public static boolean setCounter(Ride ride, int value) {
        if (ride.isGrouped()) {
            return false;
        }

        String counterName = ride.getVariants().get(0).getCounterName();
        counters.put(counterName, value);
        save();
        return true;
    }

    /**
     * Writes the variant's counter key directly. A null variant, which findVariant returns for an
     * unknown alias, gives false without saving.
     */
    public static boolean setCounter(Ride ride, Variant variant, int value) {
        if (variant == null) return false;
        counters.put(variant.getCounterName(), value);
        save();
        return true;
    }
    /**
     * Compares variant aliases ignoring case. A single ride's only variant has a null alias, so
     * for such rides the result is always null.
     */
    public static Variant findVariant(Ride ride, String aliasInput) {
        if (ride == null || aliasInput == null) return null;

        for (Variant v : ride.getVariants()) {
            if (v.getAlias() != null && v.getAlias().equalsIgnoreCase(aliasInput)) {
                return v;
            }
        }
        return null;
    }
    /**
     * Returns true as soon as any variant has a key, even if the stored value is 0.
     */
    public static boolean hasCounter(Ride ride) {

        for (Variant v : ride.getVariants()) {
            if (counters.containsKey(v.getCounterName())) {
                return true;
            }
        }

        return false;
    }
    /**
     * Returns aliases in registration order; the list is empty for single rides.
     */
    public static List<String> getVariantAliases(Ride ride) {
        List<String> result = new ArrayList<>();
        for (Variant v : ride.getVariants()) {
            if (v.getAlias() != null) {
                result.add(v.getAlias());
            }
        }
        return result;
    }
    /**
     * Sorts in natural String order and keeps duplicates.
     */
    public static List<String> getPrimaryAliases() {
        List<String> result = new ArrayList<>();
        for (Ride ride : rides) {
            result.add(ride.getPrimaryAlias());
        }
        Collections.sort(result);
        return result;
    }
    /**
     * Puts the highest value first. List.sort is stable, so equal values keep the HashMap's
     * iteration order.
     */
    public static List<Map.Entry<String, Integer>> getSortedCounters() {

        List<Map.Entry<String, Integer>> list =
                new ArrayList<>(counters.entrySet());

        list.sort((a, b) ->
                Integer.compare(b.getValue(), a.getValue()));

        return list;
    }
    /**
     * Returns an empty list when nothing is stored. Otherwise the first line carries the summed
     * total, and a grouped ride adds one line per stored variant with its alias capitalised. For
     * example, Joris with Vuur 3 and Water 4 gives a header ending "staat op 7", then "Vuur: 3"
     * and "Water: 4".
     */
    public static List<String> getDisplayLines(Ride ride) {

        List<String> lines = new ArrayList<>();

        if (!hasCounter(ride)) {
            return lines;
        }

        lines.add("Je ridecounter voor " + ride.getDisplayName() + " staat op " + getCounter(ride));

        if (!ride.isGrouped()) {
            return lines;
        }

        for (Variant v : ride.getVariants()) {

            Integer value = counters.get(v.getCounterName());
            if (value == null) continue;

            String label;

            if (v.getAlias() != null) {
                // eerste letter als hoofdletter
                label = Character.toUpperCase(v.getAlias().charAt(0))
                        + v.getAlias().substring(1);
            } else {
                // enkelvoudige fallback
                label = v.getCounterName();
            }

            lines.add(label + ": " + value);
        }

        return lines;
    }
    /**
     * Builds one "name: value" line per counter, highest first, and trim drops the last newline,
     * giving for example "Python: 42\nBaron 1898: 10".
     */
    public static void exportToClipboard() {

        StringBuilder sb = new StringBuilder();

        for (Map.Entry<String, Integer> entry : getSortedCounters()) {
            sb.append(entry.getKey())
                    .append(": ")
                    .append(entry.getValue())
                    .append("\n");
        }

        Minecraft.m_91087_().f_91068_.m_90911_(
                sb.toString().trim()
        );
    }
    /**
     * Removes the key of every variant, saves only if at least one key existed, and reports
     * whether any was removed.
     */
    public static boolean removeCounter(Ride ride) {

        boolean removedAny = false;

        for (Variant v : ride.getVariants()) {
            if (counters.remove(v.getCounterName()) != null) {
                removedAny = true;
            }
        }

        if (removedAny) {
            save();
        }

        return removedAny;
    }

    /**
     * Removes only this variant's key and saves only when it was present, so removing twice saves
     * once.
     */
    public static boolean removeCounter(Ride ride, Variant variant) {

        if (variant == null) return false;

        boolean removed = counters.remove(variant.getCounterName()) != null;

        if (removed) {
            save();
        }

        return removed;
    }
}
