package app.module.common.core.util;

public class BitmapUtils {
}
