package app.core.base.common.util;

public class BlacklistUtils {
}
