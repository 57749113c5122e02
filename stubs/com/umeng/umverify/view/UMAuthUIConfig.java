// Stand-in for Umeng one-click sign-in (umverify): the look of the sign-in page (never shown: the page is not available).
package com.umeng.umverify.view;

public class UMAuthUIConfig {

    /**
     * Every setter drops its argument and create gives an empty config; Umeng's builder keeps each
     * value to style its sign-in page.
     */
    public static class Builder {
        public Builder setAppPrivacyColor(int base, int color) { return this; }
        public Builder setAppPrivacyOne(String name, String url) { return this; }
        public Builder setAppPrivacyTwo(String name, String url) { return this; }
        public Builder setAuthPageActIn(String in, String out) { return this; }
        public Builder setAuthPageActOut(String in, String out) { return this; }
        public Builder setCheckboxHidden(boolean hidden) { return this; }
        public Builder setLightColor(boolean light) { return this; }
        public Builder setLogBtnBackgroundPath(String path) { return this; }
        public Builder setLogBtnHeight(int height) { return this; }
        public Builder setLogBtnOffsetY(int offset) { return this; }
        public Builder setLogBtnText(String text) { return this; }
        public Builder setLogoHeight(int height) { return this; }
        public Builder setLogoHidden(boolean hidden) { return this; }
        public Builder setLogoImgPath(String path) { return this; }
        public Builder setLogoWidth(int width) { return this; }
        public Builder setNavHidden(boolean hidden) { return this; }
        public Builder setNumFieldOffsetY(int offset) { return this; }
        public Builder setNumberFieldOffsetX(int offset) { return this; }
        public Builder setNumberColor(int color) { return this; }
        public Builder setNumberSize(int size) { return this; }
        public Builder setPageBackgroundPath(String path) { return this; }
        public Builder setPrivacyBefore(String text) { return this; }
        public Builder setPrivacyOffsetY_B(int offset) { return this; }
        public Builder setPrivacyState(boolean state) { return this; }
        public Builder setScreenOrientation(int orientation) { return this; }
        public Builder setSloganHidden(boolean hidden) { return this; }
        public Builder setSloganOffsetY(int offset) { return this; }
        public Builder setSloganText(String text) { return this; }
        public Builder setSloganTextColor(int color) { return this; }
        public Builder setSloganTextSize(int size) { return this; }
        public Builder setStatusBarColor(int color) { return this; }
        public Builder setStatusBarUIFlag(int flag) { return this; }
        public Builder setSwitchAccHidden(boolean hidden) { return this; }
        public Builder setSwitchAccText(String text) { return this; }
        public Builder setSwitchAccTextColor(int color) { return this; }
        public Builder setSwitchAccTextSize(int size) { return this; }
        public Builder setSwitchOffsetY(int offset) { return this; }
        public Builder setVendorPrivacyPrefix(String prefix) { return this; }
        public Builder setVendorPrivacySuffix(String suffix) { return this; }
        public Builder setWebNavReturnImgPath(String path) { return this; }
        public Builder setWebNavTextColor(int color) { return this; }
        public UMAuthUIConfig create() { return new UMAuthUIConfig(); }
    }
}
