/*
 * Runs the registration step where a new user accepts or replaces an avatar and saves it to their
 * account before leaving. On start it shows a candidate avatar and keeps its source in avatarUrl:
 * a downloaded third-party image, a server default for the gender, or a bundled default. The user
 * may replace it from the gallery or the camera. Each pick goes through rotation correction and a
 * crop page, and the result is read from a fixed avatar file path. Finishing, skipping or pressing
 * back copies a value into avatarPath and asks for storage permission. Then either a remote URL
 * goes straight to the profile update, or a local file goes to an upload service whose bus result
 * triggers the same update.
 */
package net.duohuo.magapp.binyangba.activity.login;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;

import app.api2.UserAccountApi;
import app.api2.UserApi;
import app.base.ChatConnectionManager;
import app.network.AppConstants;
import app.event.upload.EmptyEvent;
import app.event.upload.FormState;
import app.ui.dialog.PhotoOperateDialog;
import app.util.AccountManager;
import app.util.ActivityLauncher;
import app.util.AppSettingsManager;
import app.util.AppUtils;
import app.util.ImageUtils;
import app.util.BitmapFileUtils;

import app.database.DaoManager;
import app.account.UserSession;
import app.image.ImageLoader;
import app.network.ApiClient;
import app.util.AppContext;
import app.util.Logger;
import app.util.StringUtils;
import app.util.ImageTypes;

import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.squareup.okhttp.Request;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.duohuo.magapp.binyangba.MainTabActivity;
import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.My.CropImageActivity;
import net.duohuo.magapp.binyangba.activity.photo.PhotoActivity;
import net.duohuo.magapp.binyangba.activity.publish.camera.CameraConfig;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.ResultCallback;
import net.duohuo.magapp.binyangba.entity.login.UserDefaultAvatarEntity;
import net.duohuo.magapp.binyangba.entity.login.v5_0.NewUserInfoEntity;
import net.duohuo.magapp.binyangba.service.UpLoadService;
import net.duohuo.magapp.binyangba.wedgit.Button.VariableStateButton;

/**
 * 注册头像上传
 */
public class RegistUploadAvatarActivity extends BaseActivity {

    @BindView(R.id.btn_finish_regist)
    public VariableStateButton btn_finish_regist;
    @BindView(R.id.icon_avatar)
    public SimpleDraweeView icon_avatar;
    @BindView(R.id.rl_change_avatar)
    public RelativeLayout rl_change_avatar;
    @BindView(R.id.rl_step_over)
    public RelativeLayout rl_step_over;

    /**
     * Built once in loadIntentData. Its gallery and camera button listeners are set again each
     * time the change-avatar row is tapped, and onBackPressed dismisses it first while it is
     * showing.
     */
    public PhotoOperateDialog chooseDialog;        // 拍照、从手机相册中选图
    /**
     * Shown when storage permission is granted. It is dismissed by whichever path ends the
     * attempt: the profile update's onAfter, a failed FormState event, a rejected path in
     * uploadHandler, or an error while writing the default bitmap.
     */
    public ProgressDialog progressDialog;
    /**
     * Starts at 0, so the first back press always counts as more than two seconds after the
     * previous one.
     */
    public long lastBackPressTime;                 // 上次按“返回键”时刻

    /**
     * Read from the intent with 2 as the fallback. Only the value 1 selects the first branch in
     * loadDefaultAvatar and the male drawable in saveBitmapTask; any other value takes the second.
     */
    public int gender;
    /**
     * Remote avatar from the third-party login. When it is non-empty it is downloaded instead of
     * asking the server for a default.
     */
    public String thirdPartyAvatar;
    public String avatarUrl;                       // 获取到的头像
    /**
     * Value actually uploaded. requestStoragePermissionAndUpload dispatches on its prefix: http is
     * sent as a remote URL, res is a bundled default that must first be written to a file, and
     * anything else is treated as a local file path.
     */
    public String avatarPath;
    /**
     * When non-empty, the skip row replaces the displayed avatar with the bundled default before
     * uploading.
     */
    public String registType;                      // 注册方式

    /**
     * Created lazily and reused by showStoragePermissionDialog.
     */
    public AlertDialog permissionDialog;           // 未获取读写权限提示框

