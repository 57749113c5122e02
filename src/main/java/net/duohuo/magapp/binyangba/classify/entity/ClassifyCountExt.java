/*
 * Holds four int counters, wait-pay, alive, outdate and pending, each defaulting to 0. It is
 * Serializable so it can be passed in a Bundle.
 */
package net.duohuo.magapp.binyangba.classify.entity;

import java.io.Serializable;

public class ClassifyCountExt implements Serializable{

    public int waitPay;
    public int alive;
    public int outdate;
    public int pending;

    public int getWaitPay() {
        return waitPay;
    }

    public void setWaitPay(int waitPay) {
        this.waitPay = waitPay;
    }

    public int getAlive() {
        return alive;
    }

    public void setAlive(int alive) {
        this.alive = alive;
    }

    public int getOutdate() {
        return outdate;
    }

    public void setOutdate(int outdate) {
        this.outdate = outdate;
    }

    public int getPending() {
        return pending;
    }

    public void setPending(int pending) {
        this.pending = pending;
    }
}
