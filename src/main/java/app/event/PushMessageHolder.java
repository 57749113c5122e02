/*
 * Wraps one UMessage, set by the constructor and returned unchanged by getMessage.
 */
package app.event;

import com.umeng.message.entity.UMessage;

public class PushMessageHolder {
    public UMessage message;

    public PushMessageHolder(UMessage message) {
        this.message = message;
    }

    public UMessage getMessage() {
        return message;
    }
}
