/*
 * Shows a pending group-creation request, loaded by the groupId from the intent, and lets the user
 * edit the name, description and avatar, resubmit the request, or delete it. getData picks the
 * screen from the server status: status 2 allows editing and offers delete and recommit, status 3
 * locks the fields and offers only recreate, and any other status opens ChatActivity for the group
 * and closes this screen. The avatar travels in the "tempGroupAvatar" preference, which is written
 * by getData, the crop result, openPhotoPicker, onBackPressed and onEvent, and is read by
 * submitGroup. A new avatar goes from the gallery or camera through handleImageUri and startCrop
 * to CropImageActivity, and each step reads its result from MyApplication's selected-image list or
 * from the result Intent. A resubmission is handed to UpLoadService and ends in onEvent, which is
 * why the activity registers on the app bus in initData and unregisters in onDestroy.
 */
package net.duohuo.magapp.binyangba.activity.Chat;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.facebook.drawee.view.SimpleDraweeView;

import app.network.ApiClient;
import app.util.Logger;
import app.util.StringUtils;
import app.util.PreferenceStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

import app.api.UserApi;
import app.api2.ChatGroupApi;
import app.contacts.ContactCount;
import app.contacts.ContactStatus;
import app.util.ActivityLauncher;
import app.util.AppUtils;
import app.util.ImageUtils;
import app.util.BitmapFileUtils;
import app.util.PermissionHelper;
import app.home.factory.ConfirmDialog;
import app.ui.dialog.PhotoOperateDialog;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.My.CropImageActivity;
import net.duohuo.magapp.binyangba.activity.photo.PhotoActivity;
import net.duohuo.magapp.binyangba.activity.publish.camera.CameraConfig;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.BaseResultEntity;
import net.duohuo.magapp.binyangba.entity.chat.GroupPendEntity;
import net.duohuo.magapp.binyangba.service.UpLoadService;
import net.duohuo.magapp.binyangba.wedgit.LoadingView;

import retrofit2.Call;

/**
 * A single onClick dispatches on view id for every view that setupViews wires to this listener.
 */
public class GroupsPendActivity extends BaseActivity implements View.OnClickListener {
    //唯一请求码
    private static final int CODE_GROUP_NAME = 100;
    private static final int CODE_GROUP_DESCRIPTION = 101;
    /**
     * The image codes form a chain: results under CODE_CHOOSE_AVATAR or CODE_TAKE_PHOTO go through
     * handleImageUri, which starts the cropper under CODE_CROP_PHOTO, and that result sets the
     * final avatar path.
     */
    private static final int CODE_CHOOSE_AVATAR = 102;
    private static final int CODE_TAKE_PHOTO = 103;
    private static final int CODE_CROP_PHOTO = 104;

    public Toolbar toolBar;

    public SimpleDraweeView avatarView;
    public TextView nameView;
    public ImageView nameIconView;
    public TextView descView;
    public ImageView descIconView;
    public Button recreateButton;
    public LinearLayout groupNameLayout;
    public RelativeLayout rlGroupDescription;
    public TextView deleteView;
    public TextView recommitView;
    public TextView reasonView;
    public ImageView coverView;
    public LinearLayout llBack;

    //相关类
    public PhotoOperateDialog photoDialog;
    public InputMethodManager inputMethodManager;

    /**
     * One dialog is shared by the delete, recreate and recommit buttons, and each click rewrites
     * its text and both button listeners, so the OK action always matches the button that was last
     * pressed.
     */
    public ConfirmDialog deleteDialog;
    //请求类
    public UserApi<GroupPendEntity> groupPendRequest;
    public UserApi<BaseResultEntity> baseResultRequest;

    //传递的信息
    public int groupId;

    /**
     * Shown by submitGroup and dismissed only in onEvent, so it stays on screen while the upload
     * runs.
     */
    public ProgressDialog progressDialog;

    @Override
    public void initData(Bundle savedInstanceState) {
        // The layout must be set before bindViews looks up views, and the bus registration must
        // happen before any submit so that onEvent can receive the upload outcome.
        setContentView(R.layout.activity_chat_room_pend);
        setSlideBack();
        MyApplication.getBus().register(this);

        if (getIntent() != null) {
            // A missing extra leaves groupId at 0, and that value is then sent in every request.
            groupId = getIntent().getIntExtra("groupId", 0);
        }
        // The order matters: setupViews attaches listeners to the fields bindViews fills, and
        // getData's callback writes into those same views.
        bindViews();
        setupViews();
        getData();
    }

