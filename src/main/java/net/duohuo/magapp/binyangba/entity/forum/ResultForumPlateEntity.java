/*
 * Holds one record as public fields inside a nested static class, plus a further nested class for
 * each image entry, which holds url and attachurl. The outer class has no fields and only groups
 * the two. All three types are Serializable, so a record and its image list can be written as one
 * object graph, provided the list implementation is serializable too.
 */
package net.duohuo.magapp.binyangba.entity.forum;

import java.io.Serializable;
import java.util.List;

public class ResultForumPlateEntity implements Serializable {
    public static class ForumPlateEntity implements Serializable {
        public String attnum;
        public String author;
        public int hits;
        /**
         * The getter returns this same list rather than a copy, so edits made by one caller are
         * seen by every holder; it is null until assigned.
         */
        public List<ImgsEntity> imgs;
        public String postdate;
        public int redpkg;
        public int replies;
        public int show_ad;
        public int special;
        public String subject;
        /**
         * tid is an int, so it reads 0 when never assigned and can't be told apart from an
         * explicit 0.
         */
        public int tid;

        public String getAttnum() {
            return attnum;
        }

        public String getAuthor() {
            return author;
        }

        public int getHits() {
            return hits;
        }

        public List<ImgsEntity> getImgs() {
            return imgs;
        }

        public String getPostdate() {
            return postdate;
        }

        public int getRedpkg() {
            return redpkg;
        }

        public int getReplies() {
            return replies;
        }

        public int getShow_ad() {
            return show_ad;
        }

        public int getSpecial() {
            return special;
        }

        public String getSubject() {
            return subject;
        }

        public int getTid() {
            return tid;
        }

        public static class ImgsEntity implements Serializable {
            public String url;
            public String attachurl;

            public String getUrl() {
                return url;
            }

            public String getAttachurl() {
                return attachurl;
            }
        }
    }
}
