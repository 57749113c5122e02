package app.module.shared.core.widget.dialog;

public class ImageSaveHelper {
}
