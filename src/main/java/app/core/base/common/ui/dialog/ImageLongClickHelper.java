package app.core.base.common.ui.dialog;

public class ImageLongClickHelper {
}
