/*
 * Holds one record of fourteen public values inside a nested static Serializable class, each with
 * a getter and no setter; the outer class has no fields and only groups it. The field list matches
 * HomeActivityEntity in the infoflowmodule package field for field. The two are still distinct
 * types, so one can't be passed where the other is expected.
 */
package net.duohuo.magapp.binyangba.entity.home;

import java.io.Serializable;

public class HomeActivitysEntity implements Serializable {
    public static class DataEntity implements Serializable {
        public int belong_id;
        public int belong_type;
        /**
         * category_color is stored as a String, so turning it into a color happens outside this
         * class.
         */
        public String category_color;
        public String category_name;
        public String cover;
        public String direct_url;
        public int id;
        /**
         * is_ad, is_skip and status are plain ints; nothing here limits them to 0 or 1, and an
         * unset int reads 0.
         */
        public int is_ad;
        public int is_skip;
        public int like_num;
        public String name;
        public int status;
        public String time_str;
        public String url;

        public int getBelong_id() {
            return belong_id;
        }

        public int getBelong_type() {
            return belong_type;
        }

        public String getCategory_color() {
            return category_color;
        }

        public String getCategory_name() {
            return category_name;
        }

        public String getCover() {
            return cover;
        }

        public String getDirect_url() {
            return direct_url;
        }

        public int getId() {
            return id;
        }

        public int getIs_ad() {
            return is_ad;
        }

        public int getIs_skip() {
            return is_skip;
        }

        public int getLike_num() {
            return like_num;
        }

        public String getName() {
            return name;
        }

        public int getStatus() {
            return status;
        }

        public String getTime_str() {
            return time_str;
        }

        public String getUrl() {
            return url;
        }
    }
}
