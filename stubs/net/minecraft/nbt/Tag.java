// Stand-in for Minecraft's NBT tag type, as an adventure-nbt tag.
package net.minecraft.nbt;

import net.kyori.adventure.nbt.BinaryTag;

public interface Tag {
    BinaryTag binary();
}
