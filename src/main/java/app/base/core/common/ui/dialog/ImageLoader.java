package app.base.core.common.ui.dialog;

public class ImageLoader {
}
