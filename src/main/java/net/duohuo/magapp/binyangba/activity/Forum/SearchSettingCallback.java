/*
 * Handles the result of a base-settings request for ForumSearchActivity. On success it builds the
 * search URL and loads it into the activity's WebView; on failure it shows a failed state with a
 * retry.
 */
package net.duohuo.magapp.binyangba.activity.Forum;

import java.net.URLEncoder;

import app.util.StatusListener;
import app.util.AppSettingsManager;

import net.duohuo.magapp.binyangba.R;

/**
 * Once base settings arrive, loads the activity's search page: the configured forum search URL
 * plus the encoded keyword.
 */
public class SearchSettingCallback implements StatusListener {

	public final ForumSearchActivity activity;
	public final String keyword;

	public SearchSettingCallback(ForumSearchActivity activity, String keyword) {
		this.activity = activity;
		this.keyword = keyword;
	}

	@Override
	public void onBaseSettingReceived(boolean success) {
		if (success) {
			try {
				String searchUrl = AppSettingsManager.getInstance().getSearchUrlText();
				// Chooses the separator based on whether the URL already has a query. With a query
				// the text becomes "...?a=1&keyword=...", without one "...?keyword=...". The
				// single-argument URLEncoder.encode turns "a b" into "a+b".
				if (searchUrl.contains("?")) {
					activity.system_webview.loadUrl(searchUrl +
							"&keyword=" + URLEncoder.encode(keyword));
				} else {
					activity.system_webview.loadUrl(searchUrl + "?keyword=" + URLEncoder.encode(keyword));
				}
			} catch (Exception e) {
				// If reading settings or building the URL throws, the search screen closes.
				e.printStackTrace();
				activity.finish();
			}
		} else {
			activity.loadingView.showFailed(true, 9999);
			activity.ll_root.setBackgroundColor(activity.getResources().getColor(R.color.white));
			// The retry listener holds this callback, so retrying reuses the same activity and
			// keyword.
			activity.loadingView.setOnFailedClickListener(new RetryClickListener(this));
		}
	}
}
