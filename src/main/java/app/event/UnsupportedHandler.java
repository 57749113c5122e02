package app.event;

/**
 * The only method never returns normally.
 */
public class UnsupportedHandler {
    // Always fails with a NullPointerException.
    public boolean getValue() {
        throw null;
    }
}
