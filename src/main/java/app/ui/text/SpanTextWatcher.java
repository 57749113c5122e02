package app.ui.text;

public class SpanTextWatcher {
}
