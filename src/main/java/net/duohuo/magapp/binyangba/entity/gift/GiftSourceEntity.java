/*
 * Describes where a gift is sent from and to: a source type code, a fid, a target id and the
 * receiving user's id.
 */
package net.duohuo.magapp.binyangba.entity.gift;

/**
 * About:送礼的Entity
 */
public class GiftSourceEntity {
    /**
     * The codes run from 1 to 5, so a type of 0, the int default, matches none of them.
     */
    public static final int TYPE_FORUM = 1; //区域
    public static final int TYPE_PAI = 2;
    public static final int TYPE_H5 = 3;
    public static final int TYPE_HOME = 4; //个人主页
    public static final int TYPE_CHAT = 5; //聊天

    public int type; //类型
    /**
     * Ints default to 0, so leaving fid unset already gives 0.
     */
    public int fid; //区域;当为主页时，也要传 0
    public int targetId; //区域，帖子等id
    public int toUid; //礼物送给谁

    public int getFid() {
        return fid;
    }

    public int getTargetId() {
        return targetId;
    }

    public int getToUid() {
        return toUid;
    }

    public int getType() {
        return type;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }

    public void setTargetId(int targetId) {
        this.targetId = targetId;
    }

    public void setToUid(int toUid) {
        this.toUid = toUid;
    }

    public void setType(int type) {
        this.type = type;
    }
}
