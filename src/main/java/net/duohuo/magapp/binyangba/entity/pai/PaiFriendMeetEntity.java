/*
 * Serializable beans for a page of meet results. The outer class holds nothing. PaiFriendMeetData
 * carries paging and state ints plus a list of PaiFriendMeetList entries, each describing one
 * user. Every field is public and every getter only returns it, so nothing here checks or converts
 * values.
 */
package net.duohuo.magapp.binyangba.entity.pai;

import java.io.Serializable;
import java.util.List;

public class PaiFriendMeetEntity implements Serializable {
    public static class PaiFriendMeetData implements Serializable {
        public int have_more;
        public int is_full;
        public int last_time;
        /**
         * Nothing here initializes the list, so it stays null until set. getList returns the same
         * object, not a copy.
         */
        public List<PaiFriendMeetList> list;
        public int meet_allow;

        public int getHave_more() {
            return have_more;
        }

        public int getIs_full() {
            return is_full;
        }

        public int getLast_time() {
            return last_time;
        }

        public List<PaiFriendMeetList> getList() {
            return list;
        }

        public int getMeet_allow() {
            return meet_allow;
        }

        /**
         * Age, height, distance and like_times_total are kept as strings, while user_id and
         * user_avatar_type are ints. Callers must parse the strings themselves if they need
         * numbers.
         */
        public static class PaiFriendMeetList implements Serializable {
            public String age;
            public String constellation;
            public String distance;
            public String height;
            public String like_times_total;
            public String user_avatar;
            public int user_avatar_type;
            public int user_id;
            public String user_name;

            public String getAge() {
                return age;
            }

            public String getConstellation() {
                return constellation;
            }

            public String getDistance() {
                return distance;
            }

            public String getHeight() {
                return height;
            }

            public String getLike_times_total() {
                return like_times_total;
            }

            public String getUser_avatar() {
                return user_avatar;
            }

            public int getUser_avatar_type() {
                return user_avatar_type;
            }

            public int getUser_id() {
                return user_id;
            }

            public String getUser_name() {
                return user_name;
            }
        }
    }
}
