/*
 * Reports the send result of one chat message back to its list. On success it redraws the row at
 * the stored position on the UI thread of the adapter's activity; errors and progress are ignored.
 */
package net.duohuo.magapp.binyangba.activity.Chat.adapter;

import com.hyphenate.EMCallBack;

public class MessageSendCallback implements EMCallBack {

  public final ChatActivityAdapter adapter;
  public final int position;

  public MessageSendCallback(ChatActivityAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  @Override
  public void onSuccess() {
    ChatActivityAdapter.getActivity(adapter).runOnUiThread(new Runnable() {
      @Override
      public void run() {
        adapter.notifyItemChanged(position);
      }
    });
  }

  @Override
  public void onError(int i, String s) {

  }

  @Override
  public void onProgress(int i, String s) {

  }
}
