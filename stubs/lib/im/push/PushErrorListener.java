// Stand-in for the IM SDK's push and log helpers (lib.im, as the app names them): written from the app's callers.
package lib.im.push;

import com.hyphenate.push.EMPushType;

public interface PushErrorListener {
    void onPushError(EMPushType pushType, long errorCode);
}
