/*
 * Models a response about a forum section and the people around it: ret and text beside data, a
 * ForumThreadEntity that gathers the section record, its master list and its active users. Each
 * nested class is a plain holder with public fields and pass-through accessors; no field is
 * initialized, so lists and objects stay null until set and nothing checks them against one
 * another. The user holders do not agree on the type of uid, which matters when matching entries
 * across the two lists.
 */
package net.duohuo.magapp.binyangba.entity.forum;

import java.util.List;

/**
 * @ClassName ForumResultEntity
 * @Description 关于帖子其他信息的实体类
 */
public class ForumResultEntity {

    public ForumThreadEntity data;
    public int ret;
    public String text;

    /**
     * Returns null when no data was set; there is no fallback object.
     */
    public ForumThreadEntity getData() {
        return data;
    }

    public int getRet() {
        return ret;
    }

    public String getText() {
        return text;
    }

    public void setData(ForumThreadEntity data) {
        this.data = data;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Aggregates three independent parts, any of which may be null; the setters store what they
     * receive without validation.
     */
    public static class ForumThreadEntity {

        public List<ActiveuserEntity> activeuser;
        public ForumEntity forum;
        public List<MasterEntity> master;

        /**
         * The stored list itself is returned, so edits through it change this object.
         */
        public List<ActiveuserEntity> getActiveuser() {
            return activeuser;
        }

        public ForumEntity getForum() {
            return forum;
        }

        public List<MasterEntity> getMaster() {
            return master;
        }

        public void setActiveuser(List<ActiveuserEntity> activeuser) {
            this.activeuser = activeuser;
        }

        public void setForum(ForumEntity forum) {
            this.forum = forum;
        }

        public void setMaster(List<MasterEntity> master) {
            this.master = master;
        }

        /**
         * Active user summary; friend and gender are raw ints whose values are not checked here,
         * and icon and sign may be null.
         */
        public static class ActiveuserEntity {

            public int friend;
            public int gender;
            public String icon;
            public String sign;
            public String uid;
            public String username;

            public int getFriend() {
                return friend;
            }

            public int getGender() {
                return gender;
            }

            public String getIcon() {
                return icon;
            }

            public String getSign() {
                return sign;
            }

            /**
             * uid is a String here; comparing it with MasterEntity.getUid or
             * CommonUserEntity.getUid needs Integer.parseInt, which throws NumberFormatException
             * on null or non-numeric text, e.g. "7" parses to 7 and then matches an int uid of 7.
             */
            public String getUid() {
                return uid;
            }

            public String getUsername() {
                return username;
            }

            public void setFriend(int friend) {
                this.friend = friend;
            }

            public void setGender(int gender) {
                this.gender = gender;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public void setSign(String sign) {
                this.sign = sign;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            public void setUsername(String username) {
                this.username = username;
            }
        }


        /**
         * Section details sharing favors, fid, isfavor, logo and name with
         * ForumListActivityEntity.DataEntity.ForumEntity and adding descrip; the two are unrelated
         * types, so one cannot be passed where the other is expected.
         */
        public static class ForumEntity {

            public String descrip;
            public int favors;
            public int fid;
            /**
             * Raw int; nothing here limits it to 0 or 1.
             */
            public int isfavor;
            public String logo;
            public String name;

            public String getDescrip() {
                return descrip;
            }

            public int getFavors() {
                return favors;
            }

            public int getFid() {
                return fid;
            }

            public int getIsfavor() {
                return isfavor;
            }

            public String getLogo() {
                return logo;
            }

            public String getName() {
                return name;
            }

            public void setDescrip(String descrip) {
                this.descrip = descrip;
            }

            public void setFavors(int favors) {
                this.favors = favors;
            }

            public void setFid(int fid) {
                this.fid = fid;
            }

            public void setIsfavor(int isfavor) {
                this.isfavor = isfavor;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        /**
         * A user entry in the master list carrying only icon, uid and username.
         */
        public static class MasterEntity {
            public String icon;
            public int uid;
            public String username;

            public String getIcon() {
                return icon;
            }

            /**
             * An int uid, matching CommonUserEntity's type: a MasterEntity and a CommonUserEntity
             * with uid 7 match by ==, yet CommonUserEntity.equals still returns false for them
             * because it requires a CommonUserEntity argument.
             */
            public int getUid() {
                return uid;
            }

            public String getUsername() {
                return username;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public void setUid(int uid) {
                this.uid = uid;
            }

            public void setUsername(String username) {
                this.username = username;
            }
        }
    }

}
