// Stand-in for Fabric API's ClientCommandManager.
package net.fabricmc.fabric.api.client.command.v2;

import com.mojang.brigadier.CommandDispatcher.Builder;
import java.util.function.Function;

public final class ClientCommandManager {
    public static Builder<FabricClientCommandSource> literal(String name) {
        return Builder.of(name, null);
    }

    /**
     * Takes a parsing function here, unlike Fabric API, which takes a Brigadier ArgumentType.
     */
    public static Builder<FabricClientCommandSource> argument(String name, Function<String, ?> type) {
        return Builder.of(name, type);
    }
}
