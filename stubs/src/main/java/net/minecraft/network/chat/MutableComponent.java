// Stand-in for Minecraft's MutableComponent: a text with a colour and appended parts.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

import java.util.ArrayList;
import java.util.List;

public class MutableComponent implements Component {
    private final String text;
    private final List<Component> siblings = new ArrayList<>();
    private ChatFormatting style;

    MutableComponent(String text) {
        this.text = text;
    }

    public MutableComponent m_130940_(ChatFormatting formatting) {
        style = formatting;
        return this;
    }

    public MutableComponent m_7220_(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    @Override
    public String getString() {
        StringBuilder result = new StringBuilder(text);
        siblings.forEach(sibling -> result.append(sibling.getString()));
        return result.toString();
    }

    /** The text with its colours as § codes, as the stand-in's chat prints it. */
    @Override
    public String toString() {
        StringBuilder result = new StringBuilder(style == null ? "" : style.toString()).append(text);
        siblings.forEach(result::append);
        return result.toString();
    }
}
