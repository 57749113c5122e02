/*
 * Wraps a gift-income response: a status code, a message and a DataEntity holding one
 * GiftIncomeDetailEntity for gold and one for cash.
 */
package net.duohuo.magapp.binyangba.entity.gift;

public class GiftIncomeEntity {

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
         * Both currencies use the same detail type, so code that reads one reads the other the
         * same way. Either stays null unless set.
         */
        public GiftIncomeDetailEntity gold;
        public GiftIncomeDetailEntity cash;

        public GiftIncomeDetailEntity getCash() {
            return cash;
        }

        public GiftIncomeDetailEntity getGold() {
            return gold;
        }

        public void setCash(GiftIncomeDetailEntity cash) {
            this.cash = cash;
        }

        public void setGold(GiftIncomeDetailEntity gold) {
            this.gold = gold;
        }
    }
}
