/*
 * Runs one blocking HTTP request for a stored model and hands the response text, or a failure, to
 * a callback. setModel stores the model, then loadData builds a new client with equal connect,
 * read and write timeouts. loadData copies the URL and headers, and attaches a body only for a
 * POST with non-empty content. It executes the call on the calling thread, reports the outcome,
 * and closes the response body through cancel. The public fields hold the model, the timeout and
 * the client, call and body from the latest run.
 */
package app.net.fetch;

import androidx.annotation.NonNull;

import fairy.easy.httpmodel.model.HttpModel;
import fairy.easy.httpmodel.model.ModelLoader;
import fairy.easy.httpmodel.util.HttpLog;
import fairy.easy.httpmodel.util.TextUtil;

import fairy.easy.httpmodel.load.HttpException;
import fairy.easy.httpmodel.model.RequestMethod;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;

public class OkHttpStringFetcher implements ModelLoader<String> {

    public HttpModel request = null;
    /**
     * Milliseconds, used for each of the connect, read and write timeouts; a value below 1 makes
     * loadData fail before any network work.
     */
    public int timeoutMs = 5000;
    /**
     * Volatile, so a write here is visible to other threads; it holds the call most recently
     * created by loadData.
     */
    public volatile Call call;
    /**
     * Body of the last response, kept so that cancel can close it.
     */
    public ResponseBody response;
    /**
     * Despite the name, this holds the built client, replaced on every loadData run.
     */
    public OkHttpClient clientBuilder;


    @Override
    public void loadData(@NonNull ModelLoader.DataCallback<? super String> callback) {
        // A missing model or a timeout such as 0 is reported as an IllegalArgumentException, and
        // the method returns without calling cancel.
        if (request == null || timeoutMs < 1) {
            HttpLog.e("Failed to load data");
            callback.onLoadFailed(new IllegalArgumentException("Failed to load data"));
            return;
        }

        //初始化OkHttp请求引擎
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
        builder.connectTimeout(timeoutMs, TimeUnit.MILLISECONDS);
        builder.readTimeout(timeoutMs, TimeUnit.MILLISECONDS);
        builder.writeTimeout(timeoutMs, TimeUnit.MILLISECONDS);
        OkHttpClient client = builder.build();
        clientBuilder = client;

        //构建Okhttp请求对象
        Request.Builder okRequestBuilder = new Request.Builder();
        //设置请求URL
        okRequestBuilder.url(request.getUrl());
        //设置请求头
        for (Map.Entry<String, String> entry : request.getHeaders().entrySet()) {
            okRequestBuilder.addHeader(entry.getKey(), entry.getValue());
        }
        //设置传递参数
        if (RequestMethod.POST == request.getMethod() && TextUtil.isNotEmpty(request.getBody().getContent())) {
            // The bytes come from String.getBytes(), so the platform default charset decides the
            // encoding.
            okRequestBuilder.post(RequestBody.create(MediaType.parse("application/octet-stream"),
                    request.getBody().getContent().getBytes()));
        }

        Request okRequest = okRequestBuilder.build();
        call = clientBuilder.newCall(okRequest);
        try {
            // execute blocks the calling thread until a response arrives or a timeout throws an
            // IOException.
            Response okResponse = call.execute();
            response = okResponse.body();
            // isSuccessful covers codes 200 to 299; a 404, for example, becomes an HttpException
            // carrying the message and the code.
            if (okResponse.isSuccessful()) {
                // string() reads the whole body into memory.
                callback.onDataReady(response.string());
            } else {
                callback.onLoadFailed(
                        new HttpException(okResponse.message(),
                                okResponse.code()));
            }
        } catch (IOException e) {
            e.printStackTrace();
            callback.onLoadFailed(e);
        }
        // Reached after success, an HTTP error or an IOException, so the body is closed on each of
        // those paths.
        cancel();
    }

    /**
     * Closes only the stored body, if one exists; the call object is not touched.
     */
    public void cancel() {
        if (response != null) {
            response.close();
        }
    }


    @Override
    public ModelLoader<String> setModel(HttpModel request) {
        // Returns this so that loading can be chained straight after setting the model.
        this.request = request;
        return this;
    }
}