    @Override
    public void initViews() {

    }

    /**
     * Fetches the creation info for groupId. A network failure or a non-zero ret puts loadingView
     * into its failed state, and a tap on it calls getData again, so a retry can repeat any number
     * of times.
     */
    public final void getData() {
        if (groupPendRequest == null) {
            groupPendRequest = new UserApi<>();
        }
        ApiClient.create(ChatGroupApi.class)
                .getGroupCreateInfo(groupId)
                .enqueue(new QfCallback<BaseEntity<GroupPendEntity.GroupPendData>>() {
                    @Override
                    public void onFail(Call<BaseEntity<GroupPendEntity.GroupPendData>> call, Throwable e, int errorType) {
                        if(loadingView != null){
                            loadingView.showFailedByCode(errorType);
                            loadingView.setOnFailedClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    getData();
                                }
                            });
                        }
                    }

                    @Override
                    public void onOtherRet(BaseEntity<GroupPendEntity.GroupPendData> data, int ret) {
                        if(loadingView != null){
                            loadingView.showFailedByCode(data.getRet());
                            loadingView.setOnFailedClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    getData();
                                }
                            });
                        }
                    }

                    @Override
                    public void onSuc(BaseEntity<GroupPendEntity.GroupPendData> data) {
                        try {
                            // Only ret 0 with data renders anything; if this check fails the
                            // loading state that setupViews showed is left on screen.
                            if (data.getRet() == 0
                                    && data.getData() != null) {
                                GroupPendEntity.GroupPendData groupCreateEntity = data.getData();
                                if(loadingView != null){
                                    loadingView.hideAll();
                                }
                                // Status 2: the name and description rows become tappable with
                                // their arrow icons, and delete plus recommit replace the recreate
                                // button.
                                if (groupCreateEntity.getStatus() == 2) {
                                    reasonView.setText(groupCreateEntity.getText());
                                    nameIconView.setVisibility(View.VISIBLE);
                                    descIconView.setVisibility(View.VISIBLE);
                                    groupNameLayout.setEnabled(true);
                                    rlGroupDescription.setEnabled(true);
                                    recreateButton.setVisibility(View.GONE);
                                    deleteView.setVisibility(View.VISIBLE);
                                    recommitView.setVisibility(View.VISIBLE);
                                } else if (groupCreateEntity.getStatus() == 3) {
                                    reasonView.setText(groupCreateEntity.getText());
                                    nameIconView.setVisibility(View.GONE);
                                    descIconView.setVisibility(View.GONE);
                                    groupNameLayout.setEnabled(false);
                                    rlGroupDescription.setEnabled(false);
                                    avatarView.setEnabled(false);
                                    coverView.setVisibility(View.GONE);
                                    recreateButton.setVisibility(View.VISIBLE);
                                    deleteView.setVisibility(View.GONE);
                                    recommitView.setVisibility(View.GONE);
                                } else {
                                    Intent intent = new Intent(context, ChatActivity.class);
                                    intent.putExtra("chatType", 2);
                                    intent.putExtra("uid", groupCreateEntity.getEid());
                                    intent.putExtra("nickname", groupCreateEntity.getName());
                                    intent.putExtra("headimagename", groupCreateEntity.getCover());
                                    context.startActivity(intent);
                                    GroupsPendActivity.this.finish();
                                }
                                // These lines run for every status, including after finish() in
                                // the else branch, so the name, description and avatar are always
                                // filled from the server copy.
                                nameView.setText(groupCreateEntity.getName());
                                descView.setText(groupCreateEntity.getDesc());
                                ImageUtils.loadUri(avatarView,Uri.parse(groupCreateEntity.getCover()));
                                // Stores the server cover so that submitGroup can resubmit without
                                // a new image; a finished crop replaces it with a local file path.
                                PreferenceStore.getInstance().putString("tempGroupAvatar", groupCreateEntity.getCover());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onAfter() {

                    }
                });
    }

    /**
     * 初始化控件
     */
    public final void bindViews() {
        toolBar =(Toolbar) this.findViewById(R.id.tool_bar);
        avatarView = (SimpleDraweeView) this.findViewById(R.id.simpleDraweeView);
        nameView = (TextView) this.findViewById(R.id.tv_name);
        nameIconView = (ImageView) this.findViewById(R.id.iv_name);
        descView = (TextView) this.findViewById(R.id.tv_description);
        descIconView = (ImageView) this.findViewById(R.id.iv_description);
        recreateButton = (Button) this.findViewById(R.id.btn_recreate);
        deleteView = (TextView) this.findViewById(R.id.btn_delete);
        recommitView = (TextView) this.findViewById(R.id.btn_recommit);
        groupNameLayout = (LinearLayout) this.findViewById(R.id.ll_group_name);
        rlGroupDescription = (RelativeLayout) this.findViewById(R.id.rl_group_description);
        reasonView = (TextView) this.findViewById(R.id.tv_reason);
        coverView = (ImageView) this.findViewById(R.id.iv_cover);
        llBack = (LinearLayout) this.findViewById(R.id.ll_back);
    }

    /**
     * 初始化控件
     */
    public final void setupViews() {
        // The loading state stays until getData's callback either hides it or switches it to
        // failed.
        if(loadingView != null) loadingView.showLoading();
        setToolbarTitle(toolBar, "群设置");

        groupNameLayout.setOnClickListener(this);
        rlGroupDescription.setOnClickListener(this);
        recreateButton.setOnClickListener(this);
        deleteView.setOnClickListener(this);
        recommitView.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        llBack.setOnClickListener(this);
    }

    /**
     * Routes through onBackPressed so that leaving this way also clears the avatar preference.
     */
    public void back(android.view.View view) {
        this.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden before any click is handled, including clicks that open another
        // screen.
        hideKeyboard();
        switch (v.getId()) {
            case R.id.simpleDraweeView:
                // The dialog is built once, but both of its buttons are rebound each time it
                // opens.
                if (photoDialog == null) {
                    photoDialog = new PhotoOperateDialog(context);
                }
                photoDialog.show();
                photoDialog.getOpenGalleryButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        photoDialog.dismiss();
                        // Clearing the shared list here ensures that onActivityResult reads only
                        // the new pick at index 0.
                        MyApplication.getmSeletedImg().clear();
                        openPhotoPicker();
                    }
                });
                photoDialog.getTakePictureButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        photoDialog.dismiss();
                        MyApplication.getmSeletedImg().clear();
                        // When the check returns false, nothing opens here;
                        // onRequestPermissionsResult opens the camera later if request 125 is
                        // granted.
                        if (PermissionHelper.checkCameraPermission(GroupsPendActivity.this)) {
                            openCamera();
                        }
                    }
                });
                break;
            case R.id.ll_group_name:
                Intent nameIntent = new Intent(context, GroupNameActivity.class);
                // The current text is passed to the editor, and the edited value comes back in the
                // "groupName" extra under CODE_GROUP_NAME.
                nameIntent.putExtra("groupName", nameView.getText().toString());
                startActivityForResult(nameIntent, CODE_GROUP_NAME);
                break;
            case R.id.rl_group_description:
                Intent descIntent = new Intent(context, GroupDescriptionActivity.class);
                // The edited text comes back in the "groupDescription" extra under
                // CODE_GROUP_DESCRIPTION.
                descIntent.putExtra("description", descView.getText().toString());
                startActivityForResult(descIntent, CODE_GROUP_DESCRIPTION);
                break;
            case R.id.btn_delete:
                if (deleteDialog == null) {
                    deleteDialog = new ConfirmDialog(context);
                }
                deleteDialog.setContent("确定要删除此群？","确定","取消");
                deleteDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog closes right after the request is queued; the outcome arrives
                        // later in requestDeleteGroup's callback.
                        requestDeleteGroup();
                        deleteDialog.dismiss();
                    }
                });
                deleteDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteDialog.dismiss();
                    }
                });
                break;
            // Abandoning a status-3 request uses the same close call as deleting a status-2 one.
            case R.id.btn_recreate:
                if (deleteDialog == null) {
                    deleteDialog = new ConfirmDialog(context);
                }
                deleteDialog.setContent("该群正在审核中，确定要放弃创建？","确定","取消");
                deleteDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestDeleteGroup();
                        deleteDialog.dismiss();
                    }
                });
                deleteDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteDialog.dismiss();
                    }
                });
                break;
            case R.id.btn_recommit:
                if (deleteDialog == null) {
                    deleteDialog = new ConfirmDialog(context);
                }
                deleteDialog.setContent("确定要重新提交审核？","确定","取消");
                deleteDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Resubmits the values currently on screen, which may include edits that
                        // were never sent.
                        submitGroup();
                        deleteDialog.dismiss();
                    }
                });
                deleteDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteDialog.dismiss();
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Checks the fields in order (name, then description, then avatar) and stops at the first
     * empty one with a toast; for example, a name of "  " trims to "" and only the name prompt
     * appears. The avatar may be the server cover from getData or a local crop path. When all
     * three are present, the work passes to UpLoadService with type 15, and the progress dialog
     * stays open until onEvent.
     */
    public final void submitGroup() {
        String avatarString = PreferenceStore.getInstance().getString("tempGroupAvatar", "");
        String name = nameView.getText().toString().trim();
        String desc = descView.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(context, "请输入群名称", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(desc)) {
            Toast.makeText(context, "请输入群描述", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(avatarString)) {
            Toast.makeText(context, "请选择群头像", Toast.LENGTH_SHORT).show();
        } else {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(context);
            }
            progressDialog.setMessage("正在加载中");
            progressDialog.show();
            Intent intent = new Intent(context, UpLoadService.class);
            intent.putExtra("type", 15);
            intent.putExtra("gid", groupId);
            intent.putExtra("name", name);
            intent.putExtra("cover", avatarString);
            intent.putExtra("desc", desc);
            startService(intent);
            // The stored avatar is kept until onEvent reports success, so a failed upload can be
            // resubmitted with the same path.
        }
    }

    /**
     * Sends closeGroup(groupId, 1). Only ret 0 has an effect: a toast, a ContactCount(groupId)
     * post on the app bus, RESULT_OK for the caller, and finish. A failure or any other ret leaves
     * the screen unchanged with no message.
     */
    public final void requestDeleteGroup() {
        if (baseResultRequest == null) {
            baseResultRequest = new UserApi<>();
        }
        ApiClient.create(ChatGroupApi.class)
                .closeGroup(groupId, 1)
                .enqueue(new QfCallback<BaseEntity<Void>>() {
                    @Override
                    public void onFail(Call<BaseEntity<Void>> call, Throwable e, int errorType) {

                    }

                    @Override
                    public void onSuc(BaseEntity<Void> data) {
                        try {
                            if (data.getRet() == 0) {
                                Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
                                MyApplication.getBus().post(new ContactCount(groupId));
                                GroupsPendActivity.this.setResult(RESULT_OK);
                                GroupsPendActivity.this.finish();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onOtherRet(BaseEntity<Void> data, int ret) {

                    }

                    @Override
                    public void onAfter() {

                    }
                });
    }

    /**
     * 检查权限后的回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // This literal code is checked here instead of one of the CODE_ constants above.
            case 125: {
                // If request is cancelled, the result arrays are empty.
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    openCamera();
                } else {
                    Toast.makeText(this, "没有权限无法进行操作哦", Toast.LENGTH_SHORT).show();
                }
            }
            break;
            default:
                break;
        }
    }
    /**
     * 处理回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // A result is applied only when it is OK and non-empty, so cancelling leaves the old
            // text; edits stay local until submitGroup sends them.
            case CODE_GROUP_NAME:
                if (resultCode == RESULT_OK && data != null) {
                    String groupName = data.getStringExtra("groupName");
                    if (groupName != null && !TextUtils.isEmpty(groupName)) {
                        nameView.setText(groupName);
                    }
                }
                break;
            case CODE_GROUP_DESCRIPTION:
                if (resultCode == RESULT_OK && data != null) {
                    String groupDescription = data.getStringExtra("groupDescription");
                    if (groupDescription != null && !TextUtils.isEmpty(groupDescription)) {
                        descView.setText(groupDescription);
                    }
                }
                break;
            case CODE_CHOOSE_AVATAR:
                // Returns without cropping when the picker added nothing, for example when it was
                // cancelled.
                if (MyApplication.getmSeletedImg() == null || MyApplication.getmSeletedImg().isEmpty()) {
                    return;
                }
                String photoPath = MyApplication.getmSeletedImg().get(0);
                MyApplication.removemSeletedImg();
                Logger.debug("onActivityResult", "photoPath==>" + photoPath);
                if(!StringUtils.isEmpty(photoPath)){
                    if(!photoPath.startsWith("file://")) photoPath = "file://" + photoPath;
                    handleImageUri(Uri.parse(photoPath));
                }
                break;
            case CODE_CROP_PHOTO:
                if (MyApplication.getmSeletedImg().size() > 0) {
                    String path = MyApplication.getmSeletedImg().get(0);
                    PreferenceStore.getInstance().putString("tempGroupAvatar",path);
                    ImageUtils.loadUri(avatarView,Uri.parse("file://" + path));
                }
                break;
            case CODE_TAKE_PHOTO:
                if(data != null){
                    String photo_path = data.getStringExtra("photo_path");
                    if(!StringUtils.isEmpty(photo_path)){
                        if(!photo_path.startsWith("file://")) photo_path = "file://" + photo_path;
                        handleImageUri(Uri.parse(photo_path));
                    }
                }
                break;
        }
    }

    /**
     * 开始剪裁
     */
    public final void startCrop(String path) {
        if (TextUtils.isEmpty(path)) {
            Toast.makeText(this, "获取失败", Toast.LENGTH_SHORT).show();
            return;
        }
        //裁剪前先判断下图片是不是需要旋转
        int exifRotation = ImageUtils.getExifRotationQuiet(path);
        if (exifRotation != 0) {
            File image = new File(path);
            //旋转
            Bitmap rotateBitmap = ImageUtils.decodeSampledBitmap(path, AppUtils.getScreenWidth(this), AppUtils.getScreenHeight(this));
            rotateBitmap = ImageUtils.rotateBitmap(rotateBitmap, exifRotation);
            try {
                rotateBitmap.compress(Bitmap.CompressFormat.JPEG, 100, new FileOutputStream(image));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }

        if (!TextUtils.isEmpty(path)) {
            Intent intent = new Intent(GroupsPendActivity.this, CropImageActivity.class);
            intent.putExtra("path", path);
            intent.putExtra("isPhoto", "photo");
            startActivityForResult(intent,CODE_CROP_PHOTO);

        }
    }
    /**
     * 根据Uri取出图片路径并剪裁
     */
    public final void handleImageUri(Uri uri) {
        if (uri == null) {
            Toast.makeText(this, "获取失败", Toast.LENGTH_SHORT).show();
            return;
        }
        startCrop(BitmapFileUtils.getRealPathFromUri(this, uri));
    }
    /**
     * 打开相机
     */
    public final void openCamera() {
        try {
            // Clears the shared list so that stale entries cannot be read as the crop result later
            // in the chain.
            MyApplication.getmSeletedImg().clear();
            ActivityLauncher.openCameraForResult(this,CameraConfig.CAMERA_USE_MODE.PHOTO,CODE_TAKE_PHOTO);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开相册
     */
    public final void openPhotoPicker() {
        // Clears the stored avatar before picking, so if the user cancels, submitGroup asks for an
        // avatar until a crop completes.
        PreferenceStore.getInstance().putString("tempGroupAvatar", "");
        MyApplication.getmSeletedImg().clear();
        Intent intent = new Intent(context, PhotoActivity.class);
        intent.putExtra("PHOTO_NUM", 1);
        intent.putExtra("show_take_photo", false);
        startActivityForResult(intent, CODE_CHOOSE_AVATAR);
    }

    @Override
    public void onBackPressed() {
        // Clearing the shared avatar on back matches what onEvent does after a successful submit.
        PreferenceStore.getInstance().putString("tempGroupAvatar", "");
        hideKeyboard();
        finish();
    }

    /**
     * 隐藏键盘
     */
    public final void hideKeyboard() {
        if (inputMethodManager == null) {
            inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        // The keyboard is hidden only when the window is not already in the STATE_HIDDEN input
        // mode and a view has focus, because the window token comes from getCurrentFocus().
        if (inputMethodManager != null && getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN && getCurrentFocus() != null) {
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Receives the outcome of a submit from the app bus. When isVisible() is true, the stored
     * avatar is cleared and the screen closes; otherwise the label is shown as a toast and the
     * user can submit again.
     */
    public void onEvent(ContactStatus data) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (data.isVisible()) {
            PreferenceStore.getInstance().putString("tempGroupAvatar", "");
            finish();
        } else {
            Toast.makeText(context, data.getLabel(), Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData so that the bus no longer delivers events to a
        // destroyed activity.
        MyApplication.getBus().unregister(this);
    }
}
