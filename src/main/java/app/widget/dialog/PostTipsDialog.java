package app.widget.dialog;

public class PostTipsDialog {
}
