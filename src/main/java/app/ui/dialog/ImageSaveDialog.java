package app.ui.dialog;

public class ImageSaveDialog {
}
