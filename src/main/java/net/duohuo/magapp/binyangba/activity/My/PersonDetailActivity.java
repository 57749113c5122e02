/*
 * Shows and edits the signed-in user's profile: avatar, gender, birthday, signature, bound phone
 * or email, rename card, auth entries and a server-driven action button. initData binds the views,
 * registers on the app bus and attaches to AppSettingsManager. A successful settings result fills
 * the rows from the locally stored user through refreshUserData, and onResume fetches completion
 * and auth data with loadProfile. Gender and birthday edits go through saveProfileField, which
 * updates the server, the cached user and the local database, then reloads the profile. An avatar
 * change runs gallery or camera, then cropPhoto, then an upload service, and ends in
 * onEvent(FormState). userData and basicInfo are the state that the many bus handlers read and
 * update.
 */
package net.duohuo.magapp.binyangba.activity.My;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.qianfanyun.skinlibrary.ConfigProvider;
import com.wangjing.dbhelper.model.UserDataEntity;

import app.api2.UserApi;
import app.network.AppConstants;
import app.event.ChatNameChangedEvent;
import app.event.DividerItem;
import app.event.LoadingItem;
import app.event.PromptItem;
import app.event.SpacerItem;
import app.profile.ProfileInfo;
import app.event.upload.EmptyEvent;
import app.event.upload.FormState;
import app.event.upload.NameHolder;
import app.api.UserInfoRequest;
import app.util.StatusListener;
import app.util.AccountManager;
import app.util.ActivityLauncher;
import app.util.AppSettingsManager;
import app.util.AppUtils;
import app.util.DateTimeUtil;
import app.util.ImageUtils;
import app.util.BitmapFileUtils;
import app.util.PhoneVerifyNavigator;
import app.util.PublishPermissionHelper;
import app.home.factory.CustomTextDialog;
import app.ui.dialog.PhotoOperateDialog;

import app.database.DaoManager;
import app.account.UserSession;
import app.network.ApiClient;
import app.util.Logger;
import app.util.StringUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.Chat.CompanyChatActivity;
import net.duohuo.magapp.binyangba.activity.LoginActivity;
import net.duohuo.magapp.binyangba.activity.My.wallet.MyShippingAddressActivity;
import net.duohuo.magapp.binyangba.activity.photo.PhotoActivity;
import net.duohuo.magapp.binyangba.activity.publish.camera.CameraConfig;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.cmd.UpdateUserInfoEvent;
import net.duohuo.magapp.binyangba.entity.my.AuthPersonListEntity;
import net.duohuo.magapp.binyangba.entity.my.BasicInfoEntity;
import net.duohuo.magapp.binyangba.entity.my.ProfileEntity;
import net.duohuo.magapp.binyangba.entity.my.ResultUploadAvatarEntity;
import net.duohuo.magapp.binyangba.service.UpLoadService;
import net.duohuo.magapp.binyangba.wedgit.LoadingView;

import retrofit2.Call;

/**
 * 修改资料
 */
public class PersonDetailActivity extends BaseActivity implements StatusListener {


    /**
     * Request code shared by cropPhoto and startPhotoZoom; onActivityResult turns this result into
     * an avatar upload.
     */
    private static final int REQUEST_PHOTO_CROP = 2030; //图像裁剪
    private static final int REQUEST_PHOTO_PICK = 2020; //相册
    /**
     * Snapshot of the stored user, reloaded by refreshUserData and several bus handlers; most row
     * texts and the gender label are read from it.
     */
    public UserDataEntity userData;
    public File photoFile;
    /**
     * Output target of the system crop in startPhotoZoom; photoFile is the same location as a
     * File.
     */
    public Uri photoUri;

    //     上传头像进度dialog
    public ProgressDialog progressDialog;
    /**
     * Set in initData when the screen was opened by a VIEW intent as the root of its task; back
     * then goes to the main tab instead of finishing.
     */
    public boolean isFromDeepLink = false;

    @BindView(R.id.img_head)
    public SimpleDraweeView img_head;
    @BindView(R.id.phone_view)
    public RelativeLayout phone_view; //点击手机布局
    @BindView(R.id.birthday_view)
    public RelativeLayout birthday_view;//点击生日布局
    @BindView(R.id.signature_view)
    public RelativeLayout signature_view; //点击签名布局
    @BindView(R.id.rl_address)
    public RelativeLayout rlAddress;
    @BindView(R.id.tv_percent)
    public TextView tv_percent;
    @BindView(R.id.tv_gender)
    public TextView tv_gender;
    @BindView(R.id.tv_username)
    public TextView tv_username;
    @BindView(R.id.tv_birthday)
    public TextView tv_birthday;
    @BindView(R.id.tvRename)
    public TextView tvRename;
    @BindView(R.id.rl_username)
    public RelativeLayout rlUsername;
    @BindView(R.id.imvUserNameForward)
    public ImageView imvUserNameForward;
    @BindView(R.id.tv_signature)
    public TextView tv_signature;
    @BindView(R.id.tvPhone)
    public TextView tvPhone;
    @BindView(R.id.tvPhoneNum)
    public TextView tvPhoneNum;
    @BindView(R.id.register_time)
    public RelativeLayout register_time;
    @BindView(R.id.tv_register_name)
    public TextView tv_register_name;
    @BindView(R.id.tv_register_time)
    public TextView tv_register_time;

    @BindView(R.id.ll_auth_list)
    public LinearLayout ll_auth_list;
    @BindView(R.id.btn_next)
    public Button btn_next;
    @BindView(R.id.v_short_line)
    public View v_short_line;
    @BindView(R.id.v_long_line)
    public View v_long_line;

