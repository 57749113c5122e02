package app.common.base.core.util;

public class ResourceHelper {
}
