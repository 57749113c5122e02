package app.widget.camera.filter;

public class FilterGestureDetector {
}
