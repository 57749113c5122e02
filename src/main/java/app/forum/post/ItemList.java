/*
 * A class with no fields and a no-argument constructor that keeps nothing it creates.
 */
package app.forum.post;

import java.util.ArrayList;

public class ItemList {

	public ItemList() {
		new ArrayList<>();
	}
}
