/*
 * Wraps one text string, set by the constructor and returned unchanged.
 */
package app.event;

public class TextHolder {
    public String text;

    public TextHolder(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
