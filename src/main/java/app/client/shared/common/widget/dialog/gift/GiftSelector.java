package app.client.shared.common.widget.dialog.gift;

public class GiftSelector {
}
