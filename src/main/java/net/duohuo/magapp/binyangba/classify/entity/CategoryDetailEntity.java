/*
 * A category tree node with an id, a name, a logo, an optional link with an int allow flag, a
 * theme template and an int flag for modifying info. Because the node is Serializable and its
 * children are the same type, serializing one node writes its whole subtree.
 */
package net.duohuo.magapp.binyangba.classify.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class CategoryDetailEntity implements Serializable {

    public String id;
    public String name;
    public String link;
    public int allow_link;
    public String logo;
    public String theme_template;
    public int allow_info_modify;
    /**
     * Nested nodes of this same type. The list is an ArrayList, which is itself Serializable, so
     * the subtree can be stored in a Bundle or Intent.
     */
    public ArrayList<CategoryDetailEntity> children;

    public int getAllow_info_modify() {
        return allow_info_modify;
    }

    public void setAllow_info_modify(int allow_info_modify) {
        this.allow_info_modify = allow_info_modify;
    }

    public String getTheme_template() {
        return theme_template;
    }

    public void setTheme_template(String theme_template) {
        this.theme_template = theme_template;
    }

    public int getAllow_link() {
        return allow_link;
    }

    public void setAllow_link(int allow_link) {
        this.allow_link = allow_link;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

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

    public ArrayList<CategoryDetailEntity> getChildren() {
        return children;
    }

    public void setChildren(ArrayList<CategoryDetailEntity> children) {
        this.children = children;
    }
}
