/*
 * Runs on each server start. It resolves the world's data folder and passes the old
 * data/trmt_erosion.dat and the new data/trmt/erosion.dat paths to LegacyErosionMigrator.migrate.
 */
package obredor.trmt.erosion;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Path;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.storage.LevelResource;

/**
 * Migrates the starting world's legacy erosion data file; a failed migration stops the start.
 */
public class LegacyErosionMigration implements ServerLifecycleEvents.ServerStarting {

    @Override
    public void onServerStarting(MinecraftServer server) {
        Path data = server.getWorldPath(LevelResource.ROOT).resolve("data");
        try {
            LegacyErosionMigrator.migrate(data.resolve("trmt_erosion.dat"), data.resolve("trmt/erosion.dat"));
        } catch (IOException exception) {
            // The listener method cannot throw a checked exception, so the I/O failure is rethrown
            // unchecked, letting it propagate out of the starting event.
            throw new UncheckedIOException(exception);
        }
    }
}
