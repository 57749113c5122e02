package app.net.download;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import app.util.FileUtils;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;

import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * 文件下载
 */
public class DownloadClient {

  /**
   * One shared client whose response bodies report progress to the latest callback.
   */
  public OkHttpClient client;
  public n.c_2 cache;
  public Call call;
  public static DownloadClient instance;
  public DownloadCallback callback;

  public DownloadClient() {
    // Always true in the constructor since client has not been assigned yet.
    if (client == null) {
      OkHttpClient.Builder builder = new OkHttpClient.Builder();
      builder.a(createCache());
      // 15-second timeouts each for the three builder settings.
      builder.a(15, TimeUnit.SECONDS);
      builder.b(15, TimeUnit.SECONDS);
      builder.c(15, TimeUnit.SECONDS);
      builder.a(new CacheInterceptor());
      builder.a(new ProgressInterceptor());
      client = builder.a();
    }
  }

  /**
   * Double-checked lazy singleton; instance is not volatile.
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

  public void download(String url, DownloadCallback downloadCallback) {
    // Only one callback is kept, so progress goes to whichever download started last.
    callback = downloadCallback;
    Request.Builder aBuilder = new Request.Builder();
    aBuilder.b(url);
    Call call = client.a(aBuilder.a());
    if (this.call == null) {
      this.call = call;
    } else {
      // Starting a new download cancels the previous one; only one runs at a time.
      this.call.cancel();
      this.call = call;
    }
    call.a(downloadCallback);
  }

  public final n.c_2 createCache() {
    File file = new File(FileUtils.getVideoDir() + "cache");
    // Disk cache capped at 75 MiB, that is 75 * 1024 * 1024 = 78,643,200 bytes.
    return cache = new n.c_2(file, 75 * 1024 * 1024);
  }

  public static class ProgressResponseBody extends ResponseBody {

    public final ResponseBody body;
    public o.e_2 bufferedSource;
    public final ProgressListener listener;

    public ProgressResponseBody(ResponseBody body, ProgressListener listener) {
      this.body = body;
      this.listener = listener;
    }

    @Override public MediaType K() {
      return body.K();
    }

    @Override public long J() {
      return body.J();
    }

    @Override public o.e_2 L() {
      // The wrapped source is created once so every read goes through the counting wrapper.
      if (bufferedSource == null) {
        bufferedSource = Okio.buffer(wrapSource(body.L()));
      }
      return bufferedSource;
    }

    public final Source wrapSource(Source source) {
      return new ForwardingSource(source) {
        public long totalBytes = 0;

        @Override public long a(o.c_2 sink, long byteCount) throws IOException {
          long currentBytes = super.a(sink, byteCount);
          // A return of -1 marks end of stream and adds nothing to the running total.
          totalBytes += currentBytes != -1 ? currentBytes : 0;
          // totalBytes may be -1 when the body length is unknown.
          listener.onProgress(totalBytes, body.J(), currentBytes == -1);
          return currentBytes;
        }
      };
    }
  }

  /**
   * 拦截器用于桥接OkHttp和业务代码之间的回调监听
   */
  public class ProgressInterceptor implements Interceptor {

    @Override public Response intercept(a_2 chain) throws IOException {
      Response originResponse = chain.a(chain.T());
      Response.a_2 nBuilder = originResponse.N();
      ProgressResponseBody body =
          new ProgressResponseBody(originResponse.g(), callback);
      nBuilder.a(body);
      return nBuilder.a();
    }
  }

  /**
   * 设置接口缓存
   */
  public class CacheInterceptor implements Interceptor {

    public Response intercept(a_2 chain) throws IOException {
      Request request = chain.T();
      Response response = chain.a(request);
      Response.a_2 n = response.N();
      n.b("Pragma");
      n.b("Cache-Control", "public,max-age=" + 60 * 60);
      return n.a();
    }
  }

  public interface ProgressListener {
    void onProgress(long bytesRead, long totalBytes, boolean isDone);
  }
}
