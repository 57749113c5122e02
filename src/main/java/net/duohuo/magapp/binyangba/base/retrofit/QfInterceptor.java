/*
 * OkHttp interceptor that signs and decorates every outgoing request, then logs the exchange.
 * intercept reads a non-form body as text and passes it, with the URL and any existing
 * screen-width header, to buildHeaders. It appends the resulting headers to a copy of the request
 * and hands that copy to addLog. addLog proceeds down the chain, times the call and writes one log
 * entry with the token headers removed. buildHeaders is public and static, so other code can get
 * the same header set for a given parameter string.
 */
package net.duohuo.magapp.binyangba.base.retrofit;

import android.os.Build;

import app.util.Logger;
import app.util.StringUtils;
import app.account.UserSession;
import app.network.AppConstants;
import app.util.AppSettingsManager;
import app.util.DeviceInfo;
import app.util.SignUtil;
import app.util.ThemeColors;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import net.duohuo.magapp.binyangba.MyApplication;

import okio.Buffer;
import okio.BufferedSource;

public class QfInterceptor implements Interceptor {
    public final Charset UTF8 = Charset.forName("UTF-8");
    public RequestResponseLogHelp logHelp;
    /**
     * The request body is written into a separate buffer and URL-decoded for display only; the
     * request actually sent is not changed.
     */
    private Response addLog(Chain chain, Request httpRequest) throws IOException {
        String body = null;
        RequestBody requestBody = httpRequest.body();
        if (requestBody != null) {
            Buffer requestBuffer = new Buffer();
            requestBody.writeTo(requestBuffer);
            Charset charset = UTF8;
            MediaType contentType = requestBody.contentType();
            if (contentType != null) {
                charset = contentType.charset(UTF8);
            }
            String temp = requestBuffer.readString(charset);
            try {
                // URLDecoder.decode turns escapes such as %20 and the + sign back into spaces; a
                // malformed escape throws, and the logged params become null.
                body = URLDecoder.decode(temp);
            } catch (Exception e) {
                e.printStackTrace();
                body = null;
            }            
        }

        long t1 = System.nanoTime();
        Response response = chain.proceed(httpRequest);
        long t2 = System.nanoTime();
        long timeUsed = TimeUnit.NANOSECONDS.toMillis(t2 - t1);

        ResponseBody responseBody = response.body();
        BufferedSource source = responseBody.source();
        // Requesting Long.MAX_VALUE makes the source buffer the whole response body; reading a
        // clone of that buffer lets the log see the content while the body handed back still holds
        // all its bytes.
        source.request(Long.MAX_VALUE);
        Buffer buffer = source.buffer();

        Charset charset = UTF8;
        MediaType contentType = responseBody.contentType();
        if (contentType != null) {
            try {
                charset = contentType.charset(UTF8);
            } catch (UnsupportedCharsetException e) {
                e.printStackTrace();
            }
        }

        String content = buffer.clone().readString(charset);

        String method_url = String.format("发送请求: method：%1$s\nurl：%2$s"
                , httpRequest.method()
                , httpRequest.url()
        );
        // 日志中不输出令牌类请求头
        String headers = "\n请求头：" + httpRequest.headers().newBuilder()
                .removeAll("Authorization").removeAll("third-app-token").build();
        body = LogJsonUtil.formatJson(body);
        String params = String.format("\n请求参数: %1$s",body );
        String request = method_url + headers + params;
        String response_url = String.format("收到响应: code:%1$d\n请求url：%2$s\nResponse: %3$s"
                , response.code()
                , response.request().url()
                , LogJsonUtil.formatJson(content)
        );
        String response_success = "\n\n-----------response-----------\n";
        Logger.info(ThemeColors.HttpLogConfig.logTag, "retrofit======log" + request + response_success + response_url);

        return response;
    }

    public static Headers buildHeaders(String params) {
        // Passes an empty url and screenwidth, so the screen-width header is left out.
        return buildHeaders("","",params);
    }
    /*
     * @description 注入全局请求头
     */
    public static Headers buildHeaders(String url, String screenwidth, String params) {
        Headers.Builder structure = new Headers.Builder();
        String userAgent = "" + AppConstants.userAgent.replaceAll(" ", "");
        // The nonce is a fresh UUID with its dashes removed (32 hex characters); it is signed
        // together with params and the millisecond timestamp, and the same nonce and timestamp are
        // sent as headers so they match what was signed.
        String random = UUID.randomUUID().toString().replaceAll("-", "");
        long timestamp = System.currentTimeMillis();

        String authorization = "" + UserSession.getInstance().getBearerTokenHeader();
        String codeSign = SignUtil.buildSignatureV5(random, params, timestamp);
        structure.add("Content-Type", "application/json");
        structure.add("codeSign", codeSign);
        structure.add("nonce", random);

        structure.add("User-Agent", userAgent);
        //时间戳
        structure.add("timestamp", "" + timestamp);
        //版本号
        structure.add("version", "" + AppConstants.versionName);
        structure.add("product-version", "514");
        //手机型号
        structure.add("platform", DeviceInfo.getDeviceModel());
        //网络环境
        structure.add("network", "" + MyApplication.getNetworkType());
        // 设备id
        structure.add("device", "" + MyApplication.getDeviceIdentifier());
        structure.add("screen-height", "" + AppConstants.screenHeight);
        // 平台，Android 为 2
        structure.add("system", "2");
        // 系统版本
        structure.add("system-version", "" + Build.VERSION.SDK_INT);

        structure.add("third-app-token", "" + AppSettingsManager.getInstance().getThirdAppToken());

        // Only whether screenwidth is non-empty matters; the header value comes from
        // AppConstants.screenWidth, not from the argument.
        if (StringUtils.isNotEmpty(screenwidth)) {
            structure.add("screen-width", "" + AppConstants.screenWidth);
        }
        // user-id and Authorization are added only for a logged-in session.
        if(UserSession.getInstance().isLoggedIn()) {
            structure.add("user-id", "" + UserSession.getInstance().getUserId());
            structure.add("Authorization", authorization);
        }

        return structure.build();
    }

    private String getParamContent(RequestBody body) throws IOException{
        Buffer mBuffer = new Buffer();
        body.writeTo(mBuffer);
        // readUtf8 decodes as UTF-8 whatever charset the body declares.
        return mBuffer.readUtf8();
    }

    // 读取非表单请求体内容，用于签名
    private String getPostRequestBodyString(Request request) {
        RequestBody requestBody = request.body();
        if (requestBody == null) {
            return "";
        }
        String jsonObject = "";
        // Form bodies are not read, so their requests are signed with an empty params string; a
        // contentLength of 0 also gives an empty string, while -1 (unknown length) is still read.
        if (!(requestBody instanceof FormBody)) {
            try {
                if (requestBody.contentLength() != 0) {
                    jsonObject = getParamContent(requestBody);
                }
                Logger.debug("getPostRequestBody", "jsonObject==>" + jsonObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return jsonObject;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        String body = getPostRequestBodyString(originalRequest);

        // 添加自定义的Header
        Request.Builder request = originalRequest.newBuilder();
        Headers headers = buildHeaders(originalRequest.url().toString(),originalRequest.header("screen-width"),body );
        for(int i=0;i<headers.size();i++){
            // addHeader appends rather than replaces, so a name already on the original request
            // keeps its old value alongside the new one.
            request.addHeader(headers.name(i),headers.value(i));
        }

        return addLog(chain,request.build());
    }

}
