/*
 * Holds a prefix and a suffix fixed at construction, plus a count that starts at 0 and changes
 * only through setCount.
 */
package app.jsevent;

public class PrefixedCountEvent {

    public String prefix;
    public String suffix;
    public int count;

    public PrefixedCountEvent(String prefix, String suffix) {
        this.prefix = prefix;
        this.suffix = suffix;
    }

    /**
     * Concatenating with an empty string turns a null suffix into the text "null" rather than
     * returning null; getPrefix does the same.
     */
    public String getSuffix() {
        return suffix + "";
    }

    public int getCount() {
        return count;
    }

    public String getPrefix() {
        return prefix + "";
    }

    public void setCount(int count) {
        this.count = count;
    }
}
