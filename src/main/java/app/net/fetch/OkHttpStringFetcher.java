package app.net.fetch;

import androidx.annotation.NonNull;

import f.a.a.b.b_2;
import f.a.a.b.f_2;
import f.a.a.e.q_2;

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

/**
 * Blocking fetcher: it runs the request on the calling thread and reports exactly one success or
 * failure to the callback.
 */
public class OkHttpStringFetcher implements f_2<String> {

    public b_2 request = null;
    public int timeoutMs = 5000;
    public volatile Call call;
    public ResponseBody response;
    public Call.a_2 clientBuilder;


    @Override
    public void a(@NonNull f_2.a_2<? super String> callback) {
        // A missing request or a non-positive timeout fails immediately, without any network call.
        if (request == null || timeoutMs < 1) {
            f.a.a.e.f_2.a("Failed to load data");
            callback.a(new IllegalArgumentException("Failed to load data"));
            return;
        }

        //初始化OkHttp请求引擎
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
        // The same timeout value is applied to each of the three client timeout settings.
        builder.a(timeoutMs, TimeUnit.MILLISECONDS);
        builder.b(timeoutMs, TimeUnit.MILLISECONDS);
        builder.c(timeoutMs, TimeUnit.MILLISECONDS);
        Call.a_2 client = builder.a();
        clientBuilder = client;

        //构建Okhttp请求对象
        Request.Builder okRequestBuilder = new Request.Builder();
        //设置请求URL
        okRequestBuilder.b(request.g());
        //设置请求头
        for (Map.Entry<String, String> entry : request.b().entrySet()) {
            okRequestBuilder.a(entry.getKey(), entry.getValue());
        }
        //设置传递参数
        if (RequestMethod.POST == request.d() && q_2.b(request.c().a())) {
            okRequestBuilder.a(RequestBody.create(MediaType.parse("application/octet-stream"),
                    request.c().a().getBytes()));
        }

        Request okRequest = okRequestBuilder.a();
        call = clientBuilder.a(okRequest);
        try {
            Response okResponse = call.S();
            response = okResponse.g();
            if (okResponse.K()) {
                callback.a(response.M());
            } else {
                callback.a(
                        new HttpException(okResponse.L(),
                                okResponse.H()));
            }
        } catch (IOException e) {
            e.printStackTrace();
            callback.a(e);
        }
        // Closes the response body after the callback has read it, on both the success and error
        // paths.
        cancel();
    }

    /**
     * Only closes the last response; it does not abort a call that is still running.
     */
    public void cancel() {
        if (response != null) {
            response.close();
        }
    }


    @Override
    public f_2<String> a(b_2 request) {
        this.request = request;
        return this;
    }
}
