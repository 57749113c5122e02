/*
 * Holds a topic list response as ret and a list of DataEntity items. Both classes are Serializable
 * with fixed serialVersionUID values, so stored or passed instances keep deserializing only as
 * long as those numbers stay unchanged. DataEntity carries startPosition and endPosition alongside
 * the topic fields, and equality between two entries is decided by name alone.
 */
package net.duohuo.magapp.binyangba.entity.pai;

import java.io.Serializable;
import java.util.List;

/** 获取围观话题列表的实体类 */
public class TopicEntity implements Serializable {

    public static final long serialVersionUID = -2565103210256809620L;

    public int             ret;
    public List<DataEntity> data;


    public int getRet() {
        return ret;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public static class DataEntity implements Serializable{

        public static final long serialVersionUID = -929469562977022153L;

        public int    id;
        public String name;
        public String direct;
        public String join_img_numStr;
        public String icon;
        /**
         * startPosition and endPosition are plain ints that default to 0, with no check that start
         * does not come after end.
         */
        public int startPosition;//用来为话题的添加加事件
        public int endPosition;

        @Override
        public boolean equals(Object o) {
            // Two topics with different ids but the same name, for example ids 3 and 7 both named
            // x, are equal here, so list lookups such as contains or remove match by name. The
            // other object's name must not be null, because equals is called on it. Any object of
            // another type falls back to Object's identity comparison.
            if(o instanceof DataEntity){
                return ((DataEntity) o).getName().equals(this.getName());
            }else{
                return super.equals(o);
            }
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getIcon() {
            return icon;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getJoin_img_numStr() {
            return join_img_numStr;
        }

        public String getDirect() {
            return direct;
        }

        public int getStartPosition() {
            return startPosition;
        }

        public int getEndPosition() {
            return endPosition;
        }


        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setJoin_img_numStr(String join_img_numStr) {
            this.join_img_numStr = join_img_numStr;
        }

        public void setDirect(String direct) {
            this.direct = direct;
        }

        public void setStartPosition(int startPosition) {
            this.startPosition = startPosition;
        }

        public void setEndPosition(int endPosition) {
            this.endPosition = endPosition;
        }

        @Override
        public String toString() {
            // Prints only id and name under the label shown, so the other fields never appear in
            // logs.
            return "HomeActivityEntity{" +
                    "id=" + id +
                    ", name='" + name + '\'' +
                    '}';
        }
    }
}
