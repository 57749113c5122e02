/*
 * Edits a group's name, description and avatar and submits them through UpLoadService. The avatar
 * to submit is kept in PreferenceStore under "tempGroupAvatar": initData seeds it with the current
 * image URL, a crop result replaces it, and back or a successful submit clears it. Picking an
 * avatar runs album (request 2020) or camera (2040), then handleImageUri, then cropImage, which
 * starts CropImageActivity (100); that result is read from MyApplication's shared selected-image
 * list. Submitting shows a progress dialog and disables the button until onEvent receives a
 * ContactFlag through the bus registered in initData.
 */
package net.duohuo.magapp.binyangba.activity.Chat;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.facebook.drawee.view.SimpleDraweeView;

import app.util.Logger;
import app.util.StringUtils;
import app.util.PreferenceStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

import app.contacts.ContactFlag;
import app.util.ImageUtils;
import app.util.AppUtils;
import app.util.ActivityLauncher;
import app.util.PermissionHelper;
import app.util.BitmapFileUtils;
import app.ui.dialog.PhotoOperateDialog;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.My.CropImageActivity;
import net.duohuo.magapp.binyangba.activity.photo.PhotoActivity;
import net.duohuo.magapp.binyangba.activity.publish.camera.CameraConfig;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.service.UpLoadService;
import net.duohuo.magapp.binyangba.wedgit.Button.VariableStateButton;

public class GroupEditInfoActivity extends BaseActivity implements View.OnClickListener {
    private SimpleDraweeView avatarView;
    private EditText nameInput;
    private EditText descriptionInput;
    private VariableStateButton commitButton;
    private TextView nameCount;
    private TextView descriptionCount;
    private Toolbar toolbar;
    private LinearLayout backLayout;
    private ProgressDialog progressDialog;

    private InputMethodManager softInputManager;

    // 选择照片的dialog
    private PhotoOperateDialog avatarDialog;

    /**
     * Read from the "groupId" int extra, defaulting to 0, and sent to the upload service as "gid".
     */
    private int groupId;

    public void back(View view) {
        onBackPressed();
    }


