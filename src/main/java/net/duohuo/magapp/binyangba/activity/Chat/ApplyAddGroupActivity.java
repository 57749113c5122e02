/*
 * Connects the join-group request screen's views and clicks, and sends the applicant's reason to
 * the chat-group API. initData sets the layout, binds views with ButterKnife, disables the commit
 * button and calls setupViews. setupViews reads the tips text and group id from the launching
 * intent and re-enables the button whenever the reason field has text. Pressing commit runs
 * submitApply, which posts the group id and trimmed reason asynchronously. On success it shows a
 * dialog whose confirm button closes the screen.
 */
package net.duohuo.magapp.binyangba.activity.Chat;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.api.UserApi;
import app.api2.ChatGroupApi;
import app.home.factory.CustomTextDialog;

import app.network.ApiClient;
import app.util.StringUtils;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.wedgit.Button.VariableStateButton;

import retrofit2.Call;

public class ApplyAddGroupActivity extends BaseActivity {

    @BindView(R.id.btn_back)
    public RelativeLayout btn_back;
    @BindView(R.id.btn_commit)
    public VariableStateButton btn_commit;
    @BindView(R.id.et_reason)
    public EditText et_reason;
    @BindView(R.id.tv_tips)
    public TextView tv_tips;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    /**
     * Read from the "add_gid" intent extra in setupViews; stays 0 when the extra is absent, and
     * submitApply sends it unchanged.
     */
    public int groupId;

    @Override
    public void initData(Bundle bundle) {
        // The layout must be set before ButterKnife.bind, because binding looks the views up in
        // it.
        setContentView(R.layout.activity_apply_add_group);
        setSlideBack();
        ButterKnife.bind(this);
        toolbar.setContentInsetsAbsolute(0, 0);
        new UserApi<>();
        // Binding attaches click listeners, and setting a click listener on an Android view makes
        // it clickable, so the button can only be turned off after bind; the text watcher turns it
        // back on.
        btn_commit.setClickable(false);
        setupViews();

    }

    @Override
    public void initViews() {

    }

    @OnClick({R.id.btn_back, R.id.btn_commit})
    public void onClick(View view) {
        // Both ids arrive here through the generated binding's debounced listeners.
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_commit:
                submitApply();
                break;
        }
    }

    public final void submitApply() {
        // Surrounding whitespace is trimmed before sending, while the text watcher checks the
        // untrimmed text.
        String content = et_reason.getText().toString().trim();
        // The call runs asynchronously; only onSuc acts, and the other callbacks leave the screen
        // open as it is.
        ApiClient.create(ChatGroupApi.class).applyAddGroup(groupId, content).enqueue(new QfCallback<BaseEntity<Void>>() {
            @Override
            public void onSuc(BaseEntity<Void> result) {
                // If building or showing the dialog throws, the stack trace is printed and the
                // activity stays open.
                try {
                    CustomTextDialog customDialog = new CustomTextDialog(ApplyAddGroupActivity.this.context);
                    customDialog.setTexts("申请成功，请等待管理员审核", "好的");
                    customDialog.show();
                    // The listener is attached after show(); tapping the dialog's second button
                    // dismisses it and then finishes the activity.
                    customDialog.setSecondClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            customDialog.dismiss();
                            ApplyAddGroupActivity.this.finish();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onOtherRet(BaseEntity<Void> result, int ret) {

            }

            @Override
            public void onAfter() {

            }

            @Override
            public void onFail(Call<BaseEntity<Void>> call, Throwable t, int errType) {

            }
        });
    }


    /**
     * 初始化控件
     */
    public final void setupViews() {

        String addTips = getIntent().getStringExtra("add_tips");
        groupId = getIntent().getIntExtra("add_gid", 0);
        // Tips are shown only when the extra has text; otherwise the view is removed from layout
        // with GONE.
        if (!StringUtils.isEmpty(addTips)) {
            tv_tips.setText(addTips);
        } else {
            tv_tips.setVisibility(View.GONE);
        }
        et_reason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after each edit, so clearing the field turns the button off again and
                // typing turns it back on.
                if (StringUtils.isEmpty(s.toString())) {
                    btn_commit.setClickable(false);
                } else {
                    btn_commit.setClickable(true);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
