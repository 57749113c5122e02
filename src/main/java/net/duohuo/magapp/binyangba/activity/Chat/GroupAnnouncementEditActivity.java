/*
 * Lets a user edit or clear a chat group's announcement and publish it after confirming. initData
 * pre-fills the text from the intent, and then initListeners starts tracking edits. Those edits
 * drive the commit button's state and the unsaved-changes prompt on back. A commit asks for
 * confirmation through a shared ConfirmDialog, and saveAnnouncement then sends the group id and
 * text. On success it posts a ContactNameHolder on the application bus, shows a toast and
 * finishes.
 */
package net.duohuo.magapp.binyangba.activity.Chat;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import app.network.ApiClient;
import app.api.UserApi;
import app.home.factory.ConfirmDialog;
import app.contacts.ContactNameHolder;
import app.api2.ChatGroupApi;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.BaseResultEntity;

import retrofit2.Call;

public class GroupAnnouncementEditActivity extends BaseActivity implements View.OnClickListener {

    public Toolbar toolbar;
    public EditText contentEdit;
    public TextView commitButton;
    /**
     * One dialog is shared by the back prompt and the commit prompt. Each use sets its text and
     * both button listeners again, so no listener from the other use remains.
     */
    public ConfirmDialog confirmDialog;

    public int groupId;
    /**
     * Set by any text change once the watcher is attached; onBackPressed reads it to decide
     * whether to ask before leaving.
     */
    public boolean hasChanged;
    public String originalAnnouncement;
    public UserApi<BaseResultEntity> noticeApi;

    public void back(View view) {
        onBackPressed();
    }

    /**
     * Uses contentEdit's window token, so findViews must have run first.
     */
    public final void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(contentEdit.getWindowToken(), 0);
        }
    }

    public final void findViews() {
        toolbar =  findViewById(R.id.tool_bar);
        contentEdit =  findViewById(R.id.et_notice);
        commitButton =  findViewById(R.id.btn_commit);
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_group_announcement_edit);
        setSlideBack();
        findViews();
        if (getIntent() != null) {
            groupId = getIntent().getIntExtra("groupId", 0);
            originalAnnouncement = getIntent().getStringExtra("announcement");
            if (!TextUtils.isEmpty(originalAnnouncement)) {
                // Pre-filling happens before initListeners adds the watcher, so it neither sets
                // hasChanged nor runs the enable check.
                contentEdit.setText(originalAnnouncement);
            } else {
                // With no starting text, the commit button begins disabled and dimmed until typing
                // enables it.
                setCommitEnabled(false);
            }
        }
        initListeners();
    }

    public final void initListeners() {
        setToolbarTitle(toolbar, "群公告");
        commitButton.setOnClickListener(this);
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // hasChanged stays true even if the text is edited back to the original. Example
                // for the check below: with an empty original, typing "a" enables commit, and
                // deleting it again leaves both strings empty, which disables it.
                hasChanged = true;
                // Clearing an existing announcement is still a valid commit
                if (!TextUtils.isEmpty(editable) || !TextUtils.isEmpty(originalAnnouncement)) {
                    setCommitEnabled(true);
                } else {
                    setCommitEnabled(false);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        hideKeyboard();
        // hasChanged is reset first, so a second back press skips the prompt and finishes. The OK
        // button (continue editing) only dismisses the dialog, while the cancel button (exit)
        // dismisses it and finishes.
        if (hasChanged) {
            hasChanged = false;
            if (confirmDialog == null) {
                confirmDialog = new ConfirmDialog(context);
            }
            confirmDialog.setContent("退出此次编辑？", "继续编辑", "退出");
            confirmDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmDialog.dismiss();
                }
            });
            confirmDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmDialog.dismiss();
                    finish();
                }
            });
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_commit:
                hideKeyboard();
                // The text is read once, at click time, into a final local. The OK listener
                // therefore saves the text as it was when commit was pressed.
                final String announcement = contentEdit.getText().toString();
                if (confirmDialog == null) {
                    confirmDialog = new ConfirmDialog(context);
                }
                // Empty text asks whether to clear the announcement; any other text asks whether
                // to publish it to all group members.
                if (TextUtils.isEmpty(announcement)) {
                    confirmDialog.setContent("确定要清空群公告？", "确定", "取消");
                } else {
                    confirmDialog.setContent("该公告会通知全部群成员，是否发布？", "发布", "取消");
                }
                confirmDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // saveAnnouncement only starts the request. The dialog closes right away,
                        // while the screen stays open until onSuc finishes it.
                        saveAnnouncement(announcement);
                        confirmDialog.dismiss();
                    }
                });
                confirmDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmDialog.dismiss();
                    }
                });
                break;
        }
    }

    /**
     * The disabled state is shown by dimming the button to 60% opacity; enabling restores full
     * opacity.
     */
    public final void setCommitEnabled(boolean enable) {
        if (enable) {
            commitButton.setEnabled(true);
            commitButton.setAlpha(1.0f);
        } else {
            commitButton.setEnabled(false);
            commitButton.setAlpha(0.6f);
        }
    }

    public final void saveAnnouncement(final String announcement) {
        if (noticeApi == null) {
            noticeApi = new UserApi<>();
        }
        // groupId comes from the intent and is 0 if that extra was missing.
        ApiClient.create(ChatGroupApi.class).modifyNotice(groupId,announcement).enqueue(new QfCallback<BaseEntity<Void>>() {
            @Override
            public void onFail(Call<BaseEntity<Void>> call, Throwable throwable, int statusCode) {

            }

            @Override
            public void onOtherRet(BaseEntity<Void> call, int ret) {

            }

            @Override
            public void onSuc(BaseEntity<Void> call) {
                try {
                    // The event carries the group id and the new text. GroupAnnouncementActivity's
                    // onEvent receives it and finishes, so after a save both the viewer and this
                    // editor close.
                    MyApplication.getBus().post(new ContactNameHolder(groupId, announcement));
                    // An empty string means the announcement was cleared, so a different toast is
                    // shown.
                    if (TextUtils.isEmpty(announcement)) {
                        Toast.makeText(context, "清空群公告成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, "发布成功", Toast.LENGTH_SHORT).show();
                    }
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAfter() {

            }
        });
    }

}
