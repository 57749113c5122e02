/*
 * Holds one int count behind a getter and setter, starting at 0.
 */
package app.forum.post;

public class CountBox {

	public int count;

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
