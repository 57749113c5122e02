/*
 * Wraps a reply with ret, text and a list of service entries, each giving a service id, a user id,
 * a username and an avatar. The nested getters for avatar and username turn null into an empty
 * string. Both toString methods print the fields for logging.
 */
package net.duohuo.magapp.binyangba.entity.chat;

import java.util.List;

public class EnterServiceListEntity {

    public int ret;
    public String text;
    public List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public int getRet() {
        return ret;
    }

    public String getText() {
        return text;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        // Prints data through the List's own toString, which calls DataEntity.toString on each
        // element; it prints null when the list is unset.
        return "EnterServiceListEntity{" +
                "ret=" + ret +
                ", text='" + text + '\'' +
                ", data=" + data +
                '}';
    }

    public static class DataEntity {

        public int serviceId;
        public int uid;
        public String username;
        public String avatar;

        public String getAvatar() {
            return avatar == null ? "" : avatar;
        }

        public int getServiceId() {
            return serviceId;
        }

        public int getUid() {
            return uid;
        }

        public String getUsername() {
            return username == null ? "" : username;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setServiceId(int serviceId) {
            this.serviceId = serviceId;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        @Override
        public String toString() {
            // Builds its text under the label HomeActivityEntity and reads the raw fields. A null
            // username or avatar therefore shows as null here, even though the getters return an
            // empty string.
            return "HomeActivityEntity{" +
                    "serviceId=" + serviceId +
                    ", uid=" + uid +
                    ", username='" + username + '\'' +
                    ", avatar='" + avatar + '\'' +
                    '}';
        }
    }

}
