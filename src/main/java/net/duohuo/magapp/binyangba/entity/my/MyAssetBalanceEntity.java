/*
 * The outer class has no members of its own; it only namespaces MyAssetBalanceData. That is one
 * record with an int id and title, amount, date, balance and tips strings, all read-only.
 */
package net.duohuo.magapp.binyangba.entity.my;

/**
 * Balance and gold records (wallet/bill-list).
 */
public class MyAssetBalanceEntity {
    public static class MyAssetBalanceData {
        public int id;
        public String title;
        /**
         * amount and balance are strings; no arithmetic is done on them here.
         */
        public String amount;
        public String date;
        public String balance;
        public String tips;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getAmount() {
            return amount;
        }

        public String getDate() {
            return date;
        }

        public String getBalance() {
            return balance;
        }

        public String getTips() {
            return tips;
        }

    }
}
