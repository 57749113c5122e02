/*
 * Plain holder of the dialog settings: every value is a public field with a matching getter, and
 * nothing here checks or converts it. titleSize is the only number and is 0 until set; the strings
 * are null until set.
 */
package com.mob.commons.dialog;

/**
 * Texts and colours of the privacy consent dialog. Unset values (empty text, size 0) keep the
 * layout's own.
 */
public class AuthorizeInfo {

    public int titleSize;
    public String title;
    public String content;
    public String acceptText;
    public String rejectText;
    public String backgroundColor;
    /**
     * Each colour has two string fields. Nothing here links the pair, so callers choose which one
     * to read.
     */
    public String backgroundColorString;
    public String acceptColor;
    public String acceptColorString;
    public String rejectColor;
    public String rejectColorString;

    public int getTitleSize() {
        return titleSize;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getAcceptText() {
        return acceptText;
    }

    public String getRejectText() {
        return rejectText;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public String getBackgroundColorString() {
        return backgroundColorString;
    }

    public String getAcceptColor() {
        return acceptColor;
    }

    public String getAcceptColorString() {
        return acceptColorString;
    }

    public String getRejectColor() {
        return rejectColor;
    }

    public String getRejectColorString() {
        return rejectColorString;
    }
}
