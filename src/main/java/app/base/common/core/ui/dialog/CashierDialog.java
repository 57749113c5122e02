package app.base.common.core.ui.dialog;

public class CashierDialog {
}
