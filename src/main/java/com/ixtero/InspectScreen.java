/*
 * Draws one player's gear as text. It shows a centred title, then one line per equipment slot in
 * SLOTS order, each 12 pixels below the last, or a grey note when no line was drawn.
 */
package com.ixtero;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * Shows what a nearby player wears and holds, one line per slot that is not empty.
 */
public class InspectScreen extends Screen {

    private static final EquipmentSlot[] SLOTS = {
            EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS,
            EquipmentSlot.FEET, EquipmentSlot.MAINHAND, EquipmentSlot.OFFHAND
    };
    /**
     * Label i names SLOTS[i], so both arrays need the same order and length.
     */
    private static final String[] SLOT_NAMES = {"Hoofd", "Borst", "Benen", "Voeten", "Hoofdhand", "Tweede hand"};

    private final Player player;

    public InspectScreen(Player player) {
        super(player.m_7755_());
        this.player = player;
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(graphics);
        graphics.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, 20, 0xFFFFFF);

        int x = this.f_96543_ / 2 - 80;
        int y = 45;
        for (int i = 0; i < SLOTS.length; i++) {
            ItemStack stack = player.m_6844_(SLOTS[i]);
            // A slot gets a line only when m_41619_ returns false for its stack.
            if (!stack.m_41619_()) {
                graphics.m_280488_(this.f_96547_, SLOT_NAMES[i] + ": " + stack.m_41786_().getString(), x, y, 0xFFFFFF);
                y += 12;
            }
        }
        // If y is still at 45, every slot was skipped, so the note takes the first line's place.
        if (y == 45) {
            graphics.m_280488_(this.f_96547_, "Deze speler draagt en houdt niets vast.", x, y, 0xAAAAAA);
        }
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }
}
