/*
 * Stores the parameters of one reward request as public fields, with plain getters and setters
 * that add no checks or defaults. Fields the notes above mark as required are not enforced here:
 * an int left unset reads 0 and a String reads null.
 */
package net.duohuo.magapp.binyangba.entity;

/**
 * 打赏
 * uid     	主题 UID（假设前端没有处理过主题 UID 的 ID 混淆，此处就是主题 UID，必填）
 * target_id	打赏目标 ID（若打赏目标为社区主题，则此处为社区主题的 ID，若打赏目标为社区帖子，则此处为社区帖子的 ID，必填）
 * target_url	打赏目标链接（若打赏目标为社区主题，则此处为社区主题的链接，若打赏目标为社区帖子，则此处为社区帖子的链接，必填）
 * fid         	版块 ID（若打赏目标为社区主题，则此处为社区版块 ID，若打赏目标为社区帖子，则此处为社区版块 ID，必填）
 * type        	打赏目标类型（若打赏目标为社区主题则为type0，若打赏目标为社区帖子则为type1，必填）
 * reward_type	赏金类型（0-现金    1-金豆）（必填）
 * desc        	打赏描述
 * descplaceholder	打赏描述占位符
 */

public class JsRewardEntity {

    public int uid;
    public int target_id;
    /**
     * target_url is a String while target_id and fid are ints, and nothing here derives the link
     * from the ids or checks that they match.
     */
    public String target_url;
    public int fid;
    /**
     * type and reward_type are plain ints, so a value outside those listed above is stored and
     * returned unchanged.
     */
    public int type;
    public int reward_type;
    public String desc;
    public String descplaceholder;

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setTarget_id(int target_id) {
        this.target_id = target_id;
    }

    public void setTarget_url(String target_url) {
        this.target_url = target_url;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setReward_type(int reward_type) {
        this.reward_type = reward_type;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDescplaceholder(String descplaceholder) {
        this.descplaceholder = descplaceholder;
    }

    public int getUid() {
        return uid;
    }

    public int getTarget_id() {
        return target_id;
    }

    public String getTarget_url() {
        return target_url;
    }

    public int getFid() {
        return fid;
    }

    public int getType() {
        return type;
    }

    public int getReward_type() {
        return reward_type;
    }

    public String getDesc() {
        return desc;
    }

    public String getDescplaceholder() {
        return descplaceholder;
    }
}
