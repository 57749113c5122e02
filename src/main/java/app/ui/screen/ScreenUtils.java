package app.ui.screen;

public class ScreenUtils {
}
