/*
 * Shows and stores one on/off setting kept under the preference key "wifi_video". syncToggleState
 * reads the stored value (false if it has never been set) and sets the ToggleButton to match. Each
 * toggle change writes the new value back to PreferenceStore and posts a BooleanListener carrying
 * it on the application bus, so subscribers elsewhere learn of the change. initData binds the
 * views, sets up the toolbar, attaches listeners and then syncs the toggle, in that order.
 */
package net.duohuo.magapp.binyangba.activity.Setting;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.util.PreferenceStore;

import app.model.bean.BooleanListener;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.wedgit.ToggleButton;

public class SettingVideoActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.rl_finish)
    public RelativeLayout rl_finish;
    @BindView(R.id.tool_bar)
    public Toolbar toolbar;
    @BindView(R.id.setting_video_togglebutton)
    public ToggleButton btn_video;

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_setting_video);
        ButterKnife.bind(this);
        setSlideBack();
        initActionBar();
        initListener();
        syncToggleState();
    }

    @Override
    public void initViews() {

    }

    public final void initListener() {
        rl_finish.setOnClickListener(this);
        // Persisting before posting means any subscriber that reads "wifi_video" while handling
        // the event sees the new value.
        btn_video.setOnToggleChanged(new ToggleButton.OnToggleChangedListener() {
            @Override
            public void onToggleChanged(boolean isOpen) {
                PreferenceStore.getInstance().putBoolean("wifi_video", isOpen);
                BooleanListener listener = new BooleanListener();
                listener.onChanged(isOpen);
                MyApplication.getBus().post(listener);
            }
        });
    }

    public final void initActionBar() {
        setSupportActionBar(toolbar);
        // Clearing the content insets lets the custom toolbar layout start at the left edge, and
        // the default title is hidden in favour of that layout.
        toolbar.setContentInsetsAbsolute(0, 0);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }


    public final void syncToggleState(){
        // The false default means that with no stored preference the toggle starts off.
        boolean open = PreferenceStore.getInstance().getBoolean("wifi_video",false);
        if(open){
            btn_video.setToggleOn();
        }else{
            btn_video.setToggleOff();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_finish:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
