/*
 * Pairs two strings, first and second; the middle int constructor argument is not stored.
 */
package app.forum.model;

public class LabelPair {

	public String first;
	public String second;

	public LabelPair(String first, int i, String second) {
		this.first = first;
		this.second = second;
	}

	public String getSecond() {
		return second;
	}

	public String getFirst() {
		return first;
	}
}
