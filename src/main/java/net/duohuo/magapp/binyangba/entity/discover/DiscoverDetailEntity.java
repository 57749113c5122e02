/*
 * Describes one entry in a discover list: its id, name, logo and cover images, a target url, a
 * belong_id and belong_type pair, and int flags for ads, required login, display model and tag. Of
 * the String getters, getName alone guards against null; cover, logo and url come back exactly as
 * stored, so callers still handle null for them.
 */
package net.duohuo.magapp.binyangba.entity.discover;

public class DiscoverDetailEntity {


    public int belong_id;
    public int belong_type;
    public String cover;
    public int id;
    public int is_ad;
    /**
     * Kept as a raw int; nothing here turns it into a boolean or limits it to 0 and 1.
     */
    public int is_need_login;
    public String logo;
    public String name;
    public int show_model;
    public int show_tag;
    public String url;

    public int getBelong_id() {
        return belong_id;
    }

    public int getBelong_type() {
        return belong_type;
    }

    public String getCover() {
        return cover;
    }

    public int getId() {
        return id;
    }

    public int getIs_ad() {
        return is_ad;
    }

    public int getIs_need_login() {
        return is_need_login;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        // A missing name reads as an empty string while the field keeps null, so setName(null)
        // followed by getName gives "".
        return name != null ? name : "";
    }

    public int getShow_model() {
        return show_model;
    }

    public int getShow_tag() {
        return show_tag;
    }

    public String getUrl() {
        return url;
    }


    public void setBelong_id(int belong_id) {
        this.belong_id = belong_id;
    }


    public void setBelong_type(int belong_type) {
        this.belong_type = belong_type;
    }


    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setId(int id) {
        this.id = id;
    }


    public void setIs_ad(int is_ad) {
        this.is_ad = is_ad;
    }


    public void setIs_need_login(int is_need_login) {
        this.is_need_login = is_need_login;
    }


    public void setLogo(String logo) {
        this.logo = logo;
    }


    public void setName(String name) {
        this.name = name;
    }


    public void setShow_model(int show_model) {
        this.show_model = show_model;
    }


    public void setShow_tag(int show_tag) {
        this.show_tag = show_tag;
    }


    public void setUrl(String url) {
        this.url = url;
    }

}
