/*
 * Lets the user edit a group's description and hands the text back to the screen that started this
 * one. initData fills the input from the "description" extra before the text watcher is attached.
 * From then on, each edit marks the screen as changed, enables confirm only for non-empty text and
 * updates the "n/300" counter. Confirm returns the text with RESULT_OK, and back asks for
 * confirmation only when the text has changed.
 */
package net.duohuo.magapp.binyangba.activity.Chat;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import app.home.factory.ConfirmDialog;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.BaseActivity;

public class GroupDescriptionActivity extends BaseActivity implements View.OnClickListener {
    private EditText descriptionInput;
    private TextView descriptionCount;
    private Button  sureButton;
    private Toolbar toolbar;
    private ConfirmDialog exitDialog;
    /**
     * Set by any text change after the watcher is attached, and cleared when the exit dialog is
     * shown, which decides whether back asks before finishing.
     */
    private boolean hasChanged;

    public void back(View view) {
        onBackPressed();
    }

    private void setupViews() {
        toolbar = (Toolbar) findViewById(R.id.tool_bar);

        sureButton = (Button) findViewById(R.id.btn_sure);
        descriptionInput = (EditText) findViewById(R.id.et_group_description);
        descriptionCount = (TextView) findViewById(R.id.tv_description_num);
    }

    private void initListeners() {
        setToolbarTitle(toolbar, "群介绍");

        sureButton.setOnClickListener(this);
        // Starts disabled even when a description was prefilled, so confirm stays off until the
        // user edits the text at least once.
        setConfirmEnabled(false);

        descriptionInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                hasChanged = true;
                if (s.length() == 0) {
                    setConfirmEnabled(false);
                } else {
                    setConfirmEnabled(true);
                }

                // Counts characters of the current text, e.g. a 12-character description shows
                // "12/300".
                descriptionCount.setText(s.toString().length() + "/300");
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (hasChanged) {
            // Cleared as the dialog is shown, so after choosing to keep editing, the next back
            // press finishes at once unless the text changes again.
            hasChanged = false;
            if (exitDialog == null) {
                exitDialog = new ConfirmDialog(context);
            }

            // setContent shows the dialog; its listeners are set after it.
            exitDialog.setContent("退出此次编辑？", "继续编辑", "退出");
            // The OK button only closes the dialog and keeps the editor open; the cancel button
            // below closes it and finishes the activity.
            exitDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    exitDialog.dismiss();
                }
            });
            exitDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    exitDialog.dismiss();
                    finish();
                }
            });
        } else {
            finish();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sure:

                String description = descriptionInput.getText().toString();
                if (!TextUtils.isEmpty(description)) {
                    // The text is put onto the launching intent itself, which is returned as the
                    // result data under "groupDescription".
                    setResult(RESULT_OK, getIntent().putExtra("groupDescription",
                            description));
                    finish();
                } else {
                    // Empty text is refused with a prompt instead of returning a result.
                    Toast.makeText(context, "请输入群介绍", Toast.LENGTH_SHORT).show();
                }

                break;

        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_group_description);

        setSlideBack();

        setupViews();

        if(getIntent() != null) {
            String groupId = getIntent().getStringExtra("groupId");
            String description = getIntent().getStringExtra("description");
            if (!TextUtils.isEmpty(description)) {
                descriptionInput.setText(description);
                descriptionCount.setText(description.length() + "/300");
            }
        }

        // Attached after the prefill so that the setText above does not set hasChanged or touch
        // the confirm button.
        initListeners();
    }

    @Override
    public void initViews() {

    }

    /**
     * Disabled state is shown by fading the button to 0.6 alpha; enabled restores full opacity.
     */
    private void setConfirmEnabled(boolean confirmEnabled) {
        if(confirmEnabled) {
            sureButton.setEnabled(true);
            sureButton.setAlpha(1.f);
        }else {
            sureButton.setEnabled(false);
            sureButton.setAlpha(0.6f);
        }
    }




}
