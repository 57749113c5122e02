/*
 * Gathers a dating profile. It holds the UserInfo values, a UserInfoStatus visibility mask over
 * some of them, a ProfilePercent, a photo list with a separate count, an audio clip, a declaration
 * with its status, a tag list, a distance string and a set of int flags. Every member of the outer
 * class is a public field with only a getter, so its API reads the profile as it was filled and
 * offers no way to edit it.
 */
package net.duohuo.magapp.binyangba.entity.my;

import java.util.List;

/**
 * A user's dating profile (user/jiaoyou-info).
 */
public class MakeFriendsData {
    /**
     * Despite its name, this holds a single UserInfo object, not a collection.
     */
    public UserInfo list;
    /**
     * Covers only eight of the thirteen UserInfo fields; gender, age, birthday, height and
     * want_gender have no visibility switch here.
     */
    public UserInfoStatus list_visible;
    public ProfilePercent profile_percent;
    public List<PhotoInfoEntity> photos;
    /**
     * A separate int, not derived from photos, so nothing here keeps it equal to photos.size().
     */
    public int photos_num;
    public int sync_avatar;
    /**
     * An AudioInfoEntity, null unless set, so check it before reading the clip's fields.
     */
    public AudioInfoEntity audio;
    public String declaration;
    public int declaration_status;
    public List<TagsData> tags;
    /**
     * Kept as a string, so sorting or comparing by distance needs parsing first.
     */
    public String distance;
    /**
     * These int flags read 0 when never set; their other values are not defined in this class.
     */
    public int admin_need_vip;
    public int is_meet_vip;
    public int join_status;
    public int join_status_me;
    public int is_friend;
    public int privacy_status;
    public int review_status_me;

    public UserInfo getList() {
        return list;
    }

    public UserInfoStatus getList_visible() {
        return list_visible;
    }

    public ProfilePercent getProfile_percent() {
        return profile_percent;
    }

    public List<PhotoInfoEntity> getPhotos() {
        return photos;
    }

    public int getPhotos_num() {
        return photos_num;
    }

    public int getSync_avatar() {
        return sync_avatar;
    }

    public AudioInfoEntity getAudio() {
        return audio;
    }

    public String getDeclaration() {
        return declaration;
    }

    public int getDeclaration_status() {
        return declaration_status;
    }

    public List<TagsData> getTags() {
        return tags;
    }

    public String getDistance() {
        return distance;
    }

    public int getAdmin_need_vip() {
        return admin_need_vip;
    }

    public int getIs_meet_vip() {
        return is_meet_vip;
    }

    public int getJoin_status() {
        return join_status;
    }

    public int getJoin_status_me() {
        return join_status_me;
    }

    public int getIs_friend() {
        return is_friend;
    }

    public int getPrivacy_status() {
        return privacy_status;
    }

    public int getReview_status_me() {
        return review_status_me;
    }

    /**
     * Every value, including age, height and weight, is a string, so numeric comparisons must
     * parse them and cope with empty or non-numeric text.
     */
    public static class UserInfo {
        public String gender;
        public String age;
        public String constellation;
        public String birthday;
        public String height;
        public String weight;
        public String education;
        public String job;
        public String income;
        public String house;
        public String car;
        public String marital_status;
        public String want_gender;

        public String getGender() {
            return gender;
        }

        public String getAge() {
            return age;
        }

        public String getConstellation() {
            return constellation;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getHeight() {
            return height;
        }

        public String getWeight() {
            return weight;
        }

        public String getEducation() {
            return education;
        }

        public String getJob() {
            return job;
        }

        public String getIncome() {
            return income;
        }

        public String getHouse() {
            return house;
        }

        public String getCar() {
            return car;
        }

        public String getMarital_status() {
            return marital_status;
        }

        public String getWant_gender() {
            return want_gender;
        }

    }

    /**
     * Which fields of UserInfo are shown to others: 1 shown, 0 hidden.
     */
    public static class UserInfoStatus {
        /**
         * Each field here has the same name as a UserInfo field, one to one, and holds an int
         * rather than a boolean.
         */
        public int constellation;
        public int weight;
        public int education;
        public int job;
        public int income;
        public int house;
        public int car;
        public int marital_status;

        public int getConstellation() {
            return constellation;
        }

        public int getWeight() {
            return weight;
        }

        public int getEducation() {
            return education;
        }

        public int getJob() {
            return job;
        }

        public int getIncome() {
            return income;
        }

        public int getHouse() {
            return house;
        }

        public int getCar() {
            return car;
        }

        public int getMarital_status() {
            return marital_status;
        }

    }

    /**
     * Nothing here limits percent_int to the range 0 to 100.
     */
    public static class ProfilePercent {
        public int percent_int;

        public int getPercent_int() {
            return percent_int;
        }

    }

    /**
     * liked_times is held as a string, so adding up counts needs parsing.
     */
    public static class Liker {
        public String avatar;
        public String user_name;
        public String liked_times;

        public String getAvatar() {
            return avatar;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getLiked_times() {
            return liked_times;
        }

    }
}
