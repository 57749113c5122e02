package com.qianfanyun.skinlibrary.bean.config;

import java.util.List;

/** Top bar left part. */
public class Left {
    private List<Entrance> left_option;

    public List<Entrance> getLeft_option() {
        return left_option;
    }

    public void setLeft_option(List<Entrance> left_option) {
        this.left_option = left_option;
    }
}
