/*
 * Runs the help screen: a switch that stores the network-debug preference, an entry to the network
 * test screen for the current API host, and a button that uploads app logs. Log upload reads the
 * current log and then the history log, and each non-empty text is both reported to the Umeng
 * analytics error report and posted as form fields to a log server, with a toast for the outcome.
 */
package net.duohuo.magapp.binyangba.activity.Setting.help;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;

import app.network.ApiClient;
import app.util.AppUtils;
import app.util.Logger;
import app.util.PreferenceStore;

import java.util.HashMap;
import java.util.Map;

import app.api2.UploadLogApi;
import app.network.AppConstants;
import app.base.common.core.config.host.ApiHost;
import app.util.FileUtils;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.entity.UploadLogEntity;
import net.duohuo.magapp.binyangba.wedgit.ToggleButton;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HelpActivity extends BaseActivity {
    @BindView(R.id.tool_bar)
    public Toolbar toolbar;
    @BindView(R.id.rl_finish)
    public RelativeLayout rlFinish;
    @BindView(R.id.tv_setting)
    public TextView tvSetting;
    @BindView(R.id.rl_network)
    public RelativeLayout rlNetwork;
    @BindView(R.id.tb_network)
    public net.duohuo.magapp.binyangba.wedgit.ToggleButton tbNetwork;
    @BindView(R.id.rl_upload_error)
    public RelativeLayout rlUploadError;


    @Override
    public void initData(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, since binding looks up the annotated
        // views in it and fails if one is missing.
        setContentView(R.layout.activity_help);
        ButterKnife.bind(this);
        setSlideBack();
        toolbar.setContentInsetsAbsolute(0, 0);
        // The switch starts from the stored open_network_debug value, defaulting to off when none
        // is saved.
        if (PreferenceStore.getInstance().getBoolean("open_network_debug", false)) {
            tbNetwork.toggleOn();
        } else {
            tbNetwork.toggleOff();
        }
        // Each flip writes the new state straight back, so the preference matches the switch.
        tbNetwork.setOnToggleChanged(new net.duohuo.magapp.binyangba.wedgit.ToggleButton.OnToggleChanged() {
            @Override
            public void onToggleChanged(boolean on) {
                if (on) {
                    PreferenceStore.getInstance().putBoolean("open_network_debug", true);
                } else {
                    PreferenceStore.getInstance().putBoolean("open_network_debug", false);
                }
            }
        });
    }

    @Override
    public void initViews() {

    }

    @OnClick({R.id.rl_finish, R.id.rl_network, R.id.rl_upload_error})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_finish:
                finish();
                break;
            case R.id.rl_network:
                // Opens the network test for the address ApiHost currently reports.
                NetworkActivity.debugUrl(context, ApiHost.getAddress());
                break;
            case R.id.rl_upload_error:
                uploadLogs();
                break;
        }
    }

    /**
     * 上传当前及历史日志
     */
    public final void uploadLogs() {
        // The two uploads are independent: a failure reading the current log still lets the
        // history upload run.
        uploadCurrentLog();
        uploadHistoryLog();
    }

    /**
     * 上传当前日志
     */
    public final void uploadCurrentLog() {
        try {
            // A read error is caught here and shown as an upload failure toast.
            uploadLog(FileUtils.readCurrentLog());
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "上传失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 上传历史日志
     */
    public final void uploadHistoryLog() {
        try {
            uploadLog(FileUtils.readHistoryLog());
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "上传失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 上传日志内容
     */
    public final void uploadLog(String doc) {
        try {
            // Empty or null text sends nothing and shows no toast.
            if (!TextUtils.isEmpty(doc)) {
                Logger.log("content" + doc);
                // The text goes to the analytics error report before the request is built, so it
                // is reported even if the upload then fails.
                MobclickAgent.reportError(context, doc);
                UploadLogApi uploadLogApi = ApiClient.getService(UploadLogApi.class);
                // Form fields for the upload; the version fields come from AppConstants, and the
                // name and package come from the running app.
                Map map = new HashMap<>();
                map.put("qf_version", "514");
                map.put("site_version", AppConstants.siteVersion);
                map.put("site_version_code", AppConstants.siteVersionCode);
                map.put("content", doc);
                map.put("platform", "1");
                // 应用名称
                map.put("name", AppUtils.getAppName(HelpActivity.this));
                // 包名
                map.put("package_name", AppUtils.getPackageName(HelpActivity.this));
                // The request runs asynchronously; its callbacks only show toasts.
                uploadLogApi.uploadLog("http://api.applog.example/logger/app", map).enqueue(new Callback<UploadLogEntity>() {
                    @Override
                    public void onFailure(Call<UploadLogEntity> call, Throwable t) {
                        Toast.makeText(context, "上传失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(Call<UploadLogEntity> call, Response<UploadLogEntity> response) {
                        UploadLogEntity uploadLogEntity = response.body();
                        // Only a parsed body with code 0 counts as success; an empty body or an
                        // error status also ends here as failure.
                        if (uploadLogEntity != null && uploadLogEntity.code == 0) {
                            Toast.makeText(context, "上传成功", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, "上传失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                });
            }
        } catch (Exception e) {
            // Catches errors thrown while building or enqueuing the request.
            e.printStackTrace();
            Toast.makeText(context, "上传失败", Toast.LENGTH_SHORT).show();
        }
    }
}
