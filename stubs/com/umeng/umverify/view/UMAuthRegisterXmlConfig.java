// Stand-in for Umeng one-click sign-in (umverify): a custom layout for the sign-in page (never shown: the page is not available).
package com.umeng.umverify.view;

public class UMAuthRegisterXmlConfig {

    public static class Builder {
        /**
         * Ignores both arguments, so onViewCreated is never called; Umeng's SDK calls it once the
         * layout is inflated.
         */
        public Builder setLayout(int layoutId, UMAbstractPnsViewDelegate delegate) { return this; }
        public UMAuthRegisterXmlConfig build() { return new UMAuthRegisterXmlConfig(); }
    }
}
