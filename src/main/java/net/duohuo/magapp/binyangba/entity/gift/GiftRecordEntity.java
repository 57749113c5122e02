/*
 * One reward record: target id, a type code with its display name, the giver's id, name and
 * avatar, a cost, gift info and a VIP flag. Ids and flags are ints; names, cost and gift info are
 * Strings.
 */
package net.duohuo.magapp.binyangba.entity.gift;

/**
 * About:打赏记录
 */
public class GiftRecordEntity {

    public int target_id; //目标id
    /**
     * The int code and type_name travel together, but nothing here keeps them consistent, so set
     * both when building a record.
     */
    public int type; //类型
    public String type_name; //类型名称
    public String user_name; //打赏人名称
    public int user_id; //打赏人的id
    public String avatar; //打赏人的头像地址
    /**
     * A String, so any sum over records must parse each value first.
     */
    public String cost;
    /**
     * Free-form String; this class does not parse or validate it.
     */
    public String gift_info;
    public int is_vip; //是否vip会员，0不是，1是

    public String getAvatar() {
        return avatar;
    }

    public String getCost() {
        return cost;
    }

    public String getGift_info() {
        return gift_info;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public int getTarget_id() {
        return target_id;
    }

    public int getType() {
        return type;
    }

    public String getType_name() {
        return type_name;
    }

    public int getUser_id() {
        return user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public void setGift_info(String gift_info) {
        this.gift_info = gift_info;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }

    public void setTarget_id(int target_id) {
        this.target_id = target_id;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }
}
