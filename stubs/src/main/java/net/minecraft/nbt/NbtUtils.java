// Stand-in for net.minecraft.nbt.NbtUtils: SNBT to tag (structure form, as the game's snbtToStructure).
package net.minecraft.nbt;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public final class NbtUtils {
    private NbtUtils() {
    }

    /** snbtToStructure: parses SNBT and, as the game does, fills the structure keys "palette" and "blocks" (from "data"); palette entries stay as written */
    public static CompoundTag m_178024_(String text) throws CommandSyntaxException {
        CompoundTag tag = TagParser.m_129359_(text);
        ListTag palettes = tag.m_128437_("palettes", Tag.TAG_LIST);
        ListTag palette = palettes.isEmpty() ? tag.m_128437_("palette", Tag.TAG_STRING) : (ListTag) palettes.get(0);
        tag.m_128365_("palette", palette);
        tag.m_128365_("blocks", tag.m_128437_("data", Tag.TAG_COMPOUND));
        tag.m_128473_("data");
        return tag;
    }
}
