/*
 * A single text field read through getText; it is null unless set.
 */
package net.duohuo.magapp.binyangba.entity.my;

/**
 * An empty-list row with its message.
 */
public class NoDataEntity {
    public String text;

    public String getText() {
        return text;
    }

}
