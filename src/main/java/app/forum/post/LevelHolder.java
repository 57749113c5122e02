/*
 * Holds one int level behind a getter and setter; setHint leaves all state unchanged.
 */
package app.forum.post;

public class LevelHolder {

	public int level;

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setHint(String format) {

	}
}
