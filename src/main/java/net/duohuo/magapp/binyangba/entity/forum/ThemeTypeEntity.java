/*
 * Serializable holder for a post's theme categories: an int required value and a list of TypesBean
 * items from the dbhelper library.
 */
package net.duohuo.magapp.binyangba.entity.forum;

import com.wangjing.dbhelper.model.TypesBean;

import java.io.Serializable;
import java.util.List;

/**
 * Description: 帖子主题分类
 */

public class ThemeTypeEntity implements Serializable {

    /**
     * Must stay unchanged so that already saved instances still deserialize.
     */
    public static final long serialVersionUID = 8848592326712440784L;

    public int required;
    public List<TypesBean> types;

    public int getRequired() {
        return required;
    }

    public List<TypesBean> getTypes() {
        return types;
    }

    public void setRequired(int required) {
        this.required = required;
    }

    public void setTypes(List<TypesBean> types) {
        this.types = types;
    }

}