    @BindView(R.id.rl_item_chat)
    public RelativeLayout rl_item_chat;

    /**
     * Collects sign, phone, avatar, sex and birthday as they change, so saveBasicInfo can post
     * them in one ProfileInfo when the user leaves.
     */
    public BasicInfoEntity basicInfo;


    /**
     * Sends single-field edits in saveProfileField; the generic type is the result entity it
     * reports.
     */
    public UserInfoRequest<ProfileEntity> profileRequest; //更新用户资料的请求类
    public UserInfoRequest<ResultUploadAvatarEntity> avatarRequest; //更新用户头像的请求类
    public PhotoOperateDialog avatarPicker;
    /**
     * Chooses between phone and email in every contact-row branch; set once in initData from
     * PublishPermissionHelper.
     */
    public int accountType = 0; // 0 手机 1 邮箱

    /**
     * Intentionally empty; all view setup happens in initData.
     */
    @Override
    public void initViews() {

    }

    /**
     * Handles three results in turn: a picked or captured photo goes to cropPhoto, and a finished
     * crop starts the avatar upload.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Cancelled pickers, camera or crop end here, so no crop or upload starts and the progress
        // dialog is never shown.
        if (resultCode != android.app.Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_PHOTO_PICK:
            // 2040 is the request code openCamera passes, so camera shots follow the same crop
            // path as gallery picks.
            case 2040:
                String imgPath = null;
                // With no result intent, the path comes from the app-wide selection list that
                // pickPhoto clears before opening the gallery.
                if (intent != null) {
                    imgPath = intent.getStringExtra("photo_path");
                } else {
                    imgPath = MyApplication.getmSeletedImg().get(0);
                }
                // An empty or missing path skips cropping, so the result is silently ignored.
                if (!StringUtils.isEmpty(imgPath)) {
                    cropPhoto(Uri.parse(imgPath));
                }
                break;
            // A finished crop starts the upload service; the upload outcome comes back later as a
            // FormState event on the bus.
            case REQUEST_PHOTO_CROP:
                if (resultCode == RESULT_OK) {
                    progressDialog.show();
                    // The "type_detail" tag is what onEvent(FormState) matches, so replies from
                    // other upload callers are ignored there.
                    Intent uploadIntent = null;
                    try {
                        uploadIntent = new Intent(context, UpLoadService.class);
                        uploadIntent.putExtra("type", 4);
                        uploadIntent.putExtra("from_type", "type_detail");
                        PersonDetailActivity.this.startService(uploadIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        Toast.makeText(PersonDetailActivity.this, "上传头像失败", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            default:
                break;

        }
    }

    /**
     * Posts the edited basic info before leaving, on both the deep-link and the normal path, so
     * listeners see the latest gender and birthday text.
     */
    @Override
    public void onBackPressed() {
        saveBasicInfo();
        // When this activity is the task root, finishing would leave an empty task, so it opens
        // the main tab instead.
        if (isFromDeepLink) {
            goToMainTab();
        } else {
            finish();
        }
    }

    /**
     * Stops bus delivery so no handler touches views after destruction, and drops the shared photo
     * selection left by pickPhoto.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        MyApplication.getBus().unregister(this);
        MyApplication.removemSeletedImg();
    }

    /**
     * Any LoadingItem on the bus rebuilds all user rows from the stored user.
     */
    public void onEvent(LoadingItem item) {
        refreshUserData();
    }

    /**
     * Only request code 125 is handled; a grant reopens the camera, and a denial or empty result
     * shows a toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 125) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            } else {
                Toast.makeText(this, "没有权限无法进行操作哦", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The three rows are disabled in onClick to stop double launches; returning to this screen
     * re-enables them.
     */
    @Override
    public void onResume() {
        phone_view.setClickable(true);
        birthday_view.setClickable(true);
        signature_view.setClickable(true);
        // If the settings load had failed and the user is now logged in, shows the spinner and
        // retries attach; the result arrives in onBaseSettingReceived.
        if (loadingView != null && loadingView.isFailedShown() && UserSession.getInstance().isLoggedIn()) {
            loadingView.showLoadingWithTitle(false);
            AppSettingsManager.getInstance().attach(this);
        }
        // Fetches completion and auth data on every resume, so changes made on other screens
        // appear here.
        if (UserSession.getInstance().isLoggedIn()) {
            loadProfile();
        }
        super.onResume();
    }

