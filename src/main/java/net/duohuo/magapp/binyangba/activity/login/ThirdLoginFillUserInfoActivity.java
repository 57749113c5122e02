/*
 * Form where a user arriving from a third-party login picks a nickname and gender before
 * registering. initData inflates the layout, binds views and calls loadIntentData. That prefills
 * the nickname and gender from the intent extras, builds the progress dialog, shows the
 * bind-account link and the terms row only when no phone extra is present, and installs listeners.
 * The next button locks the inputs and validates; submitRegist then sends the register request,
 * and LoginCallback dismisses the dialog and either re-enables the form or moves on. choseGender
 * keeps gender and the three selection flags in step for the button check and validation.
 */
package net.duohuo.magapp.binyangba.activity.login;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.network.ApiClient;
import app.util.AppContext;
import app.util.StringUtils;
import app.util.DeviceIdProvider;

import java.util.HashMap;
import java.util.Map;

import app.api.EmailRequest;
import app.api2.UserAccountApi;
import app.util.ActivityLauncher;
import app.util.PublishPermissionHelper;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.wedgit.Button.VariableStateButton;
import net.duohuo.magapp.binyangba.wedgit.ClearableEditText;

public class ThirdLoginFillUserInfoActivity extends BaseActivity implements View.OnFocusChangeListener{
    @BindView(R.id.et_username)
    public ClearableEditText mUsernameEditText;
    @BindView(R.id.icon_regist_male)
    public ImageView icon_regist_male;
    @BindView(R.id.icon_regist_female)
    public ImageView icon_regist_female;
    @BindView(R.id.tv_female_label)
    public TextView tv_female_label;
    @BindView(R.id.tv_male_label)
    public TextView tv_male_label;

    @BindView(R.id.icon_regist_baomi)
    public ImageView icon_regist_baomi;
    @BindView(R.id.tv_baomi_label)
    public TextView tv_baomi_label;

    @BindView(R.id.btn_next)
    public VariableStateButton btn_next;

    @BindView(R.id.tv_bind_account)
    public TextView tvBindAccount;  // 绑定已有账号
    @BindView(R.id.ll_service)
    public LinearLayout llService;      // 注册协议父布局
    @BindView(R.id.tv_service)
    public TextView tvService;              // 注册协议
    @BindView(R.id.v_username_divider)
    public View v_username_divider;            // 昵称之下的分割线

    /**
     * choseGender keeps this code and the three flags below in step: for 0, 1 or 2 exactly one
     * flag is true.
     */
    public int gender = 2;//1,男 2,女  0:保密
    public boolean maleSelected = false;
    public boolean femaleSelected = false;
    public boolean baomiSelected = false;

    /**
     * Created in loadIntentData, shown by submitRegist, and dismissed by LoginCallback, which
     * reads it through getProgressDialog.
     */
    public ProgressDialog progressDialog;//注册时Dialog

    /**
     * This nickname from the intent is also forwarded to BindAccountActivity.
     */
    public String thirdLoginUsername;        // 第三方登录获取的昵称

    /**
     * Static accessors let the callback classes in this package reach the dialog and the
     * activity's context field.
     */
    public static ProgressDialog getProgressDialog(ThirdLoginFillUserInfoActivity activity) {
        return activity.progressDialog;
    }

    /**
     * The five context accessors all return the same context field.
     */
    public static Context getUserInfoContext(ThirdLoginFillUserInfoActivity activity) {
        return activity.context;
    }

    public static Context getAvatarContext(ThirdLoginFillUserInfoActivity activity) {
        return activity.context;
    }

    public static Context getErrorContext(ThirdLoginFillUserInfoActivity activity) {
        return activity.context;
    }

    public static Context getRegistContext(ThirdLoginFillUserInfoActivity activity) {
        return activity.context;
    }

    public static Context getDialogContext(ThirdLoginFillUserInfoActivity activity) {
        return activity.context;
    }

