/*
 * Left part of a module's top bar: a single int option, set through a chained setter.
 */
package com.qianfanyun.skinlibrary.bean.config;

/** Top bar left part. */
public class Left {
    private int left_option;

    public int getLeft_option() {
        return left_option;
    }

    public Left setLeft_option(int left_option) {
        this.left_option = left_option;
        return this;
    }
}
