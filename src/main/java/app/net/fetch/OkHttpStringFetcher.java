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

import n.a0;
import n.b0;
import n.c0;
import n.d0;
import n.e_2;
import n.w_2;
import n.y;

/**
 * Blocking fetcher: it runs the request on the calling thread and reports exactly one success or
 * failure to the callback.
 */
public class OkHttpStringFetcher implements f_2<String> {

    public b_2 request = null;
    public int timeoutMs = 5000;
    public volatile e_2 call;
    public d0 response;
    public e_2.a_2 clientBuilder;


    @Override
    public void a(@NonNull f_2.a_2<? super String> callback) {
        // A missing request or a non-positive timeout fails immediately, without any network call.
        if (request == null || timeoutMs < 1) {
            f.a.a.e.f_2.a("Failed to load data");
            callback.a(new IllegalArgumentException("Failed to load data"));
            return;
        }

        //初始化OkHttp请求引擎
        y.b_2 builder = new y().q();
        // The same timeout value is applied to each of the three client timeout settings.
        builder.a(timeoutMs, TimeUnit.MILLISECONDS);
        builder.b(timeoutMs, TimeUnit.MILLISECONDS);
        builder.c(timeoutMs, TimeUnit.MILLISECONDS);
        e_2.a_2 client = builder.a();
        clientBuilder = client;

        //构建Okhttp请求对象
        a0.a_2 okRequestBuilder = new a0.a_2();
        //设置请求URL
        okRequestBuilder.b(request.g());
        //设置请求头
        for (Map.Entry<String, String> entry : request.b().entrySet()) {
            okRequestBuilder.a(entry.getKey(), entry.getValue());
        }
        //设置传递参数
        if (RequestMethod.POST == request.d() && q_2.b(request.c().a())) {
            okRequestBuilder.a(b0.create(w_2.b("application/octet-stream"),
                    request.c().a().getBytes()));
        }

        a0 okRequest = okRequestBuilder.a();
        call = clientBuilder.a(okRequest);
        try {
            c0 okResponse = call.S();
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
