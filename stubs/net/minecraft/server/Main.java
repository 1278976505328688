// Stand-in host for the game and Fabric Loader: runs fabric.mod.json's entrypoints, then starts a server.
package net.minecraft.server;

import java.io.InputStreamReader;
import java.nio.file.Path;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.minecraft.core.registries.BuiltInRegistries;

public class Main {
    public static void main(String[] args) throws Exception {
        JsonObject entrypoints = JsonParser.parseReader(new InputStreamReader(Main.class.getResourceAsStream("/fabric.mod.json")))
                .getAsJsonObject().getAsJsonObject("entrypoints");
        if (System.getProperty("fabric-api.datagen") != null) {
            for (JsonElement name : entrypoints.getAsJsonArray("fabric-datagen")) {
                ((DataGeneratorEntrypoint) create(name)).onInitializeDataGenerator(new FabricDataGenerator());
            }
            return;
        }
        for (JsonElement name : entrypoints.getAsJsonArray("main")) {
            ((ModInitializer) create(name)).onInitialize();
        }
        BuiltInRegistries.MOB_EFFECT.entrySet().forEach(entry -> System.out.printf("%s %s #%06X%n",
                entry.getKey(), entry.getValue().getCategory(), entry.getValue().getColor()));
        // The first argument is taken as the world folder here; Minecraft's server does not read a
        // world path this way.
        MinecraftServer server = new MinecraftServer(Path.of(args.length > 0 ? args[0] : "world"));
        ServerLifecycleEvents.SERVER_STARTING.listeners().forEach(listener -> listener.onServerStarting(server));
    }

    /**
     * Only no-argument constructors are supported, unlike Fabric Loader, which also accepts
     * Class::member references.
     */
    private static Object create(JsonElement className) throws ReflectiveOperationException {
        return Class.forName(className.getAsString()).getConstructor().newInstance();
    }
}
