package app.core.common.lib.widget.dialog;

public class ImageMenu {
}
