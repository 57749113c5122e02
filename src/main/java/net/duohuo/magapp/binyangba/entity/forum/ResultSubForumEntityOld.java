/*
 * Holds a status code, a message and a list of SubForumEntity rows, each as a public field with a
 * getter and setter.
 */
package net.duohuo.magapp.binyangba.entity.forum;

import java.util.ArrayList;
import java.util.List;

/**
 * About:子版块接口
 */
public class ResultSubForumEntityOld {

    public int ret; //返回参数
    public String text; //返回信息
    /**
     * Starts as an empty ArrayList, so getData returns a non-null list unless setData is passed
     * null.
     */
    public List<SubForumEntity> data = new ArrayList<>();

    public List<SubForumEntity> getData() {
        return data;
    }

    public int getRet() {
        return ret;
    }

    public String getText() {
        return text;
    }

    public void setData(List<SubForumEntity> data) {
        this.data = data;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public void setText(String text) {
        this.text = text;
    }
}
