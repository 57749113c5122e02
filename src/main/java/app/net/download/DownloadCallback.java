/*
 * Base OkHttp callback that also receives download progress. onResponse streams the body into the
 * video directory under a name made from a digest of the request URL plus ".mp4". If that file
 * already exists, the write is skipped. Either way the path is then reported through onFileSaved.
 * On an IO error the file is deleted and onError is called. Subclasses supply the four abstract
 * hooks.
 */
package app.net.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import app.util.CryptoUtils;
import app.util.FileUtils;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

public abstract class DownloadCallback implements Callback, DownloadClient.ProgressListener {

  @Override public void onProgress(long bytesRead, long totalBytes, boolean isDone) {
    // Progress comes from DownloadClient's ProgressResponseBody as the body is read, so it fires
    // during the copy loop below.
    updateProgress(bytesRead, totalBytes, isDone);
  }

  @Override public void onFailure(Call call, IOException e) {
    // Network failures before any response, including a cancelled call, are reported only through
    // onError.
    onError(e.getMessage());
  }

  @Override public void onResponse(Call call, Response response) throws IOException {
    InputStream is = null;
    byte[] buf = new byte[2048];
    int len = 0;
    FileOutputStream fos = null;
    try {
      this.onStart(call);
      is = response.body().byteStream();
      File file = null;
      // The same URL always maps to the same file name, which is what lets an existing file be
      // reused.
      String name = CryptoUtils.digest(call.request().url().toString());
      String localUrl = FileUtils.getVideoDir() + name + ".mp4";
      file = new File(localUrl);
      // An existing file is taken as complete; the body is then not read at all.
      if (!file.exists()) {
        fos = new FileOutputStream(file);
        while ((len = is.read(buf)) != -1) {
          fos.write(buf, 0, len);
        }
        fos.flush();
      }
      this.onFileSaved(file.getPath());
    } catch (IOException e) {
      // The partial file is removed because a leftover file would pass the exists check on the
      // next download and be reported as saved.
      new File(FileUtils.getVideoDir()
          + CryptoUtils.digest(call.request().url().toString())
          + ".mp4").delete();
      this.onError(e.getMessage());
    } finally {
      if (is != null) {
        try {
          is.close();
        } catch (IOException e) {
          new File(FileUtils.getVideoDir()
              + CryptoUtils.digest(call.request().url().toString())
              + ".mp4").delete();
          this.onError(e.getMessage());
        }
      }
      if (fos != null) {
        try {
          fos.close();
        } catch (IOException e) {
          File file = new File(FileUtils.getVideoDir()
              + CryptoUtils.digest(call.request().url().toString())
              + ".mp4");
          file.delete();
          this.onError(e.getMessage());
        }
      }
    }
  }

  public abstract void onStart(Call call);

  public abstract void onFileSaved(String localUrl);

  public abstract void updateProgress(long bytesRead, long totalBytes, boolean isDone);

  public abstract void onError(String message);
}
