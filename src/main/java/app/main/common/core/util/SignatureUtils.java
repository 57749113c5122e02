package app.main.common.core.util;

public class SignatureUtils {
}
