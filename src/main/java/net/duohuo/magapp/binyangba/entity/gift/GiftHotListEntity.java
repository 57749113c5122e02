/*
 * One row of a gift ranking: rank, sender id, name, avatar, heat, VIP flag, and gold and cash
 * spending. Only sender_id and is_vip are ints and the rest are Strings, so numeric sorting or
 * totals need parsing first.
 */
package net.duohuo.magapp.binyangba.entity.gift;

/**
 * About:礼物的数据
 */
public class GiftHotListEntity {

    /**
     * A String, so ordering rows by it as text puts "10" before "2".
     */
    public String rank; //排名
    public int sender_id; //送礼人id
    public String sender_name; //送礼人昵称
    public String avatar; //送礼人头像
    /**
     * A String like rank, so comparing heat values also needs parsing.
     */
    public String hot; //送礼人热度
    public int is_vip; //是否vip ：0不是，1是
    /**
     * Gold and cash spending are kept as two separate Strings; nothing here combines them.
     */
    public String gold_cost; //金币消费
    public String cash_cost; //现金消费

    public String getAvatar() {
        return avatar;
    }

    public String getCash_cost() {
        return cash_cost;
    }

    public String getGold_cost() {
        return gold_cost;
    }

    public String getHot() {
        return hot;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public String getRank() {
        return rank;
    }

    public int getSender_id() {
        return sender_id;
    }

    public String getSender_name() {
        return sender_name;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCash_cost(String cash_cost) {
        this.cash_cost = cash_cost;
    }

    public void setGold_cost(String gold_cost) {
        this.gold_cost = gold_cost;
    }

    public void setHot(String hot) {
        this.hot = hot;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public void setSender_id(int sender_id) {
        this.sender_id = sender_id;
    }

    public void setSender_name(String sender_name) {
        this.sender_name = sender_name;
    }
}
