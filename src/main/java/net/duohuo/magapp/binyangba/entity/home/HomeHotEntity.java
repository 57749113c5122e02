/*
 * Holds one list with pushtime as a string and an items object that splits into one header entry
 * and a list of body entries. HeaderEntity extends BodyEntity without adding fields, so a header
 * has exactly the body fields. Any code that takes a BodyEntity also accepts the header.
 */
package net.duohuo.magapp.binyangba.entity.home;

import java.io.Serializable;
import java.util.List;

public class HomeHotEntity implements Serializable {
    public ItemsEntity items;
    public String pushtime;

    public ItemsEntity getItems() {
        return items;
    }

    public String getPushtime() {
        return pushtime;
    }

    /** One day's hot list: a lead item (header) above the other items (body). */
    public static class ItemsEntity implements Serializable {
        public HeaderEntity header;
        /**
         * The getter returns this list reference itself, and it is null until assigned, so callers
         * need a check before iterating.
         */
        public List<BodyEntity> body;

        public HeaderEntity getHeader() {
            return header;
        }

        public List<BodyEntity> getBody() {
            return body;
        }

        /**
         * Because it adds nothing, it serializes with the BodyEntity fields only.
         */
        public static class HeaderEntity extends BodyEntity {
        }

        public static class BodyEntity implements Serializable {
            public String cover;
            public int dataid;
            public String new_title;
            public int type;
            public String url;

            public String getCover() {
                return cover;
            }

            public int getDataid() {
                return dataid;
            }

            public String getNew_title() {
                return new_title;
            }

            public int getType() {
                return type;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
