/*
 * Wraps a gift-receipt response: a status code, a message and a DataEntity with gold and cash
 * balances, two convert flags, a gift count, a pay_enable value and a log of GiftRecordEntity
 * entries. Balances and count are Strings while the flags are ints, so callers compare the flags
 * directly and parse the others.
 */
package net.duohuo.magapp.binyangba.entity.gift;

import java.util.List;

/**
 * About:获奖信息
 */
public class GiftReceiveEntity {

    /**
     * Null until set; check it before reading balances or the log.
     */
    public DataEntity data;
    public int ret;
    public String text;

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
         * Both balances are Strings, so adding to them needs parsing, and as text "9" compares
         * greater than "10".
         */
        public String gold; //金币
        public String cash; //现金
        public int gold_convert; //是否可提现：0不可以，1可以
        public int cash_convert; //是否显示兑换：0不可以，1可以
        /**
         * A String count, so it must be parsed before any arithmetic.
         */
        public String gifts_num; //打赏次数
        /**
         * An int like the convert flags; the shown code sets no range for it.
         */
        public int pay_enable;
        /**
         * Null unless set, so check for null before iterating.
         */
        public List<GiftRecordEntity> log; //打赏记录

        public String getCash() {
            return cash;
        }

        public int getCash_convert() {
            return cash_convert;
        }

        public String getGifts_num() {
            return gifts_num;
        }

        public String getGold() {
            return gold;
        }

        public int getGold_convert() {
            return gold_convert;
        }

        public List<GiftRecordEntity> getLog() {
            return log;
        }

        public int getPay_enable() {
            return pay_enable;
        }

        public void setCash(String cash) {
            this.cash = cash;
        }

        public void setCash_convert(int cash_convert) {
            this.cash_convert = cash_convert;
        }

        public void setGifts_num(String gifts_num) {
            this.gifts_num = gifts_num;
        }

        public void setGold(String gold) {
            this.gold = gold;
        }

        public void setGold_convert(int gold_convert) {
            this.gold_convert = gold_convert;
        }

        public void setLog(List<GiftRecordEntity> log) {
            this.log = log;
        }

        public void setPay_enable(int pay_enable) {
            this.pay_enable = pay_enable;
        }
    }
}
