/*
 * Base type whose onToggled receives a checked flag and does nothing unless overridden.
 */
package app.profile;

public class ToggleListener {
    public void onToggled(boolean checked) {
    }
}
