/*
 * Wraps one shared OkHttp client, with a cookie store and HTTP/1.1 only, and sends form POSTs,
 * plain GETs, image loads and file downloads through it, handing results back on the Android main
 * thread. Requests built by buildRequest or RequestSender go to execute, which enqueues the call,
 * maps transport errors to the codes 9999 and 9998, and on 200 or 401 reads the body, pulls ret,
 * text, hasaffair and affair from the JSON and parses the body into the callback's mClazz.
 * Successes go to postSuccess, which posts an AffairResultTask; failures go to postFailure, which
 * calls onError, shows a toast or hands off to an error handler, and runs onAfter in a finally
 * block. ImageLoader, RequestSender, PostRequester and FileDownloader are inner classes, so they
 * share the outer client and main-thread handler, and every static helper reaches them through
 * getInstance.
 */
package app.base;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.squareup.okhttp.Protocol;

import app.util.Logger;
import app.util.StringUtils;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import app.account.UserSession;
import app.network.AppConstants;
import app.util.DialogToastUtils;
import app.util.FileUtils;
import app.util.NetworkErrorHandler;
import app.util.ServerCodeHandler;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Arrays;

import net.duohuo.magapp.binyangba.entity.ResultCallback;
import net.duohuo.magapp.binyangba.entity.gold.AffairEntity;

public class ChatConnectionManager {

    /**
     * Created lazily by getInstance; the static helpers all reach the client, handler and cookie
     * store through this one object.
     */
    public static ChatConnectionManager mInstance;

    /**
     * Handler on the main looper; every callback result and every ImageView update in this class
     * is posted here, because OkHttp runs its callbacks on its own worker threads.
     */
    private Handler mDelivery;
    private OkHttpClient mClient;
    /**
     * Shared by every call made with mClient, so cookies set by one response are sent on later
     * requests to the same server until clearCookies runs.
     */
    public CookieManager cookieManager;

    public ChatConnectionManager() {
        mClient = new OkHttpClient();
        // A null store makes CookieManager use its default in-memory store; ACCEPT_ORIGINAL_SERVER
        // keeps only cookies whose domain matches the server that sent them.
        cookieManager = new CookieManager(null, CookiePolicy.ACCEPT_ORIGINAL_SERVER);
        mClient.setCookieHandler(cookieManager);
        // Only HTTP/1.1 is offered, so no call made with this client negotiates HTTP/2.
        mClient.setProtocols(Arrays.asList(Protocol.HTTP_1_1));
        mDelivery = new Handler(Looper.getMainLooper());
    }

    /**
     * Empties the shared store, so following requests go out without the old cookies until a
     * server sets new ones.
     */
    public void clearCookies() {
        cookieManager.getCookieStore().removeAll();
    }

    public OkHttpClient getClient() {
        return mClient;
    }

    /**
     * The shared instance's client, for callers that set their own timeouts on it.
     */
    public static OkHttpClient createClient() {
        return getInstance().getClient();
    }

    /**
     * Posts params to url through the shared instance; the answer goes to callback.
     */
    public static <T> void request(String url, Param[] params, ResultCallback<T> callback) {
        getInstance().getPostRequester().post(url, params, callback, null);
    }

