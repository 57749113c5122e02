/*
 * BaseEntity subclass that carries one article's title, link, subtitle and image, all set together
 * by the constructor and read back through getters; there are no setters, but the public fields
 * can still be assigned.
 */
package app.event.webjs;

import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;

public class ArticleItem extends BaseEntity {

    public String title;
    public String url;
    public String subtitle;
    public String image;

    public ArticleItem(String title, String url, String subtitle, String image) {
        this.title = title;
        this.url = url;
        this.subtitle = subtitle;
        this.image = image;
    }


    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getUrl() {
        return url;
    }

    public String getImage() {
        return image;
    }
}
