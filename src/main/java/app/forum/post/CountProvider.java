/*
 * Declares a single int getter, getCount, with no fields behind it.
 */
package app.forum.post;

public class CountProvider {

	public int getCount() {
		throw null;
	}
}
