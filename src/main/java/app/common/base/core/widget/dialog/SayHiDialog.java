package app.common.base.core.widget.dialog;

public class SayHiDialog {
}
