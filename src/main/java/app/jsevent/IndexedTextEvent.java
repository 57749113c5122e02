/*
 * Pairs an int index with a text string; both are set by the constructor and exposed through plain
 * getters.
 */
package app.jsevent;

public class IndexedTextEvent {

    public int index;
    public String text;

    public IndexedTextEvent(int index, String text) {
        this.index = index;
        this.text = text;
    }

    public int getIndex() {
        return index;
    }

    public String getText() {
        return text;
    }

}
