/*
 * Runs when the mod starts. It adds the Lightness mob effect under the id trmt:lightness and
 * attaches the legacy erosion migration to server start.
 */
package obredor.trmt;

import obredor.trmt.effect.LightnessEffect;
import obredor.trmt.erosion.LegacyErosionMigration;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The mod's initializer: registers the Lightness effect and the legacy erosion data migration.
 */
public class TRMT implements ModInitializer {
    public static final String MOD_ID = "trmt";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        Registry.register(BuiltInRegistries.MOB_EFFECT, ResourceLocation.fromNamespaceAndPath(MOD_ID, "lightness"), new LightnessEffect());
        // The listener is registered here during initialization, so it runs on every
        // server-starting event fired after this call.
        ServerLifecycleEvents.SERVER_STARTING.register(new LegacyErosionMigration());
    }
}
