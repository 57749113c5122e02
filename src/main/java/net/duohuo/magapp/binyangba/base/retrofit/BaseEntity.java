/*
 * Holds the three reply parts with plain getters and setters and no checks, so a caller tests ret
 * before using data, which is null when never set.
 */
package net.duohuo.magapp.binyangba.base.retrofit;

/**
 * The server's reply envelope: ret (0 = success), text (the message) and the typed data.
 */
public class BaseEntity<T> {
    private int ret;
    private String text;
    private T data;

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

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
