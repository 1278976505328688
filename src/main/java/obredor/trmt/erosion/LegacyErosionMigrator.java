/*
 * Converts a legacy erosion save into a new layout keyed by strings. The legacy file is a
 * compressed NBT compound holding a 'chunks' list, and each chunk holds an 'entries' list. In the
 * new layout, chunk keys 'cx,cz' map to compounds whose 'x,y,z' keys map to entry compounds.
 * migrate reads the legacy file, and convert rebuilds the tree field by field through the
 * required* helpers. The result is written to a temporary file in the target directory, read back,
 * compared and then moved into place. Any missing field, unreadable field or duplicate key makes
 * convert throw before any file is created, and the legacy file is only ever read.
 */
package obredor.trmt.erosion;

import java.io.IOException;
import java.nio.file.AtomicMoveNotSupportedException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

import obredor.trmt.TRMT;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtAccounter;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.NbtUtils;

final class LegacyErosionMigrator {
    private LegacyErosionMigrator() {
    }

    /**
     * Verifies a complete temporary conversion before atomically installing it.
     * The legacy file remains untouched on every conversion, verification and I/O failure path.
     */
    static void migrate(Path legacyFile, Path newFile) throws IOException {
        // Migration runs at most once: an existing new file is kept as it is, and with no legacy
        // file there is nothing to convert.
        if (Files.exists(newFile) || !Files.exists(legacyFile)) {
            return;
        }
        // Conversion happens before any directory or file is created, so an
        // IllegalArgumentException from a malformed legacy tree leaves the disk unchanged.
        ConvertedData converted = convert(NbtIo.readCompressed(legacyFile, NbtAccounter.unlimitedHeap()));
        Path directory = newFile.getParent();
        Files.createDirectories(directory);
        // The temporary file sits in the target's own directory so the later move stays on one
        // file system, which ATOMIC_MOVE needs.
        Path temporary = Files.createTempFile(directory, newFile.getFileName().toString(), ".tmp");
        boolean installed = false;
        try {
            NbtIo.writeCompressed(converted.tag(), temporary);
            // Reading the written file back and comparing whole trees catches a bad write before
            // it can replace anything.
            CompoundTag verified = NbtIo.readCompressed(temporary, NbtAccounter.unlimitedHeap());
            if (!converted.tag().equals(verified)) {
                throw new IOException("Temporary TRMT erosion data failed read-back verification");
            }
            // Re-checked after writing: if the new file appeared meanwhile, it is kept, this copy
            // is deleted in the finally block and nothing is logged.
            if (Files.exists(newFile)) {
                return;
            }
            try {
                Files.move(temporary, newFile, StandardCopyOption.ATOMIC_MOVE);
            } catch (AtomicMoveNotSupportedException exception) {
                throw new IOException("Cannot atomically install migrated TRMT erosion data", exception);
            }
            installed = true;
        } finally {
            // Every exit that skips installation deletes the temporary file, including the early
            // return and any exception; after a successful move it no longer exists.
            if (!installed) {
                Files.deleteIfExists(temporary);
            }
        }
        // Counts come from the conversion, e.g. two chunks holding three and five entries log 2
        // chunks, 8 entries.
        TRMT.LOGGER.info("Migrated legacy TRMT erosion data: {} chunks, {} entries; source retained at {}",
                converted.chunkCount(), converted.entryCount(), legacyFile);
    }

