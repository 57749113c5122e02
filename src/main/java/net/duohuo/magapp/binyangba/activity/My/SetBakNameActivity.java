/*
 * Lets the user edit the display name shown for another user and sends it to the server. initData
 * reads user_name, user_id and first_enter from the intent, prefills the edit box and watches
 * edits to enable or dim the finish button. On a first entry any non-empty text enables the
 * button; otherwise only text that differs from the original does. A successful save posts the
 * trimmed name as a TextHolder on the app bus and closes; other server return codes show the
 * server's text in a toast.
 */
package net.duohuo.magapp.binyangba.activity.My;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qianfanyun.skinlibrary.helper.ConfigHelper;

import app.network.ApiClient;
import app.util.StringUtils;

import app.api2.UserApi;
import app.model.text.TextHolder;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;

public class SetBakNameActivity extends BaseActivity {
    @BindView(R.id.rl_cancel)
    public TextView rl_cancel;
    @BindView(R.id.tv_finish)
    public TextView tv_finish;
    @BindView(R.id.et_bak_name)
    public EditText et_bak_name;
    @BindView(R.id.bak_name_toolbar)
    public Toolbar bak_name_toolbar;

    /**
     * Name passed in the intent, used both to prefill the box and as the baseline for detecting a
     * change.
     */
    public String userName;
    /**
     * Id sent with the new name; 0 when the extra is missing or reading the intent fails.
     */
    public int userId;
    /**
     * When true, any non-empty text can be saved even if it equals the prefilled name.
     */
    public boolean firstEnter;

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_set_bak_name);
        setSlideBack();
        ButterKnife.bind(this);
        setSupportActionBar(bak_name_toolbar);
        bak_name_toolbar.setContentInsetsAbsolute(0, 0);
        // If the intent is null the fields keep their defaults (null, 0, false); if reading throws
        // they are reset explicitly.
        try {
            if (getIntent() != null) {
                userName = getIntent().getStringExtra("user_name");
                userId = getIntent().getIntExtra("user_id", 0);
                firstEnter = getIntent().getBooleanExtra("first_enter", false);
            }
        } catch (Exception e) {
            userName = "";
            userId = 0;
            firstEnter = false;
        }
        et_bak_name.requestFocus();
        // The text is set before the watcher is added, so prefilling does not change the button
        // state; the cursor is then moved to the end.
        et_bak_name.setText(userName);
        et_bak_name.setSelection(et_bak_name.getText().length());
        // Initial state: enabled only on a first entry, since the text still equals the original
        // otherwise.
        setSaveButtonEnabled(firstEnter);
        et_bak_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String string = s.toString();
                if (firstEnter) {
                    if (StringUtils.isEmpty(string)) {
                        setSaveButtonEnabled(false);
                    } else {
                        setSaveButtonEnabled(true);
                    }
                } else {
                    // The raw text is compared, so with "Tom" as the original, typing "Tom "
                    // enables the button even though the trimmed value saved is "Tom". Clearing
                    // the box also counts as a change.
                    if (string.equals(userName)) {//如果编辑后的名字和原来名字一致，就灰色显示
                        setSaveButtonEnabled(false);
                    } else {
                        setSaveButtonEnabled(true);
                    }
                }
            }
        });
    }

    @Override
    public void initViews() {

    }

    /**
     * Enabled uses the theme's main colour; disabled keeps its RGB with alpha 153 of 255, e.g.
     * 0xFF3399CC becomes argb(153, 0x33, 0x99, 0xCC).
     */
    public final void setSaveButtonEnabled(boolean enabled) {
        if (enabled) {
            tv_finish.setEnabled(true);
            tv_finish.setTextColor(ConfigHelper.getColorMainInt(context));
        } else {
            tv_finish.setEnabled(false);
            int color = ConfigHelper.getColorMainInt(context);
            tv_finish.setTextColor(Color.argb(153, (color & 0xff0000) >> 16, (color & 0xff00) >> 8, (color & 0xff)));
        }
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.rl_cancel, R.id.tv_finish})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_cancel:
                finish();
                break;
            case R.id.tv_finish:
                saveBakName();
                break;
        }
    }

    public final void saveBakName() {
        // Leading and trailing spaces are removed before sending, and the same value is later
        // posted on the bus.
        final String bakName = et_bak_name.getText().toString().trim();
        ApiClient.create(UserApi.class).changeShowName(userId, bakName).enqueue(new QfCallback<BaseEntity<String>>() {
            @Override
            public void onSuc(BaseEntity<String> data) {
                // The bus receives the name before the screen closes, so subscribers see it on
                // return.
                MyApplication.getBus().post(new TextHolder(bakName));
                SetBakNameActivity.this.finish();
            }

            @Override
            public void onFail(retrofit2.Call<BaseEntity<String>> call, Throwable t, int code) {

            }

            @Override
            public void onOtherRet(BaseEntity<String> data, int code) {
                // The toast shows the message text that the server returned.
                Toast.makeText(SetBakNameActivity.this, data.getText(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onAfter() {

            }
        });
    }

    /**
     * Only defers to the base class.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
