/*
 * The outer class only namespaces RedPacketContentEntity. That holds an opened packet's ids,
 * status, open_time and desc, a has_item flag with an ItemEntity, a has_new_envelope boolean and a
 * ShareEntity. ItemEntity holds union, virtual and real name fields, with the real ones carrying
 * linkman, tel and address strings. ShareEntity holds title, url, content, logo and direct. Only
 * packetId and user_envelope_id have setters, so the ids are the only values the API lets callers
 * fill in.
 */
package net.duohuo.magapp.binyangba.entity.my;

/**
 * Reply to opening a red packet: data is RedPacketContentEntity.
 */
public class OpenRedPacketEntity {
    public static class RedPacketContentEntity {
        /**
         * packetId has a setter but no getter, so it is read only through the public field.
         */
        public int packetId;
        public int user_envelope_id;
        public int status;
        public String open_time;
        public String desc;
        /**
         * has_item is an int flag while has_new_envelope is a boolean; nothing ties has_item to
         * whether item is null, so check item itself before reading it.
         */
        public int has_item;
        public boolean has_new_envelope;
        public ItemEntity item;
        public ShareEntity share;

        public void setPacketId(int packetId) {
            this.packetId = packetId;
        }

        public int getUser_envelope_id() {
            return user_envelope_id;
        }

        public void setUser_envelope_id(int user_envelope_id) {
            this.user_envelope_id = user_envelope_id;
        }

        public int getStatus() {
            return status;
        }

        public String getOpen_time() {
            return open_time;
        }

        public String getDesc() {
            return desc;
        }

        public int getHas_item() {
            return has_item;
        }

        public boolean isHas_new_envelope() {
            return has_new_envelope;
        }

        public ItemEntity getItem() {
            return item;
        }

        public ShareEntity getShare() {
            return share;
        }

        public static class ItemEntity {
            public String union_name;
            public String virtual_name;
            /**
             * virtual_name and the real_* fields sit side by side; nothing here marks which set
             * applies beyond the values themselves.
             */
            public String real_name;
            public String real_linkman;
            public String real_tel;
            public String real_address;
            /**
             * A boolean flag only; no code value is stored in this object.
             */
            public boolean has_real_code;
            public String active_time;
            public String sponsor;
            public String notice;

            public String getUnion_name() {
                return union_name;
            }

            public String getVirtual_name() {
                return virtual_name;
            }

            public String getReal_name() {
                return real_name;
            }

            public String getReal_linkman() {
                return real_linkman;
            }

            public String getReal_tel() {
                return real_tel;
            }

            public String getReal_address() {
                return real_address;
            }

            public boolean isHas_real_code() {
                return has_real_code;
            }

            public String getActive_time() {
                return active_time;
            }

            public String getSponsor() {
                return sponsor;
            }

            public String getNotice() {
                return notice;
            }

        }

        public static class ShareEntity {
            public String title;
            public String url;
            public String content;
            public String logo;
            public String direct;

            public String getTitle() {
                return title;
            }

            public String getUrl() {
                return url;
            }

            public String getContent() {
                return content;
            }

            public String getLogo() {
                return logo;
            }

            public String getDirect() {
                return direct;
            }

        }
    }
}
