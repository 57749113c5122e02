/*
 * Provides an onSelected(int) hook that does nothing unless a subclass overrides it.
 */
package app.forum.post;

public class SelectionCallback {

	public void onSelected(int index) {
	}
}
