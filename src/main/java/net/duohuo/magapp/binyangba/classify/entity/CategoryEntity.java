/*
 * Plain data holder with public fields plus matching getters and setters, so both paths read and
 * write the same values. It has no logic, and select and position read as 0 when never set.
 */
package net.duohuo.magapp.binyangba.classify.entity;

/**
 * A category tab of a classifieds list; select is 1 for the chosen tab.
 */
public class CategoryEntity {
    public String id;
    public String name;
    public int select;
    public int position;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSelect() {
        return select;
    }

    public void setSelect(int select) {
        this.select = select;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