    @Override
    public void initViews() {

    }

    /**
     * These four ids reach here through the debouncing listeners set by the ViewBinding class.
     */
    @OnClick({R.id.btn_next, R.id.rl_finish, R.id.tv_bind_account, R.id.tv_service})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                // Inputs are locked before validation. On a validation failure validateAndSubmit
                // re-enables them before returning. Otherwise the request callbacks call
                // setViewEnableStatus(true).
                setViewEnableStatus(false);
                validateAndSubmit();
                break;
            case R.id.rl_finish:
                finish();
                break;
            case R.id.tv_bind_account:
                // Forwards the third-party extras this activity received, plus the prefilled
                // nickname, to the bind-account screen; gender stays a string here.
                String third_login_Type = getIntent().getStringExtra("third_login_type");
                String third_login_openId = getIntent().getStringExtra("third_login_open_id");
                String third_login_unionId = getIntent().getStringExtra("third_login_unionId");
                String third_login_nickNama = getIntent().getStringExtra("third_login_nickname");
                String third_login_Gender = getIntent().getStringExtra("third_login_gender");
                Intent intent = new Intent(context, BindAccountActivity.class);
                intent.putExtra("third_login_username", thirdLoginUsername);
                intent.putExtra("third_login_unionId", third_login_unionId);
                intent.putExtra("third_login_open_id", third_login_openId);
                intent.putExtra("third_login_type", third_login_Type);
                intent.putExtra("third_login_nickname", third_login_nickNama);
                intent.putExtra("third_login_gender", third_login_Gender);
                context.startActivity(intent);
                break;
            case R.id.tv_service:
                ActivityLauncher.openServiceTerms(context);
                break;

        }
    }

    public final void validateAndSubmit() {
        // The name is trimmed before the empty check, and an empty name re-enables the inputs and
        // stops before any request.
        String username = mUsernameEditText.getText().toString().trim();
        if (StringUtils.isEmpty(username)) {
            Toast.makeText(context, getResources().getString(R.string.input_username), Toast.LENGTH_SHORT).show();
            setViewEnableStatus(true);
            return;
        }
        // loadIntentData always picks 1 or 2, so once it has run one flag is set.
        if(!femaleSelected && !maleSelected && !baomiSelected) {//未选择性别
            Toast.makeText(context, getString(R.string.warn_regist_select_gender), Toast.LENGTH_SHORT).show();
            setViewEnableStatus(true);
            return;
        }
        // The phone extra is also sent as the email when the verify mode is not 0, as submitRegist
        // shows.
        String fragmentPhone =  getIntent().getExtras().getString("phone");
        String blackBox = DeviceIdProvider.getDeviceId(getApplicationContext());        // 生成设备指纹
        String third_login_type = getIntent().getStringExtra("third_login_type");
        String third_login_openId = getIntent().getStringExtra("third_login_open_id");
        String third_login_unionId = getIntent().getStringExtra("third_login_unionId");
        // The icon extra is passed into the gendernName slot of submitRegist and ends up as the
        // avatar handed to the upload page.
        String third_login_userIcon = getIntent().getStringExtra("third_login_usericon");
        // bindThird is always 1 on this path.
        submitRegist(username, gender, fragmentPhone, 1, third_login_type, third_login_openId, third_login_unionId, third_login_userIcon, blackBox);
    }

    @Override
    public void onBackPressed() {
        // Back finishes the activity directly instead of running the default back handling.
        finish();
    }

    /**
     * 页面加载读取数据
     */
    public final void loadIntentData() {
        // The name is set before choseGender below, so the button state computed there already
        // sees the prefilled name; the text watcher is only added later in initListener.
        thirdLoginUsername = getIntent().getStringExtra("third_login_username");
        mUsernameEditText.setText(thirdLoginUsername);

        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(getString(R.string.registering));

        EmailRequest getParams = new EmailRequest();

        EmailRequest postParams = new EmailRequest();
        String third_login_Gender = getIntent().getStringExtra("third_login_gender");
        // Only the exact string "男" maps to 1, and any other value, including an empty or missing
        // one, defaults to 2, so 0 is never chosen here.
        if (!StringUtils.isEmpty(third_login_Gender) && third_login_Gender.equals("男")) {
            this.gender = 1;
        } else {
            this.gender = 2;
        }
        choseGender(this.gender);

        String phone = getIntent().getStringExtra("phone");
        if(StringUtils.isEmpty(phone)){
            /**
             * 手机号为空时  需要引导绑定老账号  以及 显示注册用户协议
             */
            tvBindAccount.setVisibility(View.VISIBLE);
            llService.setVisibility(View.VISIBLE);

        }else{
            tvBindAccount.setVisibility(View.GONE);
            llService.setVisibility(View.GONE);
        }
        // Listeners are attached last, after the initial gender and name are in place.
        initListener();

    }

    /**
     * 选择性别
     */
    public void choseGender(int g) {
        // Any value other than 0, 1 or 2 is stored in gender but leaves the flags and icons
        // unchanged.
        this.gender = g;

        switch (this.gender) {
            case 0:
                this.femaleSelected = false;
                this.maleSelected = false;
                this.baomiSelected = true;
                icon_regist_female.setBackgroundResource(R.mipmap.icon_new_regist_female_normal);
                icon_regist_male.setBackgroundResource(R.mipmap.icon_new_regist_male_normal);
                icon_regist_baomi.setBackgroundResource(R.mipmap.icon_new_regist_baomi_selected);
                tv_female_label.setTextColor(ContextCompat.getColor(context, R.color.color_gender_unselected));
                tv_male_label.setTextColor(ContextCompat.getColor(context, R.color.color_gender_unselected));
                // Each case sets all three icons and labels, so a switch never leaves two genders
                // highlighted.
                tv_baomi_label.setTextColor(getResources().getColor(R.color.color_4B8DFF));
                updateNextButtonState();
                break;
            case 1:
                this.maleSelected = true;
                this.femaleSelected = false;
                this.baomiSelected = false;
                icon_regist_male.setBackgroundResource(R.mipmap.icon_new_regist_male_selected);
                icon_regist_female.setBackgroundResource(R.mipmap.icon_new_regist_female_normal);
                icon_regist_baomi.setBackgroundResource(R.mipmap.icon_new_regist_baomi_normal);
                tv_baomi_label.setTextColor(getResources().getColor(R.color.color_gender_unselected));
                tv_male_label.setTextColor(ContextCompat.getColor(context, R.color.color_male_selected));
                tv_female_label.setTextColor(ContextCompat.getColor(context, R.color.color_gender_unselected));
                updateNextButtonState();
                break;
            case 2:
                this.femaleSelected = true;
                this.maleSelected = false;
                this.baomiSelected = false;
                icon_regist_baomi.setBackgroundResource(R.mipmap.icon_new_regist_baomi_normal);
                tv_baomi_label.setTextColor(getResources().getColor(R.color.color_gender_unselected));
                icon_regist_female.setBackgroundResource(R.mipmap.icon_new_regist_female_selected);
                icon_regist_male.setBackgroundResource(R.mipmap.icon_new_regist_male_normal);
                tv_female_label.setTextColor(ContextCompat.getColor(context, R.color.color_female_selected));
                tv_male_label.setTextColor(ContextCompat.getColor(context, R.color.color_gender_unselected));
                updateNextButtonState();
                break;
        }

    }

    /**
     * @方法描述: 更改下一步按钮状态
     **/
    public final void updateNextButtonState() {
        // Button clickability is recomputed when gender changes and when the text watcher below
        // sees the name change.
        String username = mUsernameEditText.getText().toString();
        // Only clickability changes here; setViewEnableStatus controls the enabled state
        // separately.
        if ((this.maleSelected || this.femaleSelected || this.baomiSelected) && !StringUtils.isEmpty(username)) {
            this.btn_next.setClickable(true);
        } else {
            this.btn_next.setClickable(false);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // bind must run after setContentView so the views exist, and loadIntentData needs the
        // bound views.
        setContentView(R.layout.activity_regist_user_info);
        ButterKnife.bind(this);
        setSlideBack();
        loadIntentData();
    }

    /**
     * Called from validateAndSubmit on the click path; the request is asynchronous and its results
     * arrive in LoginCallback.
     */
    public final void submitRegist(String username, int gender, String phone, int bindThird, String typeThird, String openId, String unionId, String gendernName, String blackBox) {

        // The dialog is shown before the request, and each LoginCallback outcome path dismisses
        // it.
        progressDialog.show();

        Map<String, Object> params = new HashMap<>();
        params.put("username", username);
        params.put("gender", gender);
        // Verify mode 0 sends either the record id, when comeType is "umeng", or the phone; any
        // other mode sends the same phone argument as the email.
        if (PublishPermissionHelper.getUserVerifyMode() == 0) {
            String type = getIntent().getStringExtra("comeType");
            // Adding "" turns a null comeType or record id into the text "null", so the comparison
            // and the put never see null.
            if("umeng".equals(type + "")){
                 params.put("umeng_record_id", getIntent().getStringExtra("umeng_record_id") + "");
             }else{
                params.put("phone", "" + phone);
            }
        } else {
            params.put("email", phone);
        }
        params.put("needBindThird", bindThird);  // 是否需要绑定第三方登录
        params.put("thirdPartyType", typeThird);          // 第三方登录方式
        params.put("openId", openId);            // 第三方登录ID
        params.put("unionId", unionId);          // 第三方登录唯一标识， 保持个用户统一
        params.put("black_box" , blackBox);       // 设备指纹

        // The LoginCallback receives the icon value as its avatar and the numeric gender, and
        // forwards both to RegistUploadAvatarActivity.
        ApiClient.create(UserAccountApi.class)
                .register(params)
                .enqueue(new LoginCallback(this, typeThird, openId, unionId , gendernName, gender));
    }



    /**
     * @描述   对不同状态做相应的UI处理
     **/
    public void setViewEnableStatus(boolean status){
        // Called with false before validation, and with true on a validation failure or by
        // LoginCallback when the request fails.
        mUsernameEditText.setEnabled(status);
        icon_regist_female.setEnabled(status);
        icon_regist_male.setEnabled(status);
        btn_next.setEnabled(status);
    }
    public final void initListener() {
        mUsernameEditText.setOnFocusChangeListener(this);
        // The icon and the label of each gender map to the same code: 1 male, 2 female, 0 baomi.
        icon_regist_male.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choseGender(1);
            }
        });
        icon_regist_female.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choseGender(2);
            }
        });
        tv_male_label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choseGender(1);
            }
        });
        tv_female_label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choseGender(2);
            }
        });
        icon_regist_baomi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choseGender(0);
            }
        });
        tv_baomi_label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choseGender(0);
            }
        });

        // The watcher is added after the initial setText, so the prefilled name does not trigger
        // it.
        mUsernameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clickability is checked again after every edit, including clearing the field.
                updateNextButtonState();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        AppContext.onPageResume(this);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onFocusChange(View v, boolean focusChange) {
        if (focusChange || v.getId() != R.id.et_username) {
            return;
        }
        if (focusChange) {
            // 获取焦点
            v_username_divider.setBackgroundColor(getResources().getColor(R.color.color_divider_selected));
        } else {
            v_username_divider.setBackgroundColor(getResources().getColor(R.color.color_divider_unselected));

        }

    }
    @Override
    public void onDestroy() {

        super.onDestroy();
    }
}
