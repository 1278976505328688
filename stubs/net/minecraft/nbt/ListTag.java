// Stand-in for Minecraft's NBT list tag, read from an adventure-nbt list.
package net.minecraft.nbt;

import java.util.Optional;

import net.kyori.adventure.nbt.CompoundBinaryTag;
import net.kyori.adventure.nbt.ListBinaryTag;

public class ListTag {
    private final ListBinaryTag tag;

    ListTag(ListBinaryTag tag) {
        this.tag = tag;
    }

    public int size() {
        return tag.size();
    }

    public Optional<CompoundTag> getCompound(int index) {
        return tag.get(index) instanceof CompoundBinaryTag compound ? Optional.of(new CompoundTag(compound)) : Optional.empty();
    }
}
