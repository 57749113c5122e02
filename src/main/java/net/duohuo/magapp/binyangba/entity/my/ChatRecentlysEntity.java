/*
 * Serializable wrapper around a list of recent-chat entries; the fixed serialVersionUID keeps
 * serialized forms matching as long as it stays unchanged.
 */
package net.duohuo.magapp.binyangba.entity.my;

import java.io.Serializable;
import java.util.List;

import net.duohuo.magapp.binyangba.entity.chat.ChatRecentlyEntity;

public class ChatRecentlysEntity implements Serializable {
    public static final long serialVersionUID = -1503426831158989260L;

    /**
     * The only constructor takes the list, so code must pass one, possibly null, when creating an
     * instance.
     */
    public ChatRecentlysEntity(List<ChatRecentlyEntity> list) {
        this.list = list;
    }

    public List<ChatRecentlyEntity> list;

    public List<ChatRecentlyEntity> getList() {
        return list;
    }

    public void setList(List<ChatRecentlyEntity> list) {
        this.list = list;
    }
}
