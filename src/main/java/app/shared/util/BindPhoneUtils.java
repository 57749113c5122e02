package app.shared.util;

public class BindPhoneUtils {
}
