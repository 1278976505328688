/*
 * Tests the mod through the host's Main. A @BeforeAll start on an empty temporary world runs the
 * main entrypoints once, and those registrations stay in static registries for every test.
 * Migration tests write a gzip NBT legacy file into their own temporary world. They then fire the
 * registered starting listeners directly.
 */
package obredor.trmt;

import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;

import obredor.trmt.client.mixin.ClickableWidgetPositionAccessor;
import obredor.trmt.effect.LightnessEffect;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.kyori.adventure.nbt.BinaryTagIO;
import net.kyori.adventure.nbt.TagStringIO;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.effect.MobEffectCategory;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

import static org.junit.jupiter.api.Assertions.*;

class TRMTTest {
    private static final String ENTRY = "block:\"minecraft:grass_block\",threshold:0.5f,count:2.0f,lastTime:120L,stage:1";
    /**
     * Legacy entries carry their coordinates inline. The migrated format, shown in the expected
     * value below, keys each entry by an "x,y,z" string instead.
     */
    private static final String LEGACY_ENTRY = "{x:4,y:64,z:15," + ENTRY + "}";

    @TempDir
    static Path emptyWorld;

    @BeforeAll
    static void startHost() throws Exception {
        Main.main(new String[] {emptyWorld.toString()});
    }

    @Test
    void registersLightness() {
        // Relies on the registry keeping insertion order, with Lightness as the first effect
        // registered.
        var effect = BuiltInRegistries.MOB_EFFECT.entrySet().iterator().next();
        assertEquals("trmt:lightness", effect.getKey().toString());
        assertInstanceOf(LightnessEffect.class, effect.getValue());
        assertEquals(MobEffectCategory.BENEFICIAL, effect.getValue().getCategory());
    }

    @Test
    void runsDatagenEntrypoint() throws Exception {
        // Main only checks that the property is set, so an empty value still selects the datagen
        // path. Clearing it in finally keeps later runs on the normal path.
        System.setProperty("fabric-api.datagen", "");
        try {
            Main.main(new String[0]);
        } finally {
            System.clearProperty("fabric-api.datagen");
        }
    }

    @Test
    void registersAccessorMixin() {
        // Takes the first mixin config named in fabric.mod.json, then joins its package with its
        // first client entry to form a class name.
        JsonObject config = json("/" + json("/fabric.mod.json").getAsJsonArray("mixins").get(0).getAsString());
        assertEquals(ClickableWidgetPositionAccessor.class.getName(),
                config.get("package").getAsString() + "." + config.getAsJsonArray("client").get(0).getAsString());
    }

    @Test
    void migratesLegacyDataOnce(@TempDir Path world) throws Exception {
        // Two chunks: (-3,7) with two entries, one at y -5, and (0,0) with one entry.
        legacy(world, "{cx:-3,cz:7,entries:[" + LEGACY_ENTRY + ",{x:0,y:-5,z:1," + ENTRY + "}]},{cx:0,cz:0,entries:["
                + LEGACY_ENTRY + "]}");
        start(world);
        Path newFile = world.resolve("data/trmt/erosion.dat");
        // Each chunk becomes a map under "cx,cz", each entry keeps only its non-coordinate fields,
        // and DataVersion 4325 is stamped at the root.
        assertEquals(TagStringIO.get().asCompound("{DataVersion:4325,data:{\"-3,7\":{\"4,64,15\":{" + ENTRY + "},\"0,-5,1\":{"
                + ENTRY + "}},\"0,0\":{\"4,64,15\":{" + ENTRY + "}}}}"), BinaryTagIO.unlimitedReader().read(newFile, BinaryTagIO.Compression.GZIP));
        // The legacy file is left in place after migration.
        assertTrue(Files.exists(world.resolve("data/trmt_erosion.dat")));
        // If the second start leaves "kept" untouched, an existing new file is not migrated again.
        Files.writeString(newFile, "kept");
        start(world);
        assertEquals("kept", Files.readString(newFile));
    }

    @ParameterizedTest
    @ValueSource(strings = {"{cx:0,cz:0,entries:[{x:4,y:64,z:15,stage:1}]}", "{cx:0,cz:0,entries:[]},{cx:0,cz:0,entries:[]}",
            "{cx:0,cz:0,entries:[" + LEGACY_ENTRY + "," + LEGACY_ENTRY + "]}"})
    void rejectsMalformedLegacyData(String chunks, @TempDir Path world) throws Exception {
        legacy(world, chunks);
        assertThrows(IllegalArgumentException.class, () -> start(world));
        assertFalse(Files.exists(world.resolve("data/trmt")));
    }

    private static void legacy(Path world, String chunks) throws Exception {
        BinaryTagIO.writer().write(TagStringIO.get().asCompound("{data:{chunks:[" + chunks + "]}}"),
                Files.createDirectories(world.resolve("data")).resolve("trmt_erosion.dat"), BinaryTagIO.Compression.GZIP);
    }

    private static void start(Path world) {
        // Calls the listeners directly instead of Main.main, so the entrypoints are not run again.
        ServerLifecycleEvents.SERVER_STARTING.listeners().forEach(listener -> listener.onServerStarting(new MinecraftServer(world)));
    }

    private static JsonObject json(String resource) {
        return JsonParser.parseReader(new InputStreamReader(TRMTTest.class.getResourceAsStream(resource))).getAsJsonObject();
    }
}
