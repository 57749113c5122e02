/*
 * Adds one extra hook, onPrepared with the message, to the SDK's EMCallBack.
 */
package app.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMMessage;

public interface MessageStatusCallback extends EMCallBack {

    void onPrepared(EMMessage message);

}
