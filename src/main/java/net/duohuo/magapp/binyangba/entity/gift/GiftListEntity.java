/*
 * Wraps a reward-list response: a status code, a message and a DataEntity with the gift items, a
 * ranking list and a user_send entry. The same GiftHotListEntity shape serves both the ranking
 * rows and the single user_send entry.
 */
package net.duohuo.magapp.binyangba.entity.gift;

import java.util.List;

/**
 * About:打赏列表数据
 */
public class GiftListEntity {

    public int ret;
    public String text;
    public DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public int getRet() {
        return ret;
    }

    public String getText() {
        return text;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public void setText(String text) {
        this.text = text;
    }

    public static class DataEntity {

        /**
         * A single entry, not a list; null unless set.
         */
        public GiftHotListEntity user_send;
        public List<GiftDataEntity> items;
        /**
         * Kept in the order given; nothing here sorts by rank.
         */
        public List<GiftHotListEntity> rank;

        public List<GiftDataEntity> getItems() {
            return items;
        }

        public List<GiftHotListEntity> getRank() {
            return rank;
        }

        public GiftHotListEntity getUser_send() {
            return user_send;
        }

        public void setItems(List<GiftDataEntity> items) {
            this.items = items;
        }

        public void setRank(List<GiftHotListEntity> rank) {
            this.rank = rank;
        }

        public void setUser_send(GiftHotListEntity user_send) {
            this.user_send = user_send;
        }
    }
}
