// Stand-in for Brigadier's CommandDispatcher: runs a line down the registered literals.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class CommandDispatcher<S> {
    private final LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");

    public void register(LiteralArgumentBuilder<S> command) {
        root.then(command);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        LiteralArgumentBuilder<S> node = root;
        int cursor = 0;
        for (String word : input.split(" ")) {
            LiteralArgumentBuilder<S> next = node.getChild(word);
            if (next == null) {
                throw new CommandSyntaxException(node == root ? "Unknown command" : "Incorrect argument for command", input, cursor);
            }
            node = next;
            cursor = Math.min(input.length(), cursor + word.length() + 1);
        }
        if (node.getCommand() == null) {
            throw new CommandSyntaxException("Unknown command", input, cursor);
        }
        return node.getCommand().run(new CommandContext<>(source));
    }
}
