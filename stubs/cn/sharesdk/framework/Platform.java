// Stand-in for ShareSDK: a share answers cancelled; third-party sign-in answers not available.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

public class Platform {

    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;
    public static final int SHARE_TEXT = 1;
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;
    public static final int SHARE_WXMINIPROGRAM = 11;

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() { return name; }
    public PlatformDb getDb() { return db; }
    public void setPlatformActionListener(PlatformActionListener listener) { this.listener = listener; }
    public void SSOSetting(boolean disable) { }
    public void removeAccount(boolean removeCookie) { }
    /**
     * Always false here. ShareSDK reports whether the platform's client app is installed on the
     * device.
     */
    public boolean isClientValid() { return false; }

    /** Answers cancelled: nothing is shared from this build. */
    public void share(ShareParams params) {
        // Nothing is ever sent: the listener always gets onCancel, posted to the main thread.
        // ShareSDK would carry out the share and report onComplete or onError.
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onCancel(Platform.this, ACTION_SHARE);
                }
            }
        });
    }

    /** Answers that sign-in with this platform is not available. */
    public void showUser(String account) {
        // Always onError here. ShareSDK would authorize with the platform and hand the user's
        // profile to onComplete.
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(Platform.this, ACTION_USER_INFOR,
                            new UnsupportedOperationException(name + " sign-in is not available"));
                }
            }
        });
    }

    /** What to share. */
    public static class ShareParams {
        private final java.util.HashMap<String, Object> values = new java.util.HashMap<>();

        public void setShareType(int type) { values.put("shareType", type); }
        public void setTitle(String title) { values.put("title", title); }
        public void setTitleUrl(String url) { values.put("titleUrl", url); }
        public void setText(String text) { values.put("text", text); }
        public void setImagePath(String path) { values.put("imagePath", path); }
        public void setImageUrl(String url) { values.put("imageUrl", url); }
        public void setImageData(android.graphics.Bitmap data) { values.put("imageData", data); }
        public void setUrl(String url) { values.put("url", url); }
        public void setSite(String site) { values.put("site", site); }
        public void setSiteUrl(String url) { values.put("siteUrl", url); }
        public void setWxUserName(String name) { values.put("wxUserName", name); }
        public void setWxPath(String path) { values.put("wxPath", path); }
        public void setWxMiniProgramType(int type) { values.put("wxMiniProgramType", type); }

        public int getShareType() { Object v = values.get("shareType"); return v == null ? 0 : (Integer) v; }
        public String getTitle() { return (String) values.get("title"); }
        public String getTitleUrl() { return (String) values.get("titleUrl"); }
        public String getText() { return (String) values.get("text"); }
        public String getImagePath() { return (String) values.get("imagePath"); }
        public String getImageUrl() { return (String) values.get("imageUrl"); }
        public String getUrl() { return (String) values.get("url"); }
    }
}
