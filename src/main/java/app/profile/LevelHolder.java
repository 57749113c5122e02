/*
 * Wraps one int level, set by the constructor and returned unchanged.
 */
package app.profile;

public class LevelHolder {
    public int level;

    public LevelHolder(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }
}
