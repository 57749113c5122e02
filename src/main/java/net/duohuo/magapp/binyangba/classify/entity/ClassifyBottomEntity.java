/*
 * Holds the data for one item's bottom-sheet actions. The dialog puts it in the bundles of its
 * page fragments and reads the id, position and index from it for the close event. It is
 * Serializable, so every nested bean must be Serializable too, or serializing the outer object
 * would throw.
 */
package net.duohuo.magapp.binyangba.classify.entity;

import java.io.Serializable;
import java.util.List;

public class ClassifyBottomEntity implements Serializable {


    /**
     * Together with position and index, this value goes into the CategoryInfo event that the
     * dialog posts on handler message 3.
     */
    public int info_id;
    public int position;
    public int allow_info_modify;
    public int allow_share_reward;
    public String expire_at;
    /**
     * A plain int with no range check here.
     */
    public int refresh_left;
    public InfoBean info;
    public int index;
    /**
     * Groups a permission flag with two lists of payment options.
     */
    public TopPaymentBean top_payment;
    /**
     * Reuses PaymentBean, the same option type used for the top lists.
     */
    public List<PaymentBean> refresh_payment;

    public void setInfo_id(int info_id) {
        this.info_id = info_id;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setAllow_info_modify(int allow_info_modify) {
        this.allow_info_modify = allow_info_modify;
    }

    public void setAllow_share_reward(int allow_share_reward) {
        this.allow_share_reward = allow_share_reward;
    }

    public void setExpire_at(String expire_at) {
        this.expire_at = expire_at;
    }

    public void setRefresh_left(int refresh_left) {
        this.refresh_left = refresh_left;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setTop_payment(TopPaymentBean top_payment) {
        this.top_payment = top_payment;
    }

    public void setRefresh_payment(List<PaymentBean> refresh_payment) {
        this.refresh_payment = refresh_payment;
    }

    public int getInfo_id() {
        return info_id;
    }

    public int getPosition() {
        return position;
    }

    public int getAllow_info_modify() {
        return allow_info_modify;
    }

    public int getAllow_share_reward() {
        return allow_share_reward;
    }

    public String getExpire_at() {
        return expire_at;
    }

    public int getRefresh_left() {
        return refresh_left;
    }

    public InfoBean getInfo() {
        return info;
    }

    public int getIndex() {
        return index;
    }

    public TopPaymentBean getTop_payment() {
        return top_payment;
    }

    public List<PaymentBean> getRefresh_payment() {
        return refresh_payment;
    }

    /**
     * Nested status holder with a done code, a top-info text and a boolean flag.
     */
    public static class InfoBean implements Serializable{

        public int done;
        public String top_info;
        public boolean top_effective;

        public int getDone() {
            return done;
        }

        public void setDone(int done) {
            this.done = done;
        }

        public String getTop_info() {
            return top_info;
        }

        public void setTop_info(String top_info) {
            this.top_info = top_info;
        }

        public boolean isTop_effective() {
            return top_effective;
        }

        public void setTop_effective(boolean top_effective) {
            this.top_effective = top_effective;
        }
    }

    /**
     * Holds two lists of payment options, channel and global, plus an int allow flag.
     */
    public static class TopPaymentBean implements Serializable{

        public int allow_top;
        public List<PaymentBean> channel_top;
        public List<PaymentBean> global_top;

        public void setAllow_top(int allow_top) {
            this.allow_top = allow_top;
        }

        public void setChannel_top(List<PaymentBean> channel_top) {
            this.channel_top = channel_top;
        }

        public void setGlobal_top(List<PaymentBean> global_top) {
            this.global_top = global_top;
        }

        public int getAllow_top() {
            return allow_top;
        }

        public List<PaymentBean> getChannel_top() {
            return channel_top;
        }

        public List<PaymentBean> getGlobal_top() {
            return global_top;
        }

    }

    /**
     * Describes one payment option. The cost is kept as a String alongside a separate float cost
     * and a payment type, together with day and times counts.
     */
    public static class PaymentBean implements Serializable{

        public String cost;
        public int payment_type;
        public float payment_cost;
        public int days;
        public String pretty;
        public int times;


        public int getTimes() {
            return times;
        }

        public void setTimes(int times) {
            this.times = times;
        }

        /**
         * Returns an empty string instead of null, so callers can display or concatenate the value
         * without checking. The other string getters can still return null.
         */
        public String getPretty() {
            return pretty!=null?pretty:"";
        }

        public void setPretty(String pretty) {
            this.pretty = pretty;
        }

        public int getDays() {
            return days;
        }

        public void setDays(int days) {
            this.days = days;
        }

        public void setCost(String cost) {
            this.cost = cost;
        }

        public void setPayment_type(int payment_type) {
            this.payment_type = payment_type;
        }

        public void setPayment_cost(float payment_cost) {
            this.payment_cost = payment_cost;
        }

        public String getCost() {
            return cost;
        }

        public int getPayment_type() {
            return payment_type;
        }

        public float getPayment_cost() {
            return payment_cost;
        }

    }
}
