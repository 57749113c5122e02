/*
 * Holds what one gift display needs: the sender's avatar and nickname, the gift's name and cover,
 * and a gift count.
 */
package net.duohuo.magapp.binyangba.entity.gift;

public class GiftDisplayEntity {
    public String avatar; //头像
    public String userName; //昵称
    public String giftName; //礼物名字
    public String giftCover; //礼物图片地址

    public String getAvatar() {
        return avatar;
    }

    /**
     * Reads giftCount, which is declared at the bottom of the class; field order does not affect
     * access from methods.
     */
    public int getGiftCount() {
        return giftCount;
    }

    public String getGiftCover() {
        return giftCover;
    }

    public String getGiftName() {
        return giftName;
    }

    public String getUserName() {
        return userName;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setGiftCount(int giftCount) {
        this.giftCount = giftCount;
    }

    public void setGiftCover(String giftCover) {
        this.giftCover = giftCover;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Defaults to 0 when never set.
     */
    public int giftCount; //个数
}