    /**
     * Builds the new tree with entries under their chunk key and then their position key, copying
     * five fields with the same names and types; any structural problem throws rather than
     * skipping the record.
     */
    private static ConvertedData convert(CompoundTag legacyRoot) {
        CompoundTag legacyData = legacyRoot.getCompound("data")
                .orElseThrow(() -> new IllegalArgumentException("Legacy TRMT data has no 'data' compound"));
        ListTag legacyChunks = legacyData.getList("chunks")
                .orElseThrow(() -> new IllegalArgumentException("Legacy TRMT data has no 'chunks' list"));
        CompoundTag newData = new CompoundTag();
        int entries = 0;
        // An empty chunk list is valid and yields an empty 'data' compound with zero counts.
        for (int chunkIndex = 0; chunkIndex < legacyChunks.size(); chunkIndex++) {
            // Effectively final copy of the index, needed because the exception lambda cannot
            // capture the changing loop variable.
            int currentChunkIndex = chunkIndex;
            CompoundTag legacyChunk = legacyChunks.getCompound(chunkIndex)
                    .orElseThrow(() -> new IllegalArgumentException("Invalid legacy TRMT chunk at index " + currentChunkIndex));
            int chunkX = requiredInt(legacyChunk, "cx");
            int chunkZ = requiredInt(legacyChunk, "cz");
            // Coordinates become a string key, e.g. cx -3 and cz 7 give "-3,7"; without the
            // duplicate check a repeated pair would silently overwrite the earlier chunk.
            String chunkKey = chunkX + "," + chunkZ;
            if (newData.contains(chunkKey)) {
                throw new IllegalArgumentException("Duplicate legacy TRMT chunk " + chunkKey);
            }
            ListTag legacyEntries = legacyChunk.getList("entries")
                    .orElseThrow(() -> new IllegalArgumentException("Legacy TRMT chunk " + chunkKey + " has no entries list"));
            CompoundTag newChunk = new CompoundTag();
            for (int entryIndex = 0; entryIndex < legacyEntries.size(); entryIndex++) {
                int currentEntryIndex = entryIndex;
                CompoundTag legacyEntry = legacyEntries.getCompound(entryIndex)
                        .orElseThrow(() -> new IllegalArgumentException("Invalid legacy TRMT entry " + currentEntryIndex + " in chunk " + chunkKey));
                int localX = requiredInt(legacyEntry, "x");
                int y = requiredInt(legacyEntry, "y");
                int localZ = requiredInt(legacyEntry, "z");
                // Entry keys join the three stored values, e.g. x 4, y -12, z 15 give "4,-12,15",
                // and must be unique within their chunk.
                String positionKey = localX + "," + y + "," + localZ;
                if (newChunk.contains(positionKey)) {
                    throw new IllegalArgumentException("Duplicate legacy TRMT position " + positionKey + " in chunk " + chunkKey);
                }
                CompoundTag newEntry = new CompoundTag();
                // Each field must be present and readable as the requested type; a missing one
                // throws instead of defaulting.
                newEntry.putString("block", requiredString(legacyEntry, "block"));
                newEntry.putFloat("threshold", requiredFloat(legacyEntry, "threshold"));
                newEntry.putFloat("count", requiredFloat(legacyEntry, "count"));
                newEntry.putLong("lastTime", requiredLong(legacyEntry, "lastTime"));
                newEntry.putInt("stage", requiredInt(legacyEntry, "stage"));
                newChunk.put(positionKey, newEntry);
                entries++;
            }
            newData.put(chunkKey, newChunk);
        }
        CompoundTag converted = new CompoundTag();
        converted.put("data", newData);
        // Records the running game's data version on the root, so the saved file states which data
        // version produced it.
        NbtUtils.addCurrentDataVersion(converted);
        // The chunk count is the legacy list size, which equals the number of chunk keys because
        // duplicates throw.
        return new ConvertedData(converted, legacyChunks.size(), entries);
    }

    /**
     * The required* helpers share one rule: an absent field, or one not readable as the wanted
     * type, throws IllegalArgumentException naming the key, which aborts the whole migration.
     */
    private static int requiredInt(CompoundTag tag, String key) {
        return tag.getInt(key).orElseThrow(() -> new IllegalArgumentException("Missing or non-integer legacy TRMT field '" + key + "'"));
    }

    private static long requiredLong(CompoundTag tag, String key) {
        return tag.getLong(key).orElseThrow(() -> new IllegalArgumentException("Missing or non-long legacy TRMT field '" + key + "'"));
    }

    private static float requiredFloat(CompoundTag tag, String key) {
        return tag.getFloat(key).orElseThrow(() -> new IllegalArgumentException("Missing or non-float legacy TRMT field '" + key + "'"));
    }

    private static String requiredString(CompoundTag tag, String key) {
        return tag.getString(key).orElseThrow(() -> new IllegalArgumentException("Missing or non-string legacy TRMT field '" + key + "'"));
    }

    /**
     * Converted tree plus the counts, which are used only for the log message.
     */
    private record ConvertedData(CompoundTag tag, int chunkCount, int entryCount) {
    }
}
