/*
 * BaseModel subclass holding a title and a list of RedPacketJsEntity items. setPackets stores the
 * given list reference and getPackets returns that same reference, so edits to the list are seen
 * by every holder.
 */
package app.profile;

import java.util.List;

import app.base.BaseModel;

import net.duohuo.magapp.binyangba.entity.RedPacketJsEntity;

public class RedPacketPayload extends BaseModel {
    public String title;
    public List<RedPacketJsEntity> packets;

    public void setPackets(List<RedPacketJsEntity> packets) {
        this.packets = packets;
    }

    public String getTitle() {
        return title;
    }

    public List<RedPacketJsEntity> getPackets() {
        return packets;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
