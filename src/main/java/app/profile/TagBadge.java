/*
 * Badge data: name and description come from the constructor, while rank, tag, count and total are
 * set later and start at zero or null.
 */
package app.profile;

public class TagBadge {
    public int rank;
    public String tag;
    public int count;
    public int total;
    public String name;
    public String description;

    public TagBadge(String name, String description) {
        this.name = name;
        this.description = description;
    }

    public String getDescription() {
        // Concatenating with an empty string turns a null description into the text "null" rather
        // than returning null.
        return "" + description;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * getTag returns the field unchanged, so it is null until setTag is called.
     */
    public String getTag() {
        return tag;
    }

    public int getTotal() {
        return total;
    }

    /**
     * As with getDescription, a null name comes back as the text "null".
     */
    public String getName() {
        return "" + name;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getCount() {
        return count;
    }

    public int getRank() {
        return rank;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
