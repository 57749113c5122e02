package app.chat.helper;

public class ChatHelper {
}
