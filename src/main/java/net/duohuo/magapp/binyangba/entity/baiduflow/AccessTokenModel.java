/*
 * Holds a token reply whose data carries the token string and expire as a long. Both classes are
 * Serializable and expose getters only.
 */
package net.duohuo.magapp.binyangba.entity.baiduflow;

import java.io.Serializable;

public class AccessTokenModel implements Serializable {
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        public String token;
        public long expire;

        public String getToken() {
            return token;
        }

        public long getExpire() {
            return expire;
        }
    }
}
