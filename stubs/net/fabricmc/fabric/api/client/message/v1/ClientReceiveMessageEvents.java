// Stand-in for Fabric API's message events: false hides the message.
package net.fabricmc.fabric.api.client.message.v1;

import java.util.function.BiPredicate;
import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_2561;

public final class ClientReceiveMessageEvents {
    public static final Event<BiPredicate<class_2561, Boolean>> ALLOW_GAME = new Event<>();
    public static final Event<AllowChat> ALLOW_CHAT = new Event<>();

    public interface AllowChat {
        /**
         * Fabric API names this method allowReceiveChatMessage and types its arguments.
         */
        boolean allow(class_2561 message, Object signedMessage, Object sender, Object params, Object timestamp);
    }
}
