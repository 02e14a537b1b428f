/*
 * Scans every incoming game and chat message for a balance line, stores the number through
 * BalanceStorage, then passes "i have <number>" to the player via sendChat. It also registers the
 * client command balset <amount>, which sets the stored balance by hand and echoes it back.
 * sendingEcho is raised around the outgoing send so handleIncoming skips messages that arrive
 * meanwhile.
 */
package com.veltatra;

import com.mojang.brigadier.arguments.DoubleArgumentType;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.message.v1.ClientReceiveMessageEvents;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_746;

@Environment(EnvType.CLIENT)
public class VeltaTraClient implements ClientModInitializer {

        /**
         * Matches e.g. "You Have $ 1500" and captures 1500; only plain digits count, so "$ 1,500"
         * captures just 1.
         */
        private static final Pattern BAL_PATTERN = Pattern.compile("You Have \\$ (\\d+)");
        // Set while our own chat message is being sent, so it is not handled as incoming
        private static volatile boolean sendingEcho = false;

        @Override
        public void onInitializeClient() {
                // Returning true from both listeners means a message is never blocked; it is only
                // read.
                ClientReceiveMessageEvents.ALLOW_GAME.register((message, overlay) -> {
                        handleIncoming(message.getString());
                        return true;
                });

                ClientReceiveMessageEvents.ALLOW_CHAT.register((message, signedMessage, sender, params, receptionTimestamp) -> {
                        handleIncoming(message.getString());
                        return true;
                });

                ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) ->
                        dispatcher.register(ClientCommandManager.literal("balset")
                                .then(ClientCommandManager.argument("amount", DoubleArgumentType.doubleArg())
                                        .executes(ctx -> {
                                                // Any double is accepted, including negative or
                                                // fractional values, which format then shows
                                                // rounded.
                                                double value = DoubleArgumentType.getDouble(ctx, "amount");
                                                BalanceStorage.setBalance(value);
                                                ctx.getSource().sendFeedback(class_2561.method_43470(
                                                        "Balance set to $ " + BalanceStorage.format(value)));
                                                return 1;
                                        })))
                );
        }

        private static void handleIncoming(String text) {
                if (sendingEcho) return;

                Matcher matcher = BAL_PATTERN.matcher(text);
                if (!matcher.find()) return;

                long bal;
                try {
                        // A number longer than 19 digits overflows long and throws, so the message
                        // is ignored.
                        bal = Long.parseLong(matcher.group(1));
                } catch (NumberFormatException e) {
                        return;
                }
                // Each matching message rewrites the file on disk.
                BalanceStorage.setBalance(bal);
                sendChat("i have " + bal);
        }

        private static void sendChat(String text) {
                class_310 client = class_310.method_1551();
                class_746 player = client.field_1724;
                // With no player the balance is still saved, but nothing is sent.
                if (player == null) return;

                // The finally clears the flag even if the send throws, so later messages are not
                // ignored for good.
                sendingEcho = true;
                try {
                        player.field_3944.method_45729(text);
                } finally {
                        sendingEcho = false;
                }
        }
}
