/*
 * Holds an order id and an is_pay value returned after sending a gift.
 */
package net.duohuo.magapp.binyangba.entity.gift;

public class GiftSendApiEntity {

    public int order_id;
    /**
     * Both ints default to 0 if never set.
     */
    public int is_pay;

    public int getIs_pay() {
        return is_pay;
    }

    public int getOrder_id() {
        return order_id;
    }

    public void setIs_pay(int is_pay) {
        this.is_pay = is_pay;
    }

    public void setOrder_id(int order_id) {
        this.order_id = order_id;
    }
}
