/*
 * Validates account input as either a phone number or an email address, and
 * PublishPermissionHelper.getUserVerifyMode() decides which check applies. getPhoneLength sizes
 * the input field: mode 1 lifts the cap entirely, and otherwise the cap depends on the calling
 * code. isValidAccount checks the submitted value: mode 0 checks the phone length by calling code,
 * and any other mode applies an email pattern. Both compare calling codes only after removing
 * every '+' sign.
 */
package app.util;

import app.util.StringUtils;

import java.util.regex.Pattern;

public class AccountValidator {
    public static String chinaCallingCode = "86";
    public static String koreaCallingCode = "82";

    /**
     * 获取手机号码或邮箱输入框的最大长度限制
     * 返回 Integer.MAX_VALUE 表示邮箱模式，不需要限制
     */
    public static int getPhoneLength(String callingCode) {
        // Mode 1 returns Integer.MAX_VALUE so that an email address is not cut short. Every other
        // mode, including values other than 0, falls through to the phone limits below.
        if (PublishPermissionHelper.getUserVerifyMode() == 1) {
            return Integer.MAX_VALUE;
        }
        // A null or empty code cannot match a country, so it gets the generic 20-character limit.
        if (StringUtils.isEmpty(callingCode)) {
            return 20;
        }
        // Strips every '+', not just a leading one, so "+86" and "86" both match. For example,
        // "+82" becomes "82" and yields 11.
        callingCode = callingCode.replace("+", "");
        if (callingCode.equals(chinaCallingCode)) {
            return 11;
        } else if (callingCode.equals(koreaCallingCode)) {
            return 11;
        } else {
            return 20;
        }
    }

    /**
     * 校验手机号码长度是否合法
     * 不同国家区号的手机号码长度不同（如中国11位、韩国11位）
     */
    public static boolean isPhoneLengthValid(String callingCode, int length) {
        // callingCode must be non-null here, because it is dereferenced without the empty check
        // that getPhoneLength does.
        callingCode = callingCode.replace("+", "");
        if (callingCode.equals(chinaCallingCode)) {
            return length == 11;
        } else if (callingCode.equals(koreaCallingCode)) {
            return length == 11;
        } else {
            // Codes not listed above accept any length, including 0 or more than 20.
            return true;
        }
    }

    /**
     * 校验账号是否合法
     */
    public static boolean isValidAccount(String phoneLength, String account) {
        if (StringUtils.isEmpty(account)) {
            return false;
        }
        // Only mode 0 uses the phone check; every other mode uses the email pattern. Here
        // phoneLength actually carries the calling code, not a length.
        if (PublishPermissionHelper.getUserVerifyMode() == 0) {
            return isPhoneLengthValid(phoneLength, account.length());
        } else {
            return Pattern.matches("(?i)^([a-z0-9\\-_.+]+)@([a-z0-9\\-]+[.][a-z0-9\\-.]+)$",
                    account);
        }
    }
}
