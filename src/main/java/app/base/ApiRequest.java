/*
 * Sends a signed request to the app server and hands the result to a callback typed by T.
 * sendRequest resolves a relative URL and wraps the caller's JSON. It then creates a nonce and a
 * millisecond timestamp, signs them, and passes the parameter array with device details to
 * ChatConnectionManager.request. The constructor sets up the static client with 15-second
 * timeouts.
 */
package app.base;

import android.os.Build;

import com.alibaba.fastjson.JSONObject;

import com.squareup.okhttp.OkHttpClient;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

import app.util.DeviceInfo;
import app.util.SignUtil;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.entity.ResultCallback;

import app.account.UserSession;
import app.network.AppConstants;
import app.network.host.ApiUrls;

public abstract class ApiRequest<T> {

    /**
     * Shared by all instances; each new ApiRequest replaces it with a client from
     * ChatConnectionManager.createClient.
     */
    public static OkHttpClient httpClient;

    public ApiRequest() {
        if (httpClient == null) {
            httpClient = ChatConnectionManager.createClient();
        }
        httpClient = ChatConnectionManager.createClient();
        // Connect, write and read each give up after 15 seconds, and the client retries a failed
        // connection.
        httpClient.setConnectTimeout(15L, TimeUnit.SECONDS);
        httpClient.setWriteTimeout(15L, TimeUnit.SECONDS);
        httpClient.setReadTimeout(15L, TimeUnit.SECONDS);
        httpClient.setRetryOnConnectionFailure(true);
    }

    public void sendRequest(String url, JSONObject param, ResultCallback<T> resultCallback) {
        // The scheme is searched for anywhere in the string, not only at the start; a path such as
        // user/list has none, so it is passed to ApiUrls.resolveUrl.
        boolean hasHost = url.contains("http://") || url.contains("https://");
        if (!hasHost) {
            url = ApiUrls.resolveUrl(url);
        }

        // A random UUID string has 36 characters; removing its four hyphens leaves a 32-character
        // hex nonce.
        String nonce = UUID.randomUUID().toString().replaceAll("-", "");
        long timestamp = System.currentTimeMillis();
        // The same wrapped object is both signed and sent as data, so {"a":1} becomes
        // {"params":{"a":1}} in both.
        JSONObject finalParam = wrapParams(param);

        //该地址使用实际屏幕高度，实际屏幕高度小于等于0时使用默认屏幕高度
        ChatConnectionManager.Param heightParam;
        // Only a URL containing the resolved screen height path reports the real height. A real
        // height of 0 or less, and every other URL, sends AppConstants.defaultScreenHeight.
        if (url.contains(ApiUrls.resolveUrl(ApiUrls.screenHeightPath))) {
            int screenHeight = MyApplication.getScreenRealHeight();
            if (screenHeight <= 0) {
                screenHeight = AppConstants.defaultScreenHeight;
            }
            heightParam = new ChatConnectionManager.Param("screen_height", "" + screenHeight);
        } else {
            heightParam = new ChatConnectionManager.Param("screen_height", "" + AppConstants.defaultScreenHeight);
        }

        // A logged-in session puts user_id first and signs the nonce, data and timestamp together
        // with that id.
        if (UserSession.getInstance().isLoggedIn()) {
            ChatConnectionManager.request(url, new ChatConnectionManager.Param[]{
                    new ChatConnectionManager.Param("user_id", "" + UserSession.getInstance().getUserId()),
                    new ChatConnectionManager.Param("nonce", nonce),
                    new ChatConnectionManager.Param("codeSign", SignUtil.buildSignature(nonce, finalParam, "" + UserSession.getInstance().getUserId(), timestamp)),
                    new ChatConnectionManager.Param("timestamp", "" + timestamp),
                    new ChatConnectionManager.Param("data", finalParam.toString()),
                    new ChatConnectionManager.Param("version", "" + AppConstants.version),
                    new ChatConnectionManager.Param("product_version", "430"),
                    new ChatConnectionManager.Param("platform", DeviceInfo.getDeviceModel()),
                    new ChatConnectionManager.Param("network", "" + MyApplication.getNetworkType()),
                    new ChatConnectionManager.Param("device", "" + MyApplication.getDeviceIdentifier()),
                    new ChatConnectionManager.Param("screen_width", "" + AppConstants.screenWidth),
                    heightParam,
                    new ChatConnectionManager.Param("system", "2"),
                    new ChatConnectionManager.Param("system_version", "" + Build.VERSION.SDK_INT)
            }, resultCallback);
        } else {
            // Without a login the array omits user_id and signs with buildSignatureV4, which takes
            // no user id; the other parameters match the logged-in branch.
            ChatConnectionManager.request(url, new ChatConnectionManager.Param[]{
                    new ChatConnectionManager.Param("nonce", nonce),
                    new ChatConnectionManager.Param("codeSign", SignUtil.buildSignatureV4(nonce, finalParam, timestamp)),
                    new ChatConnectionManager.Param("timestamp", "" + timestamp),
                    new ChatConnectionManager.Param("data", finalParam.toString()),
                    new ChatConnectionManager.Param("version", "" + AppConstants.version),
                    new ChatConnectionManager.Param("product_version", "430"),
                    new ChatConnectionManager.Param("platform", DeviceInfo.getDeviceModel()),
                    new ChatConnectionManager.Param("network", "" + MyApplication.getNetworkType()),
                    new ChatConnectionManager.Param("device", "" + MyApplication.getDeviceIdentifier()),
                    new ChatConnectionManager.Param("screen_width", "" + AppConstants.screenWidth),
                    heightParam,
                    new ChatConnectionManager.Param("system", "2"),
                    new ChatConnectionManager.Param("system_version", "" + Build.VERSION.SDK_INT)
            }, resultCallback);
        }
    }

    /**
     * Puts the caller's object under the params key of a new JSONObject. If put throws, the trace
     * is printed and the object is returned without that key.
     */
    public JSONObject wrapParams(JSONObject paramObject) {
        JSONObject wrapped = new JSONObject();
        try {
            wrapped.put("params", paramObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return wrapped;
    }
}
