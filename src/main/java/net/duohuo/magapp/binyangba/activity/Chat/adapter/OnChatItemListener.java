package net.duohuo.magapp.binyangba.activity.Chat.adapter;

/**
 * Listener of a chat row, held by ChatActivityAdapter.itemListener.
 */
public interface OnChatItemListener {
}
