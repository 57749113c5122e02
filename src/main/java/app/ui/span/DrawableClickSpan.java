package app.ui.span;

public class DrawableClickSpan {
}
