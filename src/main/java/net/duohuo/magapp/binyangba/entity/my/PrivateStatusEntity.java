/*
 * The outer class only namespaces Data, a flat set of settings: ten int fields and one
 * delete_user_url string. Each is read through a getter, and there are no setters.
 */
package net.duohuo.magapp.binyangba.entity.my;

/**
 * Privacy settings (user/privacy-list): data is Data.
 */
public class PrivateStatusEntity {
    public static class Data {
        public int privacy_status;
        public int chat_privacy_status;
        /**
         * user_list_who and user_list_how_long are int codes whose values are not defined in this
         * class; unset they read 0.
         */
        public int user_list_who;
        public int user_list_how_long;
        public int video_download;
        /**
         * join_status_me and admin_need_vip also appear in MakeFriendsData; the two copies are
         * separate fields, and nothing here keeps them in step.
         */
        public int join_status_me;
        public int admin_need_vip;
        public int is_enterprise;
        public int show_meet_vip_direct;
        /**
         * delete_user_url and delete_user_custom are separate fields; this class does not choose
         * between them.
         */
        public String delete_user_url;
        public int delete_user_custom;

        public int getPrivacy_status() {
            return privacy_status;
        }

        public int getChat_privacy_status() {
            return chat_privacy_status;
        }

        public int getUser_list_who() {
            return user_list_who;
        }

        public int getUser_list_how_long() {
            return user_list_how_long;
        }

        public int getVideo_download() {
            return video_download;
        }

        public int getJoin_status_me() {
            return join_status_me;
        }

        public int getAdmin_need_vip() {
            return admin_need_vip;
        }

        public int getIs_enterprise() {
            return is_enterprise;
        }

        public int getShow_meet_vip_direct() {
            return show_meet_vip_direct;
        }

        public String getDelete_user_url() {
            return delete_user_url;
        }

        public int getDelete_user_custom() {
            return delete_user_custom;
        }

    }
}
