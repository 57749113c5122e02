package app.base.core.common.ui.util;

public class DisplayUtils {
}
