/*
 * System settings: pay_order is a string and sms_mode an int, null and 0 when unset. Nothing in
 * this class checks their values.
 */
package com.qianfanyun.skinlibrary.bean.config;

/** System settings. */
public class System_setting {
    private String pay_order;
    private int sms_mode;

    public String getPay_order() {
        return pay_order;
    }

    public void setPay_order(String pay_order) {
        this.pay_order = pay_order;
    }

    public int getSms_mode() {
        return sms_mode;
    }

    public void setSms_mode(int sms_mode) {
        this.sms_mode = sms_mode;
    }
}
