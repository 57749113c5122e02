/*
 * Collects a new group's name, description and avatar, then passes them to UpLoadService (type 15)
 * to create the group; the outcome comes back as a ContactStatus event on the application bus. The
 * avatar path runs from the dialog to the gallery picker (2020) or the camera (REQUEST_CAPTURE),
 * then through onImageUriPicked and cropAvatar to CropImageActivity (100), whose result is shown
 * and saved. Two pieces of state link these steps: the preference key "tempGroupAvatar", which
 * holds the chosen avatar path, and the shared selected-image list in MyApplication. The bus is
 * registered in initData and unregistered in onDestroy. createGroupWithMembers also offers a
 * direct Hyphenate group creation on a background thread.
 */
package net.duohuo.magapp.binyangba.activity.Chat;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroupManager;
import com.hyphenate.chat.EMGroupOptions;
import com.hyphenate.exceptions.HyphenateException;

import app.util.Logger;
import app.util.StringUtils;
import app.util.PreferenceStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

import app.account.UserSession;
import app.contacts.ContactStatus;
import app.ui.dialog.PhotoOperateDialog;
import app.util.ActivityLauncher;
import app.util.AppUtils;
import app.util.ImageUtils;
import app.util.BitmapFileUtils;
import app.util.PermissionHelper;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.LoginActivity;
import net.duohuo.magapp.binyangba.activity.My.CropImageActivity;
import net.duohuo.magapp.binyangba.activity.photo.PhotoActivity;
import net.duohuo.magapp.binyangba.activity.publish.camera.CameraConfig;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.service.UpLoadService;
import net.duohuo.magapp.binyangba.wedgit.Button.VariableStateButton;

public class NewGroupActivity extends BaseActivity implements View.OnClickListener {

    public Toolbar toolbar;
    public   LinearLayout backLayout;

    // 名称
    public EditText nameEdit;
    /**
     * Static accessors that take an instance and return its field or run its method, so callers
     * outside the instance can reach these members.
     */
    public static TextView getNameCountView(NewGroupActivity newGroupActivity) {
        return newGroupActivity.nameCountView;
    }

    public TextView nameCountView;

    // 简介
    public static TextView getDescriptionCountView(NewGroupActivity newGroupActivity) {
        return newGroupActivity.descriptionCountView;
    }

    public EditText descriptionEdit;
    public TextView descriptionCountView;

    // 头像
    public static PhotoOperateDialog getAvatarDialog(NewGroupActivity newGroupActivity) {
        return newGroupActivity.avatarDialog;
    }

    public static void runPhotoPicker(NewGroupActivity newGroupActivity) {
        newGroupActivity.openPhotoPicker();
    }

    public static void runCamera(NewGroupActivity newGroupActivity) {
        newGroupActivity.openCamera();
    }

    public SimpleDraweeView avatarView;
    public PhotoOperateDialog avatarDialog;

    public VariableStateButton commitButton;
    public TextView createTipView;
    public ImageView coverView;

    /**
     * Copied from the "limit", "max" and "now" intent extras in initData (each defaults to 0), and
     * read only by setupViews to build the creation tip.
     */
    public int createLimit;
    public int maxGroupCount;
    public int currentGroupCount;

    public ProgressDialog progressDialog;
    public InputMethodManager softInputManager;


    public void back(View view) {
        onBackPressed();
    }


    /**
     * Open photo picker
     */
    public final void openPhotoPicker() {

        PreferenceStore.getInstance().put("tempGroupAvatar", "");

        // The result handler for 2020 reads entry 0 of this shared list, so clearing it keeps an
        // earlier selection from being taken as the new pick.
        MyApplication.getmSeletedImg().clear();
        Intent i = new Intent(context, PhotoActivity.class);
        // Limits the picker to a single image and hides its own camera button, since the avatar
        // dialog already offers the camera.
        i.putExtra("PHOTO_NUM", 1);
        i.putExtra("show_take_photo", false);

        startActivityForResult(i, 2020);

    }


