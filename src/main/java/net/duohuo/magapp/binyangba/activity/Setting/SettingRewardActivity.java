/*
 * Lets the user edit and save a reward text. setupViews pre-fills an EditText with the cached text
 * from MyApplication, and a TextWatcher restyles the save button whenever the field becomes empty
 * or non-empty. Tapping save sends the text through UserApi.setRewardText while a spinner dialog
 * shows. On success the text is cached back into MyApplication and the screen closes. initData
 * must bind the views before setupViews and initListener run, because both use the bound fields.
 */
package net.duohuo.magapp.binyangba.activity.Setting;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qianfanyun.skinlibrary.resource.ResourcesHelper;

import app.network.ApiClient;
import app.util.StringUtils;

import app.api2.UserApi;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;

import retrofit2.Call;

public class SettingRewardActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.rl_finish)
    public RelativeLayout rl_finish;
    @BindView(R.id.tv_toolbar_title)
    public TextView tv_toolbar_title;
    @BindView(R.id.btn_save)
    public Button btn_save;
    @BindView(R.id.reward_content)
    public EditText reward_content;
    /**
     * Holds the cached text while the screen is set up, and the submitted text once save is
     * tapped; onSuc writes this value into MyApplication.
     */
    public String rewardText;
    public ProgressDialog progressDialog;

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_setting_reward);
        ButterKnife.bind(this);
        setSlideBack();
        // setupViews runs after ButterKnife.bind, since it uses reward_content and btn_save;
        // calling it earlier would hit unset fields.
        setupViews();
        initListener();
    }

    @Override
    public void initViews() {

    }

    public final void initListener() {
        rl_finish.setOnClickListener(this);
        btn_save.setOnClickListener(this);
    }

    public final void setupViews() {
        // If reading the cached text throws, the field starts empty instead of the screen failing
        // to open.
        try {
            rewardText = MyApplication.getRewardTxt();
        } catch (Exception e) {
            rewardText = "";
        }

        // Text that is only whitespace, such as "  ", is turned into "" so the field opens blank
        // and the button gets the grey style.
        if (StringUtils.isEmpty(rewardText) || StringUtils.isEmpty(rewardText.trim())) {
            rewardText = "";
        }
        reward_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only a truly empty field gets the grey style; a field holding just spaces still
                // looks savable, and submitReward then rejects it.
                if (StringUtils.isEmpty(s.toString())) {
                    btn_save.setBackgroundResource(R.drawable.bg_pai_detail_coner);
                    btn_save.setTextColor(ContextCompat.getColor(context, R.color.color_999999));
                } else {
                    btn_save.setBackgroundResource(R.drawable.shape_can_send_btn);
                    // The skin-aware drawable replaces the plain background set on the line above,
                    // so the button follows the current skin.
                    btn_save.setBackground(ResourcesHelper.getSkinDrawableByAppResId(context, R.drawable.shape_can_send_btn));
                    btn_save.setTextColor(ContextCompat.getColor(context, R.color.white));

                }

            }
        });
        // The text is set after the watcher is added, so afterTextChanged fires for the pre-filled
        // value and the button starts in the right style.
        reward_content.setText(rewardText);
        // One dialog is built here and reused by every save attempt and by the request callbacks.
        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("正在修改...");
        //自定义ActionBar
        tv_toolbar_title.setText("打赏设置");
        btn_save.setText("保存");
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.rl_finish:
                finish();
                break;
            case R.id.btn_save:
                submitReward();
                break;
        }
    }

    public final void submitReward() {
        rewardText = reward_content.getText().toString();
        // The same blank check as setupViews: for example, "   " trims to "", so a toast is shown
        // and no request is sent.
        if (StringUtils.isEmpty(rewardText)
                || StringUtils.isEmpty(rewardText.trim())) {
            Toast.makeText(context, "请输入文案", Toast.LENGTH_SHORT).show();
        } else {
            // If the dialog is still open from an earlier tap, it is closed and then shown again,
            // leaving a single visible spinner.
            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                progressDialog.show();
            }
            ApiClient.create(UserApi.class)
                    .setRewardText(rewardText).enqueue(new QfCallback<BaseEntity<String>>() {
                @Override
                public void onSuc(BaseEntity<String> data) {
                    // The cache update and finish only happen inside this non-null check; the
                    // dialog is created in setupViews.
                    if (progressDialog != null) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        // Caching the saved text lets setupViews pre-fill it the next time this
                        // screen opens.
                        MyApplication.setRewardTxt(rewardText);
                        finish();
                    }

                }

                @Override
                public void onFail(Call<BaseEntity<String>> call, Throwable t, int errType) {

                }

                @Override
                public void onOtherRet(BaseEntity<String> data, int errType) {
                }

                // Closes the spinner if it is still showing, which covers the outcomes where onSuc
                // did not close it.
                @Override
                public void onAfter() {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
