// Stand-in for Brigadier's CommandDispatcher (Brigadier is served by no registry here): a small
// working dispatcher over words separated by single spaces; a word may be text in double quotes.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class CommandDispatcher<S> {
    private final LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");

    public LiteralArgumentBuilder<S> register(LiteralArgumentBuilder<S> command) {
        root.then(command);
        return command;
    }

    public LiteralArgumentBuilder<S> getRoot() {
        return root;
    }

    /** Runs the command of the deepest node that the whole input reaches. */
    public int execute(String input, S source) throws CommandSyntaxException {
        List<String> words = split(input);
        CommandContext<S> context = new CommandContext<>();
        Failure failure = new Failure();
        ArgumentBuilder<S, ?> node = follow(root, words, 0, words.size(), context, true, failure);
        if (node == null) {
            throw failure.error;
        }
        return node.getCommand().run(context);
    }

    /** The completions for the last word of a partial command, sorted and without repeats. */
    public List<String> getCompletionSuggestions(String input, S source) {
        List<String> words = split(input);
        CommandContext<S> context = new CommandContext<>();
        ArgumentBuilder<S, ?> node = follow(root, words, 0, words.size() - 1, context, false, new Failure());
        Set<String> result = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
        if (node != null) {
            for (ArgumentBuilder<S, ?> child : node.getArguments()) {
                child.listSuggestions(context, words.get(words.size() - 1), result);
            }
        }
        return new ArrayList<>(result);
    }

    private static List<String> split(String input) {
        List<String> words = new ArrayList<>();
        boolean quoted = false;
        int start = 0;
        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            if (c == '"') {
                quoted = !quoted;
            } else if (c == ' ' && !quoted) {
                words.add(input.substring(start, i));
                start = i + 1;
            }
        }
        words.add(input.substring(start));
        return words;
    }

    /**
     * Follows words[index..end) down from node: a literal that matches the word is taken alone,
     * else each argument in turn, backing out of a branch that fails further on. Returns the node
     * reached (one with a command when complete is true), or null with the deepest error in failure.
     */
    private ArgumentBuilder<S, ?> follow(ArgumentBuilder<S, ?> node, List<String> words, int index, int end,
                                         CommandContext<S> context, boolean complete, Failure failure) {
        if (index == end) {
            if (!complete || node.getCommand() != null) {
                return node;
            }
            failure.record(index, new CommandSyntaxException("Unknown or incomplete command: " + String.join(" ", words)));
            return null;
        }
        String word = words.get(index);
        LiteralArgumentBuilder<S> literal = node.getChild(word);
        for (ArgumentBuilder<S, ?> child : literal != null ? List.<ArgumentBuilder<S, ?>>of(literal) : node.getArguments()) {
            if (child instanceof LiteralArgumentBuilder && child != literal) {
                continue;
            }
            try {
                context.putArgument(child.getName(), child.parse(word));
            } catch (CommandSyntaxException e) {
                failure.record(index, e);
                continue;
            }
            ArgumentBuilder<S, ?> found = follow(child, words, index + 1, end, context, complete, failure);
            if (found != null) {
                return found;
            }
            context.putArgument(child.getName(), null);
        }
        failure.record(index, new CommandSyntaxException("Unknown command or argument: " + word));
        return null;
    }

    /** The error of the furthest word that no branch could take. */
    private static final class Failure {
        private int index = -1;
        private CommandSyntaxException error;

        private void record(int at, CommandSyntaxException e) {
            if (at > index) {
                index = at;
                error = e;
            }
        }
    }
}
