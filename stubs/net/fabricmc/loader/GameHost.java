// Stand-in for the game with Fabric Loader: loads the mod, joins a world, passes it input lines.
package net.fabricmc.loader;

import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.message.v1.ClientReceiveMessageEvents;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_746;

public final class GameHost {
    private static final CommandDispatcher<FabricClientCommandSource> DISPATCHER = new CommandDispatcher<>();

    public static void start() throws Exception {
        var entrypoints = JsonParser.parseReader(new InputStreamReader(GameHost.class.getResourceAsStream(
                "/fabric.mod.json"))).getAsJsonObject().getAsJsonObject("entrypoints");
        for (var name : entrypoints.getAsJsonArray("main")) {
            ((ModInitializer) Class.forName(name.getAsString()).getConstructor().newInstance()).onInitialize();
        }
        for (var name : entrypoints.getAsJsonArray("client")) {
            ((ClientModInitializer) Class.forName(name.getAsString()).getConstructor().newInstance())
                    .onInitializeClient();
        }
        // Listeners get null where Fabric API passes the command registry access.
        ClientCommandRegistrationCallback.EVENT.forEach(l -> l.accept(DISPATCHER, null));
        class_310.method_1551().field_1724 = new class_746();
    }

    // "/" starts a command, "<" a chat message, else a game message; returns whether it is shown.
    public static boolean receive(String line) {
        class_2561 message = class_2561.method_43470(line);
        if (line.startsWith("<")) {
            // Chat listeners get null for the signed message, sender, parameters and timestamp,
            // which the game fills in.
            return ClientReceiveMessageEvents.ALLOW_CHAT.stream().allMatch(l -> l.allow(message, null, null, null, null));
        } else if (!line.startsWith("/")) {
            return ClientReceiveMessageEvents.ALLOW_GAME.stream().allMatch(l -> l.test(message, false));
        }
        try {
            DISPATCHER.execute(line.substring(1), new FabricClientCommandSource());
        } catch (IllegalArgumentException e) {
            System.out.println(e.getMessage());
        }
        return false;
    }

    public static void main(String[] args) throws Exception {
        start();
        new BufferedReader(new InputStreamReader(System.in)).lines().forEach(GameHost::receive);
    }
}
