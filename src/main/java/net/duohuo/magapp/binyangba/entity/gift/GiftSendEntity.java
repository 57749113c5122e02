/*
 * Wraps the reply after a reward: a status code, a message and a DataEntity with gift items and a
 * reward log.
 */
package net.duohuo.magapp.binyangba.entity.gift;

import java.util.List;

/**
 * About:打赏后返回
 */

public class GiftSendEntity {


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

    /**
     * Shares its row types, GiftDataEntity and GiftRecordEntity, with GiftListEntity and
     * GiftReceiveEntity.
     */
    public static class DataEntity {

        public List<GiftDataEntity> items;
        /**
         * Null unless set; check before iterating.
         */
        public List<GiftRecordEntity> log;

        public List<GiftDataEntity> getItems() {
            return items;
        }

        public List<GiftRecordEntity> getLog() {
            return log;
        }

        public void setItems(List<GiftDataEntity> items) {
            this.items = items;
        }


        public void setLog(List<GiftRecordEntity> log) {
            this.log = log;
        }

    }
}
