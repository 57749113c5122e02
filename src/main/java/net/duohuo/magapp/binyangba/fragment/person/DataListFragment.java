/*
 * Shows one user's make-friends profile in a scrollable tab: newInstance stores the uid, init and
 * setupViews build the photo strip and dialogs, and loadData fetches the profile and renders it.
 * Each successful load copies the server's join, friendship, privacy, review and VIP flags into
 * fields. updateMaskStatus then turns those flags into maskStatus and tipsStatus, which decide
 * which sections appear, whether showHiddenInfo reveals the extra rows, and which prompt
 * onPhotoClick shows on a tap. The fragment registers on the app bus in onCreate, reloads on a
 * ScrollOffsetHolder event, posts the review status and distance, and unregisters in onDestroy.
 * Voice playback builds a MediaPlayer per tap and releases it on completion, pause or destroy.
 */
package net.duohuo.magapp.binyangba.fragment.person;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api2.PaiMeetApi;
import app.api2.UserApi;
import app.home.factory.ConfirmDialog;
import app.home.factory.CustomTextDialog;
import app.event.IndexHolder;
import app.event.ScrollOffsetHolder;
import app.model.text.TextListener;
import app.forum.adapter.LikerAdapter;
import app.util.AppSettingsManager;
import app.util.AppUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.qianfanyun.skinlibrary.bean.config.Module;

import app.account.UserSession;
import app.network.ApiClient;
import app.util.Logger;
import app.util.StringUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.LoginActivity;
import net.duohuo.magapp.binyangba.activity.My.EditPersonInfoActivity;
import net.duohuo.magapp.binyangba.activity.My.PayForMakeFriendsActivity;
import net.duohuo.magapp.binyangba.activity.photo.MakeFriendPhotoActivity;
import net.duohuo.magapp.binyangba.activity.photo.PhotoSeeAndSaveActivity;
import net.duohuo.magapp.binyangba.base.BaseScrollFragment;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.AttachesEntity;
import net.duohuo.magapp.binyangba.entity.my.AudioInfoEntity;
import net.duohuo.magapp.binyangba.entity.my.MakeFriendsData;
import net.duohuo.magapp.binyangba.entity.my.PhotoInfoEntity;
import net.duohuo.magapp.binyangba.entity.my.TagsData;
import net.duohuo.magapp.binyangba.entity.pai.PaiFriendChooseEntity;
import net.duohuo.magapp.binyangba.fragment.adapter.HorizontalPhotoAdapter;
import net.duohuo.magapp.binyangba.wedgit.labelLayout.LabelLayout;

import retrofit2.Call;

import app.base.common.core.scroll.ScrollHelper.ScrollableContainer;

/**
 * Acts as a scroll-aware tab: getScrollableView and canScroll expose the inner ScrollView, so the
 * enclosing scroll handling can decide whether this page takes a vertical drag.
 */
public class DataListFragment extends BaseScrollFragment implements ScrollableContainer {

    /**
     * Parallel tag palettes: loadData gives tag i the entry at i % 4 from both arrays, so they
     * must keep the same length and order for each background to match its text color.
     */
    private static final int[] LABEL_BACKGROUNDS = new int[]{R.drawable.label_selected_fffa9a9, R.drawable.label_selected_15bfff, R.drawable.label_selected_50d165, R.drawable.label_selected_ff961b};
    private static final int[] LABEL_TEXT_COLORS = new int[]{R.color.color_ffa9a9, R.color.color_15bfff, R.color.color_50d165, R.color.color_ff961b};
    @BindView(R.id.iv_loading)
    ImageView iv_loading;
    @BindView(R.id.svRoot)
    ScrollView svRoot;
    @BindView(R.id.ll_jiaoyou_photo)
    LinearLayout ll_jiaoyou_photo;
    @BindView(R.id.tv_photo_num)
    TextView tv_photo_num;
    @BindView(R.id.rv_jiaoyou_photo)
    RecyclerView rv_jiaoyou_photo;
    @BindView(R.id.tv_gender)
    TextView tv_gender;
    @BindView(R.id.tv_age)
    TextView tv_age;
    @BindView(R.id.tv_constellation)
    TextView tv_constellation;
    @BindView(R.id.tv_more)
    TextView tv_more;
    @BindView(R.id.vs_info)
    ViewStub vs_info;
    @BindView(R.id.div_jiaoyou_info)
    View div_jiaoyou_info;
    @BindView(R.id.ll_jiaoyou_info)
    LinearLayout ll_jiaoyou_info;
    @BindView(R.id.rl_yuyin)
    RelativeLayout rl_yuyin;
    @BindView(R.id.ll_yuyintiao)
    LinearLayout ll_yuyintiao;
    @BindView(R.id.div_yuyin)
    View div_yuyin;
    @BindView(R.id.tv_yuyin_time)
    TextView tv_yuyin_time;
    @BindView(R.id.tv_declaration)
    TextView tv_declaration;
    @BindView(R.id.btn_play_anim)
    Button btn_play_anim;
    @BindView(R.id.rl_jiaoyou)
    RelativeLayout rl_jiaoyou;
    @BindView(R.id.div_jiaoyou)
    View div_jiaoyou;
    @BindView(R.id.div_jiaoyou2)
    View div_jiaoyou2;
    @BindView(R.id.div_jiaoyou_age)
    View div_jiaoyou_age;
    @BindView(R.id.ll_age)
    LinearLayout ll_age;
    @BindView(R.id.rl_photo)
    RelativeLayout rl_photo;
    @BindView(R.id.rl_constellation)
    RelativeLayout rl_constellation;

