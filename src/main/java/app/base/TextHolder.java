package app.base;

/**
 * Mutable holder whose text stays null until setText is called.
 */
public class TextHolder {

    public String text;

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
