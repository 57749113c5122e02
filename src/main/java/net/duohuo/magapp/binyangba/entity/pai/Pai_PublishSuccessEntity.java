/*
 * Serializable reply bean that holds an int id, a direct string and a share image and share url,
 * each read through a getter.
 */
package net.duohuo.magapp.binyangba.entity.pai;

import java.io.Serializable;

public class Pai_PublishSuccessEntity implements Serializable {
    /**
     * The outer class is empty, and all values live only in DataEntity.
     */
    public static class DataEntity implements Serializable {
        public String direct;
        public int id;
        public String share_img;
        public String share_url;

        public String getDirect() {
            return direct;
        }

        public int getId() {
            return id;
        }

        public String getShare_img() {
            return share_img;
        }

        public String getShare_url() {
            return share_url;
        }
    }
}
