package app.core.common.lib.util;

public class BindTypeHelper {
}
