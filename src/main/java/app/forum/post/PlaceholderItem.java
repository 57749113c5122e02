/*
 * Holds no state; the size passed to the constructor is not kept.
 */
package app.forum.post;

public class PlaceholderItem {

	public PlaceholderItem(int size) {
	}
}
