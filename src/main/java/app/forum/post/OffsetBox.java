/*
 * Holds one int offset behind a getter and setter, starting at 0.
 */
package app.forum.post;

public class OffsetBox {

	public int offset;

	public int getOffset() {
		return offset;
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}
}
