// Stand-in for Brigadier's LiteralArgumentBuilder: a fixed word of a command.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.context.CommandContext;

import java.util.Collection;
import java.util.Locale;

public class LiteralArgumentBuilder<S> extends ArgumentBuilder<S, LiteralArgumentBuilder<S>> {
    private final String literal;

    protected LiteralArgumentBuilder(String literal) {
        this.literal = literal;
    }

    public static <S> LiteralArgumentBuilder<S> literal(String name) {
        return new LiteralArgumentBuilder<>(name);
    }

    public String getLiteral() {
        return literal;
    }

    @Override
    protected LiteralArgumentBuilder<S> getThis() {
        return this;
    }

    @Override
    public String getName() {
        return literal;
    }

    /**
     * This returns any word unchecked, while Brigadier's literal node accepts only its own
     * literal.
     */
    @Override
    public Object parse(String word) {
        return word;
    }

    @Override
    public void listSuggestions(CommandContext<S> context, String word, Collection<String> result) {
        if (literal.toLowerCase(Locale.ROOT).startsWith(word.toLowerCase(Locale.ROOT))) {
            result.add(literal);
        }
    }
}
