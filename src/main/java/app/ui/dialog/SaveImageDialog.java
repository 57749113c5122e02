package app.ui.dialog;

public class SaveImageDialog {
}
