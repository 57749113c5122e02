/*
 * Lazily created single DownloadClient wrapping one OkHttpClient with 15-second timeouts and a 75
 * MB cache in the video directory. A network interceptor rewrites cache headers, and an
 * application interceptor wraps each response body in ProgressResponseBody. download keeps one
 * active call: starting another cancels the previous one. It also replaces the shared callback
 * field, which ProgressInterceptor reads when a response arrives. Progress therefore goes to the
 * most recently set callback.
 */
package app.net.download;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import app.util.FileUtils;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * 文件下载
 */
public class DownloadClient {

  public OkHttpClient client;
  public Cache cache;
  public Call call;
  public static DownloadClient instance;
  /**
   * Shared with ProgressInterceptor; overwritten by each download call.
   */
  public DownloadCallback callback;

  public DownloadClient() {
    if (client == null) {
      OkHttpClient.Builder builder = new OkHttpClient.Builder();
      builder.cache(createCache());
      builder.connectTimeout(15, TimeUnit.SECONDS);
      builder.readTimeout(15, TimeUnit.SECONDS);
      builder.writeTimeout(15, TimeUnit.SECONDS);
      builder.addNetworkInterceptor(new CacheInterceptor());
      builder.addInterceptor(new ProgressInterceptor());
      client = builder.build();
    }
  }

  /**
   * Checks instance again inside the lock so two threads racing past the first check create only
   * one client.
   */
  public static DownloadClient getInstance() {
    if (instance == null) {
      synchronized (DownloadClient.class) {
        if (instance == null) {
          instance = new DownloadClient();
        }
      }
    }
    return instance;
  }

  /**
   * The new callback is stored before enqueue so the interceptor reports progress to it.
   */
  public void download(String url, DownloadCallback downloadCallback) {
    callback = downloadCallback;
    Request.Builder aBuilder = new Request.Builder();
    aBuilder.url(url);
    Call call = client.newCall(aBuilder.build());
    if (this.call == null) {
      this.call = call;
    } else {
      // Cancelling the previous call makes OkHttp deliver onFailure to that call's callback.
      this.call.cancel();
      this.call = call;
    }
    call.enqueue(downloadCallback);
  }

  public final Cache createCache() {
    File file = new File(FileUtils.getVideoDir() + "cache");
    // 75 * 1024 * 1024 = 78,643,200 bytes; the cache lives in a "cache" folder inside the video
    // directory.
    return cache = new Cache(file, 75 * 1024 * 1024);
  }

  public static class ProgressResponseBody extends ResponseBody {

    public final ResponseBody body;
    public BufferedSource bufferedSource;
    public final ProgressListener listener;

    public ProgressResponseBody(ResponseBody body, ProgressListener listener) {
      this.body = body;
      this.listener = listener;
    }

    @Override public MediaType contentType() {
      return body.contentType();
    }

    @Override public long contentLength() {
      return body.contentLength();
    }

    @Override public BufferedSource source() {
      // The source is wrapped once and kept, so repeated source() calls share one byte counter.
      if (bufferedSource == null) {
        bufferedSource = Okio.buffer(wrapSource(body.source()));
      }
      return bufferedSource;
    }

    public final Source wrapSource(Source source) {
      return new ForwardingSource(source) {
        public long totalBytes = 0;

        @Override public long read(Buffer sink, long byteCount) throws IOException {
          long currentBytes = super.read(sink, byteCount);
          // A read returning -1 adds nothing; for example, reads of 2048, 2048 and then -1 report
          // totals 2048, 4096 and 4096, with isDone true only on the last.
          totalBytes += currentBytes != -1 ? currentBytes : 0;
          // contentLength is -1 when the server sends no length, so totalBytes here can be -1.
          listener.onProgress(totalBytes, body.contentLength(), currentBytes == -1);
          return currentBytes;
        }
      };
    }
  }

  /**
   * 拦截器用于桥接OkHttp和业务代码之间的回调监听
   */
  public class ProgressInterceptor implements Interceptor {

    @Override public Response intercept(Chain chain) throws IOException {
      Response originResponse = chain.proceed(chain.request());
      Response.Builder nBuilder = originResponse.newBuilder();
      ProgressResponseBody body =
          new ProgressResponseBody(originResponse.body(), callback);
      nBuilder.body(body);
      return nBuilder.build();
    }
  }

  /**
   * 设置接口缓存
   */
  public class CacheInterceptor implements Interceptor {

    public Response intercept(Chain chain) throws IOException {
      Request request = chain.request();
      Response response = chain.proceed(request);
      Response.Builder n = response.newBuilder();
      n.removeHeader("Pragma");
      n.header("Cache-Control", "public,max-age=" + 60 * 60);
      return n.build();
    }
  }

  public interface ProgressListener {
    void onProgress(long bytesRead, long totalBytes, boolean isDone);
  }
}
