/*
 * Wraps one int value that is fixed in the constructor and exposed only through a getter.
 */
package app.forum.post;

public class ValueBox {

	public int value;

	public ValueBox(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
