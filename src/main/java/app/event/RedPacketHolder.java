/*
 * Mutable holder of a start index, an end index and one red packet content entity, each with a
 * getter and setter. Both indices default to 0 and content to null, and no check keeps startIndex
 * at or below endIndex.
 */
package app.event;

import net.duohuo.magapp.binyangba.entity.my.OpenRedPacketEntity;

public class RedPacketHolder {
    public int startIndex;
    public int endIndex;
    public OpenRedPacketEntity.RedPacketContentEntity content;

    public int getStartIndex() {
        return startIndex;
    }

    public void setEndIndex(int endIndex) {
        this.endIndex = endIndex;
    }

    public int getEndIndex() {
        return endIndex;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public OpenRedPacketEntity.RedPacketContentEntity getContent() {
        return content;
    }

    public void setContent(OpenRedPacketEntity.RedPacketContentEntity content) {
        this.content = content;
    }
}
