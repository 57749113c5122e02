/*
 * Wraps one text string, set by the constructor and read by getText.
 */
package app.jsevent;

public class TextEvent {

    public String text;

    public TextEvent(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

}
