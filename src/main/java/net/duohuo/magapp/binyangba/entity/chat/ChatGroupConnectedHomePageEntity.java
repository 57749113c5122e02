/*
 * Models a result that carries a list of group chat entries and an Affair block, alongside ret,
 * text and an int hasaffair. DataEntity wraps the list, and each GroupChatDataList gives a group's
 * ids, name, description, cover and relate flag. Affair holds a title, description, link, level,
 * level name, exp and gold. No getter substitutes a default, so list, affair and every string may
 * be null and must be checked by callers.
 */
package net.duohuo.magapp.binyangba.entity.chat;

import java.util.List;

public class ChatGroupConnectedHomePageEntity {

    public DataEntity data;
    public int ret;
    public String text;
    public Affair affair;
    /**
     * Nothing here ties hasaffair to whether affair is null, so check affair itself before using
     * it.
     */
    public int hasaffair;

    public DataEntity getData() {
        return data;
    }

    public int getRet() {
        return ret;
    }

    public String getText() {
        return text;
    }

    public Affair getAffair() {
        return affair;
    }

    public int getHasaffair() {
        return hasaffair;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setAffair(Affair affair) {
        this.affair = affair;
    }

    public void setHasaffair(int hasaffair) {
        this.hasaffair = hasaffair;
    }

    public static class DataEntity {

        public List<GroupChatDataList> list;

        /**
         * Returns the stored list itself, possibly null; callers that iterate must check it first.
         */
        public List<GroupChatDataList> getList() {
            return list;
        }

        public void setList(List<GroupChatDataList> list) {
            this.list = list;
        }

        public static class GroupChatDataList {

            /**
             * gid is an int while eid is a string, so the two ids cannot be compared directly.
             */
            public int gid;    //群id
            public String eid; //群所属的圈子id
            public String name;    //群名
            public String desc;    //群简介
            public String cover;   //群封面
            /**
             * Any value besides 1 and 2 is stored unchanged, because the setter does no check.
             */
            public int relate; //群相关联的标识 2为相关群  1为其他群

            public String getCover() {
                return cover;
            }

            public String getDesc() {
                return desc;
            }

            public String getEid() {
                return eid;
            }

            public int getGid() {
                return gid;
            }

            public String getName() {
                return name;
            }

            public int getRelate() {
                return relate;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public void setEid(String eid) {
                this.eid = eid;
            }

            public void setGid(int gid) {
                this.gid = gid;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setRelate(int relate) {
                this.relate = relate;
            }

            @Override
            public String toString() {
                // Prints every field with string fields in single quotes, and a null field prints
                // as null.
                return "GroupChatDataList{" +
                        "gid=" + gid +
                        ", eid='" + eid + '\'' +
                        ", name='" + name + '\'' +
                        ", desc='" + desc + '\'' +
                        ", cover='" + cover + '\'' +
                        ", relate=" + relate +
                        '}';
            }
        }
    }

    public static class Affair {

        public String title;
        public String desc;
        public String link;
        /**
         * level and levelname are stored separately, so updating one does not change the other.
         */
        public int level;
        public String levelname;
        /**
         * exp and gold are ints that default to 0 when never set.
         */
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

        @Override
        public String toString() {
            // Prints every Affair field with string fields in single quotes, and a null field
            // prints as null.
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
}
