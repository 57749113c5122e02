/*
 * Holds one hot-post feed item: counters, text, an author, attachments and a list of Item entries.
 * Accessors only read or assign fields, with two exceptions. hasLiked turns the is_liked number
 * into a boolean, and the desc_content and desc_status setters return this so calls can be
 * chained. Unlike InfoFlowPaiEntity, this class is not Serializable.
 */
package net.duohuo.magapp.binyangba.entity.infoflowmodule;

import java.util.List;

import net.duohuo.magapp.binyangba.entity.common.CommonAttachEntity;
import net.duohuo.magapp.binyangba.entity.common.CommonUserEntity;

public class InfoFlowPaiHotEntity {
    public int id;
    public String title;
    public String time;
    public String  video_time;
    public int  reply_num;
    public int  like_num;
    public int is_liked;
    public String content;
    public String desc_content;
    public int desc_status;
    public String like_summary;
    public String  direct;
    public int show_title;
    /**
     * A String here, while InfoFlowPaiEntity keeps show_ad as an int. Copying between them needs a
     * conversion such as Integer.parseInt, which throws on null or non-numeric text.
     */
    public String  show_ad;
    public String from;
    public List<CommonAttachEntity> attaches;
    public CommonUserEntity author;
    /**
     * The getter returns the stored list itself, and the list is null until setItems runs.
     */
    public List<Item> items;


    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }

    public String getVideo_time() {
        return video_time;
    }

    public int getReply_num() {
        return reply_num;
    }

    public int getLike_num() {
        return like_num;
    }

    public int getIs_liked() {
        return is_liked;
    }

    public String getContent() {
        return content;
    }

    public String getDesc_content() {
        return desc_content;
    }

    public int getDesc_status() {
        return desc_status;
    }

    public String getLike_summary() {
        return like_summary;
    }

    public String getDirect() {
        return direct;
    }

    public int getShow_title() {
        return show_title;
    }

    public String getShow_ad() {
        return show_ad;
    }

    public String getFrom() {
        return from;
    }

    public List<CommonAttachEntity> getAttaches() {
        return attaches;
    }

    public CommonUserEntity getAuthor() {
        return author;
    }

    public List<Item> getItems() {
        return items;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setVideo_time(String video_time) {
        this.video_time = video_time;
    }

    public void setReply_num(int reply_num) {
        this.reply_num = reply_num;
    }

    public void setLike_num(int like_num) {
        this.like_num = like_num;
    }

    public void setIs_liked(int is_liked) {
        this.is_liked = is_liked;
    }

    /**
     * Returns this, unlike the void setters, so calls chain:
     * entity.setDesc_content("more").setDesc_status(1) sets both fields on the same object.
     */
    public InfoFlowPaiHotEntity setDesc_content(String desc_content) {
        this.desc_content = desc_content;
        return this;
    }

    public InfoFlowPaiHotEntity  setDesc_status(int desc_status) {
        this.desc_status = desc_status;
        return this;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setLike_summary(String like_summary) {
        this.like_summary = like_summary;
    }

    public void setDirect(String direct) {
        this.direct = direct;
    }

    public void setShow_title(int show_title) {
        this.show_title = show_title;
    }

    public void setShow_ad(String show_ad) {
        this.show_ad = show_ad;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setAttaches(List<CommonAttachEntity> attaches) {
        this.attaches = attaches;
    }

    public void setAuthor(CommonUserEntity author) {
        this.author = author;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }

    /**
     * Only the exact value 1 counts as liked. Values of 0, 2 or -1 all give false, so any number
     * outside 0 and 1 reads as not liked.
     */
    public boolean hasLiked() {
        return is_liked == 1;
    }


    /**
     * A non-static inner class. Each Item keeps a reference to its enclosing hot entity and must
     * be created as hot.new Item().
     */
    public class Item {
            public String  author;
            public String  direct;
            public String  avatar;
            public String  image;
            /**
             * An int rather than a boolean, and nothing in this class interprets it.
             */
            public int need_login;
            public int side_id;
            public String  user_direct;

        public String getAuthor() {
            return author;
        }

        public String getDirect() {
            return direct;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getImage() {
            return image;
        }

        public int getNeed_login() {
            return need_login;
        }

        public int getSide_id() {
            return side_id;
        }

        public String getUser_direct() {
            return user_direct;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public void setDirect(String direct) {
            this.direct = direct;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setNeed_login(int need_login) {
            this.need_login = need_login;
        }

        public void setSide_id(int side_id) {
            this.side_id = side_id;
        }

        public void setUser_direct(String user_direct) {
            this.user_direct = user_direct;
        }
    }
}
