/*
 * Wraps one text string, set by the constructor and read by getText.
 */
package app.jsevent;

public class TextValue {

    public String text;

    public TextValue(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
