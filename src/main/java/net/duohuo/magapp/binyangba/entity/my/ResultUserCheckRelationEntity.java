/*
 * Holds a single int data with ret and text, plus a toString that prints all three.
 */
package net.duohuo.magapp.binyangba.entity.my;

public class ResultUserCheckRelationEntity {

    /**
     * A primitive int, so an unset value reads as 0.
     */
    public int data;
    public int ret;
    public String text;

    public int getData() {
        return data;
    }

    public int getRet() {
        return ret;
    }

    public String getText() {
        return text;
    }

    public void setData(int data) {
        this.data = data;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        // text is wrapped in single quotes and a null text prints as 'null', for example
        // ResultUserCheckRelationEntity{data=1, ret=0, text='ok'}.
        return "ResultUserCheckRelationEntity{" +
                "data=" + data +
                ", ret=" + ret +
                ", text='" + text + '\'' +
                '}';
    }
}
