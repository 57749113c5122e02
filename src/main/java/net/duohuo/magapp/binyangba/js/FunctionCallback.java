/*
 * Sends native results back to a WebView page. callBack writes the call text name(status, data).
 * toJsArgument turns the data into a JavaScript literal. loadJavaScript posts the script to the
 * view's thread and runs it with evaluateJavascript, or before KitKat as a javascript: URL. A null
 * view, a null or blank function name, or a null script is dropped without any call.
 */
package net.duohuo.magapp.binyangba.js;

import android.os.Build;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import net.duohuo.magapp.binyangba.entity.JsReplyData;

/**
 * Answers the page's JavaScript: callBack(webView, status, data, name) calls the page function
 * name(status, data); data that is a JSON object or array goes in as it is, other text as a string.
 */
public class FunctionCallback {

    public static void callBack(WebView webView, int status, String data, String functionName) {
        if (webView == null || functionName == null || functionName.trim().isEmpty()) {
            return;
        }
        loadJavaScript(webView, functionName + "(" + status + "," + toJsArgument(data) + ")");
    }

    /** Gives the page the comment written on the full-screen comment screen, as JSON. */
    public static void callBackJsComment(WebView webView, int status, JsReplyData data, String functionName) {
        callBack(webView, status, com.alibaba.fastjson.JSON.toJSONString(data), functionName);
    }

    public static String toJsArgument(String data) {
        if (data == null) {
            // Null data becomes an empty string literal, so the page function still receives two
            // arguments.
            return "\"\"";
        }
        String trimmed = data.trim();
        // Text wrapped in braces or brackets that fastjson can parse is passed raw, so the page
        // gets an object or array rather than a string.
        if ((trimmed.startsWith("{") && trimmed.endsWith("}")) || (trimmed.startsWith("[") && trimmed.endsWith("]"))) {
            try {
                com.alibaba.fastjson.JSON.parse(trimmed);
                return trimmed;
            } catch (Exception e) {
                // not JSON; passed as a string below
            }
        }
        // Anything else becomes a quoted, escaped JSON string; for example abc turns into "abc".
        // The untrimmed text is used here, so surrounding spaces stay.
        return com.alibaba.fastjson.JSON.toJSONString(data);
    }

    public static void loadJavaScript(WebView webView, String script) {
        loadJavaScript(webView, script, null);
    }

    public static void loadJavaScript(final WebView webView, final String script, final ValueCallback callback) {
        if (webView == null || script == null) {
            return;
        }
        // Posting runs the script on the view's UI thread after work already queued there, so
        // callers on any thread may use this.
        webView.post(new Runnable() {
            @Override
            @SuppressWarnings("unchecked")
            public void run() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    webView.evaluateJavascript(script, callback);
                } else {
                    // Before KitKat no result can be read back, so the callback is told null right
                    // after the load.
                    webView.loadUrl("javascript:" + script);
                    if (callback != null) {
                        callback.onReceiveValue(null);
                    }
                }
            }
        });
    }
}
