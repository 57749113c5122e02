/*
 * BaseEntity subclass holding a position, an offset and the text2 string; the constructor takes
 * them in that order, so ItemInfo(3, 40, "a") has position 3, offset 40 and text2 "a".
 */
package app.model.bean;

import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;

public class ItemInfo extends BaseEntity {
    public String text2;
    public int position;
    public int offset;

    public ItemInfo(int position, int offset, String text2) {
        this.position = position;
        this.offset = offset;
        this.text2 = text2;
    }

    public String getText2() {
        return text2;
    }

    public int getPosition() {
        return position;
    }

    public int getOffset() {
        return offset;
    }

}
