/*
 * Carries a payment outcome: tag for the page, callbackName for the function to notify, orderId
 * and resultCode for the outcome, and errorMessage for failure text. All fields are set once in
 * the constructor; getCode and getResultCode read the same value.
 */
package app.event;

/** Result of a payment asked by a web page. */
public class PayResultEvent {

    private String tag;
    private int orderId;
    private int resultCode;
    private String callbackName;
    private String errorMessage;

    public PayResultEvent(String tag, int orderId, int resultCode, String callbackName, String errorMessage) {
        this.tag = tag;
        this.orderId = orderId;
        this.resultCode = resultCode;
        this.callbackName = callbackName;
        this.errorMessage = errorMessage;
    }

    public String getTag() {
        return tag;
    }

    public int getOrderId() {
        return orderId;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getCallbackName() {
        return callbackName;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public int getCode() {
        return resultCode;
    }


}
