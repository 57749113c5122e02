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

    /** The text is the tag of the web page that posted the event; the pages read it as getTag. */
    public String getTag() {
        return text;
    }
}
