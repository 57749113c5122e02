/*
 * Holds a ranked-post response as ret, text and a list of DataEntity rows, each with author
 * fields, like state and a CoverEntity. Most getters return fields unchanged, but three substitute
 * defaults for null: getCover returns a new empty CoverEntity, while getLike_num and
 * CoverEntity.getUrl return an empty string. These defaults are never stored, so a null field
 * stays null in the public field, and reading it twice yields two separate objects.
 */
package net.duohuo.magapp.binyangba.entity.pai;

import java.util.List;

/**
 * 派工坊本周或本月最热
 */
public class Pai_WeekorMonthHotEntity {

    /**
     * May be null; unlike the nested getters, getData applies no default.
     */
    public List<DataEntity> data;
    public int      ret;
    public String   text;

    public List<DataEntity> getData() {
        return data;
    }

    public int getRet() {
        return ret;
    }

    public String getText() {
        return text;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public void setText(String text) {
        this.text = text;
    }

    public static class DataEntity {

        public int        id;
        public String     content;
        public int        user_id;
        public int        gender;//用户性别
        /**
         * Kept as a String, so the count is text; getLike_num turns null into an empty string but
         * does no numeric parsing.
         */
        public String     like_num;//点赞数
        /**
         * An int flag; no method here converts it to a boolean.
         */
        public int        is_liked;//是否点赞
        public String     created_at;//时间
        public String     nickname;//发布用户名
        public String     direct;
        public String     avatar;//用户头像
        public int        is_join_meet;
        public int        side_type;
        public CoverEntity cover;

        /**
         * Reads vip, which is declared below these accessors; the order of declarations has no
         * effect on behaviour.
         */
        public int getVip() {
            return vip;
        }

        public void setVip(int vip) {
            this.vip = vip;
        }

        public int vip;

        /**
         * Returns a new CoverEntity when cover is null without assigning it, so width and height
         * read 0 and getUrl gives an empty string. Setters called on that returned object are
         * lost: getCover().setUrl(x) followed by getCover().getUrl() still yields an empty string.
         * Call setCover first if changes must persist.
         */
        public CoverEntity getCover() {
            return cover == null?new CoverEntity():cover;
        }
        public void setCover(CoverEntity cover) {
            this.cover = cover;
        }

        public int getId() {
            return id;
        }

        public String getContent() {
            return content;
        }

        public int getUser_id() {
            return user_id;
        }

        public int getGender() {
            return gender;
        }

        /**
         * Null becomes an empty string so callers can show it directly; a stored value such as 12
         * comes back unchanged.
         */
        public String getLike_num() {
            return like_num!=null?like_num:"";
        }

        public int getIs_liked() {
            return is_liked;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getNickname() {
            return nickname;
        }

        public String getDirect() {
            return direct;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getIs_join_meet() {
            return is_join_meet;
        }

        public int getSide_type() {
            return side_type;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public void setLike_num(String like_num) {
            this.like_num = like_num;
        }

        public void setIs_liked(int is_liked) {
            this.is_liked = is_liked;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setDirect(String direct) {
            this.direct = direct;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setIs_join_meet(int is_join_meet) {
            this.is_join_meet = is_join_meet;
        }

        public void setSide_type(int side_type) {
            this.side_type = side_type;
        }


        /**
         * Width, height and type default to 0 when never set; only url gets a null default, and
         * only in its getter.
         */
        public static class CoverEntity {

            public String attach_time;
            public int    width;
            public int    height;
            public String url;
            public int type;
            public String getAttach_time() {
                return attach_time;
            }

            public int getType() {
                return type;
            }

            public int getWidth() {
                return width;
            }

            public int getHeight() {
                return height;
            }

            /**
             * The public url field can still be null even though this getter never returns null.
             */
            public String getUrl() {
                return url!=null?url:"";
            }

            public void setAttach_time(String attach_time) {
                this.attach_time = attach_time;
            }

            public void setType(int type) {
                this.type = type;
            }

            public void setWidth(int width) {
                this.width = width;
            }

            public void setHeight(int height) {
                this.height = height;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