    /**
     * The second null check inside the lock stops two threads that both saw null outside it from
     * each building a manager.
     */
    public static ChatConnectionManager getInstance() {
        if (mInstance == null) {
            synchronized (ChatConnectionManager.class) {
                if (mInstance == null) {
                    mInstance = new ChatConnectionManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Form-encodes params into a POST body, logs them, and adds User-Agent and Authorization
     * headers; for params ("a","1") and ("b","2") the body is a=1&b=2. Returns null when the final
     * build throws, which execute then reports as code 9999. Despite its name, headerBuilder
     * builds the body, not headers.
     */
    private Request buildRequest(String url, Param[] params, Object tag) {
        // A null array is treated as empty, so the request is still a POST, with an empty form
        // body.
        if (params == null) {
            params = new Param[0];
        }

        FormEncodingBuilder headerBuilder = new FormEncodingBuilder();
        StringBuffer logSb = new StringBuffer();
        logSb.append("请求参数:\n");
        logSb.append("url=" + url);
        // Each Param is added in array order; two Params with the same key both go into the body.
        for (Param param : params) {
            headerBuilder.add(param.key, param.value);
            logSb.append("\n" + param.key + "=" + param.value);
        }

        try {
            Logger.log(new URL(url).getPath(), logSb.toString());
        } catch (MalformedURLException e) {
            Logger.log(logSb.toString());
            e.printStackTrace();
        }

        RequestBody headers = headerBuilder.build();

        Request.Builder builder = new Request.Builder();
        try {
            builder.url(url);
            // Spaces are stripped from the user agent, so "App 1.0 (x)" is sent as "App1.0(x)".
            // The empty-string concatenation turns a null value into the text null rather than
            // passing null to header.
            builder.header("User-Agent", "" + AppConstants.userAgent.replaceAll(" ", ""));
            builder.header("Authorization", "" + UserSession.getInstance().getBearerTokenHeader());
            builder.post(headers);
        } catch (Exception e) {
            e.printStackTrace();
            // Reached when anything in the first attempt throws; the same steps are retried with
            // userAgentPrefix as the User-Agent.
            try {
                builder.url(url);
                builder.header("User-Agent", "" + AppConstants.userAgentPrefix);
                builder.header("Authorization", "" + UserSession.getInstance().getBearerTokenHeader());
                builder.post(headers);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }

        // OkHttp's Request.Builder.tag lets callers group calls, for example to cancel them
        // together with the client's cancel(tag).
        if (tag != null) {
            builder.tag(tag);
        }

        Request request = null;
        try {
            request = builder.build();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return request;
    }

    /**
     * Runs on the main thread through mDelivery. Code 9999 or 9998 with an exception message goes
     * to NetworkErrorHandler, and without one shows a toast; 888 shows a parse-error toast; 401
     * goes to ServerCodeHandler; any other code shows a toast ending in the code, so 500 ends in
     * "(500)".
     */
    private void postFailure(final Request request, final Exception e, final ResultCallback callback,
            final int code) {
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                int resultCode = code;
                try {
                    // A message of exactly "Canceled", which OkHttp gives a cancelled call, skips
                    // onError, but the code handling below still runs.
                    if (e == null || e.getMessage() == null || !e.getMessage().equals("Canceled")) {
                        callback.onError(request, e, resultCode);
                    }
                    Logger.log("sendFailedStringCallback", "resultCode==>" + resultCode + "\nurl==>"
                            + getRequestUrl(request));

                    if (resultCode == 9998 || resultCode == 9999) {
                        // The null-request case from execute passes a new IOException, whose
                        // message is null, so it takes the toast branch and never reaches
                        // request.urlString below.
                        if (e != null && e.getMessage() != null) {

                            NetworkErrorHandler.handleNetworkError(e.getMessage(), request.urlString());

                        } else {
                            DialogToastUtils.showToast("无法请求到数据，休息一会再试试", 0);
                        }
                    } else if (resultCode == 888) {
                        DialogToastUtils.showToast("服务器解析异常，休息一会再试试", 0);
                    } else if (resultCode == 401) {
                        ServerCodeHandler.handleErrorCode(401);
                    } else {
                        DialogToastUtils.showToast("无法请求到数据，休息一会再试试(" + resultCode + ")", 0);
                    }
                } catch (Exception ex) {
                    callback.onError(request, e, resultCode);
                    ex.printStackTrace();
                } finally {
                    // onAfter runs last on this path whatever happened above, matching the
                    // onBefore that execute calls first.
                    callback.onAfter();
                }
            }
        });
    }

    /**
     * Wraps the outcome in an AffairResultTask posted to the main thread; o is the parsed object,
     * the raw body text, or a saved file's path for downloads, and ret, text, hasAffair and
     * affairEntity come from the response JSON or are 0 and null.
     */
    private void postSuccess(final int ret, final String text, final Object o
            , final ResultCallback callback, final int hasAffair, final AffairEntity affairEntity) {
        mDelivery.post(new AffairResultTask(this, hasAffair, callback, o, ret, text, affairEntity));
    }

    /**
     * Used by execute when a caller passes no callback, so the rest of the flow can call onBefore,
     * onError and onAfter without null checks.
     */
    public final ResultCallback<String> emptyCallback = new ResultCallback<String>() {
        @Override
        public void onSuccess(String response) {
        }

        @Override
        public void onError(Request request, Exception e, int respCode) {

        }
    };

    /**
     * onBefore runs on the calling thread before the null check, so a request that failed to build
     * still gets onBefore, then onError and onAfter through postFailure.
     */
    private void execute(ResultCallback callback, final Request request) {
        if (callback == null) {
            callback = emptyCallback;
        }

        final ResultCallback resultCallback = callback;
        callback.onBefore(request);

        // buildRequest returns null when building failed; this reports it as 9999 without touching
        // the network.
        if (request == null) {
            postFailure(request, new IOException(), resultCallback, 9999);
            return;
        }

        // enqueue runs the callbacks below on an OkHttp worker thread, which is why every outcome
        // goes through postFailure or postSuccess.
        mClient.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Request paramRequest, IOException e) {
                // An unknown host, as when DNS lookup fails, is reported as 9999; other transport
                // errors such as timeouts or refused connections become 9998.
                if (e instanceof UnknownHostException) {
                    postFailure(paramRequest, e, resultCallback, 9999);
                } else {
                    postFailure(paramRequest, e, resultCallback, 9998);
                }
            }

            @Override
            public void onResponse(Response response) {
                // Only 200 and 401 read and parse the body; every other status becomes a failure
                // carrying that HTTP code.
                int respCode = response.code();
                switch (respCode) {
                    case 200: {
                        String resultStr;
                        try {
                            // string() reads the whole body into memory; a read error is reported
                            // with the HTTP status as its code.
                            resultStr = response.body().string();
                        } catch (IOException e) {
                            postFailure(response.request(), e, resultCallback, respCode);
                            break;
                        }
                        if (!StringUtils.isEmpty(resultStr)) {
                            try {
                                Logger.log("request url====>" + request.urlString());
                                Logger.log("request headers====>" + request.headers());
                                Logger.logToFile(request.url().getPath(), resultStr);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }

                        // These defaults stay when a key is missing or parsing throws. A body of
                        // {"ret":1,"text":"ok"} gives ret 1, text "ok", hasAffair 0 and no affair
                        // entity.
                        int ret = 0;
                        String text = null;
                        int hasAffair = 0;
                        AffairEntity affairEntity = null;
                        try {
                            JSONObject jsonObject = JSON.parseObject(resultStr);
                            if (jsonObject.containsKey("ret")) {
                                ret = jsonObject.getInteger("ret");
                            }
                            if (jsonObject.containsKey("text")) {
                                text = jsonObject.getString("text");
                            }
                            if (jsonObject.containsKey("hasaffair")) {
                                hasAffair = jsonObject.getInteger("hasaffair");
                            }
                            if (jsonObject.containsKey("affair")) {
                                // The affair value is turned back into a JSON string and parsed
                                // again as an AffairEntity.
                                affairEntity = JSON.parseObject(jsonObject.getString("affair"), AffairEntity.class);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // A callback typed on String gets the raw body without typed parsing, even
                        // when that body is empty.
                        if (resultCallback.mClazz == String.class) {
                            postSuccess(ret, text, resultStr, resultCallback, hasAffair, affairEntity);
                            return;
                        }

                        try {
                            // A null parse result or an empty body becomes failure 888; a parse
                            // exception also becomes 888 and writes the URL and body to a log file
                            // through FileUtils.
                            Object rc = JSON.parseObject(resultStr, resultCallback.mClazz);
                            if (rc != null && !TextUtils.isEmpty(resultStr)) {
                                postSuccess(ret, text, rc, resultCallback, hasAffair, affairEntity);
                                return;
                            }
                            postFailure(response.request(), new Exception(), resultCallback, 888);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Logger.logError("request url===>" + request.urlString());
                            postFailure(response.request(), e, resultCallback, 888);

                            FileUtils.writeLog(getResponseUrl(response) + "\n\n" + resultStr);
                        }

                        break;
                    }
                    // Handled like 200, except that ServerCodeHandler gets 401 before the success
                    // is posted and the affair fields are not read, so hasAffair is 0 and the
                    // entity null.
                    case 401: {
                        String resultStr;
                        try {
                            resultStr = response.body().string();
                        } catch (IOException e) {
                            postFailure(response.request(), e, resultCallback, respCode);
                            break;
                        }
                        int ret = 0;
                        String text = null;

                        if (!StringUtils.isEmpty(resultStr)) {
                            try {
                                Logger.log("request url====>" + request.urlString());
                                Logger.log("request headers====>" + request.headers());

                                Logger.logToFile(request.url().getPath(), resultStr);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }

                        try {
                            JSONObject jsonObject = JSON.parseObject(resultStr);
                            if (jsonObject.containsKey("ret")) {
                                ret = jsonObject.getInteger("ret");
                            }
                            if (jsonObject.containsKey("text")) {
                                text = jsonObject.getString("text");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (resultCallback.mClazz == String.class) {
                            // Called here on the OkHttp worker thread, not on the main thread,
                            // before the success task is posted.
                            ServerCodeHandler.handleErrorCode(respCode);
                            postSuccess(ret, text, resultStr, resultCallback, 0, null);
                            return;
                        }

                        try {
                            Object rc = JSON.parseObject(resultStr, resultCallback.mClazz);
                            if (rc != null && !TextUtils.isEmpty(resultStr)) {
                                ServerCodeHandler.handleErrorCode(respCode);
                                postSuccess(ret, text, rc, resultCallback, 0, null);
                                return;
                            }
                            // Parse failures here carry 401, not 888, so postFailure's 401 branch
                            // sends the code to ServerCodeHandler again.
                            postFailure(response.request(), new Exception(), resultCallback, respCode);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Logger.logError("request url===>" + request.urlString());
                            postFailure(response.request(), e, resultCallback, respCode);

                            FileUtils.writeLog(
                                    getResponseUrl(response) + "\n\n" + resultStr);
                        }
                        break;
                    }
                    // The failure is posted before the log is written, and getBodyText reads the
                    // body here for the log only.
                    default:
                        try {
                            postFailure(response.request(), new Exception(), resultCallback, respCode);
                            try {
                                FileUtils.writeLog(
                                        getResponseUrl(response) + "\n\ncode=" + respCode + "\n\n"
                                                + response.toString() + "\n\n"
                                                + getBodyText(response.body()));
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            postFailure(response.request(), e, resultCallback, respCode);
                        }
                        break;
                }
            }

        });


    }

    /**
     * Returns the text "null" when the URL cannot be read, so log lines are still built.
     */
    private String getResponseUrl(Response response) {
        String url = null;

        try {
            url = response.request().urlString();
        } catch (Exception e) {
            e.printStackTrace();
            url = "null";
        }
        return url;
    }

    /**
     * Gives "null" for a missing or empty body or a read error, so the log line is always a
     * string.
     */
    private String getBodyText(ResponseBody response) {
        String body = "null";

        try {
            // a body can be read once only
            String text = response == null ? null : response.string();
            if (!TextUtils.isEmpty(text)) {
                body = "" + text;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return body;
    }

    /**
     * Same fallback as getResponseUrl; postFailure calls it with the null request from execute,
     * and then it returns "null".
     */
    private String getRequestUrl(Request request) {
        String url = null;

        try {
            url = request.urlString();
        } catch (Exception e) {
            e.printStackTrace();
            url = "null";
        }
        return url;
    }

    /**
     * One form field for buildRequest; both parts go into the body and into the debug log as
     * given.
     */
    public static class Param {
        public Param(String key, String value) {
            this.key = key;
            this.value = value;
        }

        public String key;
        public String value;

        @Override
        public String toString() {
            return "Param{" +
                    "key='" + key + '\'' +
                    ", value='" + value + '\'' +
                    '}';
        }
    }

    /**
     * Size helpers for ImageLoader: they find how big a view will be and pick a BitmapFactory
     * sample size so large images decode smaller.
     */
    public static class ImageUtils {

        public static class ImageSize {
            public int width;
            public int height;

            public ImageSize() {
            }

            public ImageSize(int width, int height) {
                this.width = width;
                this.height = height;
            }

            @Override
            public String toString() {
                return "ImageSize{" +
                        "width=" + width +
                        ", height=" + height +
                        '}';
            }
        }

        /**
         * Tries in order the measured width, unless the layout width is WRAP_CONTENT (-2), then a
         * positive layout width, then ImageView's mMaxWidth, then the screen width. A view with
         * layout width 300 that has not been laid out yet, so getWidth returns 0, gives 300;
         * WRAP_CONTENT with no max gives the screen width.
         */
        public static int getViewWidth(View paramView) {
            int j = 0;
            if (paramView == null){
                return 0;
            }

            ViewGroup.LayoutParams localLayoutParams = paramView.getLayoutParams();
            j = 0;
            if (localLayoutParams != null) {
                int i = localLayoutParams.width;
                j = 0;
                if (i != -2) {
                    j = paramView.getWidth();
                }
            }
            // MATCH_PARENT is -1, so it fails the positive test below and the chain moves on.
            if (j <= 0) {
                j = 0;
                if (localLayoutParams != null) {
                    j = localLayoutParams.width;
                }
            }
            if (j <= 0) {
                j = getReflectedDimension(paramView, "mMaxWidth");
            }
            if (j <= 0) {
                j = paramView.getContext().getResources().getDisplayMetrics().widthPixels;
            }
            return j;
        }

        /**
         * Same fallback chain as getViewWidth, using heights, mMaxHeight and the screen height.
         */
        public static int getViewHeight(View paramView) {
            int j = 0;

            if (paramView == null){
                return 0;
            }

            ViewGroup.LayoutParams localLayoutParams = paramView.getLayoutParams();
            j = 0;
            if (localLayoutParams != null) {
                int i = localLayoutParams.height;
                j = 0;
                if (i != -2) {
                    j = paramView.getHeight();
                }
            }
            if (j <= 0) {
                j = 0;
                if (localLayoutParams != null) {
                    j = localLayoutParams.height;
                }
            }
            if (j <= 0) {
                j = getReflectedDimension(paramView, "mMaxHeight");
            }
            if (j <= 0) {
                j = paramView.getContext().getResources().getDisplayMetrics().heightPixels;
            }
            return j;
        }

        /**
         * Reads a private int field declared on ImageView by reflection. Any exception, such as a
         * missing field or an object that is not an ImageView, gives 0, and so does a value of
         * zero or below or Integer.MAX_VALUE.
         */
        public static int getReflectedDimension(Object paramObject, String paramString) {
            int j = 0;
            try {
                Field localField = ImageView.class.getDeclaredField(paramString);
                localField.setAccessible(true);
                int i = localField.getInt(paramObject);
                if ((i > 0) && (i < 2147483647)) {
                    j = i;
                }
            } catch (Exception localException) {
            }
            return j;
        }

        /**
         * inJustDecodeBounds makes BitmapFactory read only the image header, so no pixels are
         * allocated; data it cannot decode leaves outWidth and outHeight at -1. The stream is
         * consumed.
         */
        public static ImageSize decodeImageSize(InputStream paramInputStream) {
            BitmapFactory.Options localOptions = new BitmapFactory.Options();
            localOptions.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(paramInputStream, null, localOptions);
            return new ImageSize(localOptions.outWidth, localOptions.outHeight);
        }

        public static ImageSize getViewSize(View paramView) {
            ImageSize localImageSize = new ImageSize();
            localImageSize.width = getViewWidth(paramView);
            localImageSize.height = getViewHeight(paramView);
            return localImageSize;
        }

        /**
         * Gives 1 unless the image is larger than the target on both sides. A 2000x1500 image for
         * a 500x400 view gives round(4.0)=4 and round(3.75)=4, so 4; a 600x300 image for the same
         * view gives 1, since its height already fits.
         */
        public static int calculateInSampleSize(ImageSize imageSize, ImageSize paramImageSize) {
            int width = imageSize.width;
            int height = imageSize.height;
            int targetWidth = paramImageSize.width;
            int targetHeight = paramImageSize.height;
            int inSampleSize = 1;
            if ((width > targetWidth) && (height > targetHeight)) {
                inSampleSize = Math.max(Math.round((float) width / targetWidth), Math.round((float) height / targetHeight));
            }

            return inSampleSize;
        }
    }

    /**
     * Inner class, so it uses the outer mClient for requests and mDelivery to touch views on the
     * main thread.
     */
    public class ImageLoader {

        /**
         * A resId of zero or below leaves the view as it is; loadImage passes -1, so its failures
         * change nothing.
         */
        private void setPlaceholder(final ImageView imageView, final int resId) {
            mDelivery.post(new Runnable() {
                @Override
                public void run() {
                    if (resId > 0) {
                        imageView.setImageResource(resId);
                    }
                }
            });
        }

        /**
         * Sets the image at paramString on imageView, sampled down to the view's size, or the
         * placeholder on any failure. These first lines are outside the try, so a URL the builder
         * rejects throws to the caller. If both header attempts fail, the request without a
         * User-Agent is used.
         */
        public void loadBitmap(final ImageView imageView, String paramString,
                final int placeholderId, Object tag) {
            Request.Builder localBuilder = new Request.Builder();
            localBuilder.url(paramString);
            Request localRequest = localBuilder.build();
            Request request = localRequest;
            try {
                localBuilder = new Request.Builder();
                localBuilder.header("User-Agent", "" + AppConstants.userAgent.replaceAll(" ", ""));
                localBuilder.url(paramString);
                request = localBuilder.build();
            } catch (Exception ex) {
                ex.printStackTrace();

                try {
                    localBuilder = new Request.Builder();
                    localBuilder.header("User-Agent", "" + AppConstants.userAgentPrefix);
                    localBuilder.url(paramString);
                    request = localBuilder.build();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            mClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Request paramRequest, IOException e) {
                    setPlaceholder(imageView, placeholderId);
                }

                @Override
                public void onResponse(Response response) {
                    InputStream is = null;
                    try {
                        try {
                            is = response.body().byteStream();

                            // The whole body is buffered because it is decoded twice, once for
                            // bounds and once for pixels, and a network stream cannot be rewound.
                            ByteArrayOutputStream bao = new ByteArrayOutputStream();
                            byte[] bytes = new byte[1024];
                            int len = 0;
                            while ((len = is.read(bytes)) > -1) {
                                bao.write(bytes, 0, len);
                            }
                            bao.flush();

                            // Compares the image's own size with the view's size from ImageUtils
                            // to choose the sample size.
                            int inSampleSize = ImageUtils.calculateInSampleSize(ImageUtils.decodeImageSize(new ByteArrayInputStream(bao.toByteArray())),
                                    ImageUtils.getViewSize(imageView));

                            InputStream is2 = new ByteArrayInputStream(bao.toByteArray());
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inJustDecodeBounds = false;
                            options.inSampleSize = inSampleSize;
                            final Bitmap bitmap = BitmapFactory.decodeStream(is2, null, options);

                            // The bitmap is decoded on the worker thread and only set on the view
                            // on the main thread.
                            mDelivery.post(new Runnable() {
                                @Override
                                public void run() {
                                    imageView.setImageBitmap(bitmap);
                                }
                            });

                            bao.close();
                        } catch (Exception e) {
                            // Any error while reading or decoding sets the placeholder instead.
                            setPlaceholder(imageView, placeholderId);
                        }
                    } finally {
                        // Closes the network stream on every path, including after a failure.
                        if (is != null) {
                            try {
                                is.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });
        }

        public void loadImage(ImageView imageView, String url) {
            loadBitmap(imageView, url, -1, null);
        }
    }

    public ImageLoader imageLoader = new ImageLoader();

    public final ImageLoader getImageLoader() {
        return imageLoader;
    }

    /**
     * newRequest builds a plain GET with no added headers; send hands any prebuilt Request to
     * execute, so GETs get the same status handling and codes as POSTs.
     */
    public class RequestSender {

        public void send(Request request, ResultCallback callback) {
            execute(callback, request);
        }

        public final Request newRequest(String url, Object tag) {
            Request.Builder builder = new Request.Builder();
            builder.url(url);
            if (tag != null) {
                builder.tag(tag);
            }
            return builder.build();
        }

        public void get(String url, ResultCallback callback, Object tag) {
            send(newRequest(url, tag), callback);
        }
    }

    public class PostRequester {

        public PostRequester() {
            MediaType.parse("application/octet-stream;charset=utf-8");
            MediaType.parse("text/plain;charset=utf-8");
        }

        /**
         * A null request from buildRequest still goes to execute, which reports it as 9999.
         */
        public void post(String url, Param[] params, ResultCallback callback, Object tag) {
            Request request = buildRequest(url, params, tag);
            execute(callback, request);
        }

    }

    public RequestSender requestSender = new RequestSender();

    public RequestSender getRequestSender() {
        return requestSender;
    }

    public PostRequester postRequester = new PostRequester();

    public PostRequester getPostRequester() {
        return postRequester;
    }

    public FileDownloader fileDownloader = new FileDownloader();

    public final FileDownloader getFileDownloader() {
        return fileDownloader;
    }

    /**
     * Three download variants share one pattern: enqueue a GET, report a non-2xx status with that
     * code, stream the body to disk in 2048-byte chunks, and post the saved file's path as the
     * success object. None of them calls onBefore.
     */
    public class FileDownloader {
        /**
         * Saves the body as prefix_name.apk.1 inside localPath; prefix "app" and name "2.1" give
         * app_2.1.apk.1. The returned Call lets the caller cancel the download.
         */
        public Call downloadApk(String url, final String prefix, final String name,
                final String localPath, final ResultCallback callback, Object tag) {
            Request.Builder builder = new Request.Builder();
            builder.url(url);
            builder.tag(tag);
            Request request = builder.build();
            final Call call = mClient.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Request paramRequest, IOException paramIOException) {
                    postFailure(paramRequest, paramIOException, callback,
                            paramIOException instanceof UnknownHostException ? 9999 : 9998);
                    // On a transport failure, whatever exists at AppConstants.apkDir is removed;
                    // exceptions from this step are ignored.
                    try {
                        File file = new File(AppConstants.apkDir);
                        if (file.exists()) {
                            file.delete();
                        }
                    } catch (Exception ex) {

                    }
                }

                @Override
                public void onResponse(Response response) {
                    InputStream is = null;
                    byte[] buf = new byte[2048];
                    int len = 0;
                    FileOutputStream fos = null;
                    File destFile = null;

                    try {
                        is = response.body().byteStream();
                        if (!response.isSuccessful()) {
                            postFailure(response.request(), new Exception(), callback, response.code());
                            return;
                        }
                        File file = new File(localPath);
                        if (!file.exists()) {
                            // Creates localPath and any missing parents before the file is opened.
                            file.mkdirs();
                        }
                        destFile = new File(file, prefix + "_" + name + ".apk.1");
                        fos = new FileOutputStream(destFile);
                        while ((len = is.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                        }
                        fos.flush();
                        postSuccess(0, null, destFile.getAbsolutePath(), callback, 0, null);
                    } catch (IOException e) {
                        // A write or read error deletes the partly written file, so no truncated
                        // apk stays behind.
                        if (destFile != null) {
                            destFile.delete();
                        }
                        // The code reported is the HTTP status; a disk error after a 200 response
                        // shows the toast ending "(200)".
                        postFailure(response.request(), e, callback, response.code());
                        // 下载失败，删除apkDir
                        try {
                            File file = new File(AppConstants.apkDir);
                            if (file.exists()) {
                                file.delete();
                            }
                        } catch (Exception ex) {

                        }
                    } finally {
                        // Both streams are closed on every path; errors while closing are ignored.
                        if (is != null) {
                            try {
                                is.close();
                            } catch (IOException e) {

                            }
                        }
                        if (fos != null) {
                            try {
                                fos.close();
                            } catch (IOException e) {

                            }
                        }
                    }

                }
            });


            return call;
        }

        /**
         * Same as downloadApk with no tag.
         */
        public Call downloadApkDefault(String url, String prefix, String name, String localPath,
                final ResultCallback callback) {
            return downloadApk(url, prefix,
                    name, localPath, callback, null);
        }


        /**
         * Saves the body into the folder localPath under a name of the current milliseconds
         * followed by _download.jpg, whatever the content type, and creates the folder when
         * missing.
         */
        public void downloadFileWithBody(String url, final String localPath,
                final ResultCallback callback, Object tag) {

            Request.Builder builder = new Request.Builder();
            builder.url(url);
            builder.tag(tag);
            Request request = builder.build();
            mClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Request paramRequest, IOException e) {
                    if (e instanceof UnknownHostException) {
                        postFailure(paramRequest, e, callback, 9999);
                    } else {
                        postFailure(paramRequest, e, callback, 9998);
                    }
                }

                @Override
                public void onResponse(Response response) {
                    InputStream is = null;
                    byte[] buf = new byte[2048];
                    int len = 0;
                    FileOutputStream fos = null;

                    try {
                        is = response.body().byteStream();
                        if (!response.isSuccessful()) {
                            postFailure(response.request(), new Exception(), callback, response.code());
                            return;
                        }
                        File file = new File(localPath);
                        if (!file.exists()) {
                            file.mkdirs();
                        }
                        File destFile = new File(file, System.currentTimeMillis() + "_download.jpg");
                        fos = new FileOutputStream(destFile);
                        while ((len = is.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                        }
                        fos.flush();

                        postSuccess(0, null, destFile.getAbsolutePath(), callback, 0, null);
                    } catch (IOException e) {
                        // Write errors report the value from response.code() as the code.
                        postFailure(response.request(), e, callback, response.code());
                    } finally {
                        if (is != null) {
                            try {
                                is.close();
                            } catch (IOException e) {

                            }
                        }
                        if (fos != null) {
                            try {
                                fos.close();
                            } catch (IOException e) {

                            }
                        }
                    }

                }
            });
        }


        /**
         * Same as downloadFileWithBody with no tag.
         */
        public void downloadFileDefault(String url, String localPath,
                final ResultCallback callback) {

            downloadFileWithBody(url, localPath, callback, null);
        }


        /**
         * Here localPath is the full file name: its parent folders are created when missing and an
         * existing file at that path is overwritten.
         */
        public final void downloadFile(String url, final String localPath,
                final ResultCallback callback) {

            Request.Builder builder = new Request.Builder();
            builder.url(url);
            Request request = builder.build();

            mClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Request paramRequest, IOException e) {
                    if (e instanceof UnknownHostException) {
                        postFailure(paramRequest, e, callback, 9999);
                    } else {
                        postFailure(paramRequest, e, callback, 9998);
                    }
                }

                @Override
                public void onResponse(Response response) {
                    InputStream is = null;
                    byte[] buf = new byte[2048];
                    int len = 0;
                    FileOutputStream fos = null;

                    try {
                        is = response.body().byteStream();
                        if (!response.isSuccessful()) {
                            postFailure(response.request(), new Exception(), callback, response.code());
                            return;
                        }
                        File file = new File(localPath);
                        boolean path = file.getParentFile().exists();
                        if (!path) {
                            path = file.getParentFile().mkdirs();
                        }
                        fos = new FileOutputStream(file);
                        while ((len = is.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                        }
                        fos.flush();

                        postSuccess(0, null, file.getAbsolutePath(), callback, 0, null);

                    } catch (IOException e) {
                        postFailure(response.request(), e, callback, response.code());
                    } finally {
                        if (is != null) {
                            try {
                                is.close();
                            } catch (IOException e) {
                            }
                        }
                        if (fos != null) {
                            try {
                                fos.close();
                            } catch (IOException e) {
                            }
                        }
                    }

                }
            });
        }

        /**
         * Same as downloadFile.
         */
        public void download(String url, String localPath, ResultCallback callback) {
            downloadFile(url, localPath, callback);
        }

    }

    /**
     * Goes through RequestSender, so no User-Agent or Authorization is sent; post goes through
     * buildRequest and sends both.
     */
    public static void get(String url, ResultCallback callback) {
        ChatConnectionManager.getInstance().getRequestSender().get(url, callback, null);
    }

    public static void post(String url, Param[] params, ResultCallback callback) {
        ChatConnectionManager.getInstance().getPostRequester().post(url, params, callback, null);
    }

    /** GETs url through the shared instance, as get does. */
    public static <T> void request(String url, ResultCallback<T> callback) {
        get(url, callback);
    }

    /**
     * Saves url's body. A localPath ending with the separator is a folder, where the file gets a
     * fresh name; else it is the file itself. The callback receives the saved file's path.
     */
    public void download(String url, String localPath, ResultCallback callback) {
        // "/sdcard/x/" ends with the separator, so the file goes into that folder under a
        // generated name; "/sdcard/x/a.jpg" is written to exactly that path.
        if (localPath.endsWith(File.separator)) {
            fileDownloader.downloadFileDefault(url, localPath, callback);
        } else {
            fileDownloader.download(url, localPath, callback);
        }
    }

    /** Downloads an apk into dir as name_version.apk.1; the returned call can cancel it. */
    public Call downloadFile(String url, String name, String version, String dir, ResultCallback callback) {
        // name goes in as the prefix and version as the name, giving the name_version order in the
        // file name.
        return fileDownloader.downloadApkDefault(url, name, version, dir, callback);
    }

    /**
     * These accessors return the parts of the single manager from getInstance, so they all share
     * one client, cookie store and main-thread handler.
     */
    public static OkHttpClient getSharedClient() {
        return ChatConnectionManager.getInstance().getClient();
    }

    public static ImageLoader getSharedImageLoader() {
        return ChatConnectionManager.getInstance().getImageLoader();
    }

    public static FileDownloader getSharedFileDownloader() {
        return ChatConnectionManager.getInstance().getFileDownloader();
    }
}
