/*
 * Fabric data-generation entry point whose hook is empty, so it registers no providers with the
 * generator.
 */
package obredor.trmt.client;

import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;

/**
 * Datagen entry point. No providers are registered.
 */
public class TRMTDataGenerator implements DataGeneratorEntrypoint {

    @Override
    public void onInitializeDataGenerator(FabricDataGenerator fabricDataGenerator) {
    }
}
