/*
 * Shows a read-only publish notice: the text comes from the "NOTICE_CONTENT" intent extra, the
 * toolbar gets a fixed title, and both the close area and the back key simply finish the activity.
 */
package net.duohuo.magapp.binyangba.classify.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.BaseActivity;

/**
 * 发布须知
 */
public class ClassifyPublishNoticeActivity extends BaseActivity {

	@Override
	public void initData(Bundle savedInstanceState) {
		setContentView(R.layout.activity_classify_publish_notice);

		setSlideBack();

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		TextView tv_content = (TextView) findViewById(R.id.tv_content);
		RelativeLayout rl_finish = (RelativeLayout) findViewById(R.id.rl_finish);

		setToolbarTitle(toolbar, "发布须知");

		// When the extra is absent, getStringExtra returns null and the text view is left empty.
		if (getIntent() != null) {
			tv_content.setText(getIntent().getStringExtra("NOTICE_CONTENT"));
		}


		rl_finish.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ClassifyPublishNoticeActivity.this.finish();
			}
		});
	}

	@Override
	public void initViews() {
	}

	/**
	 * Overridden so the back key only finishes this screen.
	 */
	@Override
	public void onBackPressed() {
		finish();
	}
}
