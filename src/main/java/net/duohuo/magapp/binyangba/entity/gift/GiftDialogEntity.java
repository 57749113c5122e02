/*
 * Describes one gift offered in a dialog: id, name, cover, an int gold price, an int cash price,
 * an int type, a vip_only value and a hot value. The three constants give the int codes 0, 1 and
 * 2.
 */
package net.duohuo.magapp.binyangba.entity.gift;

/**
 * About:礼物对话框
 */
public class GiftDialogEntity {
    /**
     * Plain int codes rather than an enum, so nothing stops the type field from holding a value
     * outside 0 to 2.
     */
    public static final int FREE = 0; //免费
    public static final int GOLD = 1; //积分
    public static final int CASH = 2; //现金

    public int gid;
    public String name;
    public int gold;
    public int cash;
    public String cover;
    public int type;
    /**
     * An int rather than a boolean; the underscore name is kept as it stands in the getter and
     * setter too.
     */
    public int vip_only;
    public int hot;

    public int getCash() {
        return cash;
    }

    public String getCover() {
        return cover;
    }

    public int getGid() {
        return gid;
    }

    public int getGold() {
        return gold;
    }

    public int getHot() {
        return hot;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public int getVip_only() {
        return vip_only;
    }

    public void setCash(int cash) {
        this.cash = cash;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setGid(int gid) {
        this.gid = gid;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }

    public void setHot(int hot) {
        this.hot = hot;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVip_only(int vip_only) {
        this.vip_only = vip_only;
    }
}
