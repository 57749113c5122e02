package app.ui.dialog;

public class LongPressDialog {
}
