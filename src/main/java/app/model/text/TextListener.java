/*
 * Callback base with two empty hooks, one for an index and one for text; a subclass overrides
 * whichever it needs.
 */
package app.model.text;

public class TextListener {

    public void onIndexChanged(int index) {

    }

    public void onTextChanged(String text) {

    }

}
