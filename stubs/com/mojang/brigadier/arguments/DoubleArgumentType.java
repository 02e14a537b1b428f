// Stand-in for Brigadier's DoubleArgumentType.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.CommandDispatcher;
import java.math.BigDecimal;
import java.util.function.Function;

public final class DoubleArgumentType {
    public static Function<String, Object> doubleArg() {
        // Bad text throws NumberFormatException here, where Brigadier's parser throws
        // CommandSyntaxException.
        return word -> new BigDecimal(word).doubleValue();
    }

    public static double getDouble(CommandDispatcher.Context<?> context, String name) {
        return (Double) context.arguments().get(name);
    }
}
