package app.main.core.common.util;

public class BaseSettingUtils {
}
