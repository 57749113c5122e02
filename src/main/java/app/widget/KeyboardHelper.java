package app.widget;

public class KeyboardHelper {
}
