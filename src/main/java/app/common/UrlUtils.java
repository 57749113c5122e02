package app.common;

public class UrlUtils {
}
