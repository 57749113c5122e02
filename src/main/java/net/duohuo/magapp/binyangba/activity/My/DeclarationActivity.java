/*
 * Lets the user edit a personal declaration prefilled from the DECLARATION extra, with a live
 * character counter, and on leaving posts the latest text on the application bus. initData binds
 * views, fills the field and counter, then installs the text watcher, which keeps declarationText
 * current. The finish row and the back key both go through submitAndExit, so both exits submit.
 */
package net.duohuo.magapp.binyangba.activity.My;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.util.Logger;

import app.profile.ProfileInfo;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.BaseActivity;

/**
 * 功能:宣言Activity
 */
public class DeclarationActivity extends BaseActivity {

    @BindView(R.id.rl_finish)
    public LinearLayout rl_finish;
    @BindView(R.id.et_declaration)
    public EditText et_declaration;
    @BindView(R.id.tv_count)
    public TextView tv_count;

    public String savedDeclaration;//传过来的宣言
    public String declarationText;//改变的最新宣言

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_declaration);
        setSlideBack();
        ButterKnife.bind(this);

        savedDeclaration = getIntent().getStringExtra("DECLARATION");
        if(savedDeclaration==null){
            savedDeclaration = "";
        }
        et_declaration.setText(savedDeclaration);
        // A missing extra becomes an empty string so length works; the counter reads "(12/60)" for
        // a 12-character text.
        tv_count.setText("(" + savedDeclaration.length() + "/60)");

        addTextWatcher();

    }

    @Override
    public void initViews() {

    }

    /**
     * 文本监听
     */
    public final void addTextWatcher() {
        // Seeding declarationText with the initial text means leaving without typing submits the
        // original declaration rather than null.
        declarationText = et_declaration.getText().toString();
        et_declaration.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Logger.log(s.toString() + s.toString().length());
                // Uses the full current text length, not the changed count, so deletions lower the
                // counter too.
                tv_count.setText("(" + s.toString().length() + "/60)");
            }

            @Override
            public void afterTextChanged(Editable s) {
                declarationText = s.toString();
            }
        });
    }

    @OnClick({R.id.rl_finish})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_finish:
                submitAndExit();
                break;
        }
    }

    //物理返回键
    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called; submitDeclaration ends with finish, which closes the
        // activity instead.
        submitAndExit();
    }

    /**
     * 提交并退出Activity
     */
    public final void submitAndExit() {
        submitDeclaration();
    }

    /**
     * 提交个人宣言
     */
    public final void submitDeclaration() {
        savedDeclaration = declarationText;
        ProfileInfo profileInfo = new ProfileInfo();
        // The text goes out in the nickname field of a ProfileInfo with user id 10; subscribers on
        // the bus receive this object.
        profileInfo.setUserId(10);
        profileInfo.setNickname(declarationText);

        MyApplication.getBus().post(profileInfo);

        finish();
    }

}
