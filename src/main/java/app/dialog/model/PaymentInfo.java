/*
 * Groups a payment bean from the classify bottom entity with two int codes, type and status, all
 * set once in the constructor and read through getters.
 */
package app.dialog.model;

import net.duohuo.magapp.binyangba.classify.entity.ClassifyBottomEntity;

public class PaymentInfo {
    public ClassifyBottomEntity.PaymentBean payment;
    public int type;
    public int status;

    public ClassifyBottomEntity.PaymentBean getPayment() {
        return payment;
    }

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public PaymentInfo(ClassifyBottomEntity.PaymentBean payment, int type, int status) {
        this.payment = payment;
        this.type = type;
        this.status = status;
    }
}
