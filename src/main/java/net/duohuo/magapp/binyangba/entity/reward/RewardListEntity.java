/*
 * Wraps a reward ranking list: ret and text sit beside data, which holds two separate lists of
 * entries, one for cash and one for gold rewards. Each entry describes one user with id, name,
 * avatar, signature, a followed value and a floor number.
 */
package net.duohuo.magapp.binyangba.entity.reward;

import java.util.List;

/**
 *
 * 赞赏榜列表
 *
 */

public class RewardListEntity {

    public int ret;
    public String text;
    /**
     * data is null until set, and so are the cash and gold lists inside it, so each level needs a
     * null check before iterating.
     */
    public DataEntity data;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public static class DataEntity {
        /**
         * Cash and gold entries sit in separate lists of the same item type, so an entry's kind is
         * known only from the list that holds it.
         */
        public List<RewardListItem> cash;
        public List<RewardListItem> gold;

        public List<RewardListItem> getCash() {
            return cash;
        }

        public void setCash(List<RewardListItem> cash) {
            this.cash = cash;
        }

        public List<RewardListItem> getGold() {
            return gold;
        }

        public void setGold(List<RewardListItem> gold) {
            this.gold = gold;
        }

        /**
         * uid, followed and floor are ints that default to 0 when unset, so a floor of 0 may mean
         * no value rather than a real position; the string fields stay null.
         */
        public static class  RewardListItem{

            public int uid;
            public String username;
            public String avatar;
            public String sign;
            public int followed;

            /**
             * 楼层
             */
            public int floor;

            public int getFloor() {
                return floor;
            }

            public void setFloor(int floor) {
                this.floor = floor;
            }

            public int getUid() {
                return uid;
            }

            public void setUid(int uid) {
                this.uid = uid;
            }

            public String getUsername() {
                return username;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getSign() {
                return sign;
            }

            public void setSign(String sign) {
                this.sign = sign;
            }

            public int getFollowed() {
                return followed;
            }

            public void setFollowed(int followed) {
                this.followed = followed;
            }
        }
    }
}
