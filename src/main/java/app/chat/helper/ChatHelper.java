/*
 * Inherits all notifier behaviour from MessageHandler and adds one static forward to
 * ChatMessageHelper for the greeting message.
 */
package app.chat.helper;

import app.chat.util.ChatMessageHelper;
import app.module.shared.core.chat.notify.MessageHandler;
import net.duohuo.magapp.binyangba.entity.pai.PaiChatEntity;

/**
 * The chat manager's message notifier, and the entry for sending the greeting that the server
 * returned after a "say hi".
 */
public class ChatHelper extends MessageHandler {

    /**
     * Static, so it can be called without a ChatHelper instance; the payload passes to
     * ChatMessageHelper unchanged.
     */
    public static void sendSayHiMessage(PaiChatEntity.PaiChatData info) {
        ChatMessageHelper.sendSayHiMessage(info);
    }
}
