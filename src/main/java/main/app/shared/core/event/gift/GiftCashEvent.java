package main.app.shared.core.event.gift;

/**
 * Bus event: gift income was cashed out.
 */
public class GiftCashEvent {
}
