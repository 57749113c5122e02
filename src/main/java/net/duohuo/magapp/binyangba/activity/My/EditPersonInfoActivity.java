/*
 * Edits the signed-in user's make-friends profile. The profile has a grid of up to twelve photos
 * or videos, coded fields chosen from string-array pickers, a birthday, a declaration, tags, a
 * voice clip and a switch that makes the first photo the avatar. loadProfileFromServer fills
 * editInfo with the values being edited and copies them into originalEditInfo as a snapshot;
 * hasUnsavedChanges compares the two, plus the photo grid, before the screen is left. Picker,
 * upload, deletion and reorder results arrive through the onEvent overloads on the application
 * bus, and the main-thread handler sequences photo insertion, background video compression and the
 * wait for uploads. Saving runs validateAndSave, then an optional avatar upload whose FormState
 * event resumes with uploadSelectedPhotos, then the repeated checkPhotosBeforeSave pass, and
 * finally submitEditInfo.
 */
package net.duohuo.magapp.binyangba.activity.My;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.util.Pair;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.snackbar.Snackbar;
import com.qianfanyun.skinlibrary.ConfigProvider;
import com.qianfanyun.skinlibrary.helper.ConfigHelper;
import com.qiniu.pili.droid.shortvideo.PLMediaFile;
import com.qiniu.pili.droid.shortvideo.PLShortVideoTranscoder;
import com.qiniu.pili.droid.shortvideo.PLVideoSaveListener;
import com.wangjing.dbhelper.model.UserDataEntity;

import app.util.DataCache;
import app.database.DaoManager;
import app.account.UserSession;
import app.network.ApiClient;
import app.util.Logger;
import app.util.StringUtils;
import common.util.UrlHelper;
import common.util.VibrationHelper;
import app.util.ImageTypes;
import app.util.PreferenceStore;

import app.api2.UserApi;
import app.network.AppConstants;
import app.home.factory.BindPhoneDialog;
import app.home.factory.ListDialog;
import app.ui.dialog.PhotoPickerDialog;
import app.base.ChatConnectionManager;
import core.event.FriendInfoRefreshEvent;
import core.event.ProfileRefreshEvent;
import core.event.UserInfoSavedEvent;
import app.event.upload.EmptyEvent;
import app.event.upload.FormState;
import app.model.bean.SpacerBean;
import app.profile.ProfileInfo;
import app.forum.post.PageInfo;
import app.api.UserInfoRequest;
import app.util.AccountManager;
import app.util.ActivityLauncher;
import app.util.AppSettingsManager;
import app.util.AppUtils;
import app.util.DateTimeUtil;
import app.util.FileUtils;
import app.util.ImageScaler;
import app.util.ImageUtils;
import app.util.PublishPermissionHelper;
import app.util.VideoFileUtils;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import android.animation.ValueAnimator;
import com.squareup.okhttp.Request;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.LoginActivity;
import net.duohuo.magapp.binyangba.activity.Pai.PaiFriendActivity;
import net.duohuo.magapp.binyangba.activity.Pai.PaiPublishActivity;
import net.duohuo.magapp.binyangba.activity.adapter.PhotosAdapter;
import net.duohuo.magapp.binyangba.activity.helper.MyItemTouchCallback;
import net.duohuo.magapp.binyangba.activity.helper.OnRecyclerItemClickListener;
import net.duohuo.magapp.binyangba.activity.publish.camera.CameraConfig;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.ResultCallback;
import net.duohuo.magapp.binyangba.entity.cmd.UpdateUserInfoEvent;
import net.duohuo.magapp.binyangba.entity.my.AudioInfoEntity;
import net.duohuo.magapp.binyangba.entity.my.BasicInfoEntity;
import net.duohuo.magapp.binyangba.entity.my.EditInfoEntity;
import net.duohuo.magapp.binyangba.entity.my.MakeFriendsData;
import net.duohuo.magapp.binyangba.entity.my.PhotoBackData;
import net.duohuo.magapp.binyangba.entity.my.PhotoBackEntity;
import net.duohuo.magapp.binyangba.entity.my.PhotoInfoEntity;
import net.duohuo.magapp.binyangba.entity.my.ResultUploadAvatarEntity;
import net.duohuo.magapp.binyangba.entity.my.TagsData;
import net.duohuo.magapp.binyangba.service.UpLoadService;
import net.duohuo.magapp.binyangba.wedgit.LoadingView;
import net.duohuo.magapp.binyangba.wedgit.labelLayout.LabelLayout;

import retrofit2.Call;

/**
 * Implements DragFinishListener so the MyItemTouchCallback created in initResourcesAndAdapter can
 * report the end of a drag, at which point onFinishDrag caches the reordered grid list.
 */
public class EditPersonInfoActivity extends BaseActivity implements MyItemTouchCallback.DragFinishListener {

    /**
     * Request code the add tile passes to the photo picker. onActivityResult treats it exactly
     * like 1201 and 1202: it reads the orientation extra and appends the picked files from the
     * shared selection list.
     */
    public static final int REQUEST_CODE_OPEN_CAMERA = 1401;
    /**
     * Sentinel url that marks the add tile in photoList. Every loop that counts photos, rebuilds
     * editInfo's photo list, handles taps or decides avatar sync skips an entry whose url equals
     * it, or special-cases that entry.
     */
    public static final String CONST_ADD = "ADD";
    /**
     * Parallel to colorIds. Tag i gets drawableIds[i % 4] as background and colorIds[i % 4] as
     * text color, so the fifth tag (index 4) reuses the first pair.
     */
    public static final int[] drawableIds = new int[]{R.drawable.label_selected_fffa9a9, R.drawable.label_selected_15bfff, R.drawable.label_selected_50d165, R.drawable.label_selected_ff961b};
    public static final int[] colorIds = new int[]{R.color.color_ffa9a9, R.color.color_15bfff, R.color.color_50d165, R.color.color_ff961b};

    /**
     * Filled from string arrays in initResourcesAndAdapter. loadProfileFromServer turns the
     * server's display text into a numeric code by finding the text here and storing its index
     * plus 1, so the third entry maps to 3 and unmatched text leaves the editInfo field unchanged.
     */
    public String[] educationArray;
    public String[] professionArray;
    public String[] incomeArray;
    public String[] houseArray;
    public String[] carArray;
    public String[] feelingArray;
    /**
     * Created and attached in initResourcesAndAdapter. A long-press on any tile except the add
     * tile starts a drag through it in setupPhotoTouchListener.
     */
    public ItemTouchHelper itemTouchHelper;

    /**
     * Read from the launch intent. When true, the first successful save posts a SpacerBean on the
     * bus and then clears the flag, so later saves in the same session do not post it again.
     */
    public boolean needRefreshPai;
    /***
     * 头像同步
     */
    public int syncAvatar;
    @BindView(R.id.tv_fengmian)
    public TextView tv_fengmian;
    @BindView(R.id.view_percent)
    public View view_percent;
    @BindView(R.id.lab_tags)
    public LabelLayout lab_tags;
    @BindView(R.id.iv_video_status)
    public ImageView iv_video_status;
    @BindView(R.id.iv_dec_status)
    public ImageView iv_dec_status;
    @BindView(R.id.iv_heart)
    public ImageView iv_heart;

    @BindView(R.id.ll_set_header)
    public LinearLayout ll_set_header;
    /***
     * 完成编辑
     */
    @BindView(R.id.tv_commit)
    public TextView tv_commit;
    @BindView(R.id.tv_commit1)
    public TextView tv_commit1;
    @BindView(R.id.ll_save)
    public LinearLayout ll_save;

    @BindView(R.id.rl_finish)
    public RelativeLayout rl_finish;
    @BindView(R.id.tv_check_text)
    public TextView tv_check_text;
    @BindView(R.id.tv_audio)
    public TextView tv_audio;
    @BindView(R.id.iv_sync_select)
    public ImageView iv_sync_select;
    @BindView(R.id.iv_sync_unselect)
    public ImageView iv_sync_unselect;
    @BindView(R.id.fl_sync_avatar)
    public FrameLayout fl_sync_avatar;
    /**
     * Replaced on every showPicker or showGenderPicker call. The type passed to showList matches
     * the case numbers handled in onEvent(ProfileInfo), for example 17 for gender.
     */
    public ListDialog pickerDialog;

    /**
     * Backing list shared with the grid adapter. New local picks are inserted before the last
     * entry, which is normally the CONST_ADD tile, so index order is the display order and the
     * sort order. Index 0 is the cover that avatar sync uses.
     */
    public List<PhotoInfoEntity> photoList;

    public PhotosAdapter photosAdapter;
    /**
     * editInfo's photo list holds real photos only, never the add tile. Events 11, 12 and 13
     * rebuild it from photoList, and checkPhotosBeforeSave waits until it matches photoList and
     * every entry has a key.
     */
    public EditInfoEntity editInfo;//需要提交的编辑信息
    /**
     * Filled by copyEditInfoFromPhotos after a successful load. hasUnsavedChanges and
     * submitEditInfo compare against it; event 18 updates only its birthday.
     */
    public EditInfoEntity originalEditInfo;//原始信息
    /**
     * Grows by "id," for each deleted server photo, so deleting ids 5 and then 9 gives "5,9,". The
     * whole string is written to photo_del_ids after every deletion.
     */
    public StringBuilder deletedPhotoIds;//删除照片ID
    public UserDataEntity userData;
    /**
     * Built as a non-cancelable spinner in initData and shown by validateAndSave. It is dismissed
     * by the callback that ends the save chain, or by any failure callback along the way.
     */
    public ProgressDialog progressDialog;

    /**
     * Controls where a finished save goes. 1 opens PaiFriendActivity and finishes, 2 and 3 just
     * finish. Any other value, including the 0 default of an explicit intent without the extra,
     * leaves this screen open.
     */
    public int enterType;

    /**
     * The last successful server response. It stays null until loadProfileFromServer succeeds,
     * which is why openAudioRecorder does nothing before then.
     */
    public MakeFriendsData makeFriendsData;
    /**
     * Up to nine sized image URLs built after a save for the share screen. It is cleared in
     * onPause and again at the start of each successful save.
     */
    public ArrayList<CharSequence> shareImageList;
    public MakeFriendsData.UserInfoStatus userInfoStatus;
    /**
     * The last photo in the save response that carries a video URL. Its url, key and size go to
     * the publish screen when a local video is shared.
     */
    public PhotoBackData coverPhoto;
    @BindView(R.id.fl_layout)
    public FrameLayout fl_layout;

    /**
     * Shown by handler message 2 and dismissed when compression succeeds or fails. It is created
     * in initData with Integer.MAX_VALUE as its duration, so it stays until dismissed.
     */
    public Snackbar processingSnackbar;
    public String selectedVideoPath;
    /**
     * Timestamp suffix ending in comp.mp4, written by the compression thread. Message 3 reads it
     * back to work out which grid entry the compressed file belongs to.
     */
    public String compressedVideoName;
    /**
     * Path of the first-frame JPEG written by extractVideoCover. The avatar success callback in
     * onEvent(FormState) deletes the file.
     */
    public String localCoverPath;
    public String sharedVideoPath = null;
    /***
     * 图片和视频
     */
    @BindView(R.id.tv_value_profile_percent)
    public TextView tv_value_profile_percent;
    @BindView(R.id.rl_head)
    public RelativeLayout rl_head;
    @BindView(R.id.img_head)
    public SimpleDraweeView img_head;
    @BindView(R.id.tv_name)
    public TextView tv_name;
    @BindView(R.id.tv_signature)
    public TextView tv_signature;
    @BindView(R.id.tv_no_renzheng)
    public TextView tv_no_renzheng;
    @BindView(R.id.tv_renzheng)
    public TextView tv_renzheng;
    @BindView(R.id.rv_content)
    public RecyclerView rv_content;

    /***
     * 基本信息
     */
    @BindView(R.id.rl_gender)
    public RelativeLayout rl_gender;
    @BindView(R.id.tv_gender)
    public TextView tv_gender;
    @BindView(R.id.rl_birthday)
    public RelativeLayout rl_birthday;
    @BindView(R.id.tv_birthday)
    public TextView tv_birthday;
    @BindView(R.id.tv_constellation)
    public TextView tv_constellation;
    @BindView(R.id.rl_stature)
    public RelativeLayout rl_stature;
    @BindView(R.id.tv_stature)
    public TextView tv_stature;
    @BindView(R.id.rl_weight)
    public RelativeLayout rl_weight;
    @BindView(R.id.tv_weight)
    public TextView tv_weight;
    @BindView(R.id.rl_education)
    public RelativeLayout rl_education;
    @BindView(R.id.tv_education)
    public TextView tv_education;
    @BindView(R.id.rl_profession)
    public RelativeLayout rl_profession;
    @BindView(R.id.tv_profession)
    public TextView tv_profession;
    @BindView(R.id.rl_income)
    public RelativeLayout rl_income;
    @BindView(R.id.tv_income)
    public TextView tv_income;
    @BindView(R.id.rl_addr)
    public RelativeLayout rl_addr;
    @BindView(R.id.tv_addr)
    public TextView tv_addr;
    @BindView(R.id.rl_car)
    public RelativeLayout rl_car;
    @BindView(R.id.tv_car)
    public TextView tv_car;
    @BindView(R.id.rl_feeling)
    public RelativeLayout rl_feeling;
    @BindView(R.id.tv_feeling)
    public TextView tv_feeling;
    @BindView(R.id.rl_hope)
    public RelativeLayout rl_hope;
    @BindView(R.id.tv_hope)
    public TextView tv_hope;
    @BindView(R.id.rl_declaration)
    public RelativeLayout rl_declaration;
    @BindView(R.id.tv_description_content)
    public TextView tv_description_content;

