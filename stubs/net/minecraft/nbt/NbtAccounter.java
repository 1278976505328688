// Stand-in for Minecraft's NBT size limit; only the unlimited one is used.
package net.minecraft.nbt;

public final class NbtAccounter {
    public static NbtAccounter unlimitedHeap() {
        return new NbtAccounter();
    }
}
