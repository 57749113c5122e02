/*
 * Generic wrapper that pairs an int code and a text with a payload of type T.
 */
package net.duohuo.magapp.binyangba.entity.baiduflow;

public class BaseResult<T> {

    public int code;
    public T data;
    public String text;

}
