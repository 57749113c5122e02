/*
 * Carries VIP pricing and membership state as a result code, a message and a PriceData payload.
 * The payload holds yearly, quarterly and monthly prices, two per-month averages, a validity
 * timestamp and two status flags. Fields are public and also exposed through getter and setter
 * pairs. The outer toString embeds PriceData's own toString through data.
 */
package net.duohuo.magapp.binyangba.entity.wallet;

public class PrivilegesPayPriceEntity {

    /**
     * Primitive int result code; 0 when unset.
     */
    public int ret;
    public String text;
    public PriceData data;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public String getText() {
        // Returns text unchanged, so unlike PayResultEntity.getText it can return null.
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Null when no payload was set; the outer toString then prints data=null.
     */
    public PriceData getData() {
        return data;
    }

    public void setData(PriceData data) {
        this.data = data;
    }

    /**
     * Prices are float, which cannot hold every two-decimal amount exactly (0.1 is one example).
     * Format prices for display and avoid comparing them with ==.
     */
    public static class PriceData {
        /** 是否为高级VIP */
        public int is_meet_vip;
        /** VIP到期时间戳 */
        public Long vip_validity_time;
        /** 包年价 */
        public float vip_year_price;
        /** 包季价 */
        public float vip_quarter_price;
        /** 包月价 */
        public float vip_month_price;
        /** 加入会员 */
        public int join_status_me;
        /** 包年VIP平均每月 */
        public float vip_year_price_per_month;
        /** 包季VIP平均每月 */
        public float vip_quarter_price_per_month;

        /**
         * Int flag kept as given; it reads 0 when absent.
         */
        public int getIs_meet_vip() {
            return is_meet_vip;
        }

        public void setIs_meet_vip(int is_meet_vip) {
            this.is_meet_vip = is_meet_vip;
        }

        /**
         * Returns the boxed Long, which can be null. Assigning it to a long or doing arithmetic on
         * it unboxes the value and throws NullPointerException when it is null.
         */
        public Long getVip_validity_time() {
            return vip_validity_time;
        }

        public void setVip_validity_time(Long vip_validity_time) {
            this.vip_validity_time = vip_validity_time;
        }

        public float getVip_year_price() {
            return vip_year_price;
        }

        public void setVip_year_price(float vip_year_price) {
            this.vip_year_price = vip_year_price;
        }

        public float getVip_quarter_price() {
            return vip_quarter_price;
        }

        public void setVip_quarter_price(float vip_quarter_price) {
            this.vip_quarter_price = vip_quarter_price;
        }

        public float getVip_month_price() {
            return vip_month_price;
        }

        public void setVip_month_price(float vip_month_price) {
            this.vip_month_price = vip_month_price;
        }

        /**
         * Primitive int, so a missing status reads 0.
         */
        public int getJoin_status_me() {
            return join_status_me;
        }

        public void setJoin_status_me(int join_status_me) {
            this.join_status_me = join_status_me;
        }

        /**
         * Stored as supplied; nothing in this class computes it from vip_year_price.
         */
        public float getVip_year_price_per_month() {
            return vip_year_price_per_month;
        }

        public void setVip_year_price_per_month(float vip_year_price_per_month) {
            this.vip_year_price_per_month = vip_year_price_per_month;
        }

        /**
         * Stored as supplied; nothing in this class computes it from vip_quarter_price.
         */
        public float getVip_quarter_price_per_month() {
            return vip_quarter_price_per_month;
        }

        public void setVip_quarter_price_per_month(float vip_quarter_price_per_month) {
            this.vip_quarter_price_per_month = vip_quarter_price_per_month;
        }

        /**
         * Prints is_meet_vip, the validity time and the three plain prices, each wrapped in single
         * quotes. join_status_me and the two per-month averages are not printed.
         */
        @Override
        public String toString() {
            return "PriceData{" +
                    "is_meet_vip=" + is_meet_vip +
                    ", vip_validity_time='" + vip_validity_time + '\'' +
                    ", vip_year_price='" + vip_year_price + '\'' +
                    ", vip_quarter_price='" + vip_quarter_price + '\'' +
                    ", vip_mouth_price='" + vip_month_price + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        // String concatenation calls data.toString(), or writes null when data is null, so this
        // never throws on a missing payload.
        return "PrivilegesPayPriceEntity{" +
                "ret=" + ret +
                ", text='" + text + '\'' +
                ", data=" + data +
                '}';
    }
}
