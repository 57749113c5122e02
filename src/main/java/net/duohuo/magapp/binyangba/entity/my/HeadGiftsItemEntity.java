/*
 * Two read-only strings, pic and text; text stays a string, so nothing here parses or sums it.
 */
package net.duohuo.magapp.binyangba.entity.my;

/**
 * A received gift on a profile head: its picture and count text.
 */
public class HeadGiftsItemEntity {
    public String pic;
    public String text;

    public String getPic() {
        return pic;
    }

    public String getText() {
        return text;
    }

}
