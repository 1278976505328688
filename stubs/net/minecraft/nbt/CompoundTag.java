// Stand-in for Minecraft's NBT compound tag, held as an adventure-nbt compound.
package net.minecraft.nbt;

import java.util.Optional;

import net.kyori.adventure.nbt.BinaryTag;
import net.kyori.adventure.nbt.CompoundBinaryTag;
import net.kyori.adventure.nbt.FloatBinaryTag;
import net.kyori.adventure.nbt.IntBinaryTag;
import net.kyori.adventure.nbt.ListBinaryTag;
import net.kyori.adventure.nbt.LongBinaryTag;
import net.kyori.adventure.nbt.StringBinaryTag;

public class CompoundTag implements Tag {
    private CompoundBinaryTag tag;

    public CompoundTag() {
        this(CompoundBinaryTag.empty());
    }

    CompoundTag(CompoundBinaryTag tag) {
        this.tag = tag;
    }

    @Override
    public CompoundBinaryTag binary() {
        return tag;
    }

    public boolean contains(String key) {
        return tag.get(key) != null;
    }

    /**
     * The value's tag is copied in as it is now, so later changes to value do not show here,
     * unlike Minecraft, which stores the tag itself.
     */
    public void put(String key, Tag value) {
        tag = tag.put(key, value.binary());
    }

    public void putString(String key, String value) {
        tag = tag.putString(key, value);
    }

    public void putFloat(String key, float value) {
        tag = tag.putFloat(key, value);
    }

    public void putLong(String key, long value) {
        tag = tag.putLong(key, value);
    }

    public void putInt(String key, int value) {
        tag = tag.putInt(key, value);
    }

    /**
     * The result wraps an immutable child, so puts on it never reach this compound, unlike
     * Minecraft's shared child tag.
     */
    public Optional<CompoundTag> getCompound(String key) {
        return get(key, CompoundBinaryTag.class).map(CompoundTag::new);
    }

    public Optional<ListTag> getList(String key) {
        return get(key, ListBinaryTag.class).map(ListTag::new);
    }

    /**
     * Only an exact int tag matches here; Minecraft also converts other numeric tags.
     */
    public Optional<Integer> getInt(String key) {
        return get(key, IntBinaryTag.class).map(IntBinaryTag::value);
    }

    public Optional<Long> getLong(String key) {
        return get(key, LongBinaryTag.class).map(LongBinaryTag::value);
    }

    public Optional<Float> getFloat(String key) {
        return get(key, FloatBinaryTag.class).map(FloatBinaryTag::value);
    }

    public Optional<String> getString(String key) {
        return get(key, StringBinaryTag.class).map(StringBinaryTag::value);
    }

    private <T extends BinaryTag> Optional<T> get(String key, Class<T> type) {
        return Optional.ofNullable(tag.get(key)).filter(type::isInstance).map(type::cast);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof CompoundTag compound && tag.equals(compound.tag);
    }

    @Override
    public int hashCode() {
        return tag.hashCode();
    }
}
