// Stand-in for Minecraft's registry: entries by id, in registration order.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;

public final class Registry<T> {
    private final Map<ResourceLocation, T> entries = new LinkedHashMap<>();

    /**
     * Here a duplicate id overwrites the earlier entry, whereas Minecraft's registry rejects
     * duplicates.
     */
    public static <V, T extends V> T register(Registry<V> registry, ResourceLocation id, T value) {
        registry.entries.put(id, value);
        return value;
    }

    public Set<Map.Entry<ResourceLocation, T>> entrySet() {
        return entries.entrySet();
    }
}
