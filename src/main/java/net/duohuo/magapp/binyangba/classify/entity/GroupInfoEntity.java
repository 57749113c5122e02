/*
 * Plain data holder pairing a group's own id and name with the id and name it carries inside a
 * category, so one group has two ids that need not match.
 */
package net.duohuo.magapp.binyangba.classify.entity;

/**
 * A user group of a category and the name and id it has there.
 */
public class GroupInfoEntity {
    public int group_id;
    public String group_name;
    public String name_in_category;
    /**
     * Keep id_in_category apart from group_id: a group with group_id 3 may carry 7 here, and
     * nothing in this class maps one to the other.
     */
    public int id_in_category;
    public String direct;

    public int getGroup_id() {
        return group_id;
    }

    public void setGroup_id(int group_id) {
        this.group_id = group_id;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public String getName_in_category() {
        return name_in_category;
    }

    public void setName_in_category(String name_in_category) {
        this.name_in_category = name_in_category;
    }

    public int getId_in_category() {
        return id_in_category;
    }

    public void setId_in_category(int id_in_category) {
        this.id_in_category = id_in_category;
    }

    public String getDirect() {
        return direct;
    }

    public void setDirect(String direct) {
        this.direct = direct;
    }
}
