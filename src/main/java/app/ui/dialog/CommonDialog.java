package app.ui.dialog;

public class CommonDialog {
}
