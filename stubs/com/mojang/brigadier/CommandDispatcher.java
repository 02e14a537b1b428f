// Stand-in for Brigadier's dispatcher, builders and context: runs a command word by word.
package com.mojang.brigadier;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.ToIntFunction;

public class CommandDispatcher<S> {
    private final Builder<S> root = Builder.of("", null);

    public void register(Builder<S> command) {
        root.then(command);
    }

    public int execute(String input, S source) {
        Builder<S> node = root;
        Map<String, Object> arguments = new HashMap<>();
        for (String word : input.trim().split(" +")) {
            node = node.children.stream().filter(c -> c.type != null || c.name.equals(word)).findFirst()
                    .orElse(Builder.of(word, null));
            try {
                if (node.type != null) arguments.put(node.name, node.type.apply(word));
            } catch (RuntimeException e) {
                // Errors are IllegalArgumentException here, while Brigadier's execute throws
                // CommandSyntaxException.
                throw new IllegalArgumentException("Invalid " + node.name + ": " + word);
            }
        }
        if (node.command == null) throw new IllegalArgumentException("Unknown or incomplete command: " + input);
        return node.command.applyAsInt(new Context<>(source, arguments));
    }

    public record Context<S>(S getSource, Map<String, Object> arguments) {
    }

    public record Builder<S>(String name, Function<String, ?> type, List<Builder<S>> children,
            ToIntFunction<Context<S>> command) {
        public static <S> Builder<S> of(String name, Function<String, ?> type) {
            return new Builder<>(name, type, new ArrayList<>(), null);
        }

        public Builder<S> then(Builder<S> child) {
            children.add(child);
            return this;
        }

        public Builder<S> executes(ToIntFunction<Context<S>> command) {
            return new Builder<>(name, type, children, command);
        }
    }
}
