/*
 * Wraps one text string, set in the constructor and read through getText.
 */
package app.model.text;

public class TextHolder {

    public String text;

    public TextHolder(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

}
