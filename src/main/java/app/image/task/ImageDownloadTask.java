/*
 * Loads a Drawable on a background thread from either a URL stream or a local file path, then
 * hands it to a DownloadListener on the UI thread. onStart fires before loading, and onComplete
 * receives the result, which is null when loading throws or the path form is not recognised.
 */
package app.image.task;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import com.hyphenate.chat.EMMessage;

import java.net.URL;

public class ImageDownloadTask extends AsyncTask<EMMessage, Integer, Drawable> {
	public DownloadListener listener;
	public String url;

    public ImageDownloadTask(String url, DownloadListener listener) {
        this.listener = listener;
        this.url = url;
    }
    @Override
    public Drawable doInBackground(EMMessage... params) {
        Drawable d = null;
        try {
            String msg = "big_url:" + url;
            if (url.startsWith("http") || url.startsWith("file://")) {
                d = Drawable.createFromStream(new URL(url).openStream(), "");
            } else if (url.startsWith("/storage/")) {
                d = Drawable.createFromPath(url);
            }
        } catch (Exception e) {
            String msg = "DownloadImageTask Exception:" + e.toString() + "big_url:";
            return null;
        }
        return d;
    }

    @Override
    public void onPreExecute() {
        listener.onStart();

    }

    @Override
    public void onPostExecute(Drawable result) {
        listener.onComplete(result);
    }

    @Override
    public void onProgressUpdate(Integer... progress) {
        listener.onProgress(progress[0]);
    }

    public interface DownloadListener {
        void onStart();
        void onProgress(int progress);
        void onComplete(Drawable drawable);
    }
}
