package app.chat.helper;

public class AtMentionHelper {
}
