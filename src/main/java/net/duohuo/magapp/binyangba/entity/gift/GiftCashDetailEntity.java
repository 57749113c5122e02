/*
 * Wraps a cash-reward detail response: a status code and message, plus a DataEntity holding a list
 * of CashDetailData rows and a total. Each row keeps an amount and a time, both as Strings, so the
 * nesting runs from response to data to list to row.
 */
package net.duohuo.magapp.binyangba.entity.gift;

import java.util.List;

/**
 * About:打赏详情
 */
public class GiftCashDetailEntity {

    public int ret;
    public String text;
    /**
     * Null until set; check it before reading list or total.
     */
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

        public List<CashDetailData> list;
        /**
         * Stored as given; nothing here sums the list into it, so the two can disagree.
         */
        public String total;

        public List<CashDetailData> getList() {
            return list;
        }

        public String getTotal() {
            return total;
        }

        public void setList(List<CashDetailData> list) {
            this.list = list;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public static class CashDetailData {

            /**
             * Amount and time are both Strings, so adding amounts or sorting by time needs parsing
             * first.
             */
            public String num; //打赏的现金数
            public String time; //打赏的时间

            public String getNum() {
                return num;
            }

            public String getTime() {
                return time;
            }

            public void setNum(String num) {
                this.num = num;
            }

            public void setTime(String time) {
                this.time = time;
            }
        }
    }
}
