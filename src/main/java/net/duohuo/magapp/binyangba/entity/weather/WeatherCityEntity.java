/*
 * Carries a result code, a message and a DataBean whose list holds CityInfoEntity items. The
 * accessors add no checks.
 */
package net.duohuo.magapp.binyangba.entity.weather;

import com.wangjing.dbhelper.model.CityInfoEntity;

import java.util.List;

public class WeatherCityEntity {

    public int ret;
    public String text;
    /**
     * Null until set, so check it before calling getList.
     */
    public DataBean data;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Returned as the same list object, so a caller that changes it changes this entity. It is
         * null until set.
         */
        public List<CityInfoEntity> list;

        public List<CityInfoEntity> getList() {
            return list;
        }

        public void setList(List<CityInfoEntity> list) {
            this.list = list;
        }
    }
}
