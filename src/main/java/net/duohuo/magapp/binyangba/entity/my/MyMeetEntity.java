/*
 * Wraps a list of MyMeetList rows with an int ret code. Each row carries a user_id, user_name,
 * avatar, badges, UserTagEntity tags, and age, height and distance strings, all read-only through
 * getters.
 */
package net.duohuo.magapp.binyangba.entity.my;

import java.util.List;
import net.duohuo.magapp.binyangba.entity.my.UserTagEntity;

/**
 * The users met (liked) in the dating module.
 */
public class MyMeetEntity {
    /**
     * ret reads 0 and data reads null when never set, so callers must check data for null before
     * iterating.
     */
    public int ret;
    public List<MyMeetList> data;

    public int getRet() {
        return ret;
    }

    public List<MyMeetList> getData() {
        return data;
    }

    public static class MyMeetList {
        public int user_id;
        public String user_name;
        public String avatar;
        public List<String> badges;
        public UserTagEntity tags;
        /**
         * age, height and distance are strings, so numeric filtering or sorting must parse them
         * first and cope with empty text.
         */
        public String age;
        public String height;
        public String distance;

        public int getUser_id() {
            return user_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getAvatar() {
            return avatar;
        }

        public List<String> getBadges() {
            return badges;
        }

        public UserTagEntity getTags() {
            return tags;
        }

        public String getAge() {
            return age;
        }

        public String getHeight() {
            return height;
        }

        public String getDistance() {
            return distance;
        }

    }
}
