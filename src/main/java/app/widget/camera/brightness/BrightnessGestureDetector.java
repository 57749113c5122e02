package app.widget.camera.brightness;

public class BrightnessGestureDetector {
}
