/*
 * Holds one post's detail: title, tid, attachments, a like flag, like and view counts kept as
 * strings, side tags of TopicEntity.DataEntity and int time and type values. Getters and setters
 * read or write one field each with no conversion, so counts must be parsed by callers before any
 * arithmetic.
 */
package net.duohuo.magapp.binyangba.entity.my;

import java.util.List;

import net.duohuo.magapp.binyangba.entity.common.CommonAttachEntity;
import net.duohuo.magapp.binyangba.entity.pai.TopicEntity;

public class DongtaiDetailEntity {

    public String title;
    public int tid;
    public List<CommonAttachEntity> attaches;
    /**
     * Raw int flag; setIs_like does not update like_num, so the two can disagree until both are
     * set.
     */
    public int is_like;
    /**
     * A String, so a value such as "12" must be parsed before adding 1, and a non-numeric value
     * would make that parse fail.
     */
    public String like_num;
    public List<TopicEntity.DataEntity> side_tags;
    /**
     * Stored as an int with no conversion; this class neither formats nor compares it.
     */
    public int time;
    public int type;
    public String view_num;

    public String getTitle() {
        return title;
    }

    public int getTid() {
        return tid;
    }

    public List<CommonAttachEntity> getAttaches() {
        return attaches;
    }

    public int getIs_like() {
        return is_like;
    }

    public String getLike_num() {
        return like_num;
    }

    public List<TopicEntity.DataEntity> getSide_tags() {
        return side_tags;
    }

    public int getTime() {
        return time;
    }

    public int getType() {
        return type;
    }

    public String getView_num() {
        return view_num;
    }


    public void setTitle(String title) {
        this.title = title;
    }

    public void setTid(int tid) {
        this.tid = tid;
    }

    public void setAttaches(List<CommonAttachEntity> attaches) {
        this.attaches = attaches;
    }

    public void setIs_like(int is_like) {
        this.is_like = is_like;
    }

    public void setLike_num(String like_num) {
        this.like_num = like_num;
    }

    public void setSide_tags(List<TopicEntity.DataEntity> side_tags) {
        this.side_tags = side_tags;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setView_num(String view_num) {
        this.view_num = view_num;
    }
}
