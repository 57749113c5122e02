/*
 * Pairs an int index with a SendShareRedPacketEntity.DataEntity record; both are set by the
 * constructor, and the getters return whatever the public fields currently hold.
 */
package app.model.bean;

import net.duohuo.magapp.binyangba.entity.wallet.SendShareRedPacketEntity;

public class RedPacketItem {

    public int index;
    public SendShareRedPacketEntity.DataEntity data;

    public RedPacketItem(int index, SendShareRedPacketEntity.DataEntity data) {
        this.index = index;
        this.data = data;
    }

    public SendShareRedPacketEntity.DataEntity getData() {
        return data;
    }

    public int getIndex() {
        return index;
    }
}
