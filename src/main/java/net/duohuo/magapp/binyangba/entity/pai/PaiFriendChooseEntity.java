/*
 * Serializable holder for one user entry: age, distance, height, icon, like name, uid and several
 * flag ints. The public fields are filled from outside and read back through plain getters, with
 * no logic or checks.
 */
package net.duohuo.magapp.binyangba.entity.pai;

import java.io.Serializable;

public class PaiFriendChooseEntity implements Serializable {
    /**
     * The outer class has no fields of its own, so all values live in PaiFriendChooseData
     * instances. Unset ints read as 0 and unset strings as null.
     */
    public static class PaiFriendChooseData implements Serializable {
        public int age;
        public String distance;
        public String height;
        public int is_join;
        public int is_like_both;
        public String like_name;
        public int like_yet;
        public int uid;
        public String user_icon;

        public int getAge() {
            return age;
        }

        public String getDistance() {
            return distance;
        }

        public String getHeight() {
            return height;
        }

        public int getIs_join() {
            return is_join;
        }

        public int getIs_like_both() {
            return is_like_both;
        }

        public String getLike_name() {
            return like_name;
        }

        public int getLike_yet() {
            return like_yet;
        }

        public int getUid() {
            return uid;
        }

        public String getUser_icon() {
            return user_icon;
        }
    }
}
