/*
 * Hosts a special-topic fragment whose topic id comes from the deep link's sid query parameter or
 * from an int extra. The app bus is registered in initData and unregistered in onDestroy. While
 * registered, onEvent receives ExtraInfoHolder posts that set the toolbar title and reveal a share
 * button. Back opens the main tab when the screen was started with isGoToMain or as the root of a
 * deep-link task.
 */
package net.duohuo.magapp.binyangba.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import app.event.ExtraInfoHolder;
import app.ui.dialog.ShareDialog;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.base.BaseLazyFragment;
import net.duohuo.magapp.binyangba.entity.forum.ForumPlateShareEntity;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.base.ModuleDataEntity;
import net.duohuo.magapp.binyangba.entity.webview.LocalShareEntity;
import net.duohuo.magapp.binyangba.entity.webview.ShareEntity;
import net.duohuo.magapp.binyangba.fragment.home.HomeSpecialTopicFragment;

/**
 * 首页专题
 */

public class HomeSpecialTopicActivity extends BaseActivity {

    /**
     * Passed to the fragment and used as the share id; stays 0 when no id is given or sid cannot
     * be parsed.
     */
    public int specialTopicId;
    public boolean goToMain = false;
    public ShareDialog shareHelper;
    public Toolbar toolbar;
    public RelativeLayout shareButton;

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_home_special_topic);
        MyApplication.getBus().register(this);

        if (getIntent() != null) {
            goToMain = getIntent().getBooleanExtra("isGoToMain", false);

            // Deep link: goToMain depends only on task position, overriding the extra read above.
            if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
                //如果直接通过uri创建的activity，并且当前栈
                if (isTaskRoot()) {
                    goToMain = true;
                } else {
                    goToMain = false;
                }
                Uri uri = getIntent().getData();
                if (uri != null) {
                    String sid = uri.getQueryParameter("sid");
                    try {
                        // For sid=12 this gives 12; a missing or non-numeric sid throws, is
                        // caught, and leaves the id at 0.
                        specialTopicId = Integer.parseInt(sid);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {

                specialTopicId = getIntent().getIntExtra("sid", 0);
            }
        }
        initView();
    }

    public final void initView() {
        // Called only after goToMain is resolved, since slide-back and the toolbar back behaviour
        // depend on it.
        setSlidrCanBackIsGoMain(goToMain, R.id.home_special_topicLayout);
        toolbar = findViewById(R.id.toolbar);
        shareButton = findViewById(R.id.rl_share);
        setToolbarTitleWithBack(toolbar, "专题", goToMain);
        // INVISIBLE keeps the button's layout space while it stays hidden until an event brings
        // share data.
        shareButton.setVisibility(View.INVISIBLE);
        BaseLazyFragment specialTopicFragment = HomeSpecialTopicFragment.newInstance(0, 0, specialTopicId, false);
        specialTopicFragment.setAutoLoad(false);
        loadRootFragment(R.id.fl_content, specialTopicFragment);
    }

    @Override
    public void onBackPressed() {
        if (goToMain) {
            goToMainTab();
        } else {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MyApplication.getBus().unregister(this);
    }

    public void onEvent(ExtraInfoHolder holder) {
        ModuleDataEntity.DataEntity.ExtEntity.InfoBean contentEntity = holder.getExtra().getInfo();
        final ForumPlateShareEntity share = holder.getExtra().getShare();
        // The title changes only for a non-empty name; otherwise the default "专题" stays.
        if (!TextUtils.isEmpty(contentEntity.getName())) {
            setToolbarTitle(toolbar, contentEntity.getName());
        }
        if (share != null) {
            shareButton.setVisibility(View.VISIBLE);
            // Each event with share data replaces the listener, so a click shares the most
            // recently received share entity.
            shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog is built on the first click and reused afterwards.
                    if (shareHelper == null) {
                        ShareDialog.Builder builder = new ShareDialog.Builder(context, 5);
                        shareHelper = builder.build();
                    }
                    ShareEntity shareEntity = new ShareEntity("" + specialTopicId, share.getTitle(), share.getUrl(), share.getDesc(), share.getImg(), 5, 0, 0, 1, share.getDirect());

                    LocalShareEntity localShareEntity = new LocalShareEntity(share.getUrl(), null);
                    shareHelper.showShareContent(shareEntity, localShareEntity, null);
                }
            });
        }
    }

    @Override
    public void initViews() {
    }

}
