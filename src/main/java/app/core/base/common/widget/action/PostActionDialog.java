package app.core.base.common.widget.action;

public class PostActionDialog {
}