    /**
     * 打开相机，拍照
     */
    public final void openCamera() {
        try {

            MyApplication.getmSeletedImg().clear();
            ActivityLauncher.openPhotoActivity(this, CameraConfig.CAMERA_USE_MODE.PHOTO, null, REQUEST_CAPTURE );
            // Slides the camera screen in from the bottom, with no exit animation for this
            // activity.
            overridePendingTransition(R.anim.slide_in_bottom, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private static final int REQUEST_CAPTURE = 2040;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are ignored, so any previously chosen avatar stays in place.
        if (resultCode != RESULT_OK) {
            return;
        }
        String photoPath;
        switch (requestCode) {
            // 100 is the crop result. The first selected-image entry is taken as the cropped file,
            // stored as the avatar the commit step will upload, and shown in the preview.
            case 100:
                if (MyApplication.getmSeletedImg().size() > 0) {
                    photoPath = MyApplication.getmSeletedImg().get(0);

                    //存储当前的选着的群头像
                    PreferenceStore.getInstance().put("tempGroupAvatar", photoPath);
                    // Changes the cover overlay icon once an avatar is set.
                    coverView.setImageResource(R.mipmap.icon_change_group_avatar);
                    ImageUtils.loadUri(avatarView, Uri.parse("file://" + photoPath));
                }
                break;
            case 2020:

                if (MyApplication.getmSeletedImg() == null || MyApplication.getmSeletedImg().isEmpty()) {
                    break;
                }
                photoPath = MyApplication.getmSeletedImg().get(0);
                MyApplication.removemSeletedImg();

                Logger.debug("onActivityResult", "photoPath==>" + photoPath);

                if (!StringUtils.isEmpty(photoPath)) {
                    if (!photoPath.startsWith("file://")) photoPath = "file://" + photoPath;

                    Uri uri = Uri.parse(photoPath);
                    onImageUriPicked(uri);
                }
                break;
            // Camera result. The path comes from the "photo_path" extra instead of the shared
            // list, and is prefixed and cropped the same way.
            case REQUEST_CAPTURE:
                String pathname = data.getStringExtra("photo_path");
                if (!StringUtils.isEmpty(pathname)) {
                    if (!pathname.startsWith("file://")) pathname = "file://" + pathname;

                    Uri uri = Uri.parse(pathname);
                    onImageUriPicked(uri);
                }
                break;

        }
    }

    @Override
    public void onBackPressed() {

        hideKeyboard();
        // Clears the stored avatar so the next visit does not start with a stale image.
        PreferenceStore.getInstance().put("tempGroupAvatar", "");
        finish();

    }

    @Override
    public void onClick(View view) {
        // Hides the keyboard before any click is handled, so the dialog or toast is not covered by
        // it.
        hideKeyboard();
        switch (view.getId()) {
            case R.id.simpleDraweeView:

                // The dialog is created once and then reused. Its button listeners are set again
                // on each show, and each new set replaces the old one.
                if (avatarDialog == null) {
                    avatarDialog = new PhotoOperateDialog(context);
                }
                avatarDialog.show();
                avatarDialog.getOpenGalleryButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        avatarDialog.dismiss();
                        MyApplication.getmSeletedImg().clear();

                        runPhotoPicker(NewGroupActivity.this);
                    }
                });
                avatarDialog.getTakePictureButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        avatarDialog.dismiss();

                        MyApplication.getmSeletedImg().clear();

                        // The camera opens here only when the permission check passes; otherwise a
                        // grant arrives later through onRequestPermissionsResult.
                        if (PermissionHelper.checkCameraPermission(NewGroupActivity.this)) {

                            runCamera(NewGroupActivity.this);
                        }
                    }
                });
                break;
            case R.id.btn_commit:
                // Fields are checked in order (name, then description, then avatar), and only the
                // first missing one is reported. Name and description are trimmed, so text of only
                // spaces counts as empty.
                String groupName = nameEdit.getText().toString().trim();
                final String groupDescription = descriptionEdit.getText().toString().trim();
                String image = PreferenceStore.getInstance().get("tempGroupAvatar", "");

                if (TextUtils.isEmpty(groupName)) {
                    Toast.makeText(context, "请输入群名称",Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(groupDescription)) {
                    Toast.makeText(context, "请输入群描述",Toast.LENGTH_SHORT).show();

                } else if (TextUtils.isEmpty(image)) {
                    Toast.makeText(context, "请选择群头像",Toast.LENGTH_SHORT).show();

                } else {
                    // The progress dialog is created once and reused. It stays up until onEvent
                    // dismisses it.
                    if (progressDialog == null) {
                        progressDialog = new ProgressDialog(context);
                    }
                    progressDialog.setMessage("正在加载中");
                    progressDialog.show();
                    Intent intent = new Intent(context, UpLoadService.class);
                    // Type 15 selects which work UpLoadService does. The cover is the locally
                    // stored avatar path, and the service is expected to upload it.
                    intent.putExtra("type", 15);
                    intent.putExtra("name",groupName);
                    intent.putExtra("cover",image);
                    intent.putExtra("desc",groupDescription);
                    startService(intent);
                    // The stored avatar is kept until onEvent reports success, so a failed upload
                    // can be resubmitted with the same path.




                }
                break;
            case R.id.ll_back:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData so that the destroyed activity receives no
        // further events.
        MyApplication.getBus().unregister(this);
    }

    /**
     * Bus callback for the upload outcome. The dialog is always dismissed first. A visible result
     * counts as success: the stored avatar is cleared and the screen closes. Otherwise the result
     * label is shown and the entered data is kept for another try.
     */
    public void onEvent(ContactStatus result) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (result.isVisible()) {

            PreferenceStore.getInstance().put("tempGroupAvatar", "");
            finish();
        } else {
            Toast.makeText(context, result.getLabel(),Toast.LENGTH_SHORT).show();
        }
    }

    private static final int PERMISSION_REQUEST_CAMERA = 125;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 125 is handled, and only the first grant result is checked before the
        // camera is opened.
        if (requestCode == PERMISSION_REQUEST_CAMERA) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            } else {
                Toast.makeText(this, "没有权限无法进行操作哦", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void save(View view) {
        // Passes two fixed member account ids to createGroupWithMembers.
        String[] newmembers = new String[]{  "39","43" };
        createGroupWithMembers(newmembers);

    }

    @Override
    public void initViews() {

    }


    @Override
    public void initData(Bundle savedInstanceState) {
        // Layout setup and bus registration happen before the login check, so a user who is not
        // logged in is still registered and is unregistered in onDestroy after finish.
        setContentView(R.layout.activity_new_group);
        setSlideBack();
        MyApplication.getBus().register(this);

        // Users who are not logged in are sent to LoginActivity, and this screen closes before any
        // view is bound.
        if (!UserSession.getInstance().isLoggedIn()) {
            startActivity(new Intent(context, LoginActivity.class));
            finish();
            return;
        }

        findViews();
        if (getIntent() != null) {
            createLimit = getIntent().getIntExtra("limit", 0);
            maxGroupCount = getIntent().getIntExtra("max", 0);
            currentGroupCount = getIntent().getIntExtra("now", 0);
        }

        setupViews();
    }
    public final void findViews(){
        toolbar = (Toolbar) findViewById(R.id.tool_bar);


        avatarView = findViewById(R.id.simpleDraweeView);
        nameEdit = findViewById(R.id.et_group_name);
        descriptionEdit = findViewById(R.id.et_group_description);
        createTipView = findViewById(R.id.tv_group_create);
        commitButton = findViewById(R.id.btn_commit);
         nameCountView = findViewById(R.id.tv_name_num);
        descriptionCountView = findViewById(R.id.tv_description_num);
        coverView = findViewById(R.id.iv_cover);

        backLayout = findViewById(R.id.ll_back);

    }


    public final void setupViews(){

        setToolbarTitle(toolbar, "创建群组");
        // The tip is shown only when the limit flag is exactly 1. For example, max 5 and now 2
        // read "您一共可以创建5个群组。当前已创建2个".
        if (createLimit == 1) {
            createTipView.setVisibility(View.VISIBLE);
            createTipView.setText("您一共可以创建" + maxGroupCount + "个群组。当前已创建" + currentGroupCount + "个");
        } else {
            createTipView.setVisibility(View.GONE);
        }

        commitButton.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only shows the character count, such as "abc" becoming "3/16"; this watcher does
                // not trim the text.
                nameCountView.setText(editable.toString().length()+"/16");
            }
        });

        descriptionEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same counter for the description, measured against 300: a 120-character
                // description shows "120/300".
                descriptionCountView.setText(editable.toString().length()+"/300");
            }
        });



    }

    /**
     * Start crop activity
     */
    public final void cropAvatar(String pathname) {

        PreferenceStore prefs = PreferenceStore.getInstance();
        String temp = prefs.get("tempGroupAvatar", "");
        if (!TextUtils.isEmpty(temp)) pathname = temp;
        if (TextUtils.isEmpty(pathname)) {
            Toast.makeText(this, "获取失败",Toast.LENGTH_SHORT).show();
            return;
        }
        // A non-zero EXIF rotation means the pixels are stored turned. The image is decoded at
        // screen size, rotated, and written back as JPEG at quality 100 over the same file, so the
        // crop screen receives an upright image.
        int orientation = ImageUtils.getExifRotationQuiet(pathname);

        if (orientation != 0) {

            File file = new File(pathname);
            Bitmap bitmap = ImageUtils.decodeSampledBitmap(pathname, AppUtils.getScreenWidth(this), AppUtils.getScreenHeight(this));
            Bitmap rotatedBitmap = ImageUtils.rotateBitmap(bitmap, orientation);

            try {
                rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, new FileOutputStream(file));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }

        if (!TextUtils.isEmpty(pathname)) {

            // crop Image
            Intent avatarIntent = new Intent(this, CropImageActivity.class);
            avatarIntent.putExtra("path", pathname);
            avatarIntent.putExtra("isPhoto", "photo");
            startActivityForResult(avatarIntent, 100);
        }
    }

    /**
     * Turns the picked URI into a file path and hands it to cropAvatar. A null URI only shows a
     * failure toast.
     */
    public final void onImageUriPicked(Uri imageUri) {

        if (imageUri == null) {
            Toast.makeText(this, "获取失败",Toast.LENGTH_SHORT).show();
            return;
        }
        String path = BitmapFileUtils.getRealPathFromUri(this, imageUri);
        cropAvatar(path);
    }

    /**
     * @param newmembers
     *            要加入到群的新成员（环信联系人账号）
     *
     */
    public final void createGroupWithMembers(final String[] newmembers) {
        new Thread(new Runnable() {
            public void run() {
                String groupName = "群聊(" + newmembers.length + ")";
                try {
                    //创建群聊
                    EMGroupOptions op = new EMGroupOptions();
                    op.maxUsers = 200; // 群最⼤成员数
                    op.style = EMGroupManager.EMGroupStyle.EMGroupStylePrivateMemberCanInvite; // 私有群，成员可邀请
                    String reason = EMClient.getInstance().getCurrentUser() + "邀请加入群：" + groupName;
                    //通过环信服务器创建群聊
                    EMClient.getInstance().groupManager().createGroup(groupName, "", newmembers, reason, op); //需异步处理
                    runOnUiThread(new Runnable() {
                        public void run() {
                            // On success the caller receives RESULT_OK and this screen closes. A
                            // HyphenateException is shown in a long toast with its message, and
                            // the screen stays open.
                            setResult(RESULT_OK);
                            finish();
                        }
                    });
                } catch (final HyphenateException e) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(NewGroupActivity.this, "创建群组失败:" + e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        }).start();
    }


    /**
     * The input service is fetched lazily and cached. The keyboard is hidden only when a view has
     * focus and the window's soft-input mode is not already STATE_HIDDEN; HIDE_NOT_ALWAYS leaves a
     * keyboard the user opened explicitly in place.
     */
    public final void hideKeyboard() {
        if (softInputManager == null) {
            softInputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        }
        if (softInputManager != null) {
            if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN && getCurrentFocus() != null) {
                softInputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }


}
