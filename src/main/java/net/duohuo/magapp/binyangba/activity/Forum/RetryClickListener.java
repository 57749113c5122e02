/*
 * Retry action for a failed settings load: shows loading, resets the root background to white, and
 * runs the search again with the owner's keyword.
 */
package net.duohuo.magapp.binyangba.activity.Forum;

import android.view.View;

import net.duohuo.magapp.binyangba.R;

public class RetryClickListener implements View.OnClickListener {

	public final SearchSettingCallback owner;

	public RetryClickListener(SearchSettingCallback callback) {
		this.owner = callback;
	}

	@Override
	public void onClick(View v) {
		owner.activity.loadingView.showLoading(true);
		owner.activity.ll_root.setBackgroundColor(owner.activity.getResources().getColor(R.color.white));
		owner.activity.search(owner.keyword);
	}

}
