/*
 * Shows two notification toggles, each writing one setting to MessageTracker and a matching one to
 * the chat SDK model. The push toggle also sets vibration, and the sound toggle also sets the
 * notification tone. initData binds the views, then initToolbar installs the listeners and
 * initToggles sets both switches from MessageTracker's stored flags.
 */
package net.duohuo.magapp.binyangba.activity.Setting;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.push.ChatService;
import app.util.MessageTracker;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.wedgit.ToggleButton;

public class SettingNotificationActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.setting_umeng_push_sock_togglebutton)
    public ToggleButton btn_umeng_sock;

    @BindView(R.id.setting_umeng_sound_togglebutton)
    public ToggleButton btn_umeng_sound;

    @BindView(R.id.rl_finish)
    public RelativeLayout rl_finish;

    @BindView(R.id.tool_bar)
    public Toolbar toolbar;

    @Override
    public void initData(Bundle savedInstanceState) {

        setContentView(R.layout.activity_setting_notification);

        ButterKnife.bind(this);

        setSlideBack();

        initToolbar();
        // The switches reflect MessageTracker state only; the chat model's vibrate and tone flags
        // are not read back here.
        initToggles();

    }

    @Override
    public void initViews() {

    }

    public final void initListener(){
        rl_finish.setOnClickListener(this);
        btn_umeng_sock.setOnToggleChanged(new ToggleButton.OnToggleChangedListener() {
            @Override
            public void onToggleChanged(boolean state) {
                if(state){
                    // Push and vibration are set together, so this one switch turns both on or
                    // off.
                    MessageTracker.setPushEnabled(true);
                    ChatService.getInstance().getEaseModel().setVibrateEnabled(true);
                }else{
                    MessageTracker.setPushEnabled(false);
                    ChatService.getInstance().getEaseModel().setVibrateEnabled(false);
                }
            }
        });
        btn_umeng_sound.setOnToggleChanged(new ToggleButton.OnToggleChangedListener() {
            @Override
            public void onToggleChanged(boolean state) {
                if(state){
                    // Sound and the chat tone are likewise switched together.
                    MessageTracker.setSoundEnabled(true);
                    ChatService.getInstance().getEaseModel().setPlayToneEnabled(true);
                }else{
                    MessageTracker.setSoundEnabled(false);
                    ChatService.getInstance().getEaseModel().setPlayToneEnabled(false);
                }
            }
        });
    }

    public final void initToolbar(){
        setSupportActionBar(toolbar);
        toolbar.setContentInsetsAbsolute(0,0);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        initListener();
    }

    public final void initToggles(){
        if(MessageTracker.isPushEnabled()){
            btn_umeng_sock.turnOn();
        }else {
            btn_umeng_sock.turnOff();
        }
        if(MessageTracker.isSoundEnabled()){
            btn_umeng_sound.turnOn();
        }else {
            btn_umeng_sound.turnOff();
        }

    }

    @Override
    public void onClick(View view){
        // Only rl_finish is registered with this listener.
        switch (view.getId()){
            case R.id.rl_finish:
                finish();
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
