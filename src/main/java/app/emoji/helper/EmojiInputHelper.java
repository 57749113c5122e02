package app.emoji.helper;

public class EmojiInputHelper {
}
