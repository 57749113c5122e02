/*
 * Serializable bean for one entry with an image, a name, a url, an is_ad flag and to_id and
 * to_type target ints. The fields are public and read back through getters.
 */
package net.duohuo.magapp.binyangba.entity.pai;

import java.io.Serializable;

public class PaiFriendRecommendAdEntity implements Serializable {
    /**
     * The outer class is empty and only DataBean instances hold values. No field has a default
     * beyond Java's zero or null.
     */
    public static class DataBean implements Serializable {
        public int id;
        public String img;
        public int is_ad;
        public String name;
        public int to_id;
        public int to_type;
        public String url;

        public int getId() {
            return id;
        }

        public String getImg() {
            return img;
        }

        public int getIs_ad() {
            return is_ad;
        }

        public String getName() {
            return name;
        }

        public int getTo_id() {
            return to_id;
        }

        public int getTo_type() {
            return to_type;
        }

        public String getUrl() {
            return url;
        }
    }
}
