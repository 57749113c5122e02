/*
 * Lets the user edit a personal signature and save it to the server and then to the local user
 * record. initData binds the views, loads the starting text from the intent extra keyed by
 * SIGNATURE_TAG and registers a text watcher. The watcher restyles the save button whenever the
 * text differs from that starting text. Tapping save makes the button unclickable and calls
 * submitSignature. On ret 0 its callback updates the stored user, posts a LoadingItem event and
 * closes the screen; on failure or another ret it makes the button clickable again.
 */
package net.duohuo.magapp.binyangba.activity.My;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qianfanyun.skinlibrary.resource.ResourcesHelper;
import com.wangjing.dbhelper.model.UserDataEntity;

import app.database.DaoManager;
import app.account.UserSession;
import app.util.StringUtils;

import app.api.UserInfoRequest;
import app.event.LoadingItem;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.SimpleReplyEntity;
import net.duohuo.magapp.binyangba.entity.my.ResultUploadAvatarEntity;

import retrofit2.Call;

/**
 * 个性签名
 *
 */
public class SignatureActivity extends BaseActivity {
    @BindView(R.id.edit_signature)
    public EditText edit_signature;
    @BindView(R.id.btn_save)
    public Button btn_save;
    public static final String SIGNATURE_TAG = "signature";
    /**
     * Starting text, left unchanged after initData; the watcher compares the current text against
     * it.
     */
    public String signature = "";

    public UserInfoRequest<SimpleReplyEntity> signatureRequest;

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_signature);
        setSlideBack();
        ButterKnife.bind(SignatureActivity.this);
        signature = getIntent().getStringExtra(SIGNATURE_TAG);
        // A missing or empty extra becomes an empty string, so the equals call in the watcher has
        // a non-null receiver.
        if (StringUtils.isEmpty(signature)) {
            signature = "";
        }
        edit_signature.setText(signature);
        // Created once here and reused by every save attempt.
        signatureRequest = new UserInfoRequest<>();
        // Pre-filled text starts the button in its active look. The skin drawable set on the next
        // line replaces the plain resource background, so it is the background that appears.
        if (!StringUtils.isEmpty(signature)) {
            btn_save.setBackgroundResource(R.drawable.shape_can_send_btn);
            btn_save.setBackground(ResourcesHelper.getSkinDrawableByAppResId(context,R.drawable.shape_can_send_btn));
            btn_save.setTextColor(ContextCompat.getColor(context, R.color.white));
        }
        initListener();

    }


    public final void initListener() {
        edit_signature.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String nowText = s.toString();
                // Only the look changes; clickability is untouched. For example, with starting
                // text hi, typing hi! gives the active style, and deleting back to hi restores the
                // grey style. Clearing a field that started empty also restores the grey style.
                if (signature.equals(nowText)) {
                    btn_save.setBackgroundResource(R.drawable.bg_pai_detail_coner);
                    btn_save.setTextColor(ContextCompat.getColor(context, R.color.color_999999));
                } else {
                    btn_save.setBackgroundResource(R.drawable.shape_can_send_btn);
                    btn_save.setBackground(ResourcesHelper.getSkinDrawableByAppResId(context,R.drawable.shape_can_send_btn));
                    btn_save.setTextColor(ContextCompat.getColor(context, R.color.white));
                }

            }
        });
    }

    @Override
    public void initViews() {

    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @OnClick({R.id.rl_finish, R.id.btn_save})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_finish:
                finish();
                break;
            case R.id.btn_save:
                // Stays unclickable until onOtherRet or onFail makes it clickable again, so a
                // second tap during the request does nothing.
                btn_save.setClickable(false);
                submitSignature();
                break;
            default:
                break;
        }
    }

    public final void submitSignature() {
        // This local shadows the field. The field still holds the starting text, while the typed
        // text is what gets sent and stored.
        final String signature = edit_signature.getText().toString();
        StringBuilder sb = new StringBuilder();
        sb.append(signature);
        signatureRequest.updateProfileField(3, sb.toString(), new QfCallback<BaseEntity<ResultUploadAvatarEntity.AvatarEntity>>() {
            @Override
            public void onSuc(BaseEntity<ResultUploadAvatarEntity.AvatarEntity> entity) {
                // Only ret 0 writes the new sign to the session user, persists it through
                // DaoManager, posts LoadingItem on the application bus, shows a toast and closes
                // the screen.
                if (entity.getRet() == 0) {
                    try {
                        UserDataEntity dataUtils = UserSession.getInstance().loadUser();
                        dataUtils.setSign(signature);
                        DaoManager.getInstance().update(dataUtils);
                        MyApplication.getBus().post(new LoadingItem());
                        Toast.makeText(context, "修改成功", Toast.LENGTH_SHORT).show();
                        finish();
                    } catch (Exception e) {

                    }

                }
            }

            @Override
            public void onOtherRet(BaseEntity<ResultUploadAvatarEntity.AvatarEntity> entity, int ret) {
                btn_save.setClickable(true);
            }

            @Override
            public void onAfter() {

            }

            @Override
            public void onFail(Call<BaseEntity<ResultUploadAvatarEntity.AvatarEntity>> call, Throwable t, int ret) {
                btn_save.setClickable(true);
            }
        });
    }


}
