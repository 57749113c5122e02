/*
 * Bundles four strings and two ints, each with a getter and no setter or other logic.
 */
package net.duohuo.magapp.binyangba.entity.gold;

/**
 * A task or level event pushed to the user, shown as a dialog or toast.
 */
public class AffairEntity {
    public String title;
    public String desc;
    public String link;
    /**
     * level and rank are ints defaulting to 0, so an unset value reads the same as an explicit 0.
     */
    public int level;
    public String levelname;
    public int rank;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getLink() {
        return link;
    }

    public int getLevel() {
        return level;
    }

    public String getLevelname() {
        return levelname;
    }

    public int getRank() {
        return rank;
    }

}
