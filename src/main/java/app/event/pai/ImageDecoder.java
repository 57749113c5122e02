/*
 * Stores the user id as text and parses it on every read, so getUserId throws
 * NumberFormatException when that text is null or not a decimal int.
 */
package app.event.pai;

/** A greeting picked for a user: tag (the greeting icon index), greeting id, user id. */
public class ImageDecoder {

    private Object tag;
    private int msgId;
    private String userId;

    public ImageDecoder(Object tag, int msgId, String userId) {
        this.tag = tag;
        this.msgId = msgId;
        this.userId = userId;
    }

    public Object getTag() {
        return tag;
    }

    public int getMsgId() {
        return msgId;
    }

    public int getUserId() {
        return Integer.parseInt(userId);
    }

}
