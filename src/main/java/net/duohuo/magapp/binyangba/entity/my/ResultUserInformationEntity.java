/*
 * Holds a decoded user-profile response: an int status ret with a text message, an optional Affair
 * record alongside an int hasaffair flag, and a nested UserInformationEntity that carries the
 * profile itself. All three classes are mutable beans with public fields and matching getters and
 * setters, so values can be filled either by field or by setter and nothing is validated. The
 * outer class and both nested classes implement Serializable, and the profile also nests a
 * UserTagEntity, which is Serializable too. Only getDirect substitutes a value for null; every
 * other getter in this file returns its field unchanged.
 */
package net.duohuo.magapp.binyangba.entity.my;

import java.io.Serializable;
import java.util.List;

import net.duohuo.magapp.binyangba.entity.PrivacyEntity;
import net.duohuo.magapp.binyangba.entity.gift.GiftDataEntity;

public class ResultUserInformationEntity implements Serializable{
    /**
     * Fixed serialized-form version; changing it makes instances serialized under the old value
     * fail to deserialize with InvalidClassException.
     */
    public static final long serialVersionUID = 1L;
    public int ret;
    public String text;
    /**
     * Int flag kept next to affair; nothing here ties the two together, so affair can be null
     * whatever this flag holds.
     */
    public int hasaffair;
    /**
     * Affair implements Serializable, so Java serialization of this object works whether or not
     * affair is set.
     */
    public Affair affair;
    /**
     * Profile payload; it stays null until assigned, and toString then prints data=null.
     */
    public UserInformationEntity data;

    public Affair getAffair() {
        return affair;
    }

    public UserInformationEntity getData() {
        return data;
    }

    public int getHasaffair() {
        return hasaffair;
    }

    public int getRet() {
        return ret;
    }

    public String getText() {
        return text;
    }

    public void setAffair(Affair affair) {
        this.affair = affair;
    }

    public void setData(UserInformationEntity data) {
        this.data = data;
    }

