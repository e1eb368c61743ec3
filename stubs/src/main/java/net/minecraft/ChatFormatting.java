// Stand-in for Minecraft's ChatFormatting: the colours the mod uses, printed as § and their code.
package net.minecraft;

public enum ChatFormatting {
    GRAY('7'), GREEN('a'), RED('c'), YELLOW('e'), WHITE('f');

    private final char code;

    ChatFormatting(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
