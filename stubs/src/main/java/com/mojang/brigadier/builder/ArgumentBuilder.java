// Stand-in for Brigadier's ArgumentBuilder. In this stand-in a builder is also the node of the
// command tree that the dispatcher walks.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    private final List<ArgumentBuilder<S, ?>> arguments = new ArrayList<>();
    private Command<S> command;

    public T then(ArgumentBuilder<S, ?> argument) {
        arguments.add(argument);
        return getThis();
    }

    public T executes(Command<S> command) {
        this.command = command;
        return getThis();
    }

    public List<ArgumentBuilder<S, ?>> getArguments() {
        return arguments;
    }

    public Command<S> getCommand() {
        return command;
    }

    /** The literal child named exactly so, or null. */
    @SuppressWarnings("unchecked")
    public LiteralArgumentBuilder<S> getChild(String literal) {
        for (ArgumentBuilder<S, ?> argument : arguments) {
            if (argument instanceof LiteralArgumentBuilder<?> child && child.getLiteral().equals(literal)) {
                return (LiteralArgumentBuilder<S>) child;
            }
        }
        return null;
    }

    protected abstract T getThis();

    /** The literal itself, or the argument's name. */
    public abstract String getName();

    /** The value this node takes from a word, or an exception when the word does not fit. */
    public abstract Object parse(String word) throws CommandSyntaxException;

    /** Adds the completions this node offers for the word being typed. */
    public abstract void listSuggestions(CommandContext<S> context, String word, Collection<String> result);
}
