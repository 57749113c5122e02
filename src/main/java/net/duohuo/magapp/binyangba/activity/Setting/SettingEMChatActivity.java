/*
 * Shows chat alert settings: a speaker toggle tied to the chat SDK model from ChatService, and a
 * list of alert items fetched from UserApi.getAlertList. initData binds views with ButterKnife,
 * registers on the application bus, then runs initToolbar, initRecyclerView and getData in that
 * order. initToolbar stores easeModel, which initRecyclerView reads to set the toggle. showLoading
 * lets only loads before the first success use the loading view, and a ScrollOffsetHolder bus
 * event reloads the list.
 */
package net.duohuo.magapp.binyangba.activity.Setting;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import app.network.ApiClient;

import app.push.ChatService;
import app.api2.UserApi;
import app.event.ScrollOffsetHolder;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.Setting.adapter.SettingEMChatAdapter;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.easemob.EaseHXSDKModel;
import net.duohuo.magapp.binyangba.entity.my.SettingEMChatEntity;
import net.duohuo.magapp.binyangba.wedgit.ToggleButton;

import retrofit2.Call;

public class SettingEMChatActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Chat SDK model assigned in initToolbar; null until then.
     */
    public EaseHXSDKModel easeModel;

    @BindView(R.id.setting_easemob_msg_speaker_togglebutton)
    public ToggleButton setting_easemob_msg_speaker_togglebutton;

    @BindView(R.id.rl_finish)
    public RelativeLayout rl_finish;

    @BindView(R.id.tool_bar)
    public Toolbar toolbar;

    @BindView(R.id.recyclerView_emchat)
    public RecyclerView recyclerView;
    public SettingEMChatAdapter adapter;

    /**
     * Set after a request completes, whatever its outcome.
     */
    public boolean initialized;
    /**
     * True until the first successful load. While it is true, loads show the loading view and
     * failures show its retry screen.
     */
    public boolean showLoading = true;

    @Override
    public void initData(Bundle savedInstanceState) {

        setContentView(R.layout.activity_setting_emchat);

        ButterKnife.bind(this);
        // Registration lets onEvent receive ScrollOffsetHolder posts; onDestroy undoes it.
        MyApplication.getBus().register(SettingEMChatActivity.this);

        setSlideBack();
        // Must run before initRecyclerView because it assigns easeModel, which initRecyclerView
        // dereferences.
        initToolbar();
        initRecyclerView();
        getData();
    }

    @Override
    public void initViews() {

    }


    public final void getData() {
        if (showLoading)
            loadingView.showLoading();

        ApiClient.create(UserApi.class).getAlertList().enqueue(new QfCallback<BaseEntity<List<SettingEMChatEntity.SettingEMChatData>>>() {

            @Override
            public void onAfter() {
                // Runs after success or failure alike.
                initialized = true;
            }

            @Override
            public void onFail(Call<BaseEntity<List<SettingEMChatEntity.SettingEMChatData>>> call, Throwable t, int errorType) {
                // After a successful load, later failures show nothing and the current list stays.
                if (showLoading){
                    loadingView.showFailedByCode(errorType);
                    loadingView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Retry sends the same request again.
                            getData();
                        }
                    });
                }
            }

            @Override
            public void onSuc(BaseEntity<List<SettingEMChatEntity.SettingEMChatData>> response) {
                if (showLoading) {
                    loadingView.hideAll();
                    // Cleared so later reloads update the list without covering it.
                    showLoading=false;
                }

                // An empty or missing list leaves the adapter's current items in place.
                if (response.getData() == null || response.getData().size() == 0) {
                    return;
                }
                // Replaces the list, so each reload shows only the returned items.
                adapter.data.clear();
                adapter.addData(response.getData());
            }

            @Override
            public void onOtherRet(BaseEntity<List<SettingEMChatEntity.SettingEMChatData>> response, int errorType) {
                // A response with a non-success return code is handled the same way as a network
                // failure.
                if (showLoading){
                    loadingView.showFailedByCode(errorType);
                    loadingView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            getData();
                        }
                    });
                }
            }

        });
    }


    public final void initListener(){
        rl_finish.setOnClickListener(this);
        setting_easemob_msg_speaker_togglebutton.setOnToggleChanged(new ToggleButton.OnToggleChangedListener() {
            @Override
            public void onToggleChanged(boolean state) {
                // Sets the toggle's own visual state, then writes the speaker flag to the chat
                // model fetched from ChatService.
                if(state){
                    setting_easemob_msg_speaker_togglebutton.turnOn();
                    ChatService.getInstance().getEaseModel().setSpeakerEnabled(true);
                } else{
                    setting_easemob_msg_speaker_togglebutton.turnOff();
                    ChatService.getInstance().getEaseModel().setSpeakerEnabled(false);
                }
            }
        });
    }
    public final void initToolbar(){
        setSupportActionBar(toolbar);
        toolbar.setContentInsetsAbsolute(0,0);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        String localClassName = getLocalClassName();

        easeModel = ChatService.getInstance().getEaseModel();

        initListener();
    }

    public final void initRecyclerView(){

        // The toggle starts from the speaker flag stored in the model.
        if(easeModel.isSpeakerEnabled()){
            setting_easemob_msg_speaker_togglebutton.turnOn();
        } else{
            setting_easemob_msg_speaker_togglebutton.turnOff();
        }

        adapter =new SettingEMChatAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View view){
        // Only the finish layout is registered with this listener.
        switch (view.getId()){
            case R.id.rl_finish:
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MyApplication.getBus().unregister(this);
    }
    /**
     * Bus callback: any ScrollOffsetHolder event reloads the alert list, and after the first
     * success the reload runs without the loading view.
     */
    public void onEvent(ScrollOffsetHolder holder){
        getData();
    }

}
