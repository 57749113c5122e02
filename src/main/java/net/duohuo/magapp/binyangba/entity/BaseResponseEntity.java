/*
 * Generic response wrapper pairing an int ret code and a text message with a payload of type T.
 */
package net.duohuo.magapp.binyangba.entity;

import java.io.Serializable;

/**
 * Java serialization of an instance only succeeds at runtime if the object held in data is itself
 * serializable.
 */
public class BaseResponseEntity<T> implements Serializable {
    public int ret;
    public String text;
    public T data;

    public T getData() {
        return data;
    }

    public int getRet() {
        return ret;
    }

    public String getText() {
        return text;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Uses the payload's own toString, and prints null when no payload has been set.
     */
    @Override
    public String toString() {
        return "BaseResponseEntity{" +
                "ret=" + ret +
                ", text='" + text + '\'' +
                ", data=" + data +
                '}';
    }
}
