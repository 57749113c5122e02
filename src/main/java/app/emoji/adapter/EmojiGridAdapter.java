package app.emoji.adapter;

public class EmojiGridAdapter {
}
