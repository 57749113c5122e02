/*
 * Serializable bean for one recommended user: name, avatar, age, height, distance, a like count
 * string, flag ints and an updated_at int. All values are read through getters. topAds is the one
 * field that can also be replaced through a setter after the object is filled.
 */
package net.duohuo.magapp.binyangba.entity.pai;

import java.io.Serializable;
import java.util.List;

public class PaiFriendRecommendEntity implements Serializable {
    public static class PaiFriendRecommendData implements Serializable {
        public String age;
        public String avatar;
        public int avatar_type;
        public String distance;
        public int have_audio;
        public String height;
        public int hot_tag;
        public String like_times_total;
        /**
         * This is a raw List with no element type, so any object can be stored in it and readers
         * must cast each element. It is null until set, and the getter and setter pass the same
         * list object through.
         */
        public List topAds;
        public int updated_at;
        public int user_id;
        public String user_name;

        public String getAge() {
            return age;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getAvatar_type() {
            return avatar_type;
        }

        public String getDistance() {
            return distance;
        }

        public int getHave_audio() {
            return have_audio;
        }

        public String getHeight() {
            return height;
        }

        public int getHot_tag() {
            return hot_tag;
        }

        public String getLike_times_total() {
            return like_times_total;
        }

        public List getTopAds() {
            return topAds;
        }

        /**
         * The list is stored as given, not copied, so later changes to the caller's list show up
         * here.
         */
        public void setTopAds(List topAds) {
            this.topAds = topAds;
        }

        public int getUpdated_at() {
            return updated_at;
        }

        public int getUser_id() {
            return user_id;
        }

        public String getUser_name() {
            return user_name;
        }
    }
}
