/*
 * TextHolder subclass carrying one message string, set by the constructor and returned by
 * getMessage.
 */
package app.jsevent;

import app.base.TextHolder;

public class MessageEvent extends TextHolder {

    public String message;

    public MessageEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

}