    @BindView(R.id.rl_photo_tips)
    public RelativeLayout rl_photo_tips;

    @BindView(R.id.ll_tags)
    public LinearLayout ll_tags;
    @BindView(R.id.tv_label)
    public TextView tv_label;

    /**
     * Set from the picker result, or to 2 by setImageSizeFromRatio. computeImageSize uses it to
     * choose which side is fixed at 960.
     */
    public int orientation = Configuration.ORIENTATION_PORTRAIT;
    /**
     * Size stamped on each new local grid entry and on a compressed video entry. computeImageSize
     * or setImageSizeFromRatio recomputes it.
     */
    public int photoWidth = 0;
    public int photoHeight = 0;
    /**
     * Both request helpers are created in initResourcesAndAdapter. The first submits the profile
     * in submitEditInfo; the second updates the avatar in onEvent(FormState).
     */
    public UserInfoRequest<PhotoBackEntity> photoBackRequest;
    public UserInfoRequest<ResultUploadAvatarEntity> avatarUploadRequest;

    /**
     * Reset to false each time the picker opens from the add tile. Only when it is true does a
     * successful transcode delete the source video, and possibly its folder.
     */
    public boolean deleteSourceVideo = false;

    /**
     * Only RESULT_OK with request code 1201, 1202 or REQUEST_CODE_OPEN_CAMERA adds photos. The
     * picked paths are not read from the intent but from the shared MyApplication.getmSeletedImg
     * list, which addSelectedPhotos consumes.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case 1201:
                    case 1202:
                    case REQUEST_CODE_OPEN_CAMERA:
                        if (null != data) {
                            // A result without the extra yields 0. That is not
                            // Configuration.ORIENTATION_PORTRAIT, so a later computeImageSize
                            // takes the branch that fixes the width at 960.
                            orientation = data.getIntExtra("orientation", 0);
                        }
                        addSelectedPhotos();
                }
                break;
            case Activity.RESULT_CANCELED:
                break;
        }
    }

    /**
     * Back goes through the same unsaved-change check as the finish button instead of closing the
     * screen directly.
     */
    @Override
    public void onBackPressed() {
        confirmDiscardAndExit();
    }

    /**
     * One ButterKnife handler for all bound rows. Rows that leave the screen or start a save show
     * a toast and do nothing while MyApplication.isComressing() is true; picker rows, the sync
     * toggle and the finish button still work during compression.
     */
    @OnClick({R.id.ll_save, R.id.fl_sync_avatar, R.id.tv_check_text, R.id.tv_label, R.id.rl_head, R.id.rl_gender, R.id.rl_birthday, R.id.rl_stature, R.id.rl_weight, R.id.rl_education, R.id.rl_profession, R.id.rl_income, R.id.rl_addr, R.id.rl_car, R.id.rl_feeling, R.id.rl_hope, R.id.rl_declaration, R.id.tv_audio, R.id.rl_finish, R.id.ll_tags})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_tags:
            case R.id.tv_label:
                if (MyApplication.isComressing()) {
                    Toast.makeText(context, "视频正在处理中", Toast.LENGTH_LONG).show();
                } else {
                    startActivity(new Intent(this, CharacterTagsActivity.class));
                }
                break;
            case R.id.rl_finish:
                confirmDiscardAndExit();
                break;
            case R.id.ll_save:
                if (MyApplication.isComressing()) {
                    Toast.makeText(context, "视频正在处理中", Toast.LENGTH_LONG).show();
                    return;
                }
                validateAndSave();

                break;
            case R.id.fl_sync_avatar:
            case R.id.tv_check_text:
                // The visibility of the check image is the toggle state. When it is gone, a tap
                // shows it and stores 1; otherwise the tap hides it and stores 0. editInfo
                // receives the same value so it is submitted with the profile.
                if (iv_sync_select.getVisibility() == View.GONE) {
                    iv_sync_select.setVisibility(View.VISIBLE);
                    syncAvatar = 1;
                    tv_check_text.setTextColor(getResources().getColor(R.color.color_507daf));
                } else {
                    syncAvatar = 0;
                    iv_sync_select.setVisibility(View.GONE);
                    tv_check_text.setTextColor(getResources().getColor(R.color.color_bbbbbb));
                }
                editInfo.setSync_avatar(syncAvatar);
                break;
            case R.id.rl_head:
                if (MyApplication.isComressing()) {
                    Toast.makeText(context, "视频正在处理中", Toast.LENGTH_LONG).show();
                } else {
                    Intent headIntent = new Intent(EditPersonInfoActivity.this, PersonDetailActivity.class);
                    // The detail extra of 2 is passed to PersonDetailActivity unchanged;
                    // basic-info edits made there can come back through case 18 of
                    // onEvent(ProfileInfo).
                    headIntent.putExtra("detail", 2);
                    startActivity(headIntent);
                }
                break;
            case R.id.rl_gender:
                // 17 is the case that onEvent(ProfileInfo) handles as gender, so it writes the
                // gender row and editInfo's gender code.
                showGenderPicker(17);
                break;
            case R.id.rl_birthday:
                //弹出日期选择器
                showBirthdayPicker();
                break;
            case R.id.rl_stature:
                // Each picker's type number selects the matching case in onEvent(ProfileInfo): 1
                // height, 2 weight, 3 education, 4 job, 5 income, 6 house, 7 car, 8 marital
                // status, 9 wanted gender.
                showPicker(R.array.stature, 1);
                break;
            case R.id.rl_weight:
                showPicker(R.array.weight, 2);
                break;
            case R.id.rl_education:
                showPicker(R.array.education, 3);
                break;
            case R.id.rl_profession:
                showPicker(R.array.profession, 4);
                break;
            case R.id.rl_income:
                showPicker(R.array.income, 5);
                break;
            case R.id.rl_addr:
                showPicker(R.array.house, 6);
                break;
            case R.id.rl_car:
                showPicker(R.array.car, 7);
                break;
            case R.id.rl_feeling:
                showPicker(R.array.feeling, 8);
                break;
            case R.id.rl_hope:
                showPicker(R.array.hope, 9);
                break;
            case R.id.tv_audio:
                if (MyApplication.isComressing()) {
                    Toast.makeText(context, "视频正在处理中", Toast.LENGTH_LONG).show();
                } else {
                    // Opens the recorder only if the profile has loaded; see openAudioRecorder. A
                    // recording reaches editInfo through case 15 of onEvent(ProfileInfo).
                    openAudioRecorder();
                }
                break;
            case R.id.rl_declaration:
                if (MyApplication.isComressing()) {
                    Toast.makeText(context, "视频正在处理中", Toast.LENGTH_LONG).show();
                } else {
                    Intent intent = new Intent(this, DeclarationActivity.class);
                    // The current declaration text is handed over so the editor starts from it.
                    // Case 10 of onEvent(ProfileInfo) is what writes a declaration back into the
                    // row and editInfo.
                    intent.putExtra("DECLARATION", tv_description_content.getText().toString());
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Unregisters from the bus registration made in initData, so bus events stop reaching a
     * destroyed activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        MyApplication.getBus().unregister(this);
    }

    /****
     * 弹出框title回调
     *
     * @param data
     */
    public void onEvent(ProfileInfo data) {
        // Here the userId field is a case selector, not an id. nickname carries the display text
        // or other string payload and score the numeric code; most cases set both a row's text and
        // the matching editInfo field.
        switch (data.getUserId()) {
            case 1:
                tv_stature.setText(data.getNickname());
                // Score 1 stores the fixed value 149 instead of parsing the text. Otherwise the CM
                // unit is stripped, so "170CM" becomes 170; text that is still not an integer
                // after stripping throws NumberFormatException.
                if (data.getScore() == 1) {
                    editInfo.setHeight(149);
                } else {
                    editInfo.setHeight(Integer.valueOf(data.getNickname().replace("CM", "")));
                }
                break;
            case 2:
                tv_weight.setText(data.getNickname());
                // Same rule as height, with the fixed value 39 and the KG unit, so "55KG" becomes
                // 55.
                if (data.getScore() == 1) {
                    editInfo.setWeight(39);
                } else {
                    editInfo.setWeight(Integer.valueOf(data.getNickname().replace("KG", "")));
                }
                break;
            case 3:
                tv_education.setText(data.getNickname());
                editInfo.setEducation(data.getScore());
                break;
            case 4:
                tv_profession.setText(data.getNickname());
                editInfo.setJob(data.getScore());
                break;
            case 5:
                tv_income.setText(data.getNickname());
                editInfo.setIncome(data.getScore());
                break;
            case 6:
                tv_addr.setText(data.getNickname());
                editInfo.setHouse(data.getScore());
                break;
            case 7:
                tv_car.setText(data.getNickname());
                editInfo.setCar(data.getScore());
                break;
            case 8:
                tv_feeling.setText(data.getNickname());
                editInfo.setMarital_status(data.getScore());
                break;
            case 9:
                tv_hope.setText(data.getNickname());
                editInfo.setWant_gender(data.getScore());
                break;
            case 10:
                tv_description_content.setText(data.getNickname());
                editInfo.setDeclaration(data.getNickname());
                break;
            case 11:
                if (!"0".equals(data.getNickname())) {
                    deletedPhotoIds.append(data.getNickname()).append(",");
                }
                if (!StringUtils.isEmpty(data.getBio())) {
                    String filePath = data.getBio();
                    filePath = filePath.replace("file://", "");
                    File file = new File(filePath);
                    if (file.exists()) {
                        file.delete();
                    }
                }
                editInfo.setPhoto_del_ids(deletedPhotoIds.toString());
                // Only the add tile remaining means no photos are left, so the header row is
                // hidden.
                if (photoList.size() == 1 && EditPersonInfoActivity.CONST_ADD.equals(photoList.get(0).getUrl())) {
                    ll_set_header.setVisibility(View.GONE);
                }
                editInfo.getPhotos().clear();

                // editInfo is rebuilt from the grid order, skipping the add tile and numbering
                // sort from 1. A grid of photo, photo, add tile gives sorts 1 and 2.
                for (int i = 0; i < photoList.size(); i++) {
                    PhotoInfoEntity entitys = photoList.get(i);
                    if (!EditPersonInfoActivity.CONST_ADD.equals(entitys.getUrl())) {
                        entitys.setSort(i + 1);
                        editInfo.getPhotos().add(entitys);
                    }
                }
                // The tips row is hidden only at exactly twelve photos, and the cover label only
                // when no photo remains.
                if (editInfo.getPhotos().size() == 12) {
                    rl_photo_tips.setVisibility(View.GONE);
                } else {
                    rl_photo_tips.setVisibility(View.VISIBLE);
                }
                if (editInfo.getPhotos().size() == 0) {
                    tv_fengmian.setVisibility(View.GONE);
                } else {
                    tv_fengmian.setVisibility(View.VISIBLE);
                }
                break;
            case 12:
                //图片上传成功的通知
                editInfo.getPhotos().clear();
                // Upload finished for one local file. The grid entry whose local url matches gets
                // the remote url and key and id 0; images also take the returned width and height,
                // while .mp4 entries keep the size set when they were added or compressed.
                PhotoInfoEntity photoInfoEntity = data.getPhotoInfo();
                for (int i = 0; i < photoList.size(); i++) {
                    PhotoInfoEntity item = photoList.get(i);
                    if (!StringUtils.isEmpty(item.getLoaclUrl()) && item.getLoaclUrl().equals(photoInfoEntity.getLoaclUrl())) {
                        item.setUrl(photoInfoEntity.getUrl());
                        item.setKey(photoInfoEntity.getKey());
                        item.setId(0);
                        //判断是否是视频
                        if (!item.getLoaclUrl().endsWith(".mp4")) {
                            item.setWidth(photoInfoEntity.getWidth());
                            item.setHeight(photoInfoEntity.getHeight());
                        }
                    }
                }

                // editInfo gets every grid entry except a trailing add tile. Each upload notice
                // refills the list, so checkPhotosBeforeSave sees the count and keys fill in as
                // uploads complete.
                if (CONST_ADD.equals(photoList.get(photoList.size() - 1).getUrl())) {
                    editInfo.getPhotos().addAll(photoList.subList(0, photoList.size() - 1));
                } else {
                    editInfo.getPhotos().addAll(photoList);
                }

                break;
            case 13:
                //图片排序成功
                editInfo.getPhotos().clear();
                for (int i = 0; i < photoList.size(); i++) {
                    PhotoInfoEntity entitys = photoList.get(i);
                    if (!EditPersonInfoActivity.CONST_ADD.equals(entitys.getUrl())) {
                        entitys.setSort(i + 1);
                        editInfo.getPhotos().add(entitys);
                    }
                }
                break;
            case 14:
                //所有的图片删除成功
                ll_set_header.setVisibility(View.GONE);
                break;
            case 15:
                //录音
                editInfo.setAudio(data.getAudioInfo());
                break;
            case 18:
                // Basic info edited on another screen. Birthday dashes become slashes, and the
                // parsed value goes into originalEditInfo rather than editInfo, so the
                // unsaved-change check then compares the birthday row against this new value and
                // does not count it as an edit.
                BasicInfoEntity basicInfo = data.getBasicInfo();
                //个人基本信息
                if (!StringUtils.isEmpty(basicInfo.getHeader())) {
                    ImageUtils.loadImage(context, img_head, "" + basicInfo.getHeader());
                }
                if (StringUtils.isEmpty(basicInfo.getSign())) {
                    tv_signature.setText("暂无签名");
                } else {
                    tv_signature.setText(basicInfo.getSign());
                }

                tv_gender.setText(basicInfo.getSex());
                if (!StringUtils.isEmpty(basicInfo.getBirthday())) {
                    String birthday = basicInfo.getBirthday().replace("-", "/");
                    tv_birthday.setText(birthday);
                    originalEditInfo.setBirthday(Double.valueOf(DateTimeUtil.parseSlashDate(birthday)));
                    tv_constellation.setText(DateTimeUtil.getZodiacSign(birthday));
                }
                break;
            case 17:
                // Gender choice from showGenderPicker. validateAndSave refuses to save while the
                // stored code is 0.
                tv_gender.setText(data.getNickname());
                editInfo.setGender(data.getScore());
                break;
            case 19:
                // Photo upload failure. The dialog is dismissed and the toast shown only while the
                // save dialog is still up.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    Toast.makeText(this, "上传交友照片失败", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    /**
     * After a drag, the whole grid list, add tile included, is stored under "items" in DataCache.
     */
    @Override
    public void onFinishDrag() {
        DataCache.get(EditPersonInfoActivity.this).put("items", (ArrayList) photoList);
    }


    @Override
    public void onPause() {
        super.onPause();
        // The share list is rebuilt by the next successful save, so it is dropped whenever the
        // screen is paused.
        shareImageList.clear();
    }


    @Override
    public void onResume() {
        super.onResume();

        // 网络加载失败的界面点完重新加载进行的处理
        if (null != loadingView && loadingView.isFailedShown() && UserSession.getInstance().isLoggedIn()) {
            loadingView.hideAll();
            resetEditState();
        }

        // Runs on every return to the screen, so the tag row follows MyApplication.mTags. With ten
        // or more tags only the first ten are shown and the add-label text is hidden; with none
        // the row is hidden.
        if (MyApplication.mTags.size() > 0) {
            lab_tags.setVisibility(View.VISIBLE);
            if (MyApplication.mTags.size() >= 10) {
                tv_label.setVisibility(View.GONE);
                lab_tags.setLabels(MyApplication.mTags.subList(0, 10), false);
            } else {
                lab_tags.setLabels(MyApplication.mTags, false);
                tv_label.setVisibility(View.VISIBLE);
            }
        } else {
            lab_tags.setVisibility(View.GONE);
        }

    }


    /**
     * Fixes one side at 960 and scales the other by the screen's width-to-height ratio from the
     * display metrics. On a 1080 by 1920 screen, portrait gives 960 high and 1080 / 1920 * 960 =
     * 540 wide; the other branch gives 960 wide and, from the same ratio, 540 high.
     */
    public final void computeImageSize() {
        DisplayMetrics metric = new DisplayMetrics();
        // getRealMetrics needs API 17, so older devices read getMetrics instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            getWindowManager().getDefaultDisplay().getRealMetrics(metric);
        } else {
            getWindowManager().getDefaultDisplay().getMetrics(metric);
        }

        int widthPixels = metric.widthPixels;
        int heightPixels = metric.heightPixels;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            photoHeight = 960;
            photoWidth = (int) ((float) widthPixels / (float) heightPixels * photoHeight);
        } else {
            photoWidth = 960;
            photoHeight = (int) ((float) widthPixels / (float) heightPixels * photoWidth);
        }
    }

