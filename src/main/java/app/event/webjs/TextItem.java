/*
 * BaseEntity subclass pairing an int count with the text3 string, both fixed by the constructor
 * and read back through getters.
 */
package app.event.webjs;

import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;

public class TextItem extends BaseEntity {

    public int count;
    public String text3;

    public TextItem(int count, String text3) {
        this.count = count;
        this.text3 = text3;
    }


    public String getText3() {
        return text3;
    }

    public int getCount() {
        return count;
    }
}
