// Stand-in for Brigadier's StringArgumentType: word() takes letters, digits and _ - . +;
// string() takes such a word or text in double quotes.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class StringArgumentType implements ArgumentType<String> {
    private final boolean quotable;

    private StringArgumentType(boolean quotable) {
        this.quotable = quotable;
    }

    public static StringArgumentType word() {
        return new StringArgumentType(false);
    }

    public static StringArgumentType string() {
        return new StringArgumentType(true);
    }

    public static String getString(CommandContext<?> context, String name) {
        return context.getArgument(name, String.class);
    }

    @Override
    public String parse(String word) throws CommandSyntaxException {
        // Unlike Brigadier's reader, backslash escapes stay as typed, and single quotes do not
        // start a quoted string.
        if (quotable && word.startsWith("\"")) {
            if (word.length() < 2 || !word.endsWith("\"")) {
                throw new CommandSyntaxException("Unclosed quoted string: " + word);
            }
            return word.substring(1, word.length() - 1);
        }
        if (word.isEmpty()) {
            throw new CommandSyntaxException("Expected a word");
        }
        if (!word.matches("[0-9A-Za-z_.+-]+")) {
            throw new CommandSyntaxException("Invalid characters in '" + word + "'");
        }
        return word;
    }
}