    /**
     * Callback for AppSettingsManager.attach. Success hides the loading view, shows or hides the
     * rename controls and fills the user rows. Failure shows the failed state with a retry click.
     */
    @Override
    public void onBaseSettingReceived(boolean isSuccessful) {
        if (isSuccessful) {
            if (loadingView != null) {
                loadingView.hideAll();
            }
            // The rename arrow and label show only when the rename flag equals 1; onClick checks
            // the same flag before opening the rename URL.
            if (AppSettingsManager.getInstance().getIsOpenRename() == 1) {
                imvUserNameForward.setVisibility(View.VISIBLE);
                tvRename.setVisibility(View.VISIBLE);
            } else {
                imvUserNameForward.setVisibility(View.GONE);
                tvRename.setVisibility(View.GONE);
            }
            refreshUserData();
        } else {
            // Tapping the failed view calls attach again, which reports back into this same
            // method.
            if (loadingView != null) {
                loadingView.showFailedByCode(9998);
                loadingView.setOnFailedClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AppSettingsManager.getInstance().attach(PersonDetailActivity.this);
                    }
                });
            }
        }
    }

    /**
     * A single handler for every clickable row; each case checks login itself where the action
     * needs a session.
     */
    @OnClick({R.id.rl_username,
            R.id.rl_finish, R.id.phone_view, R.id.birthday_view, R.id.gender_view,
            R.id.rl_address, R.id.avatar_view, R.id.signature_view
    })
    public void onClick(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.rl_finish:                //返回
                onBackPressed();
                break;
            // Logged-out users go to login instead. The gallery and camera listeners are set again
            // each time the dialog is shown; both dismiss the dialog first.
            case R.id.avatar_view:
                if (UserSession.getInstance().isLoggedIn()) {
                    avatarPicker.show();
                    avatarPicker.getOpenGalleryButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            avatarPicker.dismiss();
                            pickPhoto();
                        }
                    });
                    avatarPicker.getTakePictureButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            avatarPicker.dismiss();
                            openCamera();
                        }
                    });
                } else {
                    intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.rl_address:
                intent = new Intent(context, MyShippingAddressActivity.class);
                startActivity(intent);
                break;
            // Disables the row until the date picker is dismissed (see showDatePickerDialog) so a
            // second tap cannot open a second picker.
            case R.id.birthday_view:
                if (!UserSession.getInstance().isLoggedIn()) {
                    return;
                }
                birthday_view.setClickable(false);
                showDatePicker(new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int day_of_month) {
                        // Acts only while the picker view is on screen, so a set callback fired
                        // after the view is hidden does not save.
                        if (view.isShown()) {
                            try {
                                // DatePicker months are 0-based, so one is added, and month and
                                // day are zero-padded; month index 2 and day 7 become "03" and
                                // "07", giving yyyy/03/07.
                                String dataTime = year + "/";
                                if (month + 1 < 10)
                                    dataTime += "0" + (month + 1) + "/";
                                else
                                    dataTime += (month + 1) + "/";

                                if (day_of_month < 10)
                                    dataTime += "0" + day_of_month;
                                else
                                    dataTime += day_of_month + "";
                                // Field code 4 is the birthday branch in saveProfileField.
                                saveProfileField(4, dataTime);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
                break;
            // Shows the configured male and female labels; the choice is sent as "1" or "2", the
            // codes refreshGenderText maps back to those labels.
            case R.id.gender_view:
                final CustomTextDialog dialog = new CustomTextDialog(context, R.style.DialogTheme);
                dialog.setTexts(ConfigProvider.getInstance(this).getConfig().getOther_setting().getCopywriting().getMale(), ConfigProvider.getInstance(this).getConfig().getOther_setting().getCopywriting().getFemale());
                dialog.show();
                dialog.getFirstText().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        saveProfileField(2, "1");
                        dialog.dismiss();
                    }
                });
                dialog.getSecondText().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        saveProfileField(2, "2");
                        dialog.dismiss();
                    }
                });
                break;
            // Disabled until onResume re-enables it, so repeated taps cannot start two screens.
            case R.id.phone_view:
                if (!UserSession.getInstance().isLoggedIn()) {
                    return;
                }
                phone_view.setClickable(false);
                // A contact already bound for the current accountType (phone for 0, email for 1)
                // opens the verify screen; otherwise the bind flow starts.
                if (userData != null && ((accountType == 0 && !TextUtils.isEmpty(userData.getPhone())) || (accountType == 1 && !TextUtils.isEmpty(userData.getEmail())))) {
                    intent = new Intent(context, VerifyBindPhoneActivity.class);
                    startActivity(intent);
                } else {
                    PhoneVerifyNavigator.startBindPhone(context);
                }
                break;
            case R.id.signature_view:
                if (!UserSession.getInstance().isLoggedIn()) {
                    return;
                }
                signature_view.setClickable(false);
                intent = new Intent(context, SignatureActivity.class);
                // Passes the current signature as the editor's starting text; userData must
                // already be loaded here.
                intent.putExtra("signature", userData.getSign());
                context.startActivity(intent);
                break;
            // Renaming opens the configured rename URL only while the rename flag is 1; otherwise
            // the tap does nothing.
            case R.id.rl_username:
                if (AppSettingsManager.getInstance().getIsOpenRename() == 1) {
                    ActivityLauncher.openUrlInNewTask(this, AppSettingsManager.getInstance().getRenameCardUrl(), null);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Starts the system crop activity for a square 500×500 result written to CROP_IMAGE_PATH
     * rather than returned in the intent. It requires mounted external storage and otherwise only
     * shows a toast.
     */
    public void startPhotoZoom(Uri uri) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uri, "image/*");
            // 设置裁剪
            intent.putExtra("crop", "true");
            // aspectX aspectY 是宽高的比例
            intent.putExtra("aspectX", 1);
            // Equal aspect values force a square crop box.
            intent.putExtra("aspectY", 1);
            // outputX outputY 是裁剪图片宽高
            intent.putExtra("outputX", 500);
            intent.putExtra("outputY", 500);
            // The cropped image is read from photoUri, so no bitmap is returned in the result
            // intent.
            intent.putExtra("return-data", false);
            intent.putExtra("noFaceDetection", true);
            // Creates the cache folder if needed and adds a no-media marker there before the
            // output file is prepared.
            File file = new File(AppConstants.IMAGE_CACHE_DIR);
            if (!file.exists()) {
                file.mkdirs();
            }
            AppUtils.createNoMediaFile(AppConstants.IMAGE_CACHE_DIR);
            photoFile = new File(AppConstants.CROP_IMAGE_PATH);
            try {
                if (photoFile.exists()) {
                    photoFile.delete();
                } else {
                    photoFile.createNewFile();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The file URI is handed to the crop activity as EXTRA_OUTPUT and kept in photoUri for
            // later use.
            photoUri = Uri.fromFile(photoFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            startActivityForResult(intent, REQUEST_PHOTO_CROP);
        } else {
            Toast.makeText(this, "SD卡不存在或者无法使用!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Cuts a timestamp at its first 'T'; "1995-03-07T00:00:00" becomes "1995-03-07". Strings
     * without 'T' come back unchanged. A null input hits the caught exception and null is
     * returned.
     */
    public static String trimTime(String date) {
        try {
            if (date.contains("T")) {
                return date.substring(0, date.indexOf("T"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Copies the gender and birthday texts currently shown into basicInfo and posts it on the bus
     * inside a ProfileInfo whose user id is set to 18.
     */
    public final void saveBasicInfo() {
        ProfileInfo profileInfo = new ProfileInfo();
        profileInfo.setUserId(18);
        basicInfo.setSex(tv_gender.getText().toString());
        basicInfo.setBirthday(tv_birthday.getText().toString());
        profileInfo.setBasicInfo(basicInfo);

        MyApplication.getBus().post(profileInfo);
    }

    /**
     * Asks the server for the current user's profile status and, on success, fills the completion
     * badge, the action button, the auth list, the first profile-info row and the company-chat
     * row. Failures and other return codes change nothing.
     */
    public final void loadProfile() {
        ApiClient.getService(UserApi.class).judgeProfile(UserSession.getInstance().getUserId()).enqueue(new QfCallback<BaseEntity<ProfileEntity.DataEntity>>() {
            @Override
            public void onSuc(final BaseEntity<ProfileEntity.DataEntity> obj) {
                String percentText = "";
                try {
                    final ProfileEntity.DataEntity data = obj.getData();
                    if (data != null) {
                        // The completion badge is filled only while the profile is not done;
                        // otherwise its earlier state stays.
                        if (data.getProfile_done() == 0) {
                            // The percent value is turned into text and becomes both the badge
                            // label and its visibility; tapping the badge opens the profile URL
                            // from the same response.
                            String percentInfo = "" + obj.getData().getProfile_percent();
                            if (StringUtils.isEmpty(percentInfo)) {
                                tv_percent.setVisibility(View.GONE);
                            } else {
                                tv_percent.setVisibility(View.VISIBLE);
                                percentText = percentInfo;
                            }
                            tv_percent.setText(percentText);
                            tv_percent.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ActivityLauncher.openUrlInNewTask(context, data.getProfile_url(), null);
                                }
                            });
                        }

                        final ProfileEntity.DataEntity.ButtonInfo info = data.getButtonInfo();

                        bindButton(info);

                        bindAuthList(data.getList());

                        // 注册时间
                        if (data.getProfile_info() != null && data.getProfile_info().size() > 0) {
                            register_time.setVisibility(View.VISIBLE);
                            // Only the first profile-info entry is shown, as name and text in the
                            // register row.
                            ProfileEntity.DataEntity.ProfileInfo item = data.getProfile_info().get(0);
                            tv_register_name.setText(item.getName());
                            tv_register_time.setText(item.getText());
                            String color = item.getColor();
                            if (!StringUtils.isEmpty(color)) {
                                // The color is accepted with or without a leading '#'; "ff7a40" is
                                // parsed as "#ff7a40".
                                if (color.contains("#")) {
                                    tv_register_time.setTextColor(Color.parseColor(color));
                                } else {
                                    tv_register_time.setTextColor(Color.parseColor("#" + color));
                                }
                            }
                        } else {
                            register_time.setVisibility(View.GONE);
                        }

                        // The company-chat row appears only when the enterprise flag equals 1, and
                        // then opens CompanyChatActivity.
                        if (data.getIs_enterprise() == 1) {
                            rl_item_chat.setVisibility(View.VISIBLE);
                            rl_item_chat.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(PersonDetailActivity.this, CompanyChatActivity.class);
                                    startActivity(intent);
                                }
                            });
                        } else {
                            rl_item_chat.setVisibility(View.GONE);
                        }

                    } else {
                        tv_percent.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(Call<BaseEntity<ProfileEntity.DataEntity>> call, Throwable t, int errType) {
            }

            @Override
            public void onAfter() {
            }

            @Override
            public void onOtherRet(BaseEntity<ProfileEntity.DataEntity> obj, int ret) {
            }
        });
    }

    /**
     * Sets up btn_next from the server's button info: type -1 hides it, and types 0 to 5 each
     * install their own click action. Any other type leaves the button visible with its previous
     * listener. A null info leaves the button untouched.
     */
    public final void bindButton(final ProfileEntity.DataEntity.ButtonInfo info) {
        if (info != null) {
            if (info.getType() == -1) {
                btn_next.setVisibility(View.GONE);
            } else {
                btn_next.setVisibility(View.VISIBLE);
                switch (info.getType()) {
                    case 0:
                        // 编辑资料
                        btn_next.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Every button action first drops rapid repeat taps through
                                // isRapidClickDefault.
                                if (AppUtils.isRapidClickDefault()) {
                                    return;
                                }
                                // Type 0 opens the profile editor in mode 1, unless the settings
                                // mark the account as an enterprise; then it only shows a long
                                // toast.
                                if (AppSettingsManager.getInstance().getIsEnterprise() == 1) {
                                    Toast.makeText(PersonDetailActivity.this.context, context.getResources().getString(R.string.is_enterprise_message), Toast.LENGTH_LONG).show();
                                } else {
                                    Intent intent = new Intent(context, EditPersonInfoActivity.class);
                                    intent.putExtra("type", 1);
                                    startActivity(intent);
                                }
                            }
                        });
                        break;
                    case 1:
                        btn_next.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (AppUtils.isRapidClickDefault()) {
                                    return;
                                }
                                // Types 1 and 2 differ only in the authcenter type parameter (3
                                // versus 1); the scheme comes from the app_name_pinyin string.
                                String url = getString(R.string.app_name_pinyin) + "://authcenter?type=3";
                                AppUtils.openPage(context, url);
                            }
                        });
                        break;
                    case 2:
                        btn_next.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (AppUtils.isRapidClickDefault()) {
                                    return;
                                }
                                String url = getString(R.string.app_name_pinyin) + "://authcenter?type=1";
                                AppUtils.openPage(context, url);
                            }
                        });
                        break;
                    case 3:
                        // 好友
                        btn_next.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (AppUtils.isRapidClickDefault()) {
                                    return;
                                }
                                String url = getString(R.string.app_name_pinyin) + "://friend";
                                AppUtils.openPage(context, url);
                            }
                        });
                        break;
                    case 4:
                        // 遇见有缘人
                        btn_next.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (AppUtils.isRapidClickDefault()) {
                                    return;
                                }
                                String url = getString(R.string.app_name_pinyin) + "://encounter";
                                AppUtils.openPage(context, url);
                            }
                        });
                        break;
                    case 5:
                        // 跳转链接
                        btn_next.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (AppUtils.isRapidClickDefault()) {
                                    return;
                                }
                                AppUtils.openPage(context, info.getUrl());
                            }
                        });
                        break;
                    default:
                        break;
                }
                // An empty server text falls back to a fixed default label.
                if (info.getTxt().equals("")) {
                    btn_next.setText("完善资料，遇见有缘人");
                } else {
                    btn_next.setText(info.getTxt());
                }
                // SRC mode replaces the background's colors with the server color, so the button
                // keeps its shape but takes a flat fill.
                if (!TextUtils.isEmpty(info.getColor())) {
                    btn_next.getBackground().setColorFilter(Color.parseColor(info.getColor()), PorterDuff.Mode.SRC);
                }
            }
        }
    }

    /**
     * Rebuilds the auth rows from the list each time. An empty or null list hides the container
     * and swaps the short divider for the long one.
     */
    public final void bindAuthList(final List<AuthPersonListEntity> list) {
        if (list != null && list.size() > 0) {
            ll_auth_list.setVisibility(View.VISIBLE);
            v_short_line.setVisibility(View.VISIBLE);
            v_long_line.setVisibility(View.GONE);
            // Clears earlier rows so repeated loadProfile calls do not stack duplicates.
            ll_auth_list.removeAllViews();
            for (int i = 0; i < list.size(); i++) {
                View v = LayoutInflater.from(this).inflate(
                        R.layout.item_auth_detail_list, null);
                TextView tv_go_auth = (TextView) v
                        .findViewById(R.id.tv_go_auth);

                TextView tv_auth_name = (TextView) v
                        .findViewById(R.id.tv_auth_name);

                View long_line = v.findViewById(R.id.long_line);
                View short_line = v.findViewById(R.id.short_line);
                tv_auth_name.setText(list.get(i).getName());
                final String direct = list.get(i).getDirect();
                tv_go_auth.setText(list.get(i).getText());
                // The server color is prefixed with '#', so it must arrive as bare hex digits.
                tv_go_auth.setTextColor(Color.parseColor("#" + list.get(i).getColor()));
                ll_auth_list.addView(v);
                // Only the last row shows the long divider and earlier rows show the short one;
                // with three entries, rows 0 and 1 get short lines and row 2 gets the long one.
                if (i == list.size() - 1) {
                    long_line.setVisibility(View.VISIBLE);
                    short_line.setVisibility(View.GONE);
                } else {
                    long_line.setVisibility(View.GONE);
                    short_line.setVisibility(View.VISIBLE);
                }
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each row opens its own direct link, captured in a final local per loop
                        // pass.
                        AppUtils.openPage(context, direct);
                    }
                });
            }

        } else {
            ll_auth_list.setVisibility(View.GONE);
            v_short_line.setVisibility(View.GONE);
            v_long_line.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Another screen can post UpdateUserInfoEvent to make this page reload all user rows.
     */
    public void onEvent(UpdateUserInfoEvent event) {
        refreshUserData();
    }

    /**
     * Clears the shared selection first so onActivityResult's fallback reads only this pick, then
     * opens the single-photo gallery without its camera option.
     */
    public final void pickPhoto() {
        MyApplication.getmSeletedImg().clear();
        Intent intent = new Intent(context, PhotoActivity.class);
        intent.putExtra("show_take_photo", false);
        intent.putExtra("PHOTO_NUM", 1);
        startActivityForResult(intent, REQUEST_PHOTO_PICK);
    }

    /**
     * Reloads the stored user and fills the avatar, contact, signature, name, birthday, rename and
     * gender rows. Exceptions are caught so one bad field does not stop gender from refreshing.
     */
    public final void refreshUserData() {
        try {
            userData = UserSession.getInstance().loadUser();
            // The raw phone is written first; either branch below then replaces it with a masked
            // value or a warning.
            if (userData != null) {
                ImageUtils.loadImage(context, img_head, userData.getAvatar());
                tvPhoneNum.setText(userData.getPhone());
            }
            // A missing contact for the current accountType shows an orange bind prompt instead of
            // a masked value; a bound contact shows masked in black.
            if (userData != null && ((accountType == 0 && TextUtils.isEmpty(userData.getPhone())) || (accountType == 1 && TextUtils.isEmpty(userData.getEmail())))) {
                if (accountType == 0) {
                    tvPhoneNum.setText("安全等级低马上绑定手机");
                } else {
                    tvPhoneNum.setText(String.format("安全等级低马上绑定%s", getString(R.string.verify_mail)));
                }
                tvPhoneNum.setTextColor(ContextCompat.getColor(context, R.color.orange_ff7a40));
            } else {
                if (accountType == 0) {
                    tvPhoneNum.setText(AppUtils.maskPhoneNumber(userData.getPhone()));
                } else {
                    tvPhoneNum.setText(AppUtils.maskEmail(userData.getEmail()));
                }
                tvPhoneNum.setTextColor(ContextCompat.getColor(context, R.color.black));
            }
            // An empty signature shows the placeholder string, but basicInfo stores "" so the
            // placeholder is never posted as the real signature.
            String signature = userData.getSign();
            if (StringUtils.isEmpty(signature)) {
                signature = getString(R.string.user_sign_empty);
                basicInfo.setSign("");
            } else {
                basicInfo.setSign(signature);
            }
            tv_signature.setText(signature);
            tv_username.setText("" + userData.getUsername());

            tv_birthday.setText("" + userData.getBirthday());

            // The rename label changes only when a rename card exists; otherwise its earlier text
            // stays.
            if (!StringUtils.isEmpty(userData.getRename_card())) {
                tvRename.setText("" + userData.getRename_card());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        refreshGenderText();
    }

    /**
     * Opens the app camera in photo mode with request code 2040, which onActivityResult treats
     * like a gallery pick.
     */
    public final void openCamera() {
        try {
            ActivityLauncher.openCameraForResult(PersonDetailActivity.this, CameraConfig.CAMERA_USE_MODE.PHOTO, 2040);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Refreshes the contact row after a binding change and copies the session phone into
     * basicInfo, whichever accountType is active.
     */
    public void onEvent(DividerItem item) {
        if (accountType == 0) {
            tvPhoneNum.setText(AppUtils.maskPhoneNumber(UserSession.getInstance().getPhone()));
        } else {
            tvPhoneNum.setText(AppUtils.maskEmail(UserSession.getInstance().loadUser().getEmail()));
        }
        basicInfo.setPhone(UserSession.getInstance().getPhone());
    }

    /**
     * Maps gender 1 to the configured male label, 2 to the female label and any other value to the
     * fixed private label; both labels come from ConfigProvider.
     */
    public final void refreshGenderText() {
        String male = ConfigProvider.getInstance(this).getConfig().getOther_setting().getCopywriting().getMale();
        String female = ConfigProvider.getInstance(this).getConfig().getOther_setting().getCopywriting().getFemale();
        try {
            if (userData.getGender() == 1) {
                tv_gender.setText(male);
            } else if (userData.getGender() == 2) {
                tv_gender.setText(female);
            } else {
                tv_gender.setText("保密");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Labels the contact row as phone or email; initData calls it only after accountType is read.
     */
    public final void refreshPhoneLabel() {
        if (accountType == 0) {
            tvPhone.setText("手机");
        } else {
            tvPhone.setText(R.string.verify_mail);
        }
    }

    /**
     * Runs the setup in order: layout, view binding and bus registration must come before any
     * handler or callback touches the fields. The settings attach comes last, so
     * onBaseSettingReceived finds everything built.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_person_detail);
        setSlideBack();
        ButterKnife.bind(this);
        MyApplication.getBus().register(this);
        // The verify mode decides for this whole screen whether the contact row means phone (0) or
        // email (1).
        accountType = PublishPermissionHelper.getUserVerifyMode();
        basicInfo = new BasicInfoEntity();
        profileRequest = new UserInfoRequest<>();
        avatarRequest = new UserInfoRequest<>();
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("正在上传头像...");
        avatarPicker = new PhotoOperateDialog(context);
        // Stays -1 only without an intent, because getIntExtra falls back to 0; so the button
        // starts hidden only in that case, until bindButton sets it.
        int type = -1;
        if (getIntent() != null) {
            type = getIntent().getIntExtra("detail", 0);
            // Only a VIEW intent can mark a deep link, and only when this activity is the task
            // root.
            if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
                if (isTaskRoot()) {
                    isFromDeepLink = true;
                } else {
                    isFromDeepLink = false;
                }
            }
        }

        if (type == -1) {
            btn_next.setVisibility(View.GONE);
        } else {
            btn_next.setVisibility(View.VISIBLE);
        }
        // The redirect to login runs only when a loading view exists; it finishes this screen and
        // returns before attaching settings.
        if (loadingView != null) {
            loadingView.showLoadingWithTitle(false);
            if (!UserSession.getInstance().isLoggedIn()) {
                Intent intent = new Intent(context, LoginActivity.class);
                startActivity(intent);
                finish();
                return;
            }
        }
        refreshPhoneLabel();
        AppSettingsManager.getInstance().attach(this);
    }

    /**
     * Updates the name and rename rows, then sends an "updateFriendName" command message to the
     * peer of every chat conversation, carrying this user's id and the new name.
     */
    public void onEvent(ChatNameChangedEvent event) {
        tv_username.setText("" + event.getNewName());
        tvRename.setText("" + event.getRenameCard());
        Map<String, EMConversation> conversations = EMClient.getInstance().chatManager().getAllConversations();
        Iterator<Map.Entry<String, EMConversation>> iterator = conversations.entrySet().iterator();
        String userId = "";
        while (iterator.hasNext()) {
            Map.Entry<String, EMConversation> entry = iterator.next();
            EMConversation conversation = entry.getValue();
            EMMessage lastMessage = conversation.getLastMessage();
            // Conversations with no last message are skipped, since the peer is read from that
            // message.
            if (lastMessage == null) {
                continue;
            }
            // The peer is whichever side of the last message is not this user; if this user sent
            // it, the recipient is used, otherwise the sender.
            if (lastMessage.getFrom().equals(UserSession.getInstance().getUserId() + "")) {
                userId = lastMessage.getTo();
            } else {
                userId = lastMessage.getFrom();
            }
            EMMessage message = EMMessage.createSendMessage(EMMessage.Type.CMD);
            String action = "updateFriendName";
            EMCmdMessageBody cmdBody = new EMCmdMessageBody(action);
            message.setTo(userId);
            message.addBody(cmdBody);
            message.setAttribute("userId", userData.getUser_id());
            message.setAttribute("userNewName", event.getNewName());
            EMClient.getInstance().chatManager().sendMessage(message);
        }
    }

    /**
     * Handles the upload result tagged "type_detail". A checked event submits the uploaded image
     * reference to the avatar API; an unchecked event ends with a failure toast.
     */
    public void onEvent(FormState event) {
        if ("type_detail".equals(event.getName())) {
            if (event.isChecked()) {
                avatarRequest.updateAvatar(UserSession.getInstance().getUserId() + "", event.getTitle(), new QfCallback<BaseEntity<ResultUploadAvatarEntity.AvatarEntity>>() {
                    @Override
                    public void onSuc(final BaseEntity<ResultUploadAvatarEntity.AvatarEntity> obj) {
                        // Applies the change only for return code 0 with data. With data missing,
                        // the server text is shown and the progress dialog stays open.
                        if (obj.getRet() == 0) {
                            if (obj.getData() != null) {
                                AppSettingsManager.getInstance().logout();

                                // The old image is evicted from Fresco's memory and disk caches
                                // for this URI, so the view cannot keep showing a stale picture at
                                // the same address.
                                Uri imgUri = Uri.parse(obj.getData().getAvatar());
                                // 清除该头像地址的图片缓存
                                com.facebook.imagepipeline.core.ImagePipeline imagePipeline = com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline();
                                imagePipeline.evictFromMemoryCache(imgUri);
                                imagePipeline.evictFromDiskCache(imgUri);
                                imagePipeline.evictFromCache(imgUri);
                                img_head.setImageURI(imgUri);
                                ImageUtils.loadUri(img_head, imgUri);
                                basicInfo.setHeader(obj.getData().getAvatar());
                                // Writes the new avatar into the cached user, syncs the account
                                // avatar and persists the user, so other screens and restarts see
                                // it.
                                UserSession.getInstance().loadUser().setAvatar(obj.getData().getAvatar());
                                AccountManager.syncCurrentAvatar();
                                DaoManager.getInstance().updateUser(UserSession.getInstance().loadUser());
                                progressDialog.dismiss();
                                Logger.info("UploadUserAvatarEvent", "faceUrl===>" + obj.getData().getAvatar());
                                Toast.makeText(PersonDetailActivity.this, "上传头像成功", Toast.LENGTH_SHORT).show();
                                // EmptyEvent makes onEvent(EmptyEvent) on this and any other
                                // registered screen evict and reload the session avatar.
                                MyApplication.getBus().post(new EmptyEvent());
                            } else {
                                Toast.makeText(PersonDetailActivity.this, obj.getText(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onFail(Call<BaseEntity<ResultUploadAvatarEntity.AvatarEntity>> call, Throwable t, int errType) {
                        progressDialog.dismiss();
                        Toast.makeText(PersonDetailActivity.this, "上传头像失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onAfter() {

                    }

                    @Override
                    public void onOtherRet(BaseEntity<ResultUploadAvatarEntity.AvatarEntity> obj, int ret) {
                        Toast.makeText(PersonDetailActivity.this, obj.getText(), Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }
                });
            } else {
                progressDialog.dismiss();
                Toast.makeText(PersonDetailActivity.this, "上传头像失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * After a gender change elsewhere, or from saveProfileField's own post, reloads the user and
     * redraws only the gender row.
     */
    public void onEvent(PromptItem event) {
        userData = UserSession.getInstance().loadUser();
        refreshGenderText();
    }

    /**
     * Reloads the user and redraws only the birthday row.
     */
    public void onEvent(SpacerItem item) {
        userData = UserSession.getInstance().loadUser();
        tv_birthday.setText("" + userData.getBirthday());
    }

    /**
     * Carries an upload failure message: closes the progress dialog if open, logs the message and
     * shows it as a toast.
     */
    public void onEvent(NameHolder event) {
        String data = event.getName();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        Logger.info("PersonDetailActivity", "uploadUserAvatarFailed===>" + data);
        Toast.makeText(this, "" + data, Toast.LENGTH_SHORT).show();
    }

    /**
     * Prepares a picked or captured photo for cropping. A null URI only shows a toast. EXIF
     * rotation is baked into the file before the crop screen opens with its path.
     */
    public final void cropPhoto(Uri uri) {
        if (uri == null) {
            Toast.makeText(this, "无法裁剪", Toast.LENGTH_SHORT).show();
            return;
        }

        // The crop screen and the EXIF reader both need a file path, not a content URI.
        String imgPath = BitmapFileUtils.getRealPathFromUri(this, uri);
        int rotation = ImageUtils.getExifRotationQuiet(imgPath);
        // A rotated photo is decoded at about screen size, rotated upright and saved over the
        // original file as JPEG at quality 100, so the crop screen shows it the right way up.
        if (rotation != 0) {
            File outputFile = new File(imgPath);
            final Bitmap originRotateBitmap = ImageUtils.decodeSampledBitmap(
                    imgPath, AppUtils.getScreenWidth(this), AppUtils.getScreenHeight(this));
            Bitmap newBitmap = ImageUtils.rotateBitmap(originRotateBitmap, rotation);
            try {
                newBitmap.compress(Bitmap.CompressFormat.JPEG, 100, new FileOutputStream(outputFile));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        // The crop result returns under REQUEST_PHOTO_CROP, the same code startPhotoZoom uses, and
        // triggers the upload in onActivityResult.
        final Intent intent = new Intent(this, CropImageActivity.class);
        intent.putExtra("path", imgPath);
        startActivityForResult(intent, REQUEST_PHOTO_CROP);
    }

    /**
     * Clears all Fresco caches for the session avatar URI and reloads it, so a new avatar shows
     * even when its address is unchanged.
     */
    public void onEvent(EmptyEvent event) {
        if (UserSession.getInstance().isLoggedIn()) {
            Uri uriSource = Uri.parse(UserSession.getInstance().getAvatar());
            com.facebook.imagepipeline.core.ImagePipeline imagePipeline = com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline();
            imagePipeline.evictFromMemoryCache(uriSource);
            imagePipeline.evictFromDiskCache(uriSource);
            imagePipeline.evictFromCache(uriSource);
            ImageUtils.loadUri(img_head, Uri.parse(UserSession.getInstance().getAvatar() + ""));
        }
    }

    /**
     * Sends one profile field to the server; type 2 is gender ("1" or "2"), 3 is signature and 4
     * is birthday. On return code 0 it updates userData, the session user and the database, then
     * reloads the profile. Failures and other codes are ignored.
     */
    public final void saveProfileField(final int type, final String value) {
        profileRequest.updateProfileField(type, value, new QfCallback<BaseEntity<ResultUploadAvatarEntity.AvatarEntity>>() {
            @Override
            public void onSuc(BaseEntity<ResultUploadAvatarEntity.AvatarEntity> obj) {
                try {
                    if (obj.getRet() == 0) {
                        Toast.makeText(context, "修改成功", Toast.LENGTH_SHORT).show();
                        // Each branch keeps three copies in step: the screen's userData, the
                        // session user and the stored row via DaoManager.
                        switch (type) {
                            case 3:
                                userData.setSign(value);
                                tv_signature.setText(userData.getSign());
                                UserSession.getInstance().loadUser().setSign(value);
                                DaoManager.getInstance().updateUser(UserSession.getInstance().loadUser());

                                break;
                            case 2:
                                userData.setGender(Integer.valueOf(value));
                                UserSession.getInstance().loadUser().setGender(Integer.valueOf(value));
                                refreshGenderText();
                                // Posting PromptItem lets other registered screens, and this one,
                                // redraw their gender text.
                                MyApplication.getBus().post(new PromptItem());
                                DaoManager.getInstance().updateUser(UserSession.getInstance().loadUser());
                                break;
                            case 4:
                                userData.setBirthday(value);
                                tv_birthday.setText(userData.getBirthday());
                                UserSession.getInstance().loadUser().setBirthday(value);
                                DaoManager.getInstance().updateUser(UserSession.getInstance().loadUser());

                                break;
                        }
                        // Runs for every successful field type, followed by loadProfile so the
                        // completion badge and button reflect the change.
                        AppSettingsManager.getInstance().logout();
                        loadProfile();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAfter() {

            }

            @Override
            public void onOtherRet(BaseEntity<ResultUploadAvatarEntity.AvatarEntity> obj, int ret) {

            }

            @Override
            public void onFail(Call<BaseEntity<ResultUploadAvatarEntity.AvatarEntity>> call, Throwable t, int errType) {

            }
        });
    }

    /**
     * Opens the date picker at the date shown in the birthday row; an empty row starts at today.
     * Parse errors are caught, and then no picker opens.
     */
    public final void showDatePicker(DatePickerDialog.OnDateSetListener onDateSetListener) {
        String dobString = tv_birthday.getText().toString();
        try {
            // Strips any time part first; "1995-03-07T08:00" becomes "1995-03-07".
            dobString = trimTime(dobString);
            dobString = TextUtils.isEmpty(dobString) ? formatDate(new Date()) : dobString;
            String year = dobString.substring(0, 4);
            Logger.debug("jdoe", "year:" + year);
            // A stored year of 1970 is replaced by the current year minus 23; if the current year
            // is Y, the picker opens in year Y−23.
            if (year.equals("1970")) {
                year = 23 + "";
                year = (DateTimeUtil.getCurrentYear() - Integer.parseInt(year)) + "";
                Logger.debug("jdoe", "new year:" + year);
            }
            // Fixed positions 5–7 and 8–10 work for both "yyyy-MM-dd" and the "yyyy/MM/dd" form
            // that the picker saves; other layouts throw and are caught.
            String month = dobString.substring(5, 7);
            String day = dobString.substring(8, 10);
            // Parsed months are 1-based, but DatePickerDialog wants 0-based months, so one is
            // subtracted.
            showDatePickerDialog(onDateSetListener, Integer.parseInt(year), Integer.parseInt(month) - 1, Integer.parseInt(day));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Formats as yyyy-MM-dd, the layout showDatePicker slices; any formatting error returns "".
     */
    public static String formatDate(Date date) {
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            return simpleDateFormat.format(date);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public final void showDatePickerDialog(DatePickerDialog.OnDateSetListener onDateSetListener, int year, int month, int day) {
        DatePickerDialog datePicker = new DatePickerDialog(context, onDateSetListener, year, month, day);
        // Any dismissal, including a set or a cancel, re-enables the birthday row that onClick
        // disabled.
        datePicker.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                birthday_view.setClickable(true);
            }
        });

        datePicker.show();
    }

}
