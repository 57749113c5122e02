/*
 * BaseEntity subclass holding an index, a body and a title, created empty and then filled through
 * setters; until then the strings read as null and the index as 0.
 */
package app.event.webjs;

import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;

public class DetailItem extends BaseEntity {

    public int index;
    public String body;
    public String title;

    public DetailItem() {

    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getTitle() {
        return title;
    }

    public int getIndex() {
        return index;
    }

    public String getBody() {
        return body;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