    /**
     * 结束当前页面，必要时先打开主页
     */
    public final void finishActivity() {
        // When AppContext says so, the main tab screen is started before finish() so a screen
        // remains open beneath this one; otherwise the activity just closes.
        if (AppContext.shouldOpenMainTab()) {
            Intent intent = new Intent(this, MainTabActivity.class);
            startActivity(intent);
        }
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, shot or crop returns here and leaves the current avatar unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        String path;
        switch (requestCode) {
            // Camera result. The camera page is started with code 2040, the same code
            // onRequestPermissionsResult uses for the camera permission, and the file path arrives
            // in the photo_path extra.
            case 2040: {
                if (!StringUtils.isEmpty(path = data.getStringExtra("photo_path"))) {
                    cropPickedImage(Uri.parse(path));
                }
                break;
            }
            // Gallery result. PhotoActivity was limited to one photo and the shared selection list
            // was cleared before it started, so index 0 is the picked image.
            case 2020: {
                path = MyApplication.getmSeletedImg().get(0);
                if (!StringUtils.isEmpty(path)) {
                    cropPickedImage(Uri.parse(path));
                }
                break;
            }
            // Crop result. The cropped image is read from the fixed AVATAR_FILE_PATH, so avatarUrl
            // becomes that plain path, which a later upload sends down the local-file branch.
            case 2030: {
                String facePath = "file://" + context.getPackageName() + "/" + AppConstants.AVATAR_FILE_PATH;
                Logger.debug("serImageUrl", "afterScropImage===>facePath===>" + facePath);
                avatarUrl = AppConstants.AVATAR_FILE_PATH;
                evictAvatarCache(facePath);
                ImageLoader.loadResizedImageCustom(icon_avatar, "" + facePath, 100, 100);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Example of the timing: with lastBackPressTime at 0, a press at 50,000 ms differs by
        // 50,000, which is over 2000, so an upload starts. A second press at 51,500 differs by
        // only 1,500, so the page finishes without waiting for that upload.
        if (chooseDialog != null && chooseDialog.isShowing()) { // 如果选择框正在显示，收回选择框
            chooseDialog.dismiss();
        } else if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            // 第一次按返回键时上传当前头像，两秒内再按则直接关闭
            lastBackPressTime = System.currentTimeMillis();
            // Copies the displayed avatar into avatarPath on every such press, replacing any value
            // set earlier.
            avatarPath = avatarUrl;
            requestStoragePermissionAndUpload();
        } else {
            finish();
        }
    }

    /**
     * ButterKnife binds this one handler to the three rows listed; the view id picks the branch.
     */
    @OnClick({R.id.rl_change_avatar, R.id.btn_finish_regist, R.id.rl_step_over})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_change_avatar:         // 选择头像
                // The gallery button opens the picker. The camera button goes through the camera
                // permission check before anything opens.
                chooseDialog.show();
                chooseDialog.getOpenGalleryButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        chooseDialog.dismiss();
                        openPhotoPicker();
                    }
                });
                chooseDialog.getTakePictureButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        chooseDialog.dismiss();
                        checkCameraPermission();
                    }
                });
                break;
            case R.id.btn_finish_regist:
                // Keeps an avatarPath already set by an earlier back press, skip or default-bitmap
                // write, and falls back to the displayed avatarUrl only when none exists.
                if (TextUtils.isEmpty(avatarPath)) {
                    avatarPath = avatarUrl;
                }
                requestStoragePermissionAndUpload();
                break;
            case R.id.rl_step_over:
                if (!StringUtils.isEmpty(registType)) {
                    loadDefaultAvatar(true);
                }
                avatarPath = avatarUrl;
                requestStoragePermissionAndUpload();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the bus registration in initData so FormState events stop reaching a destroyed
        // activity.
        MyApplication.getBus().unregister(this);
    }

    public void onEvent(FormState formState) {
        // Only upload results tagged with the from_type that uploadHandler puts on the service
        // intent are handled here.
        if (!"type_regist".equals(formState.getName())) {
            return;
        }
        // A checked state means the upload service succeeded. Its title is passed on as the avatar
        // value for the profile update, and that update's onAfter then dismisses the progress
        // dialog.
        if (formState.isChecked()) {
            uploadAvatar(formState.getTitle());
        } else {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            Toast.makeText(this, "上传头像失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 2040:
                // Code 2040 matches the request made in checkCameraPermission. A grant goes
                // straight to the camera; a refusal shows a toast.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openCamera();
                } else {
                    Toast.makeText(this, R.string.camera_open_failure, Toast.LENGTH_SHORT).show();
                }
                break;
            // A grant under code 233 runs the camera permission check again rather than opening
            // the camera directly.
            case 233:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    checkCameraPermission();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 申请存储权限，并上传头像至服务器
     */
    public final void requestStoragePermissionAndUpload() {
        // Read and write storage are requested together, and the upload starts only in onGranted.
        final String[] STORAGE_PERMISSION = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        AndPermission.with(this)                                  // 进行敏感权限申请，多个权限可以放在同一个数组中
                .runtime()
                .permission(STORAGE_PERMISSION)                    // 设置需要申请的权限
                .rationale(new Rationale<List<String>>() {             // 显示申请权限失败，但还可以再次申请的弹框
                    @Override
                    public void showRationale(Context context, List<String> data, final RequestExecutor executor) {
                        showWritePermissionRationale(executor);
                    }
                })
                .onGranted(new Action<List<String>>() {    // 成功获取权限时调用
                    @Override
                    public void onAction(List<String> data) {
                        // The dialog is shown before the path is checked. The branch taken below
                        // decides which callback later dismisses it.
                        progressDialog.show();
                        if (!TextUtils.isEmpty(avatarPath)) {
                            // A remote URL, such as a server default avatar, needs no file upload
                            // and goes straight to the profile update.
                            if (avatarPath.startsWith("http")) {
                                uploadAvatar(avatarPath);
                            } else if (avatarPath.startsWith("res")) {
                                new Thread(saveBitmapTask).start();
                            } else {
                                // Any other value is taken as a local file and posted to
                                // uploadHandler, which starts the upload service.
                                uploadHandler.sendEmptyMessage(1002);
                            }
                        }
                    }
                })
                .onDenied(new Action<List<String>>() {    // 获取权限失败时调用
                    @Override
                    public void onAction(List<String> data) {
                        // Permissions that are denied for good can only be granted from system
                        // settings, so the settings dialog is shown there. Otherwise a toast says
                        // the step cannot continue.
                        if (AndPermission.hasAlwaysDeniedPermission(context, data)) {
                            showStoragePermissionDialog();
                        } else {
                            Toast.makeText(RegistUploadAvatarActivity.this, "没有权限将无法进行下一步操作", Toast.LENGTH_LONG).show();
                        }
                    }
                })
                .start();
    }

    public final void openPhotoPicker() {
        // Clearing the shared selection list before opening the picker lets the 2020 result read
        // index 0 as this pick.
        MyApplication.getmSeletedImg().clear();
        Intent intent = new Intent(context, PhotoActivity.class);
        intent.putExtra("show_take_photo", false);
        // Only one photo can be chosen, and the picker's own take-photo entry is hidden.
        intent.putExtra("PHOTO_NUM", 1);
        startActivityForResult(intent, 2020);
    }

    public final void loadAvatarInfo() {
        if (loadingView != null) {
            loadingView.showLoading();
        }
        // A third-party avatar is downloaded into a local directory; any download error falls back
        // to the bundled default.
        if (!StringUtils.isEmpty(thirdPartyAvatar)) {
            ChatConnectionManager.getInstance().download(thirdPartyAvatar, AppConstants.THIRD_AVATAR_DIR, new ResultCallback() {
                @Override
                public void onSuccess(Object response) {
                    if (loadingView != null) {
                        loadingView.hideAll();
                    }
                    // The download result is a local file path. It is shown through a file Uri and
                    // later uploaded through the local-file branch.
                    avatarUrl = (String) response;
                    ImageUtils.loadUri(icon_avatar, Uri.fromFile(new File(avatarUrl)));
                }

                @Override
                public void onError(Request request, Exception e, int id_resource) {
                    if (loadingView != null) {
                        loadingView.hideAll();
                    }
                    loadDefaultAvatar(false);
                }
            });
        } else {
            // Without a third-party avatar, the server is asked for a default for this gender. An
            // empty URL, a failure or an unexpected return code all fall back to the bundled
            // default, and onAfter hides the loading view in every case.
            ApiClient.create(UserApi.class)
                    .getDefaultAvatar(gender)
                    .enqueue(new QfCallback<BaseEntity<UserDefaultAvatarEntity.Data>>() {
                        @Override
                        public void onSuc(BaseEntity<UserDefaultAvatarEntity.Data> entity) {
                            String url = entity.getData().getUrl();
                            if (!StringUtils.isEmpty(url)) {
                                // The formatted value is stored in avatarUrl, so a later upload
                                // dispatches on its prefix.
                                avatarUrl = ImageTypes.format(url);
                                ImageLoader.loadResizedImageCustom(icon_avatar, avatarUrl, 300, 300);
                            } else {
                                loadDefaultAvatar(false);
                            }
                        }

                        @Override
                        public void onFail(retrofit2.Call<BaseEntity<UserDefaultAvatarEntity.Data>> call,
                                           Throwable t, int id_resource) {
                            loadDefaultAvatar(false);
                        }

                        @Override
                        public void onOtherRet(BaseEntity<UserDefaultAvatarEntity.Data> entity, int code) {
                            loadDefaultAvatar(false);
                        }

                        @Override
                        public void onAfter() {
                            if (loadingView != null) {
                                loadingView.hideAll();
                            }
                        }
                    });
        }
    }

    /**
     * @param action true表示只缓存默认头像，false表示显示并缓存默认头像
     */
    public final void loadDefaultAvatar(boolean action) {
        if (gender == 1) {
            avatarUrl = "res://" + context.getPackageName() + "/2131558662";
        } else {
            avatarUrl = "res://" + context.getPackageName() + "/2131558661";
        }
        evictAvatarCache(avatarUrl);
        // With action true only avatarUrl changes and the view keeps its current image, which is
        // what the skip row needs right before uploading.
        if (!action) {
            ImageLoader.loadResizedImageCustom(icon_avatar, avatarUrl, 100, 100);
        }
    }

    /**
     * 调用保存图片，上传图片
     */
    public Runnable saveBitmapTask = new Runnable() {

        // Runs on a plain thread started from the storage-permission callback, so it reports back
        // by posting to uploadHandler.
        @Override
        public void run() {
            FileOutputStream fos = null;
            try {

                // mkdir creates a single level, so the base, image and avatar directories are made
                // in this order, each after its parent.
                File baseDir = new File(AppConstants.BASE_DIR);
                if (!baseDir.exists()) {
                    baseDir.mkdir();
                }
                File imageDir = new File(AppConstants.IMAGE_DIR);
                if (!imageDir.exists()) {
                    imageDir.mkdir();
                }
                File avatarDir = new File(AppConstants.AVATAR_DIR);
                if (!avatarDir.exists()) {
                    avatarDir.mkdir();
                }
                AppUtils.createNoMediaFile(AppConstants.AVATAR_DIR);
                // Any earlier file at the fixed avatar path is deleted before the default is
                // written there.
                File file = new File(AppConstants.AVATAR_FILE_PATH);
                if (file.exists()) {
                    file.delete();
                }
                // the file lies in the pictures' temp folder, which the levels above do not make
                file.getParentFile().mkdirs();
                // Writes to the same fixed path that cropping uses, so the upload service receives
                // the default through the same local-file branch.
                fos = new FileOutputStream(AppConstants.AVATAR_FILE_PATH);
                Bitmap bitmap;
                if (gender == 1) {
                    bitmap = BitmapFactory.decodeResource(RegistUploadAvatarActivity.this.getResources(), R.mipmap.ic_default_avatar_male);
                } else {
                    bitmap = BitmapFactory.decodeResource(RegistUploadAvatarActivity.this.getResources(), R.mipmap.ic_default_avatar_female);
                }
                // PNG is lossless, so the quality value 80 does not change the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 80, fos);
                fos.flush();
                avatarPath = AppConstants.AVATAR_FILE_PATH;
                // avatarPath is switched to the real file before 1002 is posted, so uploadHandler
                // no longer sees a res prefix and starts the service.
                uploadHandler.sendEmptyMessage(1002);
                bitmap.recycle();
            } catch (Exception e) {
                e.printStackTrace();
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } finally {
                try {
                    if (fos != null) {
                        fos.close();
                    }
                    Logger.debug("saveBitmap", "File addGroupMembers Success===>" + (new File(AppConstants.AVATAR_FILE_PATH).exists()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Created during field initialisation on the main thread, so its callback runs there even when
     * saveBitmapTask posts from a background thread.
     */
    public Handler uploadHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1002) {
                // A res path would mean the default was never written to a file, so only a
                // non-empty, non-res path is uploaded. Any other value dismisses the dialog and
                // asks the user to pick again.
                if (!TextUtils.isEmpty(avatarPath) && !avatarPath.startsWith("res")) {
                    // The path is handed over through MyApplication rather than the intent. The
                    // extras mark the job with type 4, INIT_AVATAR 8 and the type_regist tag that
                    // onEvent filters on.
                    MyApplication.setInit_avatar_path(avatarPath);
                    Intent intent = new Intent(context, UpLoadService.class);
                    intent.putExtra("type", 4);
                    intent.putExtra("from_type", "type_regist");
                    intent.putExtra("INIT_AVATAR", 8);
                    startService(intent);
                } else {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Toast.makeText(context, "上传头像失败，请重新重新选择照片", Toast.LENGTH_SHORT).show();
                }
            }
            // Returning false lets the message fall through to the Handler's own handleMessage,
            // which does nothing here.
            return false;
        }
    });

    @Override
    public void initData(Bundle bundle) {
        setContentView(R.layout.activity_regist_upload_avatar);
        ButterKnife.bind(this);
        setSlideBack();
        // Registered before loadIntentData starts loading, so upload results posted to the bus are
        // received; onDestroy unregisters.
        MyApplication.getBus().register(this);
        loadIntentData();
    }

    @Override
    public void initViews() {
    }

    public final void loadIntentData() {
        // Falls back to gender 2 when the extra is missing, which leads to the second default
        // avatar.
        gender = getIntent().getIntExtra("regist_key_gender", 2);
        thirdPartyAvatar = getIntent().getStringExtra("THIRD_AVATER");
        registType = getIntent().getStringExtra("type");

        // Both dialogs are built before loadAvatarInfo, so later clicks and the permission
        // callback can use them.
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("正在上传头像");
        progressDialog.setCanceledOnTouchOutside(false);

        chooseDialog = new PhotoOperateDialog(context);

        loadAvatarInfo();
    }

    public final void checkCameraPermission() {
        try {
            // From API level M the camera needs a runtime grant, requested with code 2040; older
            // versions instead require mounted external storage. Any exception is printed and
            // swallowed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int hasCameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
                if (hasCameraPermission != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.CAMERA}, 2040);
                } else {
                    openCamera();
                }
            } else {
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) { // 判断手机是否有SD卡
                    openCamera();
                } else {
                    Toast.makeText(this, R.string.read_sdcard_failure, Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示外部存储未授权
     */
    public final void showWritePermissionRationale(final RequestExecutor executor) {
        // AndPermission shows this when the storage request may be repeated. The executor is
        // either executed or cancelled so the pending request completes.
        new AlertDialog.Builder(context, R.style.Translucent_NoTitle)
                .setMessage(getString(R.string.permission_write_external_storage))
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        executor.execute();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        executor.cancel();
                        dialog.dismiss();
                        Toast.makeText(RegistUploadAvatarActivity.this, "没有权限将无法进行下一步操作", Toast.LENGTH_LONG).show();
                    }
                })
                .create()
                .show();
    }

    /**
     * 提示用户去设置中开启存储权限
     */
    public final void showStoragePermissionDialog() {
        // Built only once; later calls show the same dialog.
        if (permissionDialog == null) {
            permissionDialog = new AlertDialog.Builder(context, R.style.Translucent_NoTitle)
                    .setMessage("上传头像需要存储权限。请去设置中开启手机存储权限以正常使用app")
                    .setCancelable(false)
                    .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Opens the app's permission settings. onActivityResult has no branch
                            // for code 1, so the upload starts again only when the user triggers
                            // it.
                            AndPermission.with(context)
                                    .runtime()
                                    .setting()
                                    .start(1);
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            Toast.makeText(RegistUploadAvatarActivity.this, "没有权限将无法进行下一步操作", Toast.LENGTH_LONG).show();
                        }
                    })
                    .create();
        }
        permissionDialog.show();
    }

    /**
     * 开启相机
     */
    public final void openCamera() {
        ActivityLauncher.openCameraForResult(this, CameraConfig.CAMERA_USE_MODE.PHOTO, 2040);
    }

    /**
     * 清除头像缓存
     */
    public final void evictAvatarCache(String uri) {
        // Clears the URI from the memory cache, the disk cache and the combined cache, so Fresco
        // reloads the image instead of showing a stale copy for a reused URI.
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        Uri cacheUri = Uri.parse(uri);
        imagePipeline.evictFromMemoryCache(cacheUri);
        imagePipeline.evictFromDiskCache(cacheUri);
        imagePipeline.evictFromCache(cacheUri);
    }

    /**
     * 更新头像
     */
    public final void uploadAvatar(final String faceUrl) {
        // The request carries only the current user's id and the avatar value. That value is
        // either a remote URL or the title of the upload service's result.
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", "" + UserSession.getInstance().getUserId());
        map.put("avatar", faceUrl);
        ApiClient.create(UserAccountApi.class)
                .updateUserInfo(map)
                .enqueue(new QfCallback<BaseEntity<NewUserInfoEntity>>() {
                    @Override
                    public void onSuc(BaseEntity<NewUserInfoEntity> newUserInfoEntity) {
                        // Only return code 0 counts as success. With data, the new avatar is
                        // applied locally; without data, the server message is shown.
                        if (newUserInfoEntity.getRet() == 0) {
                            if (newUserInfoEntity.getData() != null) {
                                MyApplication.getmSeletedImg().clear();
                                AppSettingsManager.getInstance().logout();
                                // The returned avatar URI is evicted from Fresco so views load the
                                // new image rather than a cached one at the same address.
                                Uri uri = Uri.parse(newUserInfoEntity.getData().getAvatar());
                                ImagePipeline imagePipeline = Fresco.getImagePipeline();
                                imagePipeline.evictFromMemoryCache(uri);
                                imagePipeline.evictFromDiskCache(uri);
                                imagePipeline.evictFromCache(uri);
                                Logger.debug("UploadUserAvatarEvent", "faceUrl===>" + newUserInfoEntity.getData().getAvatar());
                                MyApplication.getBus().post(new EmptyEvent());
                                // The session user gets the new avatar, it is synced, and the user
                                // is saved through DaoManager before the page closes.
                                UserSession.getInstance().loadUser().setAvatar(newUserInfoEntity.getData().getAvatar());
                                AccountManager.syncCurrentAvatar();
                                DaoManager.getInstance().saveUser(UserSession.getInstance().loadUser());
                                finishActivity();
                            } else {
                                Toast.makeText(RegistUploadAvatarActivity.this, newUserInfoEntity.getText(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onOtherRet(BaseEntity<NewUserInfoEntity> newUserInfoEntityBaseEntity, int code) {

                    }

                    @Override
                    public void onFail(retrofit2.Call<BaseEntity<NewUserInfoEntity>> call, Throwable t, int requestCode) {
                        Toast.makeText(RegistUploadAvatarActivity.this, "上传头像失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onAfter() {
                        // onAfter ends every update, successful or not, by hiding the progress
                        // dialog shown in the permission callback.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                });
    }

    /**
     * 打开裁剪页面
     */
    public final void cropPickedImage(Uri data) {
        // A null Uri cannot be cropped, so a toast is shown and no crop page starts.
        if (data == null) {
            Toast.makeText(this, "无法裁剪", Toast.LENGTH_SHORT).show();
            return;
        }
        // Camera and gallery paths both arrive as parsed Uris and are resolved back to a file path
        // here.
        String path = BitmapFileUtils.getRealPathFromUri(this, data);
        //判断图片是否旋转，如果旋转则矫正过来
        int degree = ImageUtils.getExifRotationQuiet(path);
        // A non-zero EXIF rotation is applied to the pixels and the original file is overwritten
        // as JPEG at quality 100, so the crop page sees the image upright. For example, 90 turns
        // the decoded bitmap by 90 degrees.
        if (degree != 0) {
            File f = new File(path);
            // Decoding samples the image down toward the screen size to limit memory before
            // rotating.
            Bitmap bm = ImageUtils.decodeSampledBitmap(path, AppUtils.getScreenWidth(this), AppUtils.getScreenHeight(this));
            bm = ImageUtils.rotateBitmap(bm, degree);
            try {
                // A failure to open the file is only printed, and the crop page still starts with
                // the unrotated file.
                bm.compress(Bitmap.CompressFormat.JPEG, 100, new FileOutputStream(f));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }

        // The crop page receives the file path and returns with code 2030, which onActivityResult
        // handles.
        Intent intent = new Intent(context, CropImageActivity.class);
        intent.putExtra("path", path);
        startActivityForResult(intent, 2030);
    }
}
