/*
 * Holds one short video item: id, text content, direct string, attachment list, author, like state
 * and count, and two time strings. Equality comes only from id. As a result, list operations that
 * use equals, such as contains, indexOf or remove, treat two instances with the same id as the
 * same video.
 */
package net.duohuo.magapp.binyangba.entity.infoflowmodule;

import java.util.List;

import net.duohuo.magapp.binyangba.entity.common.CommonAttachEntity;
import net.duohuo.magapp.binyangba.entity.common.CommonUserEntity;

public class ShortVideoEntity {

    public int id;
    public String content;
    public String direct;
    public List<CommonAttachEntity> attaches;
    public CommonUserEntity author;
    public int show_ad;
    public String video_time;
    /**
     * is_liked and like_num are separate ints; setting one never updates the other.
     */
    public int is_liked;
    public int like_num;
    public String time;

    /**
     * Returns true for any ShortVideoEntity with the same id, whatever its other fields; for
     * example two objects with id 7 and different content compare equal. Any other argument, null
     * included, falls through to Object identity and so yields false.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ShortVideoEntity) {
            return ((ShortVideoEntity) obj).getId() == this.getId();
        }
        return super.equals(obj);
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

    public int getId() {
        return id;
    }

    public int getIs_liked() {
        return is_liked;
    }

    public int getLike_num() {
        return like_num;
    }

    public int getShow_ad() {
        return show_ad;
    }

    public String getTime() {
        return time;
    }

    public String getVideo_time() {
        return video_time;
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

    public void setId(int id) {
        this.id = id;
    }

    public void setIs_liked(int is_liked) {
        this.is_liked = is_liked;
    }

    public void setLike_num(int like_num) {
        this.like_num = like_num;
    }

    public void setShow_ad(int show_ad) {
        this.show_ad = show_ad;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setVideo_time(String video_time) {
        this.video_time = video_time;
    }
}
