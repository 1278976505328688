// Stand-in for Minecraft's status effect categories.
package net.minecraft.world.effect;

public enum MobEffectCategory {
    BENEFICIAL
}
