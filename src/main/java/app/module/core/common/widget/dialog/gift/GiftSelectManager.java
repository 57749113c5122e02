package app.module.core.common.widget.dialog.gift;

public class GiftSelectManager {
}
