/*
 * Holds a response with ret, text and a list of CountryDataEntity groups, each group pairing a
 * letter with a list of CountryDetailEntity entries. Both levels are Serializable with fixed UIDs,
 * and every list is null until set, so readers must check both data and each group's list.
 */
package net.duohuo.magapp.binyangba.entity.login;

import java.io.Serializable;
import java.util.List;

public class SelectCountryEntity implements Serializable {

    public static final long serialVersionUID = 7690496977877687101L;
    public int ret;
    public String text;
    public List<CountryDataEntity> data;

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

    public List<CountryDataEntity> getData() {
        return data;
    }

    public void setData(List<CountryDataEntity> data) {
        this.data = data;
    }

    /**
     * Static nested and Serializable, so it can be serialized on its own; its list elements must
     * be serializable too, which CountryDetailEntity is.
     */
    public static class CountryDataEntity implements Serializable{
        public static final long serialVersionUID = -39022912582817513L;
        public String letter;
        public List<CountryDetailEntity> list;

        public String getLetter() {
            return letter;
        }

        public void setLetter(String letter) {
            this.letter = letter;
        }

        public List<CountryDetailEntity> getList() {
            return list;
        }

        public void setList(List<CountryDetailEntity> list) {
            this.list = list;
        }
    }
}
