/*
 * Holds the data needed to reward an author: who receives it, what text to show, which target it
 * belongs to, and whether gold or cash rewards are on with their preset amounts. Every field is
 * public and also has a plain getter and setter, so reads and writes through either path touch the
 * same value.
 */
package net.duohuo.magapp.binyangba.entity.reward;

import java.io.Serializable;

/**
 * 赞赏实体类
 *
 */

public class RewardDataEntity implements Serializable {


    /**
     * Kept fixed so serialized instances keep matching this class; changing it makes data
     * serialized earlier fail to deserialize with an InvalidClassException.
     */
    public static final long serialVersionUID = -388621605953910409L;

    /**
     * 作者UID
     */
    public int toUid;
    /**
     * 作者用户名
     */
    public String userName;
    /**
     * 作者头像
     */
    public String faceUrl;
    /**
     * 提示语
     */
    public String desc;
    /**
     * 默认回复
     */
    public String defaultReply;
    /**
     * true 打开赞金赏 false 关闭赞金赏
     */
    public boolean isOpenGold;
    /**
     * true 打开赞现金赏  false 关闭赞现金赏
     */
    public boolean isOpenCash;
    /**
     * 帖子 来源
     */
    public int  targetSource;
    /**
     * 帖子 类型
     */
    public int  targetType;
    /**
     * 帖子 id
     */
    public int  targetTid;
    /**
     * 帖子 链接
     */
    public String  targetLink;
    /**
     * 赞金赏 默认标准
     */
    public float[] goldStep;

    /**
     * 赞现金赏 默认标准
     */
    public float[] cashStep;

    /**
     * 是否打开赞现金赏
     */
    public boolean isOpenCash() {
        // The field and this method share the name isOpenCash, which Java allows because fields
        // and methods are looked up separately; the value is false until setOpenCash or a direct
        // write changes it.
        return isOpenCash;
    }

    public void setOpenCash(boolean openCash) {
        isOpenCash = openCash;
    }

    /**
     * 是否打开赞金赏
     */
    public boolean isOpenGold() {
        return isOpenGold;
    }

    public void setOpenGold(boolean openGold) {
        isOpenGold = openGold;
    }

    public String getTargetLink() {
        return targetLink;
    }

    public void setTargetLink(String targetLink) {
        this.targetLink = targetLink;
    }



    public int getTargetSource() {
        return targetSource;
    }

    public void setTargetSource(int targetSource) {
        this.targetSource = targetSource;
    }

    public int getTargetType() {
        return targetType;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }

    public int getTargetTid() {
        return targetTid;
    }

    public void setTargetTid(int targetTid) {
        this.targetTid = targetTid;
    }


    public int getToUid() {
        return toUid;
    }

    public void setToUid(int toUid) {
        this.toUid = toUid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDefaultReply() {
        return defaultReply;
    }

    public void setDefaultReply(String defaultReply) {
        this.defaultReply = defaultReply;
    }

    /**
     * The array is returned as is, not copied, so a caller that edits an element changes the
     * amounts held here; the same holds for the array given to setGoldStep and for cashStep.
     */
    public float[] getGoldStep() {
        return goldStep;
    }

    public void setGoldStep(float[] goldStep) {
        this.goldStep = goldStep;
    }

    public float[] getCashStep() {
        return cashStep;
    }

    public void setCashStep(float[] cashStep) {
        this.cashStep = cashStep;
    }
}
