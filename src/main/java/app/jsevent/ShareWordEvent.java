/*
 * Holds a page tag, share word and JS callback name, set once by the constructor and read through
 * getters.
 */
package app.jsevent;

/** Share word set by a web page (tag), answered through callbackName. */
public class ShareWordEvent {

    private String tag;
    private String word;
    private String callbackName;

    public ShareWordEvent(String tag, String word, String callbackName) {
        this.tag = tag;
        this.word = word;
        this.callbackName = callbackName;
    }

    public String getTag() {
        return tag;
    }

    public String getWord() {
        return word;
    }

    /**
     * Returns the same field as getWord.
     */
    public String getShareWord() {
        return word;
    }

    public String getCallbackName() {
        return callbackName;
    }


}
