/*
 * Pairs a title with a payload of any type. Java serialization of this Serializable bean only
 * works when the object held in param is itself serializable.
 */
package net.duohuo.magapp.binyangba.entity;

import java.io.Serializable;

/**
 * 获取网络返回的bean
 */
public class NetworkResultBean implements Serializable {

    public String title;

    public Object param;

    public NetworkResultBean(String title,Object bean) {
        this.title=title;
        this.param=bean;
    }

    public Object getParam() {
        return param;
    }

    public String getTitle() {
        return title;
    }

    public void setParam(Object param) {
        this.param = param;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