    /**
     * A tap on the add tile opens the picker, and a long-press on any other tile starts a drag.
     * Taps on real photos are not handled by this listener.
     */
    public final void setupPhotoTouchListener() {
        rv_content.addOnItemTouchListener(new OnRecyclerItemClickListener(rv_content) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                if (EditPersonInfoActivity.CONST_ADD.equals(photoList.get(vh.getLayoutPosition()).getUrl())) {
                    if (MyApplication.isComressing()) {
                        Toast.makeText(context, "视频正在处理中", Toast.LENGTH_LONG).show();
                    } else {
                        // The shared selection list is emptied first because addSelectedPhotos
                        // appends everything in it when the picker returns.
                        deleteSourceVideo = false;
                        MyApplication.getmSeletedImg().clear();
                        // The photos already present number size minus the add tile. With three
                        // photos the size is 4 and PHOTO_NUM is 12 - 3 = 9, which keeps the grid
                        // at twelve at most.
                        int selectedPatokenCount = photoList.size() - 1;
                        Bundle params = new Bundle();
                        params.putInt("PHOTO_NUM", 12 - selectedPatokenCount);
                        params.putBoolean("SHOW_VIDEO", true);
                        params.putString("FROM_FORUM", "from_forum");
                        ActivityLauncher.openPhotoActivity(EditPersonInfoActivity.this, CameraConfig.CAMERA_USE_MODE.FRIEND, params, REQUEST_CODE_OPEN_CAMERA);
                    }
                }
            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh) {
                // The add tile cannot be dragged. A 70 ms vibration confirms that the drag
                // started.
                if (!CONST_ADD.equals(photoList.get(vh.getLayoutPosition()).getUrl())) {
                    // 进入编辑模式
                    itemTouchHelper.startDrag(vh);
                    VibrationHelper.vibrate(EditPersonInfoActivity.this, 70L);
                }
            }
        });
    }

    /**
     * Collects entries that exist only locally (id 0, no key, not the add tile) into the shared
     * selection list and starts UpLoadService with type 5, then waits through
     * checkPhotosBeforeSave. If nothing is pending, the profile is submitted at once.
     */
    public final void uploadSelectedPhotos() {
        MyApplication.getmSeletedImg().clear();
        for (int i = 0; i < photoList.size(); i++) {
            PhotoInfoEntity item = photoList.get(i);
            if (item.getId() == 0 && StringUtils.isEmpty(item.getKey()) && !CONST_ADD.equals(item.getUrl())) {
                MyApplication.getmSeletedImg().add(item.getLoaclUrl());
            }
        }

        if (MyApplication.getmSeletedImg().size() > 0) {
            Intent intent = new Intent(context, UpLoadService.class);
            intent.putExtra("type", 5);
            startService(intent);
            checkPhotosBeforeSave();
        } else {
            submitEditInfo();
        }
    }

    /**
     * Copies editInfo into originalEditInfo. Photos and audio are copied into new objects, so
     * later changes to editInfo's entries do not touch the snapshot. For photos, only id, mask
     * status, type, size, urls and sort are copied; hasUnsavedChanges compares photos by id alone.
     */
    public final void copyEditInfoFromPhotos() {
        List<PhotoInfoEntity> photos = new ArrayList<>();
        for (int i = 0; i < editInfo.getPhotos().size(); i++) {
            PhotoInfoEntity photoItem = new PhotoInfoEntity();

            PhotoInfoEntity dataItem = editInfo.getPhotos().get(i);
            photoItem.setId(dataItem.getId());
            photoItem.setMaskStatus(dataItem.getMaskStatus());
            photoItem.setType(dataItem.getType());
            photoItem.setWidth(dataItem.getWidth());
            photoItem.setBig_url(dataItem.getBig_url());
            photoItem.setUrl(dataItem.getUrl());
            photoItem.setHeight(dataItem.getHeight());
            photoItem.setSort(dataItem.getSort());
            photos.add(photoItem);
        }
        originalEditInfo.setPhotos(photos);

        AudioInfoEntity audioInfoEntity = new AudioInfoEntity();
        audioInfoEntity.setAttach_time(editInfo.getAudio().getAttach_time());
        audioInfoEntity.setUrl(editInfo.getAudio().getUrl());
        audioInfoEntity.setTxt(editInfo.getAudio().getTxt());
        originalEditInfo.setAudio(audioInfoEntity);

        originalEditInfo.setJob(editInfo.getJob());
        originalEditInfo.setBirthday(editInfo.getBirthday());
        originalEditInfo.setCar(editInfo.getCar());
        originalEditInfo.setDeclaration(editInfo.getDeclaration());
        originalEditInfo.setEducation(editInfo.getEducation());
        originalEditInfo.setHeight(editInfo.getHeight());
        originalEditInfo.setHouse(editInfo.getHouse());
        originalEditInfo.setIncome(editInfo.getIncome());
        originalEditInfo.setMarital_status(editInfo.getMarital_status());
        originalEditInfo.setSync_avatar(editInfo.getSync_avatar());
        originalEditInfo.setPrivacy_status(editInfo.getPrivacy_status());
        originalEditInfo.setWeight(editInfo.getWeight());
        originalEditInfo.setTags(editInfo.getTags());
        originalEditInfo.setGender(editInfo.getGender());
        originalEditInfo.setBasicModify(editInfo.isBasicModify());
    }

    /***
     * 视频压缩
     * 参数设置
     *
     ***/

    public final void compressSelectedVideo() {

        // Transcoding runs on a new thread so it does not block the UI. Results return to the main
        // thread through handler message 3 on success, or through runOnUiThread on failure.
        new Thread() {

            private void compress() {
                try {

                    String filePath = "";
                    if (selectedVideoPath.startsWith("file://")) {
                        filePath = selectedVideoPath.replace("file://", "");
                    }
                    File sourceFile = new File(filePath);
                    if (!sourceFile.exists()) {
                        Logger.debug("没有找到原视频文件");
                        return;
                    }

                    final String fileName = sourceFile.getName();
                    // The new name puts the timestamp suffix in place of .mp4: with a suffix of
                    // 123comp.mp4, clip.mp4 becomes clip123comp.mp4 in VIDEO_CACHE_DIR. Message 3
                    // applies the same replacement to each grid entry's file name to find the
                    // match.
                    compressedVideoName = System.currentTimeMillis() + "comp.mp4";
                    final String newFileName = fileName.replace(".mp4", compressedVideoName);
                    String newFolder = AppConstants.VIDEO_CACHE_DIR;
                    final String newFilePath = newFolder + newFileName;
                    File newRoot = new File(AppConstants.VIDEO_CACHE_DIR);
                    // The cache directory is created on first use; a failure here is only logged,
                    // and the transcode is still attempted.
                    if (!newRoot.exists()) {
                        try {
                            newRoot.mkdirs();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    AppUtils.createNoMediaFile(AppConstants.VIDEO_CACHE_DIR);

                    final File toFile = new File(newFilePath);

                    final File outputDir = new File(getApplicationInfo().dataDir);

                    PLShortVideoTranscoder transcoder = new PLShortVideoTranscoder(getApplicationContext(), sourceFile.getCanonicalPath(), toFile.getCanonicalPath());

                    PLMediaFile mediaFile = new PLMediaFile(sourceFile.getCanonicalPath());
                    // Output width, height and bitrate come from VideoFileUtils, based on the
                    // source video's own dimensions and bitrate.
                    Pair<Integer, Integer> targetResolution = VideoFileUtils.computeScaledSize(
                            mediaFile.getVideoWidth(), mediaFile.getVideoHeight());
                    int targetBirate = VideoFileUtils.clampBitrate(mediaFile.getVideoBitrate());
                    transcoder.transcode(targetResolution.first, targetResolution.second,
                            targetBirate, new PLVideoSaveListener() {
                                @Override
                                public void onSaveVideoSuccess(String s) {
                                    if (deleteSourceVideo) {
                                        sourceFile.delete();
                                        // The source's folder is deleted as well when the source
                                        // file name contains that folder's name; otherwise only
                                        // the file itself is removed.
                                        String name = sourceFile.getParentFile().getName();

                                        if (sourceFile.getName().contains(name)) {
                                            FileUtils.deleteDirectory(sourceFile.getParentFile().getPath());
                                        }
                                    }
                                    Message msg = new Message();
                                    msg.what = 3;
                                    Bundle data = new Bundle();
                                    data.putString("COMPRESS_VIDEO_PATH", "file://" + toFile.getPath());
                                    data.putString("COMPRESS_VIDEO_NAME", newFileName);
                                    msg.setData(data);
                                    handler.sendMessage(msg);

                                    Logger.info("压缩成功的地址:" + toFile.getPath());
                                }

                                @Override
                                public void onSaveVideoFailed(final int errorCode) {
                                    // On failure a toast is shown, and the processing snackbar
                                    // and the app-wide compressing flag are cleared here as they
                                    // are by message 3.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            processingSnackbar.dismiss();
                                            MyApplication.setComressing(false);
                                            Toast.makeText(context, "视频压缩失败", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }

                                @Override
                                public void onSaveVideoCanceled() {

                                }

                                @Override
                                public void onProgressUpdate(float v) {

                                }
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void run() {
                compress();
            }
        }.start();
    }

    /**
     * Main-thread coordinator. Message 1 reruns checkPhotosBeforeSave, 2 starts compression of a
     * given video, 3 applies a finished compression, and 4 refreshes the grid after photos are
     * added.
     */
    public Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                case 1:
                    // This is how checkPhotosBeforeSave waits: each pass that finds uploads
                    // incomplete posts message 1 again, so the check repeats on the main looper
                    // until it submits.
                    checkPhotosBeforeSave();
                    break;
                case 2:
                    // The video path arrives in the bundle under video_path. scheduleSizeRefresh
                    // computes the photo size now and starts compression 200 ms later.
                    processingSnackbar.show();
                    selectedVideoPath = msg.getData().getString("video_path");
                    scheduleSizeRefresh();
                    break;
                case 3:
                    processingSnackbar.dismiss();
                    MyApplication.setComressing(false);
                    String videoPath = msg.getData().getString("COMPRESS_VIDEO_PATH");
                    String videoName = msg.getData().getString("COMPRESS_VIDEO_NAME");
                    int position = -1;
                    for (int i = 0; i < photoList.size(); i++) {
                        PhotoInfoEntity entity = photoList.get(i);
                        String url = entity.getUrl();
                        String loaclUrl = entity.getLoaclUrl();
                        // Only type 0 entries, which addSelectedPhotos creates, are considered;
                        // server photos are marked type 1 when loaded.
                        if (entity.getType() == 0 && !CONST_ADD.equals(url)) {
                            String orignName = loaclUrl.substring(loaclUrl.lastIndexOf("/") + 1);
                            String name = orignName.replace(".mp4", compressedVideoName);
                            if (name.equals(videoName)) {
                                entity.setLoaclUrl(videoPath);
                                entity.setWidth(photoWidth);
                                entity.setHeight(photoHeight);
                                position = i;
                                break;
                            }
                        }
                    }

                    // After compression the shared selection list holds only the compressed file.
                    MyApplication.getmSeletedImg().clear();
                    MyApplication.getmSeletedImg().add(videoPath);

                    if (position != -1) {
                        photosAdapter.notifyItemChanged(position);
                    }
                    break;
                case 4:

                    // Twelve photos plus the add tile make 13 entries. The last entry is then the
                    // tile, because new photos go before it, so it is removed and the tips row is
                    // hidden.
                    if (photoList.size() > 12) {
                        photoList.remove(photoList.size() - 1);
                        rl_photo_tips.setVisibility(View.GONE);
                    } else {
                        rl_photo_tips.setVisibility(View.VISIBLE);
                    }

                    // More than one entry means at least one photo besides the tile, so the cover
                    // label is shown.
                    if (photoList.size() > 1) {
                        tv_fengmian.setVisibility(View.VISIBLE);
                    } else {
                        tv_fengmian.setVisibility(View.GONE);
                    }
                    ll_set_header.setVisibility(View.VISIBLE);
                    photosAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    /**
     * Each visibility flag equal to 1 shows its row, and any other value hides it. A null status
     * leaves every row as it is; the height, gender, birthday, wanted-gender and declaration rows
     * are not controlled here.
     */
    public final void applyUserInfoStatusVisibility() {
        if (null != userInfoStatus) {
            if (userInfoStatus.getConstellation() == 1) {//星座
                tv_constellation.setVisibility(View.VISIBLE);
            } else {
                tv_constellation.setVisibility(View.GONE);
            }

            if (userInfoStatus.getWeight() == 1) {//体重
                rl_weight.setVisibility(View.VISIBLE);
            } else {
                rl_weight.setVisibility(View.GONE);
            }

            if (userInfoStatus.getEducation() == 1) {//学历
                rl_education.setVisibility(View.VISIBLE);
            } else {
                rl_education.setVisibility(View.GONE);
            }

            if (userInfoStatus.getJob() == 1) {//职业
                rl_profession.setVisibility(View.VISIBLE);
            } else {
                rl_profession.setVisibility(View.GONE);
            }

            if (userInfoStatus.getIncome() == 1) {//收入
                rl_income.setVisibility(View.VISIBLE);
            } else {
                rl_income.setVisibility(View.GONE);
            }

            if (userInfoStatus.getHouse() == 1) {// 住房
                rl_addr.setVisibility(View.VISIBLE);
            } else {
                rl_addr.setVisibility(View.GONE);
            }

            if (userInfoStatus.getCar() == 1) {//购车
                rl_car.setVisibility(View.VISIBLE);
            } else {
                rl_car.setVisibility(View.GONE);
            }

            if (userInfoStatus.getMarital_status() == 1) {//情感状况
                rl_feeling.setVisibility(View.VISIBLE);
            } else {
                rl_feeling.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Appends each path in the shared selection list as a local type 0 entry before the last grid
     * entry, then posts message 4 to trim and refresh. On the first call ever, tracked by
     * first_enter_edit in PreferenceStore, the user is also asked whether the cover should be
     * synced to the avatar.
     */
    public final void addSelectedPhotos() {
        boolean first = PreferenceStore.getInstance().get("first_enter_edit", 0) == 0 ? true : false;
        if (first) {
            final BindPhoneDialog dialog = new BindPhoneDialog(context);
            dialog.showDialog("提示", "交友封面照片同步至头像，听说会增加异性缘哦~是否同步？", "同步", "取消");
            dialog.setCanceledOnTouchOutside(false);
            dialog.getSecondButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.getFirstButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // This changes the on-screen choice, syncAvatar and editInfo's sync flag.
                    iv_sync_select.setVisibility(View.VISIBLE);
                    syncAvatar = 1;
                    tv_check_text.setTextColor(getResources().getColor(R.color.color_507daf));
                    editInfo.setSync_avatar(syncAvatar);
                }
            });
            // The flag is written right after the dialog is shown, so the prompt never appears
            // again, whichever button is pressed.
            PreferenceStore.getInstance().put("first_enter_edit", 1);
        }


        List<String> images = MyApplication.getmSeletedImg();
        try {
            for (int i = 0; i < images.size(); i++) {
                PhotoInfoEntity newItem = new PhotoInfoEntity();
                String item = images.get(i);
                if (!item.contains("file:")) {
                    newItem.setLoaclUrl("file://" + images.get(i));
                } else {
                    newItem.setLoaclUrl(images.get(i));
                }

                newItem.setType(0);
                // sort starts as the list size before insertion, tile included; events 11 and 13
                // later renumber by position.
                newItem.setSort(photoList.size());
                newItem.setWidth(photoWidth);
                newItem.setHeight(photoHeight);
                // Inserting at size - 1 keeps the last entry, normally the add tile, at the end:
                // [A, add] plus a new B gives [A, B, add].
                photoList.add(photoList.size() - 1, newItem);
            }
            handler.sendEmptyMessage(4);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The size is computed immediately from the current orientation, and compression is posted to
     * the handler 200 ms later instead of running inline.
     */
    public final void scheduleSizeRefresh() {

        computeImageSize();


        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 跑到下一轮去
                compressSelectedVideo();
            }
        }, 200);
    }

    /**
     * Requests the current user's profile. On network failure the grid is reset to just the add
     * tile; on a non-success status the loading view offers a retry that calls this method again.
     */
    public final void loadProfileFromServer() {
        ApiClient.create(UserApi.class).getMakeFriendsInfo(UserSession.getInstance().getUserId()).enqueue(new QfCallback<BaseEntity<MakeFriendsData>>() {
                                                                                                    @Override
                                                                                                    public void onFail(Call<BaseEntity<MakeFriendsData>> call, Throwable t, int response) {
                                                                                                        photoList.clear();
                                                                                                        PhotoInfoEntity newItem = new PhotoInfoEntity();
                                                                                                        newItem.setUrl(CONST_ADD);
                                                                                                        photoList.add(newItem);
                                                                                                        ll_set_header.setVisibility(View.GONE);
                                                                                                        photosAdapter.notifyDataSetChanged();
                                                                                                    }

                                                                                                    @Override
                                                                                                    public void onAfter() {

                                                                                                    }

                                                                                                    @Override
                                                                                                    public void onOtherRet(BaseEntity<MakeFriendsData> data, int status) {
                                                                                                        loadingView.showFailedByCode(data.getRet());
                                                                                                        loadingView.setOnFailedClickListener(new View.OnClickListener() {
                                                                                                            @Override
                                                                                                            public void onClick(View v) {
                                                                                                                loadProfileFromServer();
                                                                                                            }
                                                                                                        });
                                                                                                    }

                                                                                                    @Override
                                                                                                    public void onSuc(BaseEntity<MakeFriendsData> data) {
                                                                                                        // In onSuc, only ret 0 rebuilds the screen; any
                                                                                                        // other ret just hides the loading view. The whole
                                                                                                        // body runs inside try, so an exception stops the
                                                                                                        // remaining rows, the snapshot and the visibility
                                                                                                        // pass.
                                                                                                        loadingView.hideAll();
                                                                                                        try {
                                                                                                            if (data.getRet() == 0) {
                                                                                                                // The grid is cleared before refilling, so a retry
                                                                                                                // or a reload from onResume does not duplicate
                                                                                                                // photos.
                                                                                                                photoList.clear();
                                                                                                                makeFriendsData = data.getData();
                                                                                                                userInfoStatus = makeFriendsData.getList_visible();

                                                                                                                int profilePercent = makeFriendsData.getProfile_percent().getPercent_int();
                                                                                                                // Below 100 percent the figure and the tips row are
                                                                                                                // shown. The bar animation runs in both cases.
                                                                                                                if (profilePercent < 100) {
                                                                                                                    tv_value_profile_percent.setText(profilePercent + "%");
                                                                                                                    rl_photo_tips.setVisibility(View.VISIBLE);
                                                                                                                } else {
                                                                                                                    rl_photo_tips.setVisibility(View.GONE);
                                                                                                                }
                                                                                                                animatePercent(profilePercent);
                                                                                                                List<PhotoInfoEntity> makeFriendsPhotos = makeFriendsData.getPhotos();
                                                                                                                if (makeFriendsPhotos != null && makeFriendsPhotos.size() > 0) {
                                                                                                                    tv_fengmian.setVisibility(View.VISIBLE);

                                                                                                                    photoList.addAll(makeFriendsPhotos);
                                                                                                                    ll_set_header.setVisibility(View.VISIBLE);
                                                                                                                    // Server photos are marked type 1, numbered from 1
                                                                                                                    // and also added to editInfo, so after a load
                                                                                                                    // editInfo's photos equal photoList without the
                                                                                                                    // tile.
                                                                                                                    for (int i = 0; i < photoList.size(); i++) {
                                                                                                                        PhotoInfoEntity item = photoList.get(i);
                                                                                                                        // url goes through escapeHash when UrlHelper's test
                                                                                                                        // rejects it, and big_url when the test accepts it.
                                                                                                                        if (!UrlHelper.INSTANCE.test(item.getUrl())) {
                                                                                                                            item.setUrl(ImageUtils.escapeHash(item.getUrl()));
                                                                                                                        }

                                                                                                                        if (UrlHelper.INSTANCE.test(item.getBig_url())) {
                                                                                                                            item.setBig_url(ImageUtils.escapeHash(item.getBig_url()));
                                                                                                                        }

                                                                                                                        item.setType(1);
                                                                                                                        item.setSort(i + 1);
                                                                                                                        editInfo.getPhotos().add(item);
                                                                                                                    }

                                                                                                                    // The add tile is appended only while fewer than
                                                                                                                    // twelve photos are loaded.
                                                                                                                    if (makeFriendsPhotos.size() < 12) {
                                                                                                                        PhotoInfoEntity lastItem = new PhotoInfoEntity();
                                                                                                                        lastItem.setUrl(CONST_ADD);
                                                                                                                        photoList.add(lastItem);
                                                                                                                    }
                                                                                                                    photosAdapter.notifyDataSetChanged();
                                                                                                                } else {
                                                                                                                    tv_fengmian.setVisibility(View.GONE);
                                                                                                                    PhotoInfoEntity newItem = new PhotoInfoEntity();
                                                                                                                    newItem.setUrl(CONST_ADD);
                                                                                                                    photoList.add(newItem);
                                                                                                                    ll_set_header.setVisibility(View.GONE);
                                                                                                                    photosAdapter.notifyDataSetChanged();
                                                                                                                }
                                                                                                                /***
                                                                                                                 * 如果头像是同步封面来的。则显示选中状态。否则不选中
                                                                                                                 */
                                                                                                                if (makeFriendsData.getSync_avatar() == 0) {
                                                                                                                    syncAvatar = 0;
                                                                                                                    iv_sync_select.setVisibility(View.GONE);
                                                                                                                    tv_check_text.setTextColor(getResources().getColor(R.color.color_bbbbbb));
                                                                                                                } else if (makeFriendsData.getSync_avatar() == 1) {
                                                                                                                    syncAvatar = 1;
                                                                                                                    iv_sync_select.setVisibility(View.VISIBLE);
                                                                                                                    tv_check_text.setTextColor(getResources().getColor(R.color.color_507daf));
                                                                                                                }
                                                                                                                // editInfo takes the server's sync value as is. For
                                                                                                                // a value other than 0 or 1, the check image and
                                                                                                                // text color are left unchanged.
                                                                                                                editInfo.setSync_avatar(makeFriendsData.getSync_avatar());
                                                                                                                /*** 个人信息 */
                                                                                                                MakeFriendsData.UserInfo userInfo = makeFriendsData.getList();
                                                                                                                /*** 录音标签 */
                                                                                                                if (makeFriendsData.getAudio() != null) {
                                                                                                                    // Status 2 shows the icon_video_no_pass image,
                                                                                                                    // status 0 shows a second icon, and any other status
                                                                                                                    // hides the badge. The declaration badge below
                                                                                                                    // follows the same rule.
                                                                                                                    editInfo.setAudio(makeFriendsData.getAudio());
                                                                                                                    int audioStatus = makeFriendsData.getAudio().getStatus();
                                                                                                                    if (audioStatus == 2) {
                                                                                                                        iv_video_status.setVisibility(View.VISIBLE);
                                                                                                                        iv_video_status.setBackgroundResource(R.mipmap.icon_video_no_pass);
                                                                                                                    } else if (audioStatus == 0) {
                                                                                                                        iv_video_status.setVisibility(View.VISIBLE);
                                                                                                                        iv_video_status.setBackgroundResource(R.mipmap.icon_video_reviewe);
                                                                                                                    } else {
                                                                                                                        iv_video_status.setVisibility(View.GONE);
                                                                                                                    }
                                                                                                                }

                                                                                                                editInfo.setDeclaration(makeFriendsData.getDeclaration());
                                                                                                                tv_description_content.setText(makeFriendsData.getDeclaration());

                                                                                                                if (makeFriendsData.getDeclaration_status() == 2) {
                                                                                                                    iv_dec_status.setVisibility(View.VISIBLE);
                                                                                                                    iv_dec_status.setBackgroundResource(R.mipmap.icon_video_no_pass);
                                                                                                                } else if (makeFriendsData.getDeclaration_status() == 0) {
                                                                                                                    iv_dec_status.setVisibility(View.VISIBLE);
                                                                                                                    iv_dec_status.setBackgroundResource(R.mipmap.icon_video_reviewe);
                                                                                                                } else {
                                                                                                                    iv_dec_status.setVisibility(View.GONE);
                                                                                                                }


                                                                                                                // Falls back to the locally stored gender text, then
                                                                                                                // maps the text to 1 or 2 by comparing it with the
                                                                                                                // configured male and female labels. Anything else
                                                                                                                // stores 0 and blanks the row, which blocks saving
                                                                                                                // until a gender is picked.
                                                                                                                if (StringUtils.isEmpty(userInfo.getGender())) {
                                                                                                                    tv_gender.setText(userData.getGender());
                                                                                                                } else {
                                                                                                                    tv_gender.setText(userInfo.getGender());
                                                                                                                }

                                                                                                                String man = ConfigProvider.getInstance(EditPersonInfoActivity.this).getConfig().getOther_setting().getCopywriting().getMale();
                                                                                                                String women = ConfigProvider.getInstance(EditPersonInfoActivity.this).getConfig().getOther_setting().getCopywriting().getFemale();
                                                                                                                if (man.equals(tv_gender.getText().toString())) {
                                                                                                                    editInfo.setGender(1);
                                                                                                                } else if (women.equals(tv_gender.getText().toString())) {
                                                                                                                    editInfo.setGender(2);
                                                                                                                } else {
                                                                                                                    editInfo.setGender(0);
                                                                                                                    tv_gender.setText("");
                                                                                                                }
                                                                                                                /*** 生日 */
                                                                                                                if (StringUtils.isEmpty(userInfo.getBirthday())) {
                                                                                                                    // With no birthday the row shows the placeholder
                                                                                                                    // text and editInfo keeps its default.
                                                                                                                    // validateAndSave then refuses to save while
                                                                                                                    // editInfo's birthday is 0.
                                                                                                                    tv_birthday.setText("请选择");
                                                                                                                    tv_constellation.setText("");
                                                                                                                } else {
                                                                                                                    tv_birthday.setText(userInfo.getBirthday());
                                                                                                                    tv_constellation.setText(DateTimeUtil.getZodiacSign(userInfo.getBirthday()));
                                                                                                                    Double value = Double.valueOf(DateTimeUtil.parseSlashDate(userInfo.getBirthday()));
                                                                                                                    editInfo.setBirthday(value);
                                                                                                                }

                                                                                                                /*** 童鞋身高 */
                                                                                                                if (StringUtils.isEmpty(userInfo.getHeight())) {
                                                                                                                    tv_stature.setText("请选择");
                                                                                                                } else {
                                                                                                                    tv_stature.setText(userInfo.getHeight());
                                                                                                                    String height = userInfo.getHeight();
                                                                                                                    if (!StringUtils.isEmpty(height)) {
                                                                                                                        // Units and range words are removed before parsing,
                                                                                                                        // so "150CM以下" gives 150 and "190CM以上" gives 190.
                                                                                                                        // Text that is still not an integer throws and ends
                                                                                                                        // the whole update through the outer catch.
                                                                                                                        if (height.contains("以下")) {
                                                                                                                            height = height.replace("CM以下", "");
                                                                                                                        } else if (height.contains("以上")) {
                                                                                                                            height = height.replace("CM以上", "");
                                                                                                                        } else {
                                                                                                                            height = height.replace("CM", "");
                                                                                                                        }
                                                                                                                        editInfo.setHeight(Integer.valueOf(height));
                                                                                                                    }
                                                                                                                }

                                                                                                                /*** 童鞋体重 */
                                                                                                                if (StringUtils.isEmpty(userInfo.getWeight())) {
                                                                                                                    tv_weight.setText("请选择");
                                                                                                                } else {
                                                                                                                    tv_weight.setText(userInfo.getWeight());
                                                                                                                    String weight = userInfo.getWeight();
                                                                                                                    if (!StringUtils.isEmpty(weight)) {
                                                                                                                        if (weight.contains("以下")) {
                                                                                                                            weight = weight.replace("KG以下", "");
                                                                                                                        } else if (weight.contains("以上")) {
                                                                                                                            weight = weight.replace("KG以上", "");
                                                                                                                        } else {
                                                                                                                            weight = weight.replace("KG", "");
                                                                                                                        }
                                                                                                                        editInfo.setWeight(Integer.valueOf(weight));
                                                                                                                    }
                                                                                                                }

                                                                                                                if (StringUtils.isEmpty(userInfo.getEducation())) {
                                                                                                                    tv_education.setText("请选择");
                                                                                                                } else {
                                                                                                                    tv_education.setText(userInfo.getEducation());

                                                                                                                    String education = userInfo.getEducation();
                                                                                                                    // The code is the matching array index plus 1. The
                                                                                                                    // loop does not stop at the first match, so if an
                                                                                                                    // entry appeared twice the later index would win.
                                                                                                                    for (int i = 0; i < educationArray.length; i++) {
                                                                                                                        if (education.equals(educationArray[i])) {
                                                                                                                            editInfo.setEducation(i + 1);
                                                                                                                        }
                                                                                                                    }
                                                                                                                }

                                                                                                                if (StringUtils.isEmpty(userInfo.getJob())) {
                                                                                                                    tv_profession.setText("请选择");
                                                                                                                } else {
                                                                                                                    tv_profession.setText(userInfo.getJob());

                                                                                                                    String job = userInfo.getJob();
                                                                                                                    for (int i = 0; i < professionArray.length; i++) {
                                                                                                                        if (job.equals(professionArray[i])) {
                                                                                                                            editInfo.setJob(i + 1);
                                                                                                                        }
                                                                                                                    }
                                                                                                                }

                                                                                                                if (StringUtils.isEmpty(userInfo.getIncome())) {
                                                                                                                    tv_income.setText("请选择");
                                                                                                                } else {
                                                                                                                    tv_income.setText(userInfo.getIncome());
                                                                                                                    String income = userInfo.getIncome();

                                                                                                                    for (int i = 0; i < incomeArray.length; i++) {
                                                                                                                        if (income.equals(incomeArray[i])) {
                                                                                                                            editInfo.setIncome(i + 1);
                                                                                                                        }
                                                                                                                    }
                                                                                                                }

                                                                                                                if (StringUtils.isEmpty(userInfo.getHouse())) {
                                                                                                                    tv_addr.setText("请选择");
                                                                                                                } else {
                                                                                                                    tv_addr.setText(userInfo.getHouse());

                                                                                                                    String house = userInfo.getHouse();
                                                                                                                    for (int i = 0; i < houseArray.length; i++) {
                                                                                                                        if (house.equals(houseArray[i])) {
                                                                                                                            editInfo.setHouse(i + 1);
                                                                                                                        }
                                                                                                                    }
                                                                                                                }

                                                                                                                if (StringUtils.isEmpty(userInfo.getCar())) {
                                                                                                                    tv_car.setText("请选择");
                                                                                                                } else {
                                                                                                                    tv_car.setText(userInfo.getCar());
                                                                                                                    String car = userInfo.getCar();
                                                                                                                    for (int i = 0; i < carArray.length; i++) {
                                                                                                                        if (car.equals(carArray[i])) {
                                                                                                                            editInfo.setCar(i + 1);
                                                                                                                        }

                                                                                                                    }
                                                                                                                }

                                                                                                                if (StringUtils.isEmpty(userInfo.getMarital_status())) {
                                                                                                                    tv_feeling.setText("请选择");
                                                                                                                } else {
                                                                                                                    tv_feeling.setText(userInfo.getMarital_status());
                                                                                                                    String feeling = userInfo.getMarital_status();
                                                                                                                    for (int i = 0; i < feelingArray.length; i++) {
                                                                                                                        if (feeling.equals(feelingArray[i])) {
                                                                                                                            editInfo.setMarital_status(i + 1);
                                                                                                                        }
                                                                                                                    }
                                                                                                                }

                                                                                                                if (StringUtils.isEmpty(userInfo.getWant_gender())) {
                                                                                                                    tv_hope.setText("请选择");
                                                                                                                } else {
                                                                                                                    tv_hope.setText(userInfo.getWant_gender());
                                                                                                                    String wantGender = userInfo.getWant_gender();
                                                                                                                    String maleText = ConfigProvider.getInstance(EditPersonInfoActivity.this).getConfig().getOther_setting().getCopywriting().getMale();
                                                                                                                    String femaleText = ConfigProvider.getInstance(EditPersonInfoActivity.this).getConfig().getOther_setting().getCopywriting().getFemale();
                                                                                                                    // Wanted-gender codes are 1 for the configured male
                                                                                                                    // label, 2 for the female label and 3 for 不限, the
                                                                                                                    // same order as the array.
                                                                                                                    String[] list = new String[]{maleText, femaleText, "不限"};
                                                                                                                    for (int i = 0; i < list.length; i++) {
                                                                                                                        if (wantGender.equals(list[i])) {
                                                                                                                            editInfo.setWant_gender(i + 1);
                                                                                                                        }
                                                                                                                    }
                                                                                                                }

                                                                                                                if (makeFriendsData.getTags() != null && makeFriendsData.getTags().size() > 0) {
                                                                                                                    lab_tags.setVisibility(View.VISIBLE);
                                                                                                                    // Colors cycle through the four pairs by index. Only
                                                                                                                    // the first ten tags are shown, and the add-label
                                                                                                                    // text is hidden once ten or more exist.
                                                                                                                    for (int i = 0; i < makeFriendsData.getTags().size(); i++) {
                                                                                                                        TagsData tagsData = makeFriendsData.getTags().get(i);
                                                                                                                        tagsData.setTextColor(colorIds[i % 4]);
                                                                                                                        tagsData.setBackground(drawableIds[i % 4]);

                                                                                                                    }
                                                                                                                    if (makeFriendsData.getTags().size() >= 10) {
                                                                                                                        lab_tags.setLabels(makeFriendsData.getTags().subList(0, 10), false);
                                                                                                                        tv_label.setVisibility(View.GONE);
                                                                                                                    } else {
                                                                                                                        tv_label.setVisibility(View.VISIBLE);
                                                                                                                        lab_tags.setLabels(makeFriendsData.getTags(), false);
                                                                                                                    }

                                                                                                                    // The global tag list is seeded only when it is
                                                                                                                    // empty, so a list already filled keeps its content.
                                                                                                                    // onResume then displays whichever list is current.
                                                                                                                    if (MyApplication.mTags.size() == 0) {
                                                                                                                        MyApplication.mTags.addAll(makeFriendsData.getTags());
                                                                                                                    }
                                                                                                                    editInfo.setTags(makeFriendsData.getTags());
                                                                                                                } else {
                                                                                                                    lab_tags.setVisibility(View.GONE);
                                                                                                                }
                                                                                                                // The snapshot has to come after every editInfo
                                                                                                                // field above is set; taken earlier,
                                                                                                                // hasUnsavedChanges would report the loaded values
                                                                                                                // as user edits.
                                                                                                                copyEditInfoFromPhotos();
                                                                                                                applyUserInfoStatusVisibility();
                                                                                                            }
                                                                                                        } catch (Exception e) {
                                                                                                            e.printStackTrace();
                                                                                                        }
                                                                                                    }
                                                                                                }
        );
    }

    /***
     * 重置当前的数据
     */
    public final void resetEditState() {
        // Starts a fresh edit. Local user fields are bound, sync is turned off, the save button is
        // re-enabled and recolored, and the server profile is requested; the response may turn
        // sync back on.
        bindUserProfile();
        syncAvatar = 0;
        iv_sync_select.setVisibility(View.GONE);
        tv_check_text.setTextColor(getResources().getColor(R.color.color_bbbbbb));

        editInfo.setSync_avatar(syncAvatar);
        ll_save.setClickable(true);
        tv_commit.setTextColor(getResources().getColor(R.color.color_fe2641));
        tv_commit1.setTextColor(getResources().getColor(R.color.color_fe2641));
        iv_heart.setBackgroundResource(R.mipmap.icon_littleheart_on);
        loadProfileFromServer();
    }

    public final void bindUserProfile() {
        // Fills the header rows from the locally stored user. Which label is visible depends only
        // on whether a phone number is stored; verify mode 1 just changes the wording of both
        // labels.
        userData = UserSession.getInstance().loadUser();
        //个人基本信息
        if (!StringUtils.isEmpty(userData.getAvatar())) {
            ImageUtils.loadImage(context, img_head, "" + userData.getAvatar());
        }

        tv_name.setText(userData.getUsername());
        if (PublishPermissionHelper.getUserVerifyMode() == 1) {//审核邮箱认证
            tv_no_renzheng.setText(String.format("%s未认证", getString(R.string.verify_mail)));
            tv_renzheng.setText(String.format("%s认证", getString(R.string.verify_mail)));
        }
        if (StringUtils.isEmpty(userData.getPhone())) {
            tv_no_renzheng.setVisibility(View.VISIBLE);
            tv_renzheng.setVisibility(View.GONE);
        } else {
            tv_no_renzheng.setVisibility(View.GONE);
            tv_renzheng.setVisibility(View.VISIBLE);
        }

        if (StringUtils.isEmpty(userData.getSign())) {
            tv_signature.setText("暂无签名");
        } else {
            tv_signature.setText(userData.getSign());
        }
        tv_birthday.setText(userData.getBirthday());
        tv_constellation.setText(DateTimeUtil.getZodiacSign(userData.getBirthday()));
    }


    /**
     * Must run after ButterKnife.bind, because it touches rv_content and tv_fengmian. It must also
     * run before any load, because it creates photoList, editInfo and originalEditInfo, which
     * later code uses without null checks.
     */
    public final void initResourcesAndAdapter() {
        Resources resources = context.getResources();
        String[] scopeArray = resources.getStringArray(R.array.stature);
        scopeArray = resources.getStringArray(R.array.weight);
        educationArray = resources.getStringArray(R.array.education);
        professionArray = resources.getStringArray(R.array.profession);
        incomeArray = resources.getStringArray(R.array.income);
        houseArray = resources.getStringArray(R.array.house);
        carArray = resources.getStringArray(R.array.car);
        feelingArray = resources.getStringArray(R.array.feeling);

        Intent intent = getIntent();
        try {
            if (intent != null) {
                // A VIEW intent reads entertype and refresh from the URI query, defaulting to 2
                // and true; an explicit intent uses the type and refresh extras, defaulting to 0
                // and false. A non-numeric entertype throws, is caught, and leaves enterType at 0.
                if (Intent.ACTION_VIEW.equals(intent.getAction())) {
                    Uri uri = getIntent().getData();
                    if (uri != null) {
                        String type = uri.getQueryParameter("entertype");
                        needRefreshPai = uri.getBooleanQueryParameter("refresh", true);
                        if (!TextUtils.isEmpty(type)) {
                            enterType = Integer.parseInt(type);
                        } else {
                            enterType = 2;
                        }
                    }
                } else {
                    enterType = intent.getIntExtra("type", 0);
                    needRefreshPai = intent.getBooleanExtra("refresh", false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger.debug("enterType-->" + enterType + "  isNeedToRefreshPaiFrend-->" + needRefreshPai);

        deletedPhotoIds = new StringBuilder();
        PhotoPickerDialog dialog = new PhotoPickerDialog(EditPersonInfoActivity.this);

        editInfo = new EditInfoEntity();
        originalEditInfo = new EditInfoEntity();
        photoList = new ArrayList<>();
        PhotoInfoEntity lastItem = new PhotoInfoEntity();
        lastItem.setUrl(CONST_ADD);
        // The grid starts with only the add tile, so the user can pick photos before the server
        // answers.
        photoList.add(lastItem);

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;
        // The adapter is given this same photoList instance, so the notify calls after each change
        // here redraw the current contents.
        photosAdapter = new PhotosAdapter(R.layout.item_photo, screenWidth, photoList, handler);
        rv_content.setAdapter(photosAdapter);

        // Four columns. Vertical scrolling is turned off so the grid's scrolling does not compete
        // with the surrounding layout.
        rv_content.setLayoutManager(new GridLayoutManager(EditPersonInfoActivity.this, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });


        // 创建一个ItemTouchHelper，来实现拖放，编辑模式,关联RecyclerView
        ItemTouchHelper.Callback callback = new MyItemTouchCallback(photosAdapter);
        ((MyItemTouchCallback) callback).setDragFinishListener(this);
        // The callback is built around the adapter and reports drag end to this activity through
        // onFinishDrag.
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(rv_content);

        photoBackRequest = new UserInfoRequest<>();
        avatarUploadRequest = new UserInfoRequest<>();

        shareImageList = new ArrayList<>();
        // Sizes the cover label from the screen width once, at setup.
        updateCoverWidth(screenWidth);
    }

    /**
     * Submits only when the number of real photos in photoList equals editInfo's photo count and
     * every editInfo photo has a key. Otherwise it posts handler message 1, which calls this
     * method again. Example: after the first of two uploads reports through event 12, editInfo
     * holds every grid entry but one still lacks a key, so the check keeps repeating.
     */
    public final void checkPhotosBeforeSave() {
        int currentPhotoCount = 0;
        boolean currentUploaded = true;

        currentPhotoCount = photoList.size();
        if (currentPhotoCount > 0) {
            if (CONST_ADD.equals(photoList.get(photoList.size() - 1).getUrl())) {
                currentPhotoCount = photoList.size() - 1;
            }
        }

        for (int i = 0; i < editInfo.getPhotos().size(); i++) {
            String key = editInfo.getPhotos().get(i).getKey();
            if (StringUtils.isEmpty(key)) {
                currentUploaded = false;
                break;
            }

        }

        if (currentPhotoCount == editInfo.getPhotos().size() && currentUploaded) {
            submitEditInfo();
        } else {
            handler.sendEmptyMessage(1);
        }
    }

    /**
     * Returns true if photos, declaration, birthday, audio or any coded field differ from the
     * snapshot. Photos count as changed when the snapshot, editInfo and the grid disagree in size
     * or any position has a different id; three loaded photos plus one new pick give counts 3, 3
     * and 4.
     */
    public final boolean hasUnsavedChanges() {
        List<PhotoInfoEntity> originalPhotos = originalEditInfo.getPhotos();
        List<PhotoInfoEntity> currentPhotos = editInfo.getPhotos();

        boolean photoModified = false;

        int currentPhotoCount = photoList.size();
        if (CONST_ADD.equals(photoList.get(currentPhotoCount - 1).getUrl())) {
            currentPhotoCount = photoList.size() - 1;
        }

        if (originalPhotos.size() != currentPhotos.size() || originalPhotos.size() != currentPhotoCount) {
            photoModified = true;
        } else {
            for (int i = 0; i < originalPhotos.size(); i++) {
                PhotoInfoEntity tmpItem = originalPhotos.get(i);
                PhotoInfoEntity newItem = currentPhotos.get(i);
                if (tmpItem.getId() != newItem.getId()) {
                    photoModified = true;
                }
            }
        }

        // Null declarations become empty strings on both objects before the equals call, so null
        // and empty count as the same.
        if (editInfo.getDeclaration() == null) {
            editInfo.setDeclaration("");
        }
        if (originalEditInfo.getDeclaration() == null) {
            originalEditInfo.setDeclaration("");
        }
        boolean descriptionModified = !editInfo.getDeclaration().equals(originalEditInfo.getDeclaration());

        boolean audioModified = false;

        // A birthday change is detected from the row text rather than from editInfo, and it sets
        // the same flag as an audio change. Text that cannot be parsed compares as 0.
        String birthdayText = tv_birthday.getText().toString();
        if (!StringUtils.isEmpty(birthdayText)) {
            String value = DateTimeUtil.parseSlashDate(birthdayText);
            if (StringUtils.isEmpty(value)) {
                value = "0";
            }
            double tempValue = Double.valueOf(value);
            if (originalEditInfo.getBirthday() != tempValue) {
                audioModified = true;
            }
        }

        // Audio differs when the urls differ, or when the snapshot has no audio but editInfo does.
        // A null editInfo audio against a stored one is not counted here.
        if (originalEditInfo.getAudio() != null) {
            String originalUrl = originalEditInfo.getAudio().getUrl();
            if (editInfo.getAudio() != null && !originalUrl.equals(editInfo.getAudio().getUrl())) {
                audioModified = true;
            }
        } else {
            if (editInfo.getAudio() != null) {
                audioModified = true;
            }
        }

        boolean hardInfoModified = false;
        // Each coded field is compared as an int against the snapshot; editInfo's basic-modify
        // flag also counts as a change on its own.
        if (editInfo.getGender() != originalEditInfo.getGender()) {
            hardInfoModified = true;
        }

        if (editInfo.getHeight() != originalEditInfo.getHeight()) {
            hardInfoModified = true;
        }

        if (editInfo.getWeight() != originalEditInfo.getWeight()) {
            hardInfoModified = true;
        }

        if (editInfo.getEducation() != originalEditInfo.getEducation()) {
            hardInfoModified = true;
        }

        if (editInfo.getJob() != originalEditInfo.getJob()) {
            hardInfoModified = true;
        }

        if (editInfo.getIncome() != originalEditInfo.getIncome()) {
            hardInfoModified = true;
        }

        if (editInfo.getHouse() != originalEditInfo.getHouse()) {
            hardInfoModified = true;
        }
        if (editInfo.getCar() != originalEditInfo.getCar()) {
            hardInfoModified = true;
        }
        if (editInfo.getMarital_status() != originalEditInfo.getMarital_status()) {
            hardInfoModified = true;
        }
        if (editInfo.getPrivacy_status() != originalEditInfo.getPrivacy_status()) {
            hardInfoModified = true;
        }

        if (editInfo.isBasicModify()) {
            hardInfoModified = true;
        }
        return photoModified || descriptionModified || audioModified || hardInfoModified;
    }

    /**
     * Sends editInfo together with flags saying whether the declaration and the audio differ from
     * the snapshot. Unlike hasUnsavedChanges, here a null editInfo audio against a stored one does
     * count as changed.
     */
    public final void submitEditInfo() {
        boolean descriptionModified;
        boolean audioModified = false;
        if (StringUtils.isEmpty(originalEditInfo.getDeclaration())) {
            originalEditInfo.setDeclaration("");
        }
        if (StringUtils.isEmpty(editInfo.getDeclaration())) {
            editInfo.setDeclaration("");
        }
        descriptionModified = !originalEditInfo.getDeclaration().equals(editInfo.getDeclaration());

        if (originalEditInfo.getAudio() == null) {
            if (editInfo.getAudio() != null) {
                audioModified = true;
            }
        } else {
            if (editInfo.getAudio() == null || !originalEditInfo.getAudio().getUrl().equals(editInfo.getAudio().getUrl())) {
                audioModified = true;
            }
        }

        photoBackRequest.updateUserInfo(descriptionModified, audioModified, editInfo, new QfCallback<BaseEntity<PhotoBackEntity.DataEntity>>() {
                                                                                          @Override
                                                                                          public void onFail(Call<BaseEntity<PhotoBackEntity.DataEntity>> call, Throwable t, int response) {
                                                                                              // A network failure only closes the dialog; the user
                                                                                              // can press save again.
                                                                                              if (progressDialog != null)
                                                                                                  progressDialog.dismiss();
                                                                                          }

                                                                                          @Override
                                                                                          public void onAfter() {

                                                                                          }

                                                                                          @Override
                                                                                          public void onOtherRet(BaseEntity<PhotoBackEntity.DataEntity> data, int status) {
                                                                                              progressDialog.dismiss();
                                                                                          }

                                                                                          // On ret 0 the session is updated, events are
                                                                                          // posted, share data is prepared, and what happens
                                                                                          // next depends on whether any submitted photo has id
                                                                                          // 0. The progress dialog is dismissed at the end
                                                                                          // whatever ret is.
                                                                                          @Override
                                                                                          public void onSuc(BaseEntity<PhotoBackEntity.DataEntity> result) {
                                                                                              if (result.getRet() == 0) {
                                                                                                  UserSession.getInstance().setGender(Integer.valueOf(editInfo.getGender()));
                                                                                                  MyApplication.getBus().post(new UserInfoSavedEvent());
                                                                                                  UserSession.getInstance().setBirthday(tv_birthday.getText().toString());
                                                                                                  DaoManager.getInstance().updateUser(UserSession.getInstance().loadUser());
                                                                                                  MyApplication.getBus().post(new ProfileRefreshEvent());
                                                                                                  MyApplication.getBus().post(new FriendInfoRefreshEvent());

                                                                                                  boolean isPhotoModified = false;
                                                                                                  for (int i = 0; i < editInfo.getPhotos().size(); i++) {
                                                                                                      PhotoInfoEntity newItem = editInfo.getPhotos().get(i);
                                                                                                      // Upload results set id 0 on new entries, so id 0
                                                                                                      // marks a photo added in this session, and a single
                                                                                                      // one is enough to offer the share prompt.
                                                                                                      if (newItem.getId() == 0) {
                                                                                                          isPhotoModified = true;
                                                                                                          break;
                                                                                                      }
                                                                                                  }

                                                                                                  shareImageList.clear();
                                                                                                  PhotoInfoEntity cropVideoItem;
                                                                                                  // The grid is scanned from the end, so the last
                                                                                                  // local .mp4 wins; entries without a local url are
                                                                                                  // server photos and are skipped.
                                                                                                  for (int i = photoList.size() - 1; i >= 0; i--) {
                                                                                                      cropVideoItem = photoList.get(i);
                                                                                                      if (!StringUtils.isEmpty(cropVideoItem.getLoaclUrl())) {
                                                                                                          if (cropVideoItem.getLoaclUrl().endsWith(".mp4")) {
                                                                                                              if (cropVideoItem.getLoaclUrl().startsWith("file://")) {
                                                                                                                  sharedVideoPath = cropVideoItem.getLoaclUrl().replace("file://", "");
                                                                                                              } else {
                                                                                                                  sharedVideoPath = cropVideoItem.getLoaclUrl();
                                                                                                              }
                                                                                                              break;
                                                                                                          }
                                                                                                      }
                                                                                                  }

                                                                                                  //线上视频地址
                                                                                                  for (int i = result.getData().getAll_photos().size() - 1; i >= 0; i--) {
                                                                                                      // coverPhoto becomes the last returned photo with a
                                                                                                      // video URL. If none has one, it keeps the value
                                                                                                      // from an earlier save in this session.
                                                                                                      PhotoBackData item = result.getData().getAll_photos().get(i);
                                                                                                      if (!StringUtils.isEmpty(item.getVideo_url())) {
                                                                                                          coverPhoto = item;
                                                                                                          break;
                                                                                                      }
                                                                                                  }

                                                                                                  for (PhotoBackData item : result.getData().getAll_photos()) {
                                                                                                      // At most nine URLs are built. The size is appended
                                                                                                      // as width/W/height/H, after "/" when the URL
                                                                                                      // already has a query and after "?" otherwise, so a
                                                                                                      // plain URL with width 600 and height 800 gains
                                                                                                      // "?width/600/height/800".
                                                                                                      if (shareImageList.size() < 9) {
                                                                                                          if (item.getBig_url().contains("?")) {
                                                                                                              shareImageList.add(item.getBig_url() + "/width/" + item.getWidth() + "/height/" + item.getHeight());
                                                                                                          } else {
                                                                                                              shareImageList.add(item.getBig_url() + "?width/" + item.getWidth() + "/height/" + item.getHeight());
                                                                                                          }

                                                                                                          Logger.debug("shareList url:" + item.getBig_url() + "width/" + item.getWidth() + "/height/" + item.getHeight());
                                                                                                      }
                                                                                                  }
                                                                                                  // Posted at most once: the flag is cleared right
                                                                                                  // after the event is sent.
                                                                                                  if (needRefreshPai) {
                                                                                                      //通知刷新，刷新完毕清除标识
                                                                                                      MyApplication.getBus().post(new SpacerBean());
                                                                                                      needRefreshPai = false;
                                                                                                  }
                                                                                                  Logger.debug("edit flag:" + isPhotoModified);
                                                                                                  if (isPhotoModified) {
                                                                                                      final BindPhoneDialog dialog = new BindPhoneDialog(context);
                                                                                                      dialog.showDialog("提示", "资料更新成功，是否分享动态到" + ConfigHelper.getPaiName(context) + "？", "分享", "取消");
                                                                                                      dialog.setCanceledOnTouchOutside(false);
                                                                                                      dialog.getSecondButton().setOnClickListener(new View.OnClickListener() {
                                                                                                          @Override
                                                                                                          public void onClick(View v) {
                                                                                                              dialog.dismiss();
                                                                                                              // Declining clears the video cache and then leaves
                                                                                                              // the same way as the no-share branch below, by
                                                                                                              // enterType.
                                                                                                              FileUtils.clearDirectory(AppConstants.VIDEO_CACHE_DIR);
                                                                                                              if (enterType == 1) {
                                                                                                                  Intent intent = new Intent(context, PaiFriendActivity.class);
                                                                                                                  startActivity(intent);
                                                                                                                  finish();
                                                                                                              } else if (enterType == 2) {
                                                                                                                  finish();
                                                                                                              } else if (enterType == 3) {
                                                                                                                  finish();
                                                                                                              }
                                                                                                          }
                                                                                                      });

                                                                                                      dialog.getFirstButton().setOnClickListener(new View.OnClickListener() {
                                                                                                          @Override
                                                                                                          public void onClick(View v) {
                                                                                                              dialog.dismiss();

                                                                                                              // A local video found at save time takes priority:
                                                                                                              // the publish screen gets its path plus the server
                                                                                                              // cover's url, key and size. Otherwise it gets the
                                                                                                              // sized image list. Either way this screen finishes.
                                                                                                              if (!StringUtils.isEmpty(sharedVideoPath)) {
                                                                                                                  Intent intent = new Intent(context, PaiPublishActivity.class);
                                                                                                                  //合成的视频地址
                                                                                                                  intent.putExtra("VIDEO_PATH", sharedVideoPath);
                                                                                                                  intent.putExtra("share_text", result.getData().getShare_txt());
                                                                                                                  //封面的网络地址
                                                                                                                  intent.putExtra("COVER_PATH", coverPhoto.getUrl());
                                                                                                                  intent.putExtra("share_video_key", coverPhoto.getKey());
                                                                                                                  intent.putExtra("width", coverPhoto.getWidth());
                                                                                                                  intent.putExtra("height", coverPhoto.getHeight());
                                                                                                                  intent.putExtra("share_from", true);
                                                                                                                  intent.putExtra("need_start_photo_select_activity", false);
                                                                                                                  startActivity(intent);
                                                                                                              } else {
                                                                                                                  Intent intent = new Intent(context, PaiPublishActivity.class);
                                                                                                                  intent.putCharSequenceArrayListExtra("share_img_list", shareImageList);
                                                                                                                  intent.putExtra("share_text", result.getData().getShare_txt());
                                                                                                                  intent.putExtra("share_from", true);
                                                                                                                  startActivity(intent);
                                                                                                              }
                                                                                                              finish();
                                                                                                          }
                                                                                                      });
                                                                                                  } else {
                                                                                                      // Without new photos there is no prompt, and the
                                                                                                      // screen leaves at once by enterType; 0 keeps it
                                                                                                      // open.
                                                                                                      if (enterType == 1) {
                                                                                                          Intent intent = new Intent(context, PaiFriendActivity.class);
                                                                                                          startActivity(intent);
                                                                                                          finish();
                                                                                                      } else if (enterType == 3) {
                                                                                                          finish();
                                                                                                      } else if (enterType == 2) {
                                                                                                          finish();

                                                                                                      }
                                                                                                  }

                                                                                                  AppSettingsManager.getInstance().logout();
                                                                                                  // editInfo's photo list is emptied after a
                                                                                                  // successful save, so a further save starts with
                                                                                                  // only what later events add back.
                                                                                                  editInfo.getPhotos().clear();
                                                                                              }
                                                                                              progressDialog.dismiss();

                                                                                          }
                                                                                      }
        );
    }

    /**
     * Checks, in order: at least one photo, a gender, a birthday, an age from 18 to 100 taken from
     * the row's first four characters, and a height. The first failure shows a toast and returns
     * before the progress dialog appears.
     */
    public final void validateAndSave() {
        if (photoList.size() == 1 && CONST_ADD.equals(photoList.get(0).getUrl())) {
            Toast.makeText(this, "交友照片没有上传哦！", Toast.LENGTH_LONG).show();
            return;
        }

        if (editInfo.getGender() == 0) {
            Toast.makeText(this, "性别没有填写哦！", Toast.LENGTH_LONG).show();
            return;
        }


        if (editInfo.getBirthday() == 0) {
            Toast.makeText(this, "生日没有填写哦！", Toast.LENGTH_LONG).show();
            return;
        }

        int currentYear = DateTimeUtil.getCurrentYear();
        String strBirthday = tv_birthday.getText().toString();
        if (!StringUtils.isEmpty(strBirthday) && strBirthday.length() >= 4) {
            // Age is a plain year difference: a year 17 before the current one gives 17 and is
            // refused, whatever the month and day.
            int year = Integer.valueOf(strBirthday.substring(0, 4));
            int age = currentYear - year;
            if (age < 18) {
                Toast.makeText(context, R.string.age_message_18, Toast.LENGTH_LONG).show();
                return;
            } else if (age > 100) {
                Toast.makeText(context, R.string.age_message_100, Toast.LENGTH_LONG).show();
                return;
            }
        }

        if (editInfo.getHeight() == 0) {
            Toast.makeText(this, "身高没有填写哦！", Toast.LENGTH_LONG).show();
            return;
        }

        progressDialog.show();

        // With avatar sync on, the first grid entry becomes the avatar before the photos are
        // uploaded. Uploads are tagged type_edit, the name onEvent(FormState) filters on, and that
        // handler's success calls uploadSelectedPhotos to continue the chain.
        if (editInfo.getSync_avatar() == 1) {//同步头像为1
            PhotoInfoEntity firstItem = photoList.get(0);
            String filePath = firstItem.getLoaclUrl();
            // No big_url means a local entry. GIFs are refused, videos go through their first
            // frame, and images are scaled by ImageScaler with parseScale("0.9") into
            // IMAGE_CACHE_DIR before UpLoadService type 7 starts.
            if (StringUtils.isEmpty(firstItem.getBig_url()) && !CONST_ADD.equals(firstItem.getUrl())) {
                if (filePath.endsWith(".gif")) {
                    progressDialog.dismiss();
                    Toast.makeText(context, "头像不能为动图", Toast.LENGTH_LONG).show();
                    return;
                } else if (filePath.endsWith(".mp4")) {
                    extractVideoCover(filePath);
                } else {
                    if (filePath.contains("file://")) {
                        filePath = filePath.replace("file://", "");
                    }
                    filePath = ImageScaler.scaleImage(filePath, AppConstants.IMAGE_CACHE_DIR, ImageScaler.parseScale("0.9"), 0);
                    MyApplication.setSync_avatar_path(filePath);
                    Intent intent = new Intent(context, UpLoadService.class);
                    intent.putExtra("type", 7);
                    intent.putExtra("from_type", "type_edit");
                    startService(intent);
                }
            } else if (firstItem.getBig_url().contains("http")) {
                // A server photo is first downloaded to DOWNLOAD_DIR and the downloaded path is
                // then uploaded the same way. ImageTypes decides from the URL whether it is a GIF.
                if (ImageTypes.isGif(firstItem.getBig_url())) {
                    progressDialog.dismiss();
                    Toast.makeText(context, "头像不能为动图", Toast.LENGTH_LONG).show();
                    return;
                } else {

                    ChatConnectionManager.getInstance().download(firstItem.getBig_url(), AppConstants.DOWNLOAD_DIR, new ResultCallback() {
                        @Override
                        public void onError(Request request, Exception e, int pos) {
                            // A download error only closes the dialog, and the save chain stops
                            // there.
                            if (progressDialog != null) progressDialog.dismiss();
                        }

                        @Override
                        public void onSuccess(Object response) {
                            MyApplication.setSync_avatar_path((String) response);
                            Intent intent = new Intent(context, UpLoadService.class);
                            intent.putExtra("type", 7);
                            intent.putExtra("from_type", "type_edit");
                            startService(intent);

                        }
                    });
                }
            }
        } else {
            // With sync off, the chain starts directly at the photo upload step.
            uploadSelectedPhotos();
        }
    }

    /**
     * Passes the loaded audio to the recorder and opens it only once makeFriendsData exists;
     * before the profile loads, a tap does nothing.
     */
    public final void openAudioRecorder() {
        Intent intent = new Intent(EditPersonInfoActivity.this, RecordAudioActivity.class);
        if (makeFriendsData != null) {
            intent.putExtra("audio", makeFriendsData.getAudio());
            startActivity(intent);
        }
    }

    /**
     * Clears the app-wide compressing flag first, then finishes at once if nothing changed.
     * Otherwise it asks, with the first button only closing the dialog and the second discarding
     * the edits.
     */
    public final void confirmDiscardAndExit() {
        MyApplication.setComressing(false);
        if (hasUnsavedChanges()) {
            final BindPhoneDialog dialog = new BindPhoneDialog(this);
            dialog.showDialog("提示", "放弃编辑后，本次编辑的内容将会丢失，确定放弃？", "取消", "确定");
            dialog.getFirstButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.getSecondButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Discarding deletes the video cache and the recorded audio file whose path is
                    // stored under audio_record_path, blanking that key only when the file
                    // existed.
                    try {
                        FileUtils.clearDirectory(AppConstants.VIDEO_CACHE_DIR);
                        String path = PreferenceStore.getInstance().get("audio_record_path", "");
                        if (!StringUtils.isEmpty(path)) {
                            File file = new File(path);
                            if (file.exists()) {
                                file.delete();
                                PreferenceStore.getInstance().put("audio_record_path", "");
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        finish();
                    }

                    // The shared selection list is emptied so picks from this session do not reach
                    // the next picker or upload.
                    MyApplication.getmSeletedImg().clear();
                    finish();

                }
            });
        } else {
            finish();
        }
    }

    /**
     * Does nothing when logged out. The row stays unclickable while the dialog is open and is
     * re-enabled by the dismiss listener in showDatePickerDialog, so repeated taps do not stack
     * pickers.
     */
    public final void showBirthdayPicker() {
        if (!UserSession.getInstance().isLoggedIn()) {
            return;
        }
        rl_birthday.setClickable(false);

        DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // The callback acts only while the picker view is shown.
                if (view.isShown()) {
                    try {
                        String dateStr = "";
                        dateStr += (year + "/");//得到年份
                        // The month arrives zero-based, so one is added, and single digits get a
                        // leading zero: month index 2 and day 5 end the string in /03/05.
                        monthOfYear++;
                        if (monthOfYear < 10) {
                            dateStr += ("0" + monthOfYear + "/");
                        } else {
                            dateStr += (monthOfYear + "/");
                        }

                        if (dayOfMonth < 10) {
                            dateStr += ("0" + dayOfMonth);
                        } else {
                            dateStr += (dayOfMonth + "");
                        }

                        int current_year = DateTimeUtil.getCurrentYear();
                        int age = current_year - year;
                        // An age outside 18 to 100 restores the stored birthday into the row, the
                        // constellation and editInfo, with a toast. When no birthday is stored,
                        // nothing changes and no toast appears.
                        if (age < 18) {
                            if (!StringUtils.isEmpty(userData.getBirthday())) {
                                tv_birthday.setText(userData.getBirthday());
                                tv_constellation.setText(DateTimeUtil.getZodiacSign(userData.getBirthday()));
                                String value = userData.getBirthday().replace("-", "/");
                                editInfo.setBirthday(Double.valueOf(DateTimeUtil.parseSlashDate(value)));
                                Toast.makeText(context, R.string.age_message_18, Toast.LENGTH_LONG).show();
                            }
                        } else if (age > 100) {
                            if (!StringUtils.isEmpty(userData.getBirthday())) {
                                tv_birthday.setText(userData.getBirthday());
                                tv_constellation.setText(DateTimeUtil.getZodiacSign(userData.getBirthday()));
                                String value = userData.getBirthday().replace("-", "/");
                                editInfo.setBirthday(Double.valueOf(DateTimeUtil.parseSlashDate(value)));
                                Toast.makeText(context, R.string.age_message_100, Toast.LENGTH_LONG).show();
                            }
                        } else {
                            tv_birthday.setText(dateStr);
                            tv_constellation.setText(DateTimeUtil.getZodiacSign(dateStr));
                            editInfo.setBirthday(Double.valueOf(DateTimeUtil.parseSlashDate(dateStr)));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };

        showDatePicker(listener);

    }

    /***
     * 更新百分比动画
     */
    public final void animatePercent(int percent) {
        // The bar grows from 0 to the given percent of the tips row's width over one second; 60
        // percent of 1000 px is 600 px. Until the tips row is laid out its width is 0, so the bar
        // stays at 0.
        ValueAnimator widthAnimator = ValueAnimator.ofFloat(0.0F, rl_photo_tips.getWidth() * ((percent * 1f) / 100f));
        widthAnimator.setTarget(view_percent);
        widthAnimator.setDuration(1000L).start();
        widthAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = view_percent.getLayoutParams();
                // Each frame writes the animated value into the bar's layout width, cutting off
                // any fraction.
                layoutParams.width = (int) value;
                view_percent.setLayoutParams(layoutParams);
            }
        });
    }

    /**
     * Offers the configured male and female labels in that order; the choice comes back as case
     * 17, or whatever type is passed.
     */
    public final void showGenderPicker(final int type) {
        String[] gender = new String[2];
        String man = ConfigProvider.getInstance(this).getConfig().getOther_setting().getCopywriting().getMale();
        String women = ConfigProvider.getInstance(this).getConfig().getOther_setting().getCopywriting().getFemale();
        gender[0] = man;
        gender[1] = women;
        pickerDialog = new ListDialog(this, gender);
        pickerDialog.showList(type);
    }

    /**
     * Writes the frame returned by getFrameAtTime() as an 80-quality JPEG named from the current
     * millis plus _crop in the external storage root. The path is kept in localCoverPath for
     * deletion after the avatar update, and the file is uploaded as the avatar through
     * UpLoadService type 7.
     */
    public final void extractVideoCover(String filePath) {
        try {
            if (filePath.contains("file://")) {
                filePath = filePath.replace("file://", "");
            } else {
                filePath = null;
            }
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            File retrieverFile = new File(filePath);
            if (retrieverFile.exists()) {
                retriever.setDataSource(retrieverFile.getAbsolutePath());
                Bitmap firstFrameBitmap = retriever.getFrameAtTime();
                retriever.release();
                if (firstFrameBitmap != null) {
                    String coverPath = Environment.getExternalStorageDirectory() + File.separator + System.currentTimeMillis() + "_crop" + ".jpg";
                    try {
                        FileOutputStream out = new FileOutputStream(coverPath);
                        firstFrameBitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
                        out.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    File checkFile = new File(coverPath);
                    // The upload starts only if the JPEG file exists; a failed write just logs.
                    if (checkFile.exists()) {
                        Logger.info("第一帧图片文件存在");
                        MyApplication.setSync_avatar_path(coverPath);
                        localCoverPath = coverPath;
                        Intent intent = new Intent(context, UpLoadService.class);
                        intent.putExtra("type", 7);
                        intent.putExtra("from_type", "type_edit");
                        startService(intent);
                    } else {
                        Logger.info("第一帧图片文件不存在");
                    }
                }
            } else {
                Logger.info("视频文件不存在");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Makes the cover label as wide as one grid cell and places it by top margin. With 15 dp at 45
     * px on a 1080 px screen: (1080 - 225) / 4 - 1 = 212 wide, and 212 / 0.89 = 238.2, truncated
     * to 238, plus 1 gives a 239 top margin.
     */
    public final void updateCoverWidth(int screenWidth) {
        try {
            int CoverWidth = (screenWidth - AppUtils.dpToPx(this, 15.0F) * 5) / 4 - 1;
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) tv_fengmian.getLayoutParams();
            layoutParams.width = CoverWidth;
            int topMargin = (int) (CoverWidth / 0.89D) + 1;
            layoutParams.topMargin = topMargin;
            tv_fengmian.setLayoutParams(layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fixes the height at 960 and scales the width by the given ratio. For 1920 by 1080 the width
     * is 1706; anything wider than 960 sets orientation to 2, the value of
     * Configuration.ORIENTATION_LANDSCAPE.
     */
    public final void setImageSizeFromRatio(int width, int height) {
        photoHeight = 960;
        photoWidth = (int) ((float) width / (float) height * photoHeight);
        if(photoWidth > 960){
            orientation = 2;
        }
    }

    /**
     * The array id supplies the options, and the type picks the case in onEvent(ProfileInfo) that
     * applies the choice.
     */
    public final void showPicker(int arrayId, int type) {
        pickerDialog = new ListDialog(this, arrayId);
        pickerDialog.showList(type);
    }

    /**
     * Opens the picker at the date in the birthday row, or today when the row is empty. Characters
     * 0-4, 5-7 and 8-10 are read, which fits both yyyy/MM/dd and yyyy-MM-dd; a year of 1970 is
     * replaced by the current year minus 23, and the month is made zero-based for the dialog.
     */
    public final void showDatePicker(DatePickerDialog.OnDateSetListener listener) {
        String curDate = tv_birthday.getText().toString();

        try {
            String selectDate = trimTimeSuffix(curDate);
            if (TextUtils.isEmpty(selectDate)) {
                selectDate = formatDate(new Date());
            }
            String year = selectDate.substring(0, 4);
            if (year.equals("1970")) {
                year = "" + (DateTimeUtil.getCurrentYear() - 23);
            }
            String month = selectDate.substring(5, 7);
            String day = selectDate.substring(8, 10);
            showDatePickerDialog(listener, Integer.parseInt(year), Integer.parseInt(month) - 1, Integer.parseInt(day));
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Dates after the current moment cannot be picked. Dismissing the dialog by any route makes
     * the birthday row clickable again.
     */
    public final void showDatePickerDialog(DatePickerDialog.OnDateSetListener listener, int year, int monthOfYear, int dayOfMonth) {
        DatePickerDialog dialog = new DatePickerDialog(context, listener, year, monthOfYear, dayOfMonth);
        dialog.getDatePicker().setMaxDate(new Date().getTime());
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                rl_birthday.setClickable(true);
            }
        });
        dialog.show();
    }

    // 去掉日期中 "T" 之后的时间部分
    public static String trimTimeSuffix(String date) {
        // Returns the input unchanged when it contains no T. A null input throws inside the try,
        // is logged, and null is returned.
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
     * Formats as yyyy-MM-dd, returning an empty string if formatting throws.
     */
    public static String formatDate(Date date) {
        String dateString = "";
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            dateString = dateFormat.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateString;
    }

    public void onEvent(FormState event) {
        // Only events named type_edit are handled, the tag that validateAndSave and
        // extractVideoCover put on their avatar upload intents.
        if ("type_edit".equals(event.getName())) {
            if (event.isChecked()) {
                // A checked event starts the avatar update with the event's title value. An
                // unchecked event dismisses the progress dialog and shows a failure toast.
                avatarUploadRequest.updateAvatar(UserSession.getInstance().getUserId() + "", event.getTitle(), new QfCallback<BaseEntity<ResultUploadAvatarEntity.AvatarEntity>>() {
                    @Override
                    public void onFail(Call<BaseEntity<ResultUploadAvatarEntity.AvatarEntity>> call, Throwable t, int response) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        Toast.makeText(EditPersonInfoActivity.this, "上传头像失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onAfter() {

                    }

                    @Override
                    public void onOtherRet(BaseEntity<ResultUploadAvatarEntity.AvatarEntity> data, int status) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onSuc(BaseEntity<ResultUploadAvatarEntity.AvatarEntity> data) {
                        // On success the Fresco memory and disk caches are cleared for the new
                        // avatar URI before it is shown, so an image cached under the same URI is
                        // not reused. The stored user then takes the icon field and is refreshed
                        // and persisted.
                        if (data.getRet() == 0) {
                            if (data.getData() != null) {
                                AppSettingsManager.getInstance().logout();
                                Uri uri = Uri.parse(data.getData().getAvatar());
                                ImagePipeline controllerBuilder = Fresco.getImagePipeline();
                                controllerBuilder.evictFromMemoryCache(uri);
                                controllerBuilder.evictFromDiskCache(uri);
                                controllerBuilder.evictFromCache(uri);
                                ImageUtils.loadUri(img_head, uri);
                                img_head.setImageURI(uri);

                                UserSession.getInstance().loadUser().setAvatar(data.getData().getIcon());
                                AccountManager.refreshUser();
                                DaoManager.getInstance().updateUser(UserSession.getInstance().loadUser());
                                Logger.info("UploadUserAvatarEvent", "faceUrl===>" + data.getData().getAvatar());
                                Toast.makeText(EditPersonInfoActivity.this, "上传头像成功", Toast.LENGTH_SHORT).show();
                                // The temporary first-frame cover from extractVideoCover is no
                                // longer needed once the avatar is set.
                                if (!StringUtils.isEmpty(localCoverPath)) {
                                    File coverFile = new File(localCoverPath);
                                    if (coverFile.exists()) {
                                        coverFile.delete();
                                        Logger.info("删除本地视频封面成功");
                                    }
                                }

                                MyApplication.getBus().post(new EmptyEvent());
                                // Only this success path continues the save chain to the photo
                                // uploads.
                                uploadSelectedPhotos();
                            } else {
                                Toast.makeText(EditPersonInfoActivity.this, data.getText(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
            } else {
                // An unchecked event ends the save chain here: the dialog closes and nothing is
                // uploaded.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                Toast.makeText(this, "上传头像失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void onEvent(PageInfo event) {
        // getPage is used as the width and getSize as the height to set the photo size; the picked
        // files are then appended like a picker result.
        setImageSizeFromRatio(event.getPage(), event.getSize());
        addSelectedPhotos();
    }


    public void onEvent(UpdateUserInfoEvent event) {
        // Rebinds only the locally stored user fields; the server profile is not requested again.
        bindUserProfile();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The layout must be set and bound before anything that touches views, and the bus
        // registered before initResourcesAndAdapter, so events that arrive early find the
        // activity.
        setContentView(R.layout.activity_edit_person_info);
        setSlideBack();
        ButterKnife.bind(this);
        // Registers only once, guarding against registering the same activity twice.
        if (!MyApplication.getBus().isRegistered(this)) {
            MyApplication.getBus().register(this);
        }

        if (null != loadingView) {
            loadingView.showLoadingWithTitle(true);
        }
        // The snackbar is attached to fl_layout and reused for every compression.
        processingSnackbar = Snackbar.make(fl_layout, "视频正在处理...", Integer.MAX_VALUE);
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("资料上传中...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);

        initResourcesAndAdapter();
        setupPhotoTouchListener();
        // When logged out, code 1122 is shown and a tap opens LoginActivity. onResume calls
        // resetEditState once the failure view is still showing and a user is logged in.
        if (!UserSession.getInstance().isLoggedIn()) {
            // 没有登录处理
            loadingView.showFailedByCode(1122);
            loadingView.setOnFailedClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intentLogin = new Intent(context, LoginActivity.class);
                    startActivity(intentLogin);
                }
            });
        } else {
            resetEditState();
        }

    }

    /**
     * Required by BaseActivity; all setup happens in initData.
     */
    @Override
    public void initViews() {

    }

}