    /**
     * Holds the last successful response. playAudio reads its audio URL, and loadData's success
     * path sets this field before it makes the voice row visible.
     */
    private MakeFriendsData makeFriendsData;              //用户信息
    /**
     * Viewer entries built only from the photos the server returned, never from the padding
     * placeholders, so this list can be shorter than photoList. loadData appends to it without
     * clearing, which is why onEvent clears it first.
     */
    private ArrayList<AttachesEntity> attachesList;
    private HorizontalPhotoAdapter photoAdapter;
    /**
     * Backing list for photoAdapter: the real photos followed by empty placeholders up to
     * photos_num. loadData clears and refills it, then calls notifyDataSetChanged.
     */
    private ArrayList<PhotoInfoEntity> photoList;
    private CustomTextDialog textDialog;
    private ConfirmDialog confirmDialog;
    private LikerAdapter likerAdapter;//点赞人头像
    private List<MakeFriendsData.Liker> likerList;//点赞人头像
    /**
     * Access level set by updateMaskStatus. A value of 3 makes loadData reveal the hidden-info
     * rows and lets onPhotoClick open every photo; 1 enables the review-status dialogs; 2 gets
     * neither. It starts at 0, and some branches leave it unchanged.
     */
    private int maskStatus;//蒙层状态
    private int myUid;//用户id
    /**
     * Chooses the prompt in onPhotoClick and the layout branch in loadData (5 hides the extras, 6
     * shows only photos and the details link). It stays -1 until updateMaskStatus first assigns
     * it, and onPhotoClick has no case for -1 or 5, so a tap then does nothing.
     */
    private int tipsStatus = -1;//文案提示
    /**
     * The viewer's own review state from the server; -1 means unknown and suppresses the review
     * dialogs in onPhotoClick. updateMaskStatus resets it to -1 for a logged-out viewer when no
     * VIP is required.
     */
    private int reviewStatusMe = -1;
    @BindView(R.id.lbl_label)
    LabelLayout lbl_label;
    @BindView(R.id.ll_tags)
    LinearLayout ll_tags;
    /**
     * The profile being viewed, read from the "uid" argument; it stays 0 when the fragment has no
     * arguments. It is compared with myUid to detect the viewer's own profile.
     */
    private int uid;//要查看的用户的id
    /**
     * Status codes copied from each response; updateMaskStatus and loadData branch directly on
     * their raw values 0, 1 and 2.
     */
    private int joinStatus;
    private int joinStatusMe;
    private int isFriend;
    private int privacyStatus;
    /**
     * The current voice player, or null when idle. Completion, onPause and onDestroy each release
     * it and set it back to null, which the isPlaying guard in onClick relies on.
     */
    private MediaPlayer audioPlayer;//播放音频
    private AnimationDrawable playAnimation;//帧动画
    /**
     * Set from 0/1 server values in loadData, and null until the first successful load assigns
     * them. updateMaskStatus reads them as plain booleans.
     */
    private Boolean adminNeedVip;//需要开通特权会员才能查看
    private Boolean meetVip;//有特权会员，可以查看
    /**
     * Per-field visibility flags from list_visible. A 0 hides a filled-in field; any other value,
     * or a null object, leaves it shown.
     */
    private MakeFriendsData.UserInfoStatus userInfoStatus;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_dynamiclist;
    }

    @Override
    public void onFirstVisible() {

    }

    @Override
    public void setModule(Module module) {

    }

    public DataListFragment() {
        new Handler() {
            @Override
            public void dispatchMessage(Message msg) {
                if (msg.what == 1) {
                    Bundle bundle = msg.getData();
                    likerAdapter.notifyDataSetChanged();
                    int COUNT = bundle.getInt("COUNT");

                    requestChooseAgain(COUNT);

                }
            }
        };
    }

    @Override
    public View getScrollableView() {
        return svRoot;
    }

    /**
     * Delegates to View.canScrollVertically: a negative direction asks whether the ScrollView can
     * scroll up, a positive one whether it can scroll down.
     */
    @Override
    public boolean canScroll(int direction) {
        return svRoot.canScrollVertically(direction);
    }

    @Override
    public void onVisible() {

    }

    @Override
    public void onInvisible() {

    }

    @Override
    public void refresh() {

    }

    @Override
    public void init() {
        // Shows the loading view before setupViews starts the first request. loadData's callbacks
        // then either hide it or switch it to the failure state with a retry.
        if (loadingView != null) {
            loadingView.showLoadingWithTitle(false);
        }
        setupViews();
    }

    public static DataListFragment newInstance(int id) {

        // The uid travels in the arguments rather than a constructor parameter, so it survives
        // when the system recreates the fragment. onCreate reads it back under the same "uid" key.
        DataListFragment fragment = new DataListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("uid", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        prepareLoad();
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering lets onEvent(ScrollOffsetHolder) receive bus posts; onDestroy undoes it.
        // myUid is read only here, so a login change afterwards does not update it.
        MyApplication.getBus().register(this);
        myUid = UserSession.getInstance().getUserId();
        if (getArguments() != null) {
            uid = getArguments().getInt("uid");
        }
    }


    private void setupViews() {
        // The lists and adapters are created before loadData because its success callback fills
        // photoList and attachesList and notifies photoAdapter. The two dialogs are built once
        // here and reused by onPhotoClick, which only swaps their texts and click listeners.
        attachesList = new ArrayList<>();
        textDialog = new CustomTextDialog(context);
        confirmDialog = new ConfirmDialog(context);
        LinearLayoutManager photoManager = new LinearLayoutManager(context);
        photoManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_jiaoyou_photo.setLayoutManager(photoManager);
        photoList = new ArrayList<>();
        photoAdapter = new HorizontalPhotoAdapter(context, photoList);
        rv_jiaoyou_photo.setAdapter(photoAdapter);
        likerList = new ArrayList<>();
        likerAdapter = new LikerAdapter(context, likerList);
        loadData();
        initListener();
    }

    private void setAudioBarWidth(int time) {
        // The bar is 78dp at one second and grows 2dp per second, capped from 60 seconds on. For
        // example, 10 gives 78 + 9 × 2 = 96dp, 59 gives 194dp, 60 or more gives 78 + 120 = 198dp,
        // and 0 gives 76dp.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ll_yuyintiao.getLayoutParams();
        if(time< 60){
            params.width = AppUtils.dpToPx(context,78) + (time-1)*AppUtils.dpToPx(context,2);
        }else{
            params.width = AppUtils.dpToPx(context,78) +  AppUtils.dpToPx(context,2)*60;
        }
        ll_yuyintiao.setLayoutParams(params);
    }

    private void requestChooseAgain(int index) {
        // Sends the choose-again request for the viewed uid, with index as the third argument and
        // the two constants passed as they are. The callbacks below take no action on any outcome.
        ApiClient.getApi(PaiMeetApi.class).fetchChooseAgain(uid, 1,index,0).enqueue(new QfCallback<BaseEntity<PaiFriendChooseEntity.PaiFriendChooseData>>() {
            @Override
            public void onSuc(BaseEntity<PaiFriendChooseEntity.PaiFriendChooseData> data) {

            }

            @Override
            public void onFail(Call<BaseEntity<PaiFriendChooseEntity.PaiFriendChooseData>> call, Throwable e, int errCode) {

            }

            @Override
            public void onAfter() {

            }

            @Override
            public void onOtherRet(BaseEntity<PaiFriendChooseEntity.PaiFriendChooseData> data, int errCode) {

            }
        });
    }

    public void onEvent(ScrollOffsetHolder holder) {
        // loadData appends to attachesList without clearing it, while photoList is cleared inside
        // the success callback. Clearing here keeps a reload from duplicating photos in the
        // full-screen viewer.
        if (attachesList != null) {
            attachesList.clear();
        }
        loadData();
    }


    private void loadData() {
        // The success path runs in a fixed order: store the status fields, compute mask and tips
        // status, show or hide each section, fill the basic info, reveal hidden info for full
        // access, then post the distance.
        ApiClient.getService(UserApi.class).getMakeFriendsInfo(uid).enqueue(new QfCallback<BaseEntity<MakeFriendsData>>() {
            @Override
            public void onSuc(BaseEntity<MakeFriendsData> data) {
                // The loading view is hidden before ret is checked, so a non-zero ret or null data
                // leaves the previous content on screen with no error shown.
                loadingView.hideAll();
                if (data.getRet() == 0) {
                    makeFriendsData = data.getData();
                    String dataText = "" + data.getData();
                    if (makeFriendsData != null) {
                        // Which profile fields the user lets others see; read below and in
                        // showHiddenInfo().
                        userInfoStatus = makeFriendsData.getList_visible();
                        joinStatus = makeFriendsData.getJoin_status();
                        joinStatusMe = makeFriendsData.getJoin_status_me();
                        isFriend = makeFriendsData.getIs_friend();
                        privacyStatus = makeFriendsData.getPrivacy_status();
                        reviewStatusMe = makeFriendsData.getReview_status_me();
                        // This posts the server's review value before updateMaskStatus runs, since
                        // that method may reset the field to -1 for a logged-out viewer.
                        MyApplication.getBus().post(new IndexHolder(reviewStatusMe));
                        // Both flags count as true only when the server sends exactly 1; any other
                        // number yields false.
                        if (makeFriendsData.getAdmin_need_vip() == 1) {
                            adminNeedVip = true;
                        } else {
                            adminNeedVip = false;
                        }
                        if (makeFriendsData.getIs_meet_vip() == 1) {
                            meetVip = true;
                        } else {
                            meetVip = false;
                        }

                        // This call must follow the assignments above because it reads every one
                        // of them. The tipsStatus it leaves behind decides which of the three
                        // rendering branches below runs.
                        updateMaskStatus();

                        // The join-info block depends only on isFriend and the viewed user's
                        // joinStatus: it is hidden for isFriend 2 or joinStatus 0 or 2, whatever
                        // tipsStatus is.
                        if (isFriend == 2 || joinStatus == 2 || joinStatus == 0) {
                            ll_jiaoyou_info.setVisibility(View.GONE);
                            div_jiaoyou_info.setVisibility(View.GONE);
                        } else {
                            ll_jiaoyou_info.setVisibility(View.VISIBLE);
                            div_jiaoyou_info.setVisibility(View.VISIBLE);
                        }
                        // Cleared on every successful load so placeholders from the previous
                        // response do not pile up.
                        photoList.clear();
                        // With tipsStatus 5 the photos, declaration, voice and tags are all hidden
                        // together, even when the response contains photos.
                        if (tipsStatus == 5) {
                            //相册、宣言、音频、标签都不显示
                            ll_jiaoyou_photo.setVisibility(View.GONE);
                            tv_declaration.setVisibility(View.GONE);
                            rl_jiaoyou.setVisibility(View.GONE);
                            div_jiaoyou.setVisibility(View.GONE);
                            div_jiaoyou2.setVisibility(View.GONE);
                            ll_yuyintiao.setVisibility(View.GONE);
                            rl_yuyin.setVisibility(View.GONE);
                            div_yuyin.setVisibility(View.GONE);
                            ll_tags.setVisibility(View.GONE);
                        } else if (tipsStatus == 6) {
                            // In branch 6 the photos are still listed, stamped with maskStatus.
                            // The declaration, voice and tags stay hidden, and tv_more is made
                            // visible so a tap can reach the VIP prompt in onPhotoClick.
                            List<PhotoInfoEntity> photosDatas = makeFriendsData.getPhotos();
                            if (photosDatas == null || photosDatas.size() == 0) {
                                ll_jiaoyou_photo.setVisibility(View.GONE);
                            } else {
                                ll_jiaoyou_photo.setVisibility(View.VISIBLE);
                                tv_photo_num.setText("共" + makeFriendsData.getPhotos_num() + "张");
                                for (int i = 0; i < photosDatas.size(); i++) {
                                    AttachesEntity attachesEntity = new AttachesEntity();
                                    PhotoInfoEntity photoInfoEntity = photosDatas.get(i);
                                    // Each real photo is stamped with the current maskStatus
                                    // before it goes to the adapter; the placeholders added below
                                    // get the same value.
                                    photoInfoEntity.setMaskStatus(maskStatus);
                                    attachesEntity.setUrl(photoInfoEntity.getUrl());
                                    attachesEntity.setBig_url(photoInfoEntity.getBig_url());
                                    attachesEntity.setWidth(photoInfoEntity.getWidth());
                                    attachesEntity.setHeight(photoInfoEntity.getHeight());
                                    attachesEntity.setVideo_url(photoInfoEntity.getVideo_url());
                                    attachesList.add(attachesEntity);
                                }
                                photoList.addAll(photosDatas);
                                try {
                                    // Pads photoList up to photos_num. If photos_num is 5 and two
                                    // photos came back, three empty PhotoInfoEntity items are
                                    // appended, giving five tiles while attachesList stays at two.
                                    if (makeFriendsData.getPhotos_num() > photosDatas.size()) {
                                        int itemNum = makeFriendsData.getPhotos_num() - photosDatas.size();
                                        for (int i = 0; i < itemNum; i++) {
                                            //后面补空数据
                                            PhotoInfoEntity photoInfoEntity = new PhotoInfoEntity();
                                            photoInfoEntity.setMaskStatus(maskStatus);
                                            photoList.add(photoInfoEntity);
                                        }
                                    }
                                } catch (Exception e) {

                                }
                                photoAdapter.notifyDataSetChanged();
                            }
                            tv_declaration.setVisibility(View.GONE);
                            rl_jiaoyou.setVisibility(View.GONE);
                            div_jiaoyou.setVisibility(View.GONE);
                            div_jiaoyou2.setVisibility(View.GONE);
                            ll_yuyintiao.setVisibility(View.GONE);
                            rl_yuyin.setVisibility(View.GONE);
                            div_yuyin.setVisibility(View.GONE);
                            // The later tv_more check can still hide it again when joinStatus is 0
                            // or 2.
                            tv_more.setVisibility(View.VISIBLE);
                            ll_tags.setVisibility(View.GONE);
                        } else {//其他状态：显示相册、脉友宣言、音频、标签
                            List<PhotoInfoEntity> photosDatas = makeFriendsData.getPhotos();
                            if (photosDatas == null || photosDatas.size() == 0) {
                                ll_jiaoyou_photo.setVisibility(View.GONE);
                            } else {
                                ll_jiaoyou_photo.setVisibility(View.VISIBLE);
                                tv_photo_num.setText("共" + makeFriendsData.getPhotos_num() + "张");
                                for (int i = 0; i < photosDatas.size(); i++) {
                                    AttachesEntity attachesEntity = new AttachesEntity();
                                    PhotoInfoEntity photoInfoEntity = photosDatas.get(i);
                                    photoInfoEntity.setMaskStatus(maskStatus);
                                    attachesEntity.setUrl(photoInfoEntity.getUrl());
                                    attachesEntity.setBig_url(photoInfoEntity.getBig_url());
                                    attachesEntity.setWidth(photoInfoEntity.getWidth());
                                    attachesEntity.setHeight(photoInfoEntity.getHeight());
                                    attachesEntity.setVideo_url(photoInfoEntity.getVideo_url());
                                    attachesList.add(attachesEntity);
                                }
                                photoList.addAll(photosDatas);
                                try {
                                    if (makeFriendsData.getPhotos_num() > photosDatas.size()) {
                                        int itemNum = makeFriendsData.getPhotos_num() - photosDatas.size();
                                        for (int i = 0; i < itemNum; i++) {
                                            //后面补空数据
                                            PhotoInfoEntity photoInfoEntity = new PhotoInfoEntity();
                                            photoInfoEntity.setMaskStatus(maskStatus);
                                            photoList.add(photoInfoEntity);
                                        }
                                    }
                                } catch (Exception e) {

                                }
                                photoAdapter.notifyDataSetChanged();
                            }
                            // The declaration text, its container and both dividers follow the
                            // text together: empty hides all four, otherwise all four show and the
                            // text is set.
                            if (StringUtils.isEmpty(makeFriendsData.getDeclaration())) {
                                tv_declaration.setVisibility(View.GONE);
                                rl_jiaoyou.setVisibility(View.GONE);
                                div_jiaoyou.setVisibility(View.GONE);
                                div_jiaoyou2.setVisibility(View.GONE);
                            } else {
                                tv_declaration.setVisibility(View.VISIBLE);
                                rl_jiaoyou.setVisibility(View.VISIBLE);
                                div_jiaoyou.setVisibility(View.VISIBLE);
                                div_jiaoyou2.setVisibility(View.VISIBLE);
                                tv_declaration.setText(makeFriendsData.getDeclaration());
                            }

                            // The voice row appears only when the audio URL is non-empty. The
                            // attach time is shown with two apostrophes appended and also sets the
                            // bar width, so 10 becomes "10''" on a 96dp bar.
                            AudioInfoEntity audio = makeFriendsData.getAudio();
                            if (StringUtils.isEmpty(audio.getUrl())) {
                                ll_yuyintiao.setVisibility(View.GONE);
                                rl_yuyin.setVisibility(View.GONE);
                                div_yuyin.setVisibility(View.GONE);
                            } else {
                                ll_yuyintiao.setVisibility(View.VISIBLE);
                                rl_yuyin.setVisibility(View.VISIBLE);
                                div_yuyin.setVisibility(View.VISIBLE);
                                tv_yuyin_time.setText(audio.getAttach_time() + "''");
                                setAudioBarWidth(audio.getAttach_time());
                            }
                            //显示标签
                            if (makeFriendsData.getTags() != null && makeFriendsData.getTags().size() > 0) {
                                // Colors are written onto the tag objects before setLabels. With
                                // six tags, indexes 4 and 5 wrap back to palette entries 0 and 1.
                                ll_tags.setVisibility(View.VISIBLE);

                                for (int i = 0; i < makeFriendsData.getTags().size(); i++) {
                                    TagsData tagsEntity = makeFriendsData.getTags().get(i);
                                    int index = i % 4;
                                    tagsEntity.setTextColor(LABEL_TEXT_COLORS[index]);
                                    tagsEntity.setBackground(LABEL_BACKGROUNDS[index]);
                                }

                                lbl_label.setLabels(makeFriendsData.getTags(), false);
                            } else {
                                ll_tags.setVisibility(View.GONE);
                            }

                        }
                        // Basic info is filled whatever tipsStatus is. When getList() returns
                        // null, these rows and the hidden-info rows keep their previous content.
                        MakeFriendsData.UserInfo userInfo = makeFriendsData.getList();
                        if (userInfo != null) {
                            tv_gender.setText(makeFriendsData.getList().getGender());
                            // The age row and its divider are hidden only when the server's age
                            // string equals the literal zero-age text; any other value is
                            // displayed.
                            if ("0岁".equals(makeFriendsData.getList().getAge())) {
                                ll_age.setVisibility(View.GONE);
                                div_jiaoyou_age.setVisibility(View.GONE);
                            } else {
                                ll_age.setVisibility(View.VISIBLE);
                                div_jiaoyou_age.setVisibility(View.VISIBLE);
                                tv_age.setText(makeFriendsData.getList().getAge());
                            }
                            tv_constellation.setText(makeFriendsData.getList().getConstellation());

                            // This only ever hides tv_more. Outside branch 6 nothing in this
                            // method shows it, so it keeps the visibility from the layout or an
                            // earlier load.
                            if (tipsStatus == 5 || joinStatus == 2 || joinStatus == 0) {
                                //不显示查看详情
                                tv_more.setVisibility(View.GONE);
                            }
                            // Without visibility settings (userInfoStatus null) the hidden
                            // fields stay as they are.
                            if (userInfoStatus != null) {
                                // Unlike the fields in showHiddenInfo, the constellation row needs
                                // its flag to be exactly 1; 0 and every other value hide it.
                                if (userInfoStatus.getConstellation() == 1) {
                                    rl_constellation.setVisibility(View.VISIBLE);
                                } else {
                                    rl_constellation.setVisibility(View.GONE);
                                }
                            }

                            // Only full access, maskStatus 3, reveals height, weight and the other
                            // hidden rows.
                            if (maskStatus == 3) {
                                showHiddenInfo(userInfo);
                            }
                        }


                        // A non-empty distance is posted on the bus as a TextListener carrying
                        // index 3 and the text; an empty distance posts nothing.
                        String distance = makeFriendsData.getDistance();
                        if (!StringUtils.isEmpty(distance)) {
                            TextListener textListener = new TextListener();
                            textListener.onIndexChanged(3);
                            textListener.onTextChanged(distance);
                            MyApplication.getBus().post(textListener);
                        }


                    }
                }
            }


            @Override
            public void onFail(Call<BaseEntity<MakeFriendsData>> call, Throwable e, int errCode) {
                // On failure the loading view switches to an error state chosen by errCode;
                // tapping it shows loading again and repeats loadData.
                loadingView.showFailedByCode(errCode);
                loadingView.setOnFailedClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadingView.showLoadingWithTitle(false);
                        loadData();
                    }
                });
            }

            @Override
            public void onAfter() {

            }

            @Override
            public void onOtherRet(BaseEntity<MakeFriendsData> data, int errCode) {

            }
        });
    }

    private void showHiddenInfo(MakeFriendsData.UserInfo userInfo) {
        // tv_more is hidden because the rows it would ask about are now shown directly.
        tv_more.setVisibility(View.GONE);
        try {
            // vs_info can be inflated only once. Any exception here, including one from a repeated
            // inflate after a reload, is caught below, and the remaining rows are left untouched.
            View view = vs_info.inflate();
            RelativeLayout rl_stature = view.findViewById(R.id.rl_stature);
            TextView tv_stature = view.findViewById(R.id.tv_stature);
            // Height depends only on whether the value is empty; unlike the rows below, it ignores
            // userInfoStatus.
            if (StringUtils.isEmpty(userInfo.getHeight())) {
                rl_stature.setVisibility(View.GONE);
            } else {
                rl_stature.setVisibility(View.VISIBLE);
                tv_stature.setText(userInfo.getHeight());
            }
            RelativeLayout rl_weight = view.findViewById(R.id.rl_weight);
            TextView tv_weight = view.findViewById(R.id.tv_weight);
            // The remaining rows follow one pattern: shown when the value is non-empty and
            // userInfoStatus is null or its flag is not 0. A filled weight with flag 0 is hidden;
            // with flag 1, or with no settings at all, it is shown.
            if (!StringUtils.isEmpty(userInfo.getWeight())) {
                if (userInfoStatus != null && userInfoStatus.getWeight() == 0) {
                    rl_weight.setVisibility(View.GONE);
                } else {
                    rl_weight.setVisibility(View.VISIBLE);
                    tv_weight.setText(userInfo.getWeight());
                }
            } else {
                rl_weight.setVisibility(View.GONE);
            }
            RelativeLayout rl_education = view.findViewById(R.id.rl_education);
            TextView tv_education = view.findViewById(R.id.tv_education);
            if (!StringUtils.isEmpty(userInfo.getEducation())) {
                if (userInfoStatus != null && userInfoStatus.getEducation() == 0) {
                    rl_education.setVisibility(View.GONE);
                } else {
                    rl_education.setVisibility(View.VISIBLE);
                    tv_education.setText(userInfo.getEducation());
                }
            } else {
                rl_education.setVisibility(View.GONE);
            }
            RelativeLayout rl_profession = view.findViewById(R.id.rl_profession);
            TextView tv_profession = view.findViewById(R.id.tv_profession);
            if (!StringUtils.isEmpty(userInfo.getJob())) {
                if (userInfoStatus != null && userInfoStatus.getJob() == 0) {
                    rl_profession.setVisibility(View.GONE);
                } else {
                    rl_profession.setVisibility(View.VISIBLE);
                    tv_profession.setText(userInfo.getJob());
                }
            } else {
                rl_profession.setVisibility(View.GONE);
            }
            RelativeLayout rl_income = view.findViewById(R.id.rl_income);
            TextView tv_income = view.findViewById(R.id.tv_income);
            if (!StringUtils.isEmpty(userInfo.getIncome())) {
                if (userInfoStatus != null && userInfoStatus.getIncome() == 0) {
                    rl_income.setVisibility(View.GONE);
                } else {
                    rl_income.setVisibility(View.VISIBLE);
                    tv_income.setText(userInfo.getIncome());
                }

            } else {
                rl_income.setVisibility(View.GONE);
            }
            RelativeLayout rl_addr = view.findViewById(R.id.rl_addr);
            TextView tv_addr = view.findViewById(R.id.tv_addr);
            if (!StringUtils.isEmpty(userInfo.getHouse())) {
                if (userInfoStatus != null && userInfoStatus.getHouse() == 0) {
                    rl_addr.setVisibility(View.GONE);
                } else {
                    rl_addr.setVisibility(View.VISIBLE);
                    tv_addr.setText(userInfo.getHouse());
                }
            } else {
                rl_addr.setVisibility(View.GONE);
            }
            RelativeLayout rl_car = view.findViewById(R.id.rl_car);
            TextView tv_car = view.findViewById(R.id.tv_car);
            if (!StringUtils.isEmpty(userInfo.getCar())) {
                if (userInfoStatus != null && userInfoStatus.getCar() == 0) {
                    rl_car.setVisibility(View.GONE);
                } else {
                    rl_car.setVisibility(View.VISIBLE);
                    tv_car.setText(userInfo.getCar());
                }
            } else {
                rl_car.setVisibility(View.GONE);
            }
            RelativeLayout rl_feeling = view.findViewById(R.id.rl_feeling);
            TextView tv_feeling = view.findViewById(R.id.tv_feeling);
            if (!StringUtils.isEmpty(userInfo.getMarital_status())) {
                if (userInfoStatus != null && userInfoStatus.getMarital_status() == 0) {
                    rl_feeling.setVisibility(View.GONE);
                } else {
                    rl_feeling.setVisibility(View.VISIBLE);
                    tv_feeling.setText(userInfo.getMarital_status());
                }

            } else {
                rl_feeling.setVisibility(View.GONE);
            }


        } catch (Exception e) {

        }
    }

    @OnClick({R.id.ll_yuyintiao, R.id.rl_photo, R.id.tv_more})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_yuyintiao://点击听语音
                // Taps while audio is playing are ignored so a second player does not start over
                // the first. After completion audioPlayer is null, and the next tap plays the clip
                // again.
                if (audioPlayer != null && audioPlayer.isPlaying()) {
                    Logger.log("正在播放");
                    return;
                }
                playAudio();
                break;
            case R.id.rl_photo://点击照片
                // Opens MakeFriendPhotoActivity with photoList, placeholders included, plus the
                // current maskStatus, tipsStatus and review status as extras.
                Intent intent = new Intent(context, MakeFriendPhotoActivity.class);
                intent.putExtra("PHOTO_DETAIL", photoList);
                intent.putExtra("MASK_STATUS", maskStatus);
                intent.putExtra("TIPS_STATUS", tipsStatus);
                intent.putExtra("review_status_me", reviewStatusMe);
                startActivity(intent);
                break;
            case R.id.tv_more://查看详情
                try {
                    // Because -1 is not 0, the details link always takes the prompt branch of
                    // onPhotoClick; with tipsStatus 0 that opens the viewer at position -1.
                    onPhotoClick(-1);
                } catch (Exception e) {
                    //这里必须捕捉，否则在没有数据的时候报空指针异常
                }
                break;
        }
    }

    private void playAudio() {
        // The frame animation starts before the player is prepared, so it runs while the audio
        // buffers.
        btn_play_anim.setBackgroundResource(R.drawable.play_audio_anim);
        playAnimation = (AnimationDrawable) btn_play_anim.getBackground();
        playAnimation.start();
        // A new MediaPlayer is built for each tap. prepareAsync returns at once; the prepared
        // listener set below starts playback when ready, and the completion listener releases the
        // player.
        audioPlayer = new MediaPlayer();
        try {
            audioPlayer.reset();
            audioPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            audioPlayer.setDataSource(context, Uri.parse(makeFriendsData.getAudio().getUrl()));
            audioPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }

        audioPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                if (audioPlayer != null) {
                    audioPlayer.start();
                }
            }
        });

        audioPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // On completion the player is released and set to null, the animation stops and
                // the idle icon returns, leaving the state onClick expects for the next tap.
                if (audioPlayer != null) {
                    audioPlayer.release();
                }
                audioPlayer = null;
                if (playAnimation != null) {
                    playAnimation.stop();
                }
                if (btn_play_anim != null) {
                    btn_play_anim.setBackgroundResource(R.mipmap.icon_yuyin3);
                }

            }
        });
    }

    private void initListener() {
        // Taps in the photo strip go to onPhotoClick with the adapter position, the same path
        // tv_more uses with -1.
        photoAdapter.setOnPhotoClickListener(new HorizontalPhotoAdapter.OnPhotoClickListener() {
            @Override
            public void onItemClick(int position) {
                onPhotoClick(position);
            }
        });

    }

    /**
     * @param position 点击的图片位置
     */
    private void onPhotoClick(int position) {
        // The status is recomputed on every tap, so logging in or out since the last load changes
        // the prompt without a reload.
        updateMaskStatus();
        // Position 0 bypasses every prompt. Without full access only the first photo opens; with
        // maskStatus 3 the viewer gets all photos, still starting at index 0. attachesList needs
        // at least one entry here.
        if (position == 0) {
            ArrayList<AttachesEntity> photos = new ArrayList<>();
            if (maskStatus != 3) {
                photos.add(attachesList.get(0));
            } else {
                photos.addAll(attachesList);
            }
            Intent intent = new Intent(context, PhotoSeeAndSaveActivity.class);
            intent.putExtra("photo_list", photos);
            intent.putExtra("position", position);
            context.startActivity(intent);
        } else {//点击了图片或查看详情
            // Review dialogs take precedence when maskStatus is 1 and the review state is known. A
            // value of 2 offers profile editing with type 2, 0 shows a waiting notice, and both
            // return before the tipsStatus switch; other values fall through to it.
            if (maskStatus == 1 && reviewStatusMe != -1) {
                if (reviewStatusMe == 2) {
                    confirmDialog.setContent("对不起，您的资料未通过审核。更新资料并且通过，才能查看隐藏信息哦！", "去更新", "取消");
                    confirmDialog.getCancelButton().setOnClickListener(new Button.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            confirmDialog.dismiss();
                        }
                    });
                    confirmDialog.getOkButton().setOnClickListener(new Button.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            confirmDialog.dismiss();
                            // When the enterprise flag is 1, a toast replaces opening
                            // EditPersonInfoActivity.
                            if (AppSettingsManager.getInstance().getIsEnterprise() == 1){
                                Toast.makeText(context, context.getResources().getString(R.string.is_enterprise_message), Toast.LENGTH_LONG).show();
                            }else {
                                Intent intent = new Intent(context, EditPersonInfoActivity.class);
                                intent.putExtra("type", 2);
                                startActivity(intent);
                            }
                        }
                    });
                    return;
                } else if (reviewStatusMe == 0) {
                    //审核中
                    textDialog.setTexts("资料审核中，请耐心等待", "确定");
                    textDialog.show();
                    textDialog.setSecondClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            textDialog.dismiss();
                        }
                    });
                    return;
                }
            }
            // The remaining prompts depend on tipsStatus: 0 opens the viewer at the tapped
            // position with all photos, 1 and 2 show notices, 3 offers profile editing, 4 offers
            // login and 6 offers the payment page.
            switch (tipsStatus) {
                case 0:
                    context.startActivity(new Intent(context, PhotoSeeAndSaveActivity.class).putExtra("photo_list", attachesList).putExtra("position", position));
                    break;
                case 1:
                    //对不起，该用户设置了隐私
                    textDialog.setTexts("对不起，该用户设置了隐私", "知道了");
                    textDialog.show();
                    textDialog.setSecondClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            textDialog.dismiss();
                        }
                    });
                    break;
                case 2:
                    //对不起，该用户设置了仅好友查看，需要相互关注
                    textDialog.setTexts("对不起，该用户设置了仅好友查看，需要相互关注哦", "知道了");
                    textDialog.show();
                    textDialog.setSecondClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            textDialog.dismiss();
                        }
                    });
                    break;
                case 3:
                    //查看隐藏信息，需要先完善自己的资料哦!
                    confirmDialog.setContent("查看隐藏信息，需要先完善自己的资料哦！", "去完善", "取消");
                    confirmDialog.getCancelButton().setOnClickListener(new Button.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            confirmDialog.dismiss();
                        }
                    });
                    // Unlike the review dialog's edit button, this one passes no "type" extra.
                    confirmDialog.getOkButton().setOnClickListener(new Button.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            confirmDialog.dismiss();
                            if (AppSettingsManager.getInstance().getIsEnterprise() == 1){
                                Toast.makeText(context, context.getResources().getString(R.string.is_enterprise_message), Toast.LENGTH_LONG).show();
                            }else {
                                Intent intent = new Intent(context, EditPersonInfoActivity.class);
                                startActivity(intent);
                            }
                        }
                    });
                    break;
                case 4:
                    //先登录
                    confirmDialog.setContent("想看隐藏信息，也先登录下嘛~", "立即登录", "取消");
                    confirmDialog.getCancelButton().setOnClickListener(new Button.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            confirmDialog.dismiss();
                        }
                    });
                    confirmDialog.getOkButton().setOnClickListener(new Button.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            confirmDialog.dismiss();
                            Intent intent = new Intent(context, LoginActivity.class);
                            startActivity(intent);
                        }
                    });
                    break;
                case 6:
                    //开通特权会员
                    confirmDialog.setContent("查看隐藏信息，需要开通特权会员服务哦！", "去开通", "取消");
                    confirmDialog.getCancelButton().setOnClickListener(new Button.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            confirmDialog.dismiss();
                        }
                    });
                    confirmDialog.getOkButton().setOnClickListener(new Button.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            confirmDialog.dismiss();
                            Intent intent = new Intent(context, PayForMakeFriendsActivity.class);
                            startActivity(intent);
                        }
                    });
                    break;
            }
        }
    }

    @Override
    public void onPause() {
        // Playback and the animation stop whenever the fragment pauses. The player is released and
        // nulled so the next tap builds a fresh one, and the idle icon is restored.
        super.onPause();
        if (playAnimation != null) {
            playAnimation.stop();
            playAnimation = null;
            btn_play_anim.setBackgroundResource(R.mipmap.icon_yuyin3);
        }
        if (audioPlayer != null) {
            audioPlayer.stop();
            audioPlayer.release();
            audioPlayer = null;
        }
    }

    @Override
    public void onDestroy() {
        // This repeats the onPause teardown, and the null checks make it do nothing when onPause
        // already released everything. It then unregisters from the bus, pairing with onCreate.
        super.onDestroy();
        if (playAnimation != null) {
            playAnimation.stop();
            playAnimation = null;
            btn_play_anim.setBackgroundResource(R.mipmap.icon_yuyin3);
        }
        if (audioPlayer != null) {
            audioPlayer.stop();
            audioPlayer.release();
            audioPlayer = null;
        }
        MyApplication.getBus().unregister(this);
    }

    /**
     * 对资料页的蒙层状态的判断
     */
    private void updateMaskStatus() {
        // Works as a priority chain: the first matching condition sets the values, and a branch
        // may set only tipsStatus, leaving earlier values in place. Example: logged in, no VIP
        // needed, joinStatusMe 1, joinStatus 1, another uid, reviewStatusMe 1, privacyStatus 1 and
        // isFriend 0 pass every earlier test and give maskStatus 1 with tipsStatus 2, the
        // friends-only notice.
        if (!adminNeedVip) {
            if (UserSession.getInstance().isLoggedIn()) {
                // A viewed user with joinStatus 0 or 2 gets tipsStatus 5 unless the viewer's
                // joinStatusMe is 2; maskStatus is not touched here.
                if ((joinStatus == 2 || joinStatus == 0) && joinStatusMe != 2) {
                    tipsStatus = 5;
                } else if (joinStatusMe == 0 || joinStatusMe == 2) {
                    //查看隐藏信息，需要先完善自己的资料哦!
                    maskStatus = 2;
                    tipsStatus = 3;
                } else if (myUid != uid && (reviewStatusMe == 0 || reviewStatusMe == 2)) {
                    //资料审核中或未通过
                    maskStatus = 1;
                } else if (myUid == uid) {
                    // The viewer's own profile gets full access. The review check just before it
                    // requires myUid != uid, so a pending or failed review masks only other
                    // people's profiles.
                    maskStatus = 3;
                    tipsStatus = 0;
                } else if (joinStatus == 0 || joinStatus == 2 || isFriend == 2) {
                    // Here isFriend 2 masks the profile and hides the extras with tipsStatus 5.
                    maskStatus = 1;
                    tipsStatus = 5;
                } else if ((joinStatusMe == 1 || joinStatusMe == 2) && joinStatus == 1 && privacyStatus == 2) {
                    //对不起，该用户设置了隐私
                    maskStatus = 1;
                    tipsStatus = 1;
                } else if ((joinStatusMe == 1 || joinStatusMe == 2) && joinStatus == 1 && privacyStatus == 1 && isFriend == 0) {
                    //该用户设置了仅好友查看
                    maskStatus = 1;
                    tipsStatus = 2;
                } else if ((joinStatusMe == 1 || joinStatusMe == 2) && joinStatus == 1 && privacyStatus == 0) {
                    // privacyStatus 0 opens the profile to a joined viewer outright; privacyStatus
                    // 1 does so only once isFriend is 1.
                    maskStatus = 3;
                    tipsStatus = 0;
                } else if ((joinStatusMe == 1 || joinStatusMe == 2) && joinStatus == 1 && privacyStatus == 1 && isFriend == 1) {
                    maskStatus = 3;
                    tipsStatus = 0;
                } else if (joinStatusMe == 0 || joinStatusMe == 2) {
                    //查看隐藏信息，需要先完善自己的资料哦!
                    maskStatus = 2;
                    tipsStatus = 3;
                }
            } else {
                // For a logged-out viewer, joinStatus 2 only hides the extras, and every other
                // case masks the profile and asks for login. reviewStatusMe is reset to -1 so
                // onPhotoClick skips the review dialogs and reaches the login prompt.
                if (joinStatus == 2) {
                    tipsStatus = 5;
                } else {
                    maskStatus = 1;
                    tipsStatus = 4;
                    reviewStatusMe = -1;
                }
            }
        } else {
            // When VIP is required, the join checks come first; after them, meetVip or the
            // viewer's own profile grants full access, and everyone else gets maskStatus 1 with
            // the VIP prompt 6. Privacy and friendship are not consulted on this path.
            if (UserSession.getInstance().isLoggedIn()) {
                if ((joinStatus == 2 || joinStatus == 0) && joinStatusMe != 2) {
                    tipsStatus = 5;
                } else if (joinStatusMe == 0 || joinStatusMe == 2) {
                    //查看隐藏信息，需要先完善自己的资料哦!
                    maskStatus = 2;
                    tipsStatus = 3;
                } else if (meetVip) {
                    maskStatus = 3;
                    tipsStatus = 0;
                } else if (myUid == uid) {
                    maskStatus = 3;
                    tipsStatus = 0;
                } else {
                    maskStatus = 1;
                    tipsStatus = 6;
                }
            } else {
                // The logged-out case here matches the non-VIP one, except that reviewStatusMe
                // keeps the server value. A known review state of 0 or 2 can therefore still show
                // the review dialogs before the login prompt.
                if (joinStatus == 2) {
                    tipsStatus = 5;
                } else {
                    maskStatus = 1;
                    tipsStatus = 4;
                }
            }
        }
    }

}
