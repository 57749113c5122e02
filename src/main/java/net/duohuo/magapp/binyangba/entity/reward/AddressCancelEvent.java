/*
 * Carries a tag and a function name fixed at construction, plus an address flag that the
 * constructor leaves unset, so it stays false until setNoneAddress is called.
 */
package net.duohuo.magapp.binyangba.entity.reward;

public class AddressCancelEvent {
    /**
     *判断是否有地址
     */
    public boolean isNoneAddress;
    public String tag;

    /**
     * 方法名字
     */
    public String functionName;

    public AddressCancelEvent(String tag, String functionName) {
        this.tag = tag;
        this.functionName = functionName;
    }

    public String getFunctionName() {
        return functionName;
    }

    public String getTag() {
        return tag;
    }

    public boolean isNoneAddress() {
        return isNoneAddress;
    }

    public void setNoneAddress(boolean noneAddress) {
        isNoneAddress = noneAddress;
    }
}
