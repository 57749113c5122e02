/*
 * The outer class only namespaces MyRewardBalanceData. That is one record with the other user as a
 * CommonUserEntity, date, desc and amount strings, and a source made of an int sourcetype, an int
 * sourceid and a sourcelink string.
 */
package net.duohuo.magapp.binyangba.entity.my;

import net.duohuo.magapp.binyangba.entity.common.CommonUserEntity;

/**
 * Reward records (reward/my-list).
 */
public class MyRewardBalanceEntity {
    public static class MyRewardBalanceData {
        public CommonUserEntity user;
        public String date;
        public String desc;
        public String amount;
        /**
         * sourcetype, sourceid and sourcelink are independent fields, and nothing here checks that
         * they agree; the ints read 0 when unset.
         */
        public int sourcetype;
        public int sourceid;
        public String sourcelink;

        public CommonUserEntity getUser() {
            return user;
        }

        public String getDate() {
            return date;
        }

        public String getDesc() {
            return desc;
        }

        public String getAmount() {
            return amount;
        }

        public int getSourcetype() {
            return sourcetype;
        }

        public int getSourceid() {
            return sourceid;
        }

        public String getSourcelink() {
            return sourcelink;
        }

    }
}
