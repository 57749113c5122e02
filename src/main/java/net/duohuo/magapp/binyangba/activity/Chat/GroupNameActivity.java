/*
 * Lets the user edit a group name, with a live counter shown as length out of 16, and returns the
 * result with RESULT_OK in the launching intent under "groupName". A text watcher added after the
 * initial name is filled in turns on the confirm button when the text is not empty and marks the
 * form as edited. That flag makes back open an exit confirmation instead of closing the screen.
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

public class GroupNameActivity extends BaseActivity implements View.OnClickListener {
    public Toolbar toolbar;
    public EditText nameInput;
    public TextView countText;
    public Button confirmButton;
    /**
     * Set by any text change once the watcher is attached; cleared when the exit dialog is set up.
     */
    public boolean edited;
    /**
     * Created on the first back press after an edit and used again after that.
     */
    public ConfirmDialog exitDialog;

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_group_name);
        setSlideBack();
        bindViews();
        if (getIntent() != null) {
            String groupName = getIntent().getStringExtra("groupName");
            // The name is set here, before setupViews attaches the watcher. A prefilled name
            // therefore does not mark the form edited or enable the button.
            if (!TextUtils.isEmpty(groupName)) {
                nameInput.setText(groupName);
                countText.setText(groupName.length() + "/16");
            }
        }
        setupViews();
    }

    public final void bindViews() {
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        nameInput = (EditText) findViewById(R.id.et_group_name);
        countText = (TextView) findViewById(R.id.tv_name_num);
        confirmButton = (Button) findViewById(R.id.btn_sure);
    }

    public final void setupViews() {
        setToolbarTitle(toolbar, "修改群名称");
        confirmButton.setOnClickListener(this);
        // Starts disabled, so an unchanged prefilled name cannot be confirmed; only the watcher
        // turns it on.
        setConfirmEnabled(false);
        nameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Stays true even if the text is edited back to the original name.
                edited = true;
                if (editable.length() == 0) {
                    setConfirmEnabled(false);
                } else {
                    setConfirmEnabled(true);
                }
                // Counts the string's chars; e.g. "abc" shows "3/16".
                countText.setText(editable.toString().length() + "/16");
            }
        });
        nameInput.requestFocus();
    }

    @Override
    public void onBackPressed() {
        // "继续编辑" only closes the dialog and "退出" also closes the screen. edited is reset, so a
        // second back press closes the screen directly.
        if (edited) {
            edited = false;
            if (exitDialog == null) {
                exitDialog = new ConfirmDialog(context);
            }
            exitDialog.setContent("退出此次编辑？", "继续编辑", "退出");
            exitDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    exitDialog.dismiss();
                }
            });
            exitDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    exitDialog.dismiss();
                    finish();
                }
            });
        } else {
            finish();
        }
    }

    public void back(View view) {
        onBackPressed();
    }


    @Override
    public void initViews() {

    }

    @Override
    public void onClick(View view) {
        // An empty name shows a toast and keeps the screen open; any other name is put back into
        // the launching intent and returned.
        if (view.getId() == R.id.btn_sure) {
            String name = nameInput.getText().toString();
            if (TextUtils.isEmpty(name)) {
                Toast.makeText(context, "请输入群名称", Toast.LENGTH_SHORT).show();
            } else {
                setResult(RESULT_OK, getIntent().putExtra("groupName", name));
                finish();
            }
        }
    }

    /**
     * A disabled button is drawn at 0.6 alpha.
     */
    public final void setConfirmEnabled(boolean enabled) {
        if (enabled) {
            confirmButton.setEnabled(true);
            confirmButton.setAlpha(1);
        } else {
            confirmButton.setEnabled(false);
            confirmButton.setAlpha(0.6f);
        }
    }
}