    private void openAlbum() {
        // Clearing the stored avatar here means that if the album returns no picture, the submit
        // check finds no avatar and asks for one.
        PreferenceStore.getInstance().putString("tempGroupAvatar", "");
        MyApplication.getmSeletedImg().clear();
        Intent intent = new Intent(context,
                PhotoActivity.class);
        intent.putExtra("PHOTO_NUM", 1);
        intent.putExtra("show_take_photo", false);

        // Single-photo pick without the take-photo option; the result arrives in onActivityResult
        // under 2020.
        startActivityForResult(intent, 2020);
    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboard() {
        if (softInputManager == null) {
            softInputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        // Skips hiding when the window's soft input mode is SOFT_INPUT_STATE_HIDDEN or nothing has
        // focus, since hiding needs the focused view's window token.
        if (softInputManager != null
                && getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                && getCurrentFocus() != null)
            softInputManager.hideSoftInputFromWindow(getCurrentFocus()
                    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private void openCamera() {
        try {
            MyApplication.getmSeletedImg().clear();
            // The captured file path comes back in onActivityResult under 2040 as the "photo_path"
            // extra.
            ActivityLauncher.openPhotoActivity(this, CameraConfig.CAMERA_USE_MODE.PHOTO, null, 2040);
            overridePendingTransition(R.anim.slide_in_bottom,0);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void setupViews() {
        toolbar = (Toolbar) findViewById(R.id.tool_bar);

        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        avatarView = (SimpleDraweeView) findViewById(R.id.simpleDraweeView);
        nameInput = (EditText) findViewById(R.id.et_group_name);
        descriptionInput = (EditText) findViewById(R.id.et_group_description);
        commitButton = (VariableStateButton) findViewById(R.id.btn_commit);
        nameCount = (TextView) findViewById(R.id.tv_name_num);
        descriptionCount = (TextView) findViewById(R.id.tv_description_num);
        backLayout = (LinearLayout) findViewById(R.id.ll_back);
    }

    private void initListeners() {
        setToolbarTitle(toolbar, "编辑资料");

        commitButton.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        backLayout.setOnClickListener(this);

        nameInput.requestFocus();

        nameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                nameCount.setText(s.toString().length() + "/16");
            }
        });

        descriptionInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                descriptionCount.setText(s.toString().length() + "/300");
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // -1 is RESULT_OK; a cancelled or failed pick or crop leaves the current avatar untouched.
        if (resultCode != -1) {
            return;
        }

        String photoPath;
        switch (requestCode) {
            case 100:

                if (MyApplication.getmSeletedImg().size() > 0) {
                    photoPath = MyApplication.getmSeletedImg().get(0);
                    PreferenceStore.getInstance().putString("tempGroupAvatar", photoPath);
                    ImageUtils.loadUri(avatarView, Uri.parse("file://" +
                            photoPath));
                }

                break;
            case 2020:
                // The album also returns through the shared list; the first entry is taken and the
                // list entry removed before cropping.
                if (MyApplication.getmSeletedImg() != null && !MyApplication.getmSeletedImg().isEmpty()) {
                    photoPath = MyApplication.getmSeletedImg().get(0);
                    MyApplication.removemSeletedImg();
                    Logger.debug("onActivityResult", "photoPath==>" + photoPath);
                    if (!StringUtils.isEmpty(photoPath)) {
                        handleImageUri(Uri.parse(!photoPath.startsWith("file://") ? ("file://" + photoPath) : photoPath));
                    }
                }
                break;
            case 2040:
                photoPath = data.getStringExtra("photo_path");
                if (!StringUtils.isEmpty(photoPath)) {
                    handleImageUri(Uri.parse(!photoPath.startsWith("file://") ? ("file://" + photoPath) : photoPath));
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Clears the pending avatar path in the store before leaving.
        PreferenceStore.getInstance().putString("tempGroupAvatar", "");

        hideKeyboard();

        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                onBackPressed();
                break;
            case R.id.btn_commit:
                hideKeyboard();
                // Returns without submitting when AppUtils.isRapidClickDefault() is true.
                if (AppUtils.isRapidClickDefault()) {
                    return;
                }

                // Name and description are trimmed, so whitespace-only input fails the emptiness
                // checks below; the avatar is either the seeded URL or a cropped local path.
                String name = nameInput.getText().toString().trim();
                String description = descriptionInput.getText().toString().trim();
                String avatar = PreferenceStore.getInstance().getString("tempGroupAvatar", "");
                if (TextUtils.isEmpty(name)) {
                    Toast.makeText(context, "请输入群名称", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (TextUtils.isEmpty(description)) {
                    Toast.makeText(context, "请输入群描述", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (TextUtils.isEmpty(avatar)) {
                    Toast.makeText(context, "请选择群头像", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The button stays disabled and the dialog open until onEvent reports the outcome
                // of the service's work.
                commitButton.setEnabled(false);
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(context);
                }
                progressDialog.setMessage("正在加载中");
                progressDialog.show();

                // The upload itself runs in the service; this screen learns the outcome only
                // through onEvent.
                Intent intent = new Intent(context, UpLoadService.class);
                intent.putExtra("type", 16);
                intent.putExtra("gid",groupId);
                intent.putExtra("name", name);
                intent.putExtra("cover", avatar);
                intent.putExtra("desc", description);
                startService(intent);

                break;
            case R.id.simpleDraweeView:
                hideKeyboard();
                if (avatarDialog == null) {
                    avatarDialog = new PhotoOperateDialog(context);
                }
                avatarDialog.show();
                // Listeners are set again on every tap on the same cached dialog, replacing the
                // previous ones.
                avatarDialog.getOpenGalleryButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        avatarDialog.dismiss();
                        MyApplication.getmSeletedImg().clear();
                        openAlbum();
                    }
                });

                avatarDialog.getTakePictureButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        avatarDialog.dismiss();
                        MyApplication.getmSeletedImg().clear();
                        // When this check fails the camera is not opened here;
                        // onRequestPermissionsResult opens it when request code 125 comes back
                        // granted.
                        if (PermissionHelper.checkCameraPermission(GroupEditInfoActivity.this)) {
                            openCamera();
                        }
                    }
                });

                hideKeyboard();
                break;
        }
    }

    /**
     * Bus callback for the submit result: it always closes the progress dialog and re-enables the
     * button, but clears the stored avatar and finishes only when the flag is enabled, otherwise
     * the user stays and can retry.
     */
    public void onEvent(ContactFlag data) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        commitButton.setEnabled(true);
        if (data.isEnabled()) {
            PreferenceStore.getInstance().putString("tempGroupAvatar", "");


            finish();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 125) {
            // 0 is PackageManager.PERMISSION_GRANTED; only the first result is checked.
            if (grantResults.length > 0 && grantResults[0] == 0) {
                openCamera();
            } else {
                Toast.makeText(GroupEditInfoActivity.this, "没有权限无法进行操作哦", Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_group_edit_info);

        setSlideBack();
        // Registration lets the bus deliver ContactFlag events to onEvent.
        MyApplication.getBus().register(this);

        setupViews();

        if(getIntent() != null) {
            groupId = getIntent().getIntExtra("groupId",0);
            String imageUrl = getIntent().getStringExtra("groupImage");
            String groupName = getIntent().getStringExtra("groupName");
            String description = getIntent().getStringExtra("groupDescription");
            // Seeding with the existing image URL lets a submit pass the avatar check when the
            // user keeps the current avatar.
            PreferenceStore.getInstance().putString("tempGroupAvatar", imageUrl);
            ImageUtils.loadUri(avatarView, Uri.parse(imageUrl));
            if (!TextUtils.isEmpty(groupName)) {
                nameInput.setText(groupName);
                nameCount.setText(groupName.length() + "/16");
            }

            if (!TextUtils.isEmpty(description)) {
                descriptionInput.setText(description);
                descriptionCount.setText(description.length() + "/300");
            }
        }

        initListeners();

    }

    @Override
    public void initViews() {

    }

    /**
     * If the photo's EXIF data reports a rotation, the image is decoded at about screen size,
     * rotated by that angle and written back over the original file as JPEG at quality 100, so the
     * crop screen sees it upright; e.g. a 90-degree photo is rotated 90 degrees before cropping. A
     * failed write is only logged, and cropping still starts with the unrotated file.
     */
    private void cropImage(String cameraPath) {
        if (TextUtils.isEmpty(cameraPath)) {
            Toast.makeText(this, "获取失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // 图片有旋转角度时先转正再写回原文件
        int rotationAngle = ImageUtils.getExifRotationQuiet(cameraPath);
        if (rotationAngle != 0) {
            File image = new File(cameraPath);
            Bitmap sourceBitmap = ImageUtils.decodeSampledBitmap(cameraPath,
                    AppUtils.getScreenWidth(this), AppUtils.getScreenHeight(this));
            Bitmap destBitmap = ImageUtils.rotateBitmap(sourceBitmap, rotationAngle);
            try {
                destBitmap.compress(Bitmap.CompressFormat.JPEG, 100, new FileOutputStream(image));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }

        if (!TextUtils.isEmpty(cameraPath)) {
            Intent intent = new Intent(this, CropImageActivity.class);
            intent.putExtra("path", cameraPath);
            intent.putExtra("isPhoto", "photo");
            startActivityForResult(intent, 100);
        }
    }


    /**
     * Turns the picked URI into a file path via BitmapFileUtils; an empty path is then refused
     * with a toast inside cropImage.
     */
    private void handleImageUri(Uri uri) {
        if (uri == null) {
            Toast.makeText(this, "获取失败", Toast.LENGTH_SHORT).show();
            return;
        }
        String path = BitmapFileUtils.getRealPathFromUri(this, uri);
        cropImage(path);
    }



}