    public void setHasaffair(int hasaffair) {
        this.hasaffair = hasaffair;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * String concatenation calls affair.toString() and data.toString() only for non-null values
     * and writes "null" otherwise, so printing a partly filled response never throws.
     */
    @Override
    public String toString() {
        return "ResultUserInformationEntity{" +
                "ret=" + ret +
                ", text='" + text + '\'' +
                ", hasaffair=" + hasaffair +
                ", affair=" + affair +
                ", data=" + data +
                '}';
    }

    /**
     * Display strings title, desc and link, plus int level, exp and gold and a levelname string;
     * unset ints read as 0 and unset strings as null.
     */
    public static class Affair implements Serializable{
        public String title;
        public String desc;
        public String link;
        public int level;
        public String levelname;
        public int exp;
        public int gold;

        public String getDesc() {
            return desc;
        }

        public int getExp() {
            return exp;
        }

        public int getGold() {
            return gold;
        }

        public int getLevel() {
            return level;
        }

        public String getLevelname() {
            return levelname;
        }

        public String getLink() {
            return link;
        }

        public String getTitle() {
            return title;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setExp(int exp) {
            this.exp = exp;
        }

        public void setGold(int gold) {
            this.gold = gold;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public void setLevelname(String levelname) {
            this.levelname = levelname;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Wraps each String field in single quotes and leaves ints bare, so an unset title prints
         * as title='null' and an unset gold as gold=0.
         */
        @Override
        public String toString() {
            return "Affair{" +
                    "title='" + title + '\'' +
                    ", desc='" + desc + '\'' +
                    ", link='" + link + '\'' +
                    ", level=" + level +
                    ", levelname='" + levelname + '\'' +
                    ", exp=" + exp +
                    ", gold=" + gold +
                    '}';
        }
    }

    /**
     * Profile payload with mixed types: follows, fans and level are Strings even though they look
     * numeric, while gender, uid, vipid and the is_/in_ flags such as in_blacklist and is_join are
     * ints that default to 0 when unset.
     */
    public static class UserInformationEntity implements Serializable{
        /**
         * Version id separate from the outer class's; both must stay unchanged for stored
         * instances to keep deserializing.
         */
        public static final long serialVersionUID = 1L;

        public String avatar;//头像
        public String birthday;//出生年月
        public String cover;//封面
        public String faceurl;
        public int gender;//性别
        public String sign;//个性签名
        public String level;//等级
        public int uid;
        public String username;//用户名
        public String follows;//关注数
        public String fans;//粉丝数
        public int vipid;//会员id
        public int isattention;//是否已关注
        public String share_title;//分享标题
        public String share_url;//分享点击链接
        public String share_content;//分享内容
        public String share_pic;//分享图片
        /**
         * setGifts stores the reference it is given and getGifts returns that same reference, so
         * callers share one list and changes through either side are visible to both; it may be
         * null.
         */
        public List<GiftDataEntity> gifts;

        public int is_service_account;
        public int in_blacklist;
        public int in_her_blacklist;
        public int is_join;
        public int is_be_followed;
        public PrivacyEntity home_page_privacy;
        public  String show_name;
        /**
         * Read through getDirect to get "" instead of null; direct field access and toString still
         * see the raw null.
         */
        public  String direct;
        public  String group_color;//群分组颜色
        public  String group_name;//群分组名称
        public  String hot;//热度
        public String level_name;//等级名称
        /**
         * UserTagEntity is Serializable, so tags travel with the profile when it is serialized.
         */
        public UserTagEntity tags;//标签


        public PrivacyEntity getHome_page_privacy() {
            return home_page_privacy;
        }

        public int getIs_be_followed() {
            return is_be_followed;
        }

        public int getIs_join() {
            return is_join;
        }

        public int getIs_service_account() {
            return is_service_account;
        }

        public int getIn_her_blacklist() {
            return in_her_blacklist;
        }

        public int getIn_blacklist() {
            return in_blacklist;
        }

        public String getShow_name() {
            return show_name;
        }

        public void setHome_page_privacy(PrivacyEntity home_page_privacy) {
            this.home_page_privacy = home_page_privacy;
        }

        public void setIn_blacklist(int in_blacklist) {
            this.in_blacklist = in_blacklist;
        }

        public void setIn_her_blacklist(int in_her_blacklist) {
            this.in_her_blacklist = in_her_blacklist;
        }

        public void setIs_be_followed(int is_be_followed) {
            this.is_be_followed = is_be_followed;
        }

        public void setIs_join(int is_join) {
            this.is_join = is_join;
        }

        public void setIs_service_account(int is_service_account) {
            this.is_service_account = is_service_account;
        }

        public void setShow_name(String show_name) {
            this.show_name = show_name;
        }

        /**
         * Returns direct, or "" when it is null, so callers can use String methods without a null
         * check; with direct unset, getDirect().length() is 0.
         */
        public String getDirect() {
            if (direct!=null){
                return direct;
            }
            return "";
        }

        public void setDirect(String direct) {
            this.direct = direct;
        }

        public String getGroup_color() {
            return group_color;
        }

        public String getGroup_name() {
            return group_name;
        }

        public String getHot() {
            return hot;
        }

        public void setGroup_color(String group_color) {
            this.group_color = group_color;
        }

        public void setGroup_name(String group_name) {
            this.group_name = group_name;
        }

        public void setHot(String hot) {
            this.hot = hot;
        }

        public String getLevel_name() {
            return level_name;
        }

        public void setLevel_name(String level_name) {
            this.level_name = level_name;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getCover() {
            return cover;
        }

        public String getFaceurl() {
            return faceurl;
        }

        public int getGender() {
            return gender;
        }

        public String getSign() {
            return sign;
        }

        public String getLevel() {
            return level;
        }

        public String getUsername() {
            return username;
        }

        public String getFollows() {
            return follows;
        }

        public String getFans() {
            return fans;
        }

        public int getIsattention() {
            return isattention;
        }

        public String getShare_content() {
            return share_content;
        }

        public String getShare_pic() {
            return share_pic;
        }

        public String getShare_title() {
            return share_title;
        }

        public String getShare_url() {
            return share_url;
        }

        public int getUid() {
            return uid;
        }

        public int getVipid() {
            return vipid;
        }

        public List<GiftDataEntity> getGifts() {
            return gifts;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setFaceurl(String faceurl) {
            this.faceurl = faceurl;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public void setFollows(String follows) {
            this.follows = follows;
        }

        public void setFans(String fans) {
            this.fans = fans;
        }

        public void setIsattention(int isattention) {
            this.isattention = isattention;
        }

        public void setShare_content(String share_content) {
            this.share_content = share_content;
        }

        public void setShare_pic(String share_pic) {
            this.share_pic = share_pic;
        }

        public void setShare_title(String share_title) {
            this.share_title = share_title;
        }

        public void setShare_url(String share_url) {
            this.share_url = share_url;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public void setVipid(int vipid) {
            this.vipid = vipid;
        }

        public void setGifts(List<GiftDataEntity> gifts) {
            this.gifts = gifts;
        }

        public UserTagEntity getTags() {
            return tags;
        }

        public void setTags(UserTagEntity tags) {
            this.tags = tags;
        }

        /**
         * Prints only a subset of fields, leaving out gifts, tags, home_page_privacy, group_color,
         * group_name, hot, level_name and the is_service_account, in_her_blacklist, is_join and
         * is_be_followed flags; it reads direct raw, so an unset direct prints direct=null rather
         * than the "" that getDirect returns.
         */
        @Override
        public String toString() {
            return "UserInformationEntity{" +
                    ", uid=" + uid +
                    ", username='" + username + '\'' +
                    ", level='" + level + '\'' +
                    ", gender=" + gender +
                    ", cover='" + cover + '\'' +
                    ", faceurl='" + faceurl + '\'' +
                    ", sign='" + sign + '\'' +
                    ", follows='" + follows + '\'' +
                    ", fans='" + fans + '\'' +
                    ", vipid=" + vipid +
                    ", birthday='" + birthday + '\'' +
                    ", isattention=" + isattention +
                    ", share_title='" + share_title + '\'' +
                    ", share_url='" + share_url + '\'' +
                    ", share_content='" + share_content + '\'' +
                    ", share_pic='" + share_pic + '\'' +
                    ", avatar='" + avatar + '\'' +
                    ", in_blacklist=" + in_blacklist +
                    ", show_name=" + show_name +
                    ", direct=" + direct +
                    '}';
        }
    }
}
