package app.module.shared.core.chat.notify;

public class MessageHandler {
}
