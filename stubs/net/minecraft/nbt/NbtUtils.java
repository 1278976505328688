// Stand-in for Minecraft's NBT helpers: stamps data version 4325 (1.21.5's).
package net.minecraft.nbt;

public final class NbtUtils {
    public static void addCurrentDataVersion(CompoundTag tag) {
        tag.putInt("DataVersion", 4325);
    }
}
