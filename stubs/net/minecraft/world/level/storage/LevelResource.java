// Stand-in for Minecraft's world folder locations: the world folder itself.
package net.minecraft.world.level.storage;

public enum LevelResource {
    ROOT
}
