package app.main.core.base.widget.dialog;

public class ImageSaver {
}
