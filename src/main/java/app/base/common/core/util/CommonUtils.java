package app.base.common.core.util;

public class CommonUtils {
}
