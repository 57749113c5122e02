// Stand-in for the IM SDK's push and log helpers (lib.im, as the app names them): written from the app's callers.
package lib.im.push;

/** The vendor push client: no vendor push service runs here, so it only keeps the error listener. */
public class PushClient {
    private static final PushClient instance = new PushClient();
    PushErrorListener errorListener;

    public static PushClient getInstance() {
        return instance;
    }

    public void setErrorListener(PushErrorListener listener) {
        this.errorListener = listener;
    }
}
