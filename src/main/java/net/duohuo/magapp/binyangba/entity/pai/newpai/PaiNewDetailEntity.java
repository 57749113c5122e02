/*
 * Gathers what a post's detail view needs: author, text, attachments, location, topics, counters,
 * flags, and the nested gift, reward, share and red-package objects. The @JSONField annotation
 * shows that fastjson reads or writes it, mapping keys onto fields by name, with one field
 * renamed. Every accessor only reads or writes its own field. The list setters keep the caller's
 * list instead of copying it, so the object and the caller share one list.
 */
package net.duohuo.magapp.binyangba.entity.pai.newpai;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

import net.duohuo.magapp.binyangba.entity.common.CommonAttachEntity;
import net.duohuo.magapp.binyangba.entity.common.CommonUserEntity;
import net.duohuo.magapp.binyangba.entity.pai.TopicEntity;

/**
 * 拍详情实体类
 */
public class PaiNewDetailEntity {
    public String address; //坐标地点
    public List<CommonAttachEntity> attaches; //附件集合
    public CommonUserEntity author; // 作者信息
    public String content; // 正文
    public String direct; // 用于跳转
    /**
     * A list of red-package entries, separate from the single redpackage field below; nothing here
     * keeps the two in step.
     */
    public List<PaiRedPackageEntity> envelope; // 红包列表
    public int from; // 来源
    /**
     * Object fields such as gift_data and reward_data stay null until set, so code must check them
     * before reading their contents.
     */
    public PaiGiftEntity gift_data;
    public int id; // 拍id
    public int is_collected; // 是否收藏
    public int is_liked; // 是否点赞
    /**
     * A plain counter separate from liked_users; nothing here keeps it equal to that list's size,
     * so changing one does not update the other.
     */
    public int like_num;
    public List<CommonUserEntity> liked_users; // 点赞用户数据集合
    /**
     * package is a reserved word in Java, so the field cannot carry that name; the annotation
     * tells fastjson to use the JSON key package for this field.
     */
    @JSONField(name = "package")
    public PaiRedPackageEntity redpackage; // 红包数据
    public int reply_num;
    public PaiRewardEntity reward_data;
    public PaiShareEntity share;
    public List<TopicEntity.DataEntity> topics; // 话题信息数据集合
    /**
     * An int like the is_ flags above, so code tests it by comparing numbers rather than as a
     * boolean.
     */
    public int video_allow_download; // 是否允许下载视频

    public String getAddress() {
        return address;
    }

    public List<CommonAttachEntity> getAttaches() {
        return attaches;
    }

    public CommonUserEntity getAuthor() {
        return author;
    }

    public String getContent() {
        return content;
    }

    public String getDirect() {
        return direct;
    }

    public List<PaiRedPackageEntity> getEnvelope() {
        return envelope;
    }

    public int getFrom() {
        return from;
    }

    public PaiGiftEntity getGift_data() {
        return gift_data;
    }

    public int getId() {
        return id;
    }

    public int getIs_collected() {
        return is_collected;
    }

    public int getIs_liked() {
        return is_liked;
    }

    public int getLike_num() {
        return like_num;
    }

    public List<CommonUserEntity> getLiked_users() {
        return liked_users;
    }

    public PaiRedPackageEntity getRedpackage() {
        return redpackage;
    }

    public int getReply_num() {
        return reply_num;
    }

    public PaiRewardEntity getReward_data() {
        return reward_data;
    }

    public PaiShareEntity getShare() {
        return share;
    }

    public List<TopicEntity.DataEntity> getTopics() {
        return topics;
    }

    public int getVideo_allow_download() {
        return video_allow_download;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAttaches(List<CommonAttachEntity> attaches) {
        this.attaches = attaches;
    }

    public void setAuthor(CommonUserEntity author) {
        this.author = author;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDirect(String direct) {
        this.direct = direct;
    }

    public void setEnvelope(List<PaiRedPackageEntity> envelope) {
        this.envelope = envelope;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public void setGift_data(PaiGiftEntity gift_data) {
        this.gift_data = gift_data;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIs_collected(int is_collected) {
        this.is_collected = is_collected;
    }

    public void setIs_liked(int is_liked) {
        this.is_liked = is_liked;
    }

    public void setLike_num(int like_num) {
        this.like_num = like_num;
    }

    public void setLiked_users(List<CommonUserEntity> liked_users) {
        this.liked_users = liked_users;
    }

    public void setRedpackage(PaiRedPackageEntity redpackage) {
        this.redpackage = redpackage;
    }

    public void setReply_num(int reply_num) {
        this.reply_num = reply_num;
    }

    public void setReward_data(PaiRewardEntity reward_data) {
        this.reward_data = reward_data;
    }

    public void setShare(PaiShareEntity share) {
        this.share = share;
    }

    public void setTopics(List<TopicEntity.DataEntity> topics) {
        this.topics = topics;
    }

    public void setVideo_allow_download(int video_allow_download) {
        this.video_allow_download = video_allow_download;
    }
}
