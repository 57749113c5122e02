/*
 * Holds an album response as ret, text and a list of DataEntity entries, each pairing a dateline
 * and direct with a list of AttachesEntity. Both classes are Serializable with fixed
 * serialVersionUID values. Serializing succeeds only if every AttachesEntity in the lists is
 * itself serializable. The outer toString includes the list, which in turn calls each entry's
 * toString.
 */
package net.duohuo.magapp.binyangba.entity.pai;

import java.io.Serializable;
import java.util.List;

import net.duohuo.magapp.binyangba.entity.AttachesEntity;

/**
 * 成长足迹的实体类
 */
public class UserAlbumEntity implements Serializable {

    /**
     * Changing this number makes previously serialized instances fail to deserialize.
     */
    public static final long serialVersionUID = -1132415721065468592L;

    public int                   ret;
    public String                text;

    /**
     * Returns the list reference itself, which may be null.
     */
    public List<DataEntity> getData() {
        return data;
    }


    public List<DataEntity> data;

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
        return "UserAlbumEntity{" +
                "ret=" + ret +
                ", text='" + text + '\'' +
                ", data=" + data +
                '}';
    }



    public static class DataEntity implements Serializable {

        public static final long serialVersionUID = 3599134648512806067L;

        public String direct;
        public String dateline;
        public List<AttachesEntity> attaches;

        /**
         * The no-argument form leaves all three fields null.
         */
        public DataEntity() {
        }

        public DataEntity(String direct, String dateline, int id, List<AttachesEntity> attaches) {
            this.dateline = dateline;
            this.attaches = attaches;
        }

        public List<AttachesEntity> getAttaches() {
            return attaches;
        }

        public String getDateline() {
            return dateline;
        }

        public String getDirect() {
            return direct;
        }


        public void setAttaches(List<AttachesEntity> attaches) {
            this.attaches = attaches;
        }

        public void setDateline(String dateline) {
            this.dateline = dateline;
        }

        public void setDirect(String direct) {
            this.direct = direct;
        }

        @Override
        public String toString() {
            // Output covers dateline and attaches only, and the attaches part relies on each
            // AttachesEntity's own toString.
            return "HomeActivityEntity{" +
                    ", dateline='" + dateline + '\'' +
                    ", attaches=" + attaches +
                    '}';
        }
    }
}
