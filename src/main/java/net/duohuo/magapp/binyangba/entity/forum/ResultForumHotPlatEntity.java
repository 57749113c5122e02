/*
 * Nests ForumHotPlatEntity, one hot plate row, two levels deep inside outer classes that have no
 * fields, all of them Serializable. Each row holds fid, default_order and is_skip as ints and
 * logo, name and url as strings, all read-only through getters.
 */
package net.duohuo.magapp.binyangba.entity.forum;

import java.io.Serializable;

public class ResultForumHotPlatEntity implements Serializable {
    public static class ForumAllPlatEntity implements Serializable {
        public static class ForumHotPlatEntity implements Serializable {
            public int default_order;
            /**
             * fid here is an int, while SubforumEntity in ResultAllForumEntity keeps fid as a
             * String.
             */
            public int fid;
            public int is_skip;
            public String logo;
            public String name;
            public String url;

            public int getDefault_order() {
                return default_order;
            }

            public int getFid() {
                return fid;
            }

            public int getIs_skip() {
                return is_skip;
            }

            public String getLogo() {
                return logo;
            }

            public String getName() {
                return name;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
