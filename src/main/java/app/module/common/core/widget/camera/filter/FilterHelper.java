package app.module.common.core.widget.camera.filter;

public class FilterHelper {
}
