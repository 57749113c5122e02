/*
 * Runs a full-page comment composer that a web page opens with a ReplyConfig and that reports the
 * finished comment back as a JsReplyData. naveToActivity stores the result listener in a static
 * field and passes the config as an intent extra; initData reads that extra and shows or hides
 * each input (title, position, anonymous toggle, emoji, @ and attachments) to match it. Picked
 * images live in MyApplication's shared selection lists, and @ picks, emoji taps and upload
 * results arrive as bus events through the onEvent overloads. Publishing runs an optional
 * word-filter check, then either submits at once when there are no attachments or starts
 * UpLoadService and waits for a GenericJsEvent tagged with this screen's webViewTag before calling
 * submitResult.
 */
package net.duohuo.magapp.binyangba.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.qianfanyun.skinlibrary.helper.ConfigHelper;
import com.wangjing.dbhelper.model.AddImgTextEntity;
import com.wangjing.dbhelper.model.ForumQiNiuKeyEntity;

import app.api2.SiteToolApi;
import app.home.factory.ConfirmDialog;
import app.jsevent.GenericJsEvent;
import app.jsevent.JsUploadEditVideoEvent;
import app.forum.post.PostDraft;
import app.label.CodeLabel;
import app.profile.ContactLabel;
import app.util.ActivityLauncher;
import app.util.AppUtils;
import app.util.TextLinkifier;

import app.network.ApiClient;
import app.util.Logger;
import app.util.StringUtils;
import app.marker.MarkerInfo;
import lib.ext.event.helper.EventHelper;

import java.util.ArrayList;
import java.util.List;

import app.emoji.helper.EmojiInputHelper;

import retrofit2.Call;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.Forum.adapter.ForumAddPhotoAdapterForJs;
import net.duohuo.magapp.binyangba.activity.Forum.adapter.NewPublishEmojiAdapter;
import net.duohuo.magapp.binyangba.activity.Pai.PaiPublishChoosePoiActivity;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.HasFilterEntity;
import net.duohuo.magapp.binyangba.entity.JsReplyData;
import net.duohuo.magapp.binyangba.entity.chat.ContactsDetailEntity;
import net.duohuo.magapp.binyangba.entity.js.JsUploadCallBack;
import net.duohuo.magapp.binyangba.entity.js.JsUploadOptions;
import net.duohuo.magapp.binyangba.entity.pai.PaiLocationPoiEntity;
import net.duohuo.magapp.binyangba.service.UpLoadService;
import net.duohuo.magapp.binyangba.wedgit.CircleIndicator;
import net.duohuo.magapp.binyangba.wedgit.PasteEditText;
import net.duohuo.magapp.binyangba.wedgit.WrapContentHeightViewPager;
import net.duohuo.magapp.binyangba.wedgit.custom.ReplyConfig;

/**
 * @Description: 页面级评论
 */
public class JsFullCommentActivity extends BaseActivity {

    /**
     * Request code for the POI picker; onActivityResult sends its result to handleLocationResult.
     */
    public static final int REQUEST_CODE_CHOOSE_ADDRESS = 999;
    @BindView(R.id.activity_publish)
    public LinearLayout activityPublish;
    @BindView(R.id.rl_finish)
    public TextView rlFinish;
    @BindView(R.id.img_at)
    public ImageView imgAt;
    @BindView(R.id.img_face)
    public ImageView imgFace;
    @BindView(R.id.iv_niming)
    public ImageView ivNiming;
    @BindView(R.id.tv_forum_publish)
    public TextView tvForumPublish;
    @BindView(R.id.tv_input_content)
    public PasteEditText tvInputContent;
    @BindView(R.id.rv_image)
    public RecyclerView rvImage;
    @BindView(R.id.rl_tips)
    public RelativeLayout rlTips;
    @BindView(R.id.tv_tips)
    public TextView tvTips;
    @BindView(R.id.activity_forum_publish_emoji)
    public WrapContentHeightViewPager emoji_viewpager;
    @BindView(R.id.circleIndicator)
    public CircleIndicator circleIndicator;
    @BindView(R.id.lin_face)
    public LinearLayout linFace;
    @BindView(R.id.lin_bottom)
    public LinearLayout linBottom;
    @BindView(R.id.ll_position)
    public LinearLayout ll_position;
    @BindView(R.id.tv_address)
    public TextView tvAddress;
    @BindView(R.id.imv_del_address)
    public ImageView imvDelAddress;
    @BindView(R.id.iv_arrow)
    public ImageView ivArrow;
    @BindView(R.id.select_forums_layout)
    public RelativeLayout selectForumsLayout;
    @BindView(R.id.et_title)
    public EditText publishEtTitle;//标题
    @BindView(R.id.tv_forum_title)
    public TextView publishForumTitle;

    /**
     * Holds the attachment list shown in rvImage, the draft text used to spot a bare "@", and the
     * @ text parsed when a contact pick has no nickname.
     */
    public AddImgTextEntity imgTextEntity;
    /**
     * True when the user asked to post anonymously; submitResult turns it into hide_user 1 or 0.
     */
    public boolean hideUser;
    public NewPublishEmojiAdapter emojiAdapter;
    public ForumAddPhotoAdapterForJs photoAdapter;
    public ConfirmDialog commonDialog;
    public ProgressDialog progressDialog;
    public ReplyConfig replyConfig;
    /**
     * Set to the creation time in milliseconds; it is given to the photo adapter and UpLoadService
     * and compared with incoming event tags so that only this screen reacts to its own uploads.
     */
    public String webViewTag;
    /**
     * Stays 0 unless the filter check in submitComment gets a successful response; copied into
     * replyData.has_filter.
     */
    public int hasFilter = 0;
    /**
     * address, lat and lng start empty and are filled by handleLocationResult; an empty address
     * counts as "nothing entered" in the back and publish checks.
     */
    public String address = "";
    public String lat = "";
    public String lng = "";

    public interface JsCommentResultListener {
        void onCommentResult(JsReplyData replyData);
    }

    /**
     * The listener goes into a static field, so only the most recent caller is notified; the
     * config must be Serializable because initData reads it back with getSerializableExtra.
     */
    public static void naveToActivity(Context context,ReplyConfig config,JsCommentResultListener listener){
        Intent intent = new Intent(context,JsFullCommentActivity.class);
        intent.putExtra("config",config);
        jsCommentResultListener = listener;
        context.startActivity(intent);
    }

    /**
     * Static, so it outlives the activity instance; submitResult calls it only when it is
     * non-null.
     */
    public static JsCommentResultListener jsCommentResultListener;

    /**
     * Has an empty handleMessage; it is only passed on to ForumAddPhotoAdapterForJs.
     */
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        }
    };

    /**
     * Users already @-mentioned in this comment, kept unique by user id and copied into the
     * input's object list after each pick.
     */
    public List<MarkerInfo> atObjects = new ArrayList<>();// 评论的@

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    @Override
    public void initViews() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hides the soft keyboard, releases event helpers, unregisters from the bus and clears the
        // shared image selection so the next composer does not inherit this one's picks.
        hideKeyboard();
        EventHelper.release(this);
        MyApplication.getBus().unregister(this);
        MyApplication.removemSeletedImg();
        MyApplication.getAllImageList().clear();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Sets the layout and binds the views here, so every @BindView field is ready before
        // setupViews and applyHints use them.
        setContentView(R.layout.activity_js_comment);
        ButterKnife.bind(this);
        MyApplication.getBus().register(this);

        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("评论发布中...");
        progressDialog.setCancelable(false);// 设置是否可以通过点击Back键取消
        progressDialog.setCanceledOnTouchOutside(false);// 设置在点击Dialog外是否取消Dialog进度条

        // The "config" extra must be present, because setupViews, applyHints and the Logger call
        // dereference replyConfig straight away.
        replyConfig = (ReplyConfig) getIntent().getSerializableExtra("config");

        imgTextEntity = new AddImgTextEntity();

        webViewTag = System.currentTimeMillis() + "";

        // replyData is created up front; submitResult fills it in place and passes that same
        // object to the listener.
        replyData = new JsReplyData();

        setupViews();


        applyHints();

        Logger.debug(replyConfig.toString());
    }

    /**
     * Copies the page title and warning from the config and falls back to fixed hint texts when
     * the title or content placeholder is empty.
     */
    public final void applyHints(){
        publishForumTitle.setText(replyConfig.pageTitle);
        tvTips.setText(replyConfig.warning);
        if(StringUtils.isEmpty(replyConfig.titlePlaceholder)){
            publishEtTitle.setHint("标题(可不填)");
        }else {
            publishEtTitle.setHint(replyConfig.titlePlaceholder);
        }
        if(StringUtils.isEmpty(replyConfig.contentPlaceholder)){
            tvInputContent.setHint("请输入内容");
        }else {
            tvInputContent.setHint(replyConfig.contentPlaceholder);
        }
    }

    /**
     * Each isNeedX flag on the config controls one input's visibility; the tips bar shows only
     * when a warning text is set.
     */
    public final void setupViews() {
        commonDialog = new ConfirmDialog(context);
        if(StringUtils.isEmpty(replyConfig.warning)){
            rlTips.setVisibility(View.GONE);
        }else {
            rlTips.setVisibility(View.VISIBLE);
        }
        if (replyConfig.isNeedPosition()){
            ll_position.setVisibility(View.VISIBLE);
        }else {
            ll_position.setVisibility(View.GONE);
        }
        if (replyConfig.isNeedHideUser()){
            ivNiming.setVisibility(View.VISIBLE);
        }else {
            ivNiming.setVisibility(View.GONE);
        }
        if (replyConfig.isNeedEmoticon()){
            imgFace.setVisibility(View.VISIBLE);
        }else {
            imgFace.setVisibility(View.GONE);
        }
        if (replyConfig.isNeedAt()){
            imgAt.setVisibility(View.VISIBLE);
        }else {
            imgAt.setVisibility(View.GONE);
        }
        if (replyConfig.isNeedAttach()){
            rvImage.setVisibility(View.VISIBLE);
        }else {
            rvImage.setVisibility(View.GONE);
        }
        if (replyConfig.isNeedTitle()){
            publishEtTitle.setVisibility(View.VISIBLE);
        }else {
            publishEtTitle.setVisibility(View.GONE);
        }

        emojiAdapter = new NewPublishEmojiAdapter(getSupportFragmentManager());
        emoji_viewpager.setAdapter(emojiAdapter);
        circleIndicator.setViewPager(emoji_viewpager);

        // The emoji panel starts hidden; the face button, showKeyboard and the PostDraft events
        // toggle it and recolor imgFace to match.
        linFace.setVisibility(View.GONE);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context,
                LinearLayoutManager.HORIZONTAL, false);
        rvImage.setLayoutManager(linearLayoutManager);


        // 最后一个为添加按钮
        if (imgTextEntity.getImagePath().size() == 0
                || (imgTextEntity.getImagePath().size() < replyConfig.getOptions().getUploadNum() && !imgTextEntity.getImagePath().get(imgTextEntity.getImagePath().size() - 1).getUrl().equals("add"))) {
            ForumQiNiuKeyEntity entity = new ForumQiNiuKeyEntity();
            entity.setUrl("add");
            imgTextEntity.getImagePath().add(entity);
        }

        // The adapter gets the same list instance as imgTextEntity, so later changes to that list
        // show up after a notify or a fresh adapter.
        photoAdapter = new ForumAddPhotoAdapterForJs(this, imgTextEntity.getImagePath(), 0, messageHandler,replyConfig,webViewTag);
        rvImage.setAdapter(photoAdapter);

        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) rvImage.getLayoutParams(); //取控件当前的布局参数
        // Makes each row about a quarter of the screen wide; on a 1080 px screen this gives 1080 /
        // 4 - 14 = 256 px.
        linearParams.height = getResources().getDisplayMetrics().widthPixels / 4 - 14;// 高度设为屏幕宽度的四分之一减14
        rvImage.setLayoutParams(linearParams);


        // While the title has focus, the bottom toolbar and the emoji panel are hidden; focusing
        // the content field brings the toolbar back.
        publishEtTitle.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    linBottom.setVisibility(View.GONE);
                    if (linFace.getVisibility() == View.VISIBLE) {
                        linFace.setVisibility(View.GONE);
                        imgFace.setColorFilter(ContextCompat.getColor(context, R.color.color_999999));
                    }
                }

            }
        });
        tvInputContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    linBottom.setVisibility(View.VISIBLE);

                }
            }
        });

    }

    /**
     * Rebuilds the attachment list from MyApplication's selected paths, adds the "add" placeholder
     * again if there is room, replaces the adapter and mirrors the real paths into the shared
     * all-images list that startUpload checks.
     */
    public final void refreshImageList() {
        // Drops the trailing placeholder when the selection already fills uploadNum.
        if (MyApplication.getmSeletedImg().size() == replyConfig.getOptions().getUploadNum()) {
            List<ForumQiNiuKeyEntity> list = imgTextEntity.getImagePath();
            ForumQiNiuKeyEntity entity = list.get(list.size() - 1);
            if (entity.getUrl().equals("add")) {
                list.remove(entity);
            }
        }
        List<ForumQiNiuKeyEntity> list = new ArrayList<>();
        for (int i = 0; i < MyApplication.getmSeletedImg().size(); i++) {
            ForumQiNiuKeyEntity tempEntity = new ForumQiNiuKeyEntity();
            String url = MyApplication.getmSeletedImg().get(i);
            // Paths ending in ".mp4" are treated as video (type 1) and take the stored videoWidth
            // and videoHeight; all others are images (type 0).
            if (url.endsWith(".mp4")) {
                tempEntity.setWidth(videoWidth);
                tempEntity.setHeight(videoHeight);
                tempEntity.setType(1);
            } else {
                tempEntity.setType(0);
            }
            tempEntity.setUrl(url);
            list.add(tempEntity);
        }

        imgTextEntity.getImagePath().clear();
        imgTextEntity.getImagePath().addAll(list);
        // With uploadNum 3, two picks give [a, b, add] and three picks give [a, b, c]; with no
        // picks the list is just [add].
        if (imgTextEntity.getImagePath().size() == 0
                || (imgTextEntity.getImagePath().size() < replyConfig.getOptions().getUploadNum() && !imgTextEntity.getImagePath().get(imgTextEntity.getImagePath().size() - 1).getUrl().equals("add"))) {
            ForumQiNiuKeyEntity entity = new ForumQiNiuKeyEntity();
            entity.setUrl("add");
            imgTextEntity.getImagePath().add(entity);
        }


        photoAdapter = new ForumAddPhotoAdapterForJs(this, imgTextEntity.getImagePath(), 0, messageHandler,replyConfig,webViewTag);
        rvImage.setAdapter(photoAdapter);
        photoAdapter.notifyDataSetChanged();

        // The shared all-images list holds only real paths, never the "add" placeholder, so an
        // empty list means nothing needs uploading.
        MyApplication.getAllImageList().clear();
        List<ForumQiNiuKeyEntity> imagePaths = imgTextEntity.getImagePath();
        for (int i = 0; i < imagePaths.size(); i++) {
            if (imagePaths.get(i).getUrl().equals("add")) {
            } else {
                MyApplication.getAllImageList().add(imagePaths.get(i).getUrl());
            }

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            // Request code 6321 refreshes the attachment list from the shared selection; any other
            // code apart from the address picker is ignored.
            case 6321:
                refreshImageList();
                break;
            case REQUEST_CODE_CHOOSE_ADDRESS:
                handleLocationResult(intent);
                break;
        }

    }

    @Override
    public void onBackPressed() {
        // Finishes at once only when title, content, address and selected images are all empty;
        // otherwise it fills the shared ConfirmDialog with a leave prompt whose OK button finishes
        // and whose cancel button dismisses it.
        if (StringUtils.isEmpty(publishEtTitle.getText().toString())
                && StringUtils.isEmpty(tvInputContent.getText().toString())
                && StringUtils.isEmpty(address)
                && MyApplication.getmSeletedImg().size() == 0) {
            hideKeyboard();
            finish();
        } else {
            commonDialog.setContent(context.getString(R.string.forum_publish_finish_remind), context.getString(R.string.ok), context.getString(R.string.cancel));
            commonDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            commonDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    commonDialog.dismiss();
                }
            });
        }

    }

    @OnClick({R.id.rl_finish, R.id.img_face, R.id.tv_forum_publish, R.id.img_at, R.id.iv_niming, R.id.rl_tips,R.id.tv_address,R.id.imv_del_address})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            // Opens the POI picker; the choice comes back through onActivityResult to
            // handleLocationResult.
            case R.id.tv_address:
                intent = new Intent(context, PaiPublishChoosePoiActivity.class);
                startActivityForResult(intent, REQUEST_CODE_CHOOSE_ADDRESS);
                break;
            case R.id.imv_del_address:
                // Clearing the location resets all three values and the label, so the next submit
                // sends empty address, lat and lng.
                address = "";
                lat = "";
                lng = "";
                imvDelAddress.setVisibility(View.GONE);
                Drawable drawable = ContextCompat.getDrawable(this, R.mipmap.icon_address_unpress);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvAddress.setCompoundDrawables(drawable, null, null, null);
                tvAddress.setText("显示位置");
                break;
            case R.id.rl_finish:
                onBackPressed();
                break;
            case R.id.rl_tips:
                if (!StringUtils.isEmpty( replyConfig.warningUrl)){
                    AppUtils.openUri(context, replyConfig.warningUrl, false);
                }
                break;
            case R.id.img_at:
                // Passes the current cursor position to the contact picker; it comes back in
                // ContactLabel.getIndex so the mention is inserted where the user was typing.
                ActivityLauncher.openContactPickerWithIndex(context, "0",tvInputContent.getSelectionStart());
                break;
            case R.id.iv_niming:
                // Flips hideUser and swaps the icon between the selected and unselected anonymous
                // images.
                if (hideUser) {
                    hideUser = false;
                    ivNiming.setImageResource(R.mipmap.unselect_niming_icon);
                } else {
                    hideUser = true;
                    ivNiming.setImageResource(R.mipmap.niming_icon);
                }
                break;
            case R.id.tv_forum_publish:
                // Uses the same four-part emptiness test as onBackPressed, so a comment with only
                // a location or only images can still be published.
                if (StringUtils.isEmpty(publishEtTitle.getText().toString())
                        && StringUtils.isEmpty(tvInputContent.getText().toString())
                        && StringUtils.isEmpty(address)
                        && MyApplication.getmSeletedImg().size() == 0) {
                    showToast("请输入内容");
                    return;
                }

                // The spinner is shown before submitting and is dismissed either in startUpload
                // when there are no attachments or when the upload result event arrives.
                progressDialog.show();
                submitComment();
                break;
            case R.id.img_face:
                // Toggles the emoji panel and tints the face icon with the main color while it is
                // open; the keyboard is hidden in both cases so it does not cover the panel.
                if (linFace.getVisibility() == View.VISIBLE) {
                    imgFace.setColorFilter(ContextCompat.getColor(context, R.color.color_999999));
                    linFace.setVisibility(View.GONE);
                } else {
                    imgFace.setColorFilter(ConfigHelper.getColorMainInt(context));
                    linFace.setVisibility(View.VISIBLE);
                }
                hideKeyboard();

                break;
            default:
                break;
        }
    }

    /**
     * When the config asks for a filter check, the content is sent with filter_type and
     * startUpload runs from onAfter; onFail and onOtherRet leave hasFilter as it was.
     */
    public final void submitComment() {
        if(replyConfig.isNeedFilter_type()){
            ApiClient.create(SiteToolApi.class).checkHasFilter(replyConfig.filter_type+"", tvInputContent.getText().toString()).enqueue(new QfCallback<BaseEntity<HasFilterEntity>>() {
                @Override
                public void onAfter() {
                    startUpload();
                }

                @Override
                public void onSuc(BaseEntity<HasFilterEntity> data) {
                    // Stores the server's has_filter value so submitResult can pass it on in
                    // replyData.
                    hasFilter = data.getData().has_filter;
                }
                @Override
                public void onFail(Call<BaseEntity<HasFilterEntity>> call, Throwable t, int errType) {

                }

                @Override
                public void onOtherRet(BaseEntity<HasFilterEntity> data, int ret) {
                }
            });
        }else {
            startUpload();
        }
    }

    public final void startUpload() {
        // With no real attachments the comment is submitted directly with an empty attachment list
        // and no upload service is started.
        if (MyApplication.getAllImageList().size() == 0) {
            if (progressDialog.isShowing()){
                progressDialog.dismiss();
            }
            submitResult(new ArrayList<>());
        } else {
            String callBackName = replyConfig.callBackName;
            String webViewTag = this.webViewTag;

            Intent intent = new Intent(JsFullCommentActivity.this, UpLoadService.class);
            // attach_type is parsed with Integer.parseInt, so it has to be a numeric string when
            // attachments exist.
            int type = Integer.parseInt(replyConfig.attach_type);
            JsUploadOptions options = replyConfig.getOptions();
            intent.putExtra("JSTYPE", type);
            intent.putExtra("JSCALLBACKNAME", callBackName+"");
            intent.putExtra("JsUploadOptions", options);
            // The tag lets onEvent(GenericJsEvent) recognise the upload result meant for this
            // activity.
            intent.putExtra("WEBVIEW_TAG", webViewTag);
            intent.putExtra("ISFROMJS", true);
            intent.putExtra("type", 20);
            startService(intent);
        }
    }

    /**
     * Copies the current title, content, location, anonymous flag, filter result and upload
     * callbacks into replyData, hands it to the static listener if one is set, then closes the
     * screen.
     */
    public final void submitResult(List<JsUploadCallBack> callBacks){
        replyData.address = address;
        replyData.title = publishEtTitle.getText().toString();
        replyData.content = tvInputContent.getText().toString();
        if (hideUser){
            replyData.hide_user = 1;
        }else {
            replyData.hide_user = 0;;
        }
        replyData.attaches = callBacks;
        replyData.lat = lat;
        replyData.lng = lng;
        replyData.has_filter = hasFilter;
        if (jsCommentResultListener != null) {
           jsCommentResultListener.onCommentResult(replyData);
        }
        hideKeyboard();
        finish();
    }

    /**
     * Hides the soft keyboard using the content field's window token.
     */
    public final void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(tvInputContent.getWindowToken(), 0);
    }

    /**
     * Focuses the content field, forces the soft keyboard open and closes the emoji panel so the
     * two are not shown together; any exception is caught and printed.
     */
    public final void showKeyboard() {
        try {
            if (tvInputContent != null) {
                tvInputContent.requestFocus();
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(tvInputContent, InputMethodManager.SHOW_FORCED);
                imgFace.setColorFilter(ContextCompat.getColor(context, R.color.color_999999));
                linFace.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /****-----------------------JS添加视频编辑逻辑-----------------------****/
    public int videoWidth = 0;
    public int videoHeight = 0;
    public JsReplyData replyData;

    /**
     * Reacts only to events whose subtitle matches this screen's webViewTag. Any matching event
     * dismisses the spinner, but only status 1 with a non-empty description is parsed as a JSON
     * list of JsUploadCallBack and submitted; otherwise the screen stays open.
     */
    public void onEvent(GenericJsEvent event) {
        if (!event.getSubtitle().equals(webViewTag)) {
            return;
        }

        if (progressDialog.isShowing()){
            progressDialog.dismiss();
        }
        Logger.debugWithTag("webview", "收到JsUploadEvent==》" + event.getTitle());
        String coderesult = event.getDescription();
        if (event.getStatus() == 1 && !TextUtils.isEmpty(coderesult)) {
            List<JsUploadCallBack> callBacks = JSON.parseObject(coderesult, new TypeReference<List<JsUploadCallBack>>() {
            });
            submitResult(callBacks);
        }
    }

    /**
     * Ignores events for other tags; a matching edit-video event rebuilds the attachment list from
     * the shared selection.
     */
    public void onEvent(JsUploadEditVideoEvent event) {
        if(!event.getTag().equals(webViewTag)){
            return;
        }
        event.getVideoPath();
        refreshImageList();
    }

    /**
     * 接收选中的用户
     */
    public void onEvent(ContactLabel label) {
        try {
            int index = label.getIndex();
            ContactsDetailEntity detail = label.getDetail();
            // A draft that is only "@" is cleared and the insert position is reset to the start.
            if ("@".equals(imgTextEntity.getInputContent())) {
                imgTextEntity.setInputContent("");
                index = 0;
            }
            String select_at = imgTextEntity.getAtContent();
            if (!StringUtils.isEmpty(detail.getNickname())){
                tvInputContent.setSelection(index);
                // Removes an "@" just before the cursor so the mention does not show a doubled
                // sign; for text "hi @" with index 4, position 3 holds "@" and is deleted.
                int pos = tvInputContent.getSelectionStart() - 1;
                String text = tvInputContent.getText().toString();
                if (pos >= 0 && pos < text.length() && text.charAt(pos) == '@') {
                    tvInputContent.getText().delete(pos, pos + 1);
                }
                MarkerInfo item = new MarkerInfo();
                item.setCount(detail.getUser_id());
                item.setLabel(detail.getNickname());
                tvInputContent.setObject(item);
                boolean has = false;
                // Checks by user id so picking the same person twice keeps one entry in atObjects.
                for (int i = 0; i < atObjects.size(); i++) {
                    if (atObjects.get(i).getCount() == detail.getUser_id()) {
                        has = true;
                        break;
                    }
                }
                if (!has){
                    atObjects.add(item);
                }
                tvInputContent.getmRObjectsList().clear();
                tvInputContent.getmRObjectsList().addAll(atObjects);
            }else {
                // With no nickname, the mention list is rebuilt by parsing the stored @ text when
                // it is not empty.
                if (!StringUtils.isEmpty(select_at)) {
                    atObjects.clear();
                    atObjects.addAll(TextLinkifier.parseAtEntities(select_at));
                    tvInputContent.getmRObjectsList().clear();
                    tvInputContent.getmRObjectsList().addAll(atObjects);
                }
            }

            showKeyboard();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * 插入emoji的事件
     */
    public void onEvent(PostDraft event) {
        if ("type_hide_emoji".equals(event.getImageUrl())) {
            linFace.setVisibility(View.GONE);
            imgFace.setColorFilter(ContextCompat.getColor(context, R.color.color_999999));
        }

        if ("type_emoji".equals(event.getImageUrl())) {

            if (tvInputContent != null) {
                // The last cell in the emoji grid is the delete key; with 21 attachments, index 20
                // deletes and indices 0 to 19 insert that cell's CodeLabel.
                if (event.getIndex() + 1 != event.getAttachments().size()) {// 不是删除按钮
                    CodeLabel label = (CodeLabel) event.getAdapterView().getAdapter().getItem(event.getIndex());
                    EmojiInputHelper.insertEmoji(tvInputContent, label);
                } else {

                    EmojiInputHelper.deleteEmoji(tvInputContent);

                }
            }
        }
        if ("type_focus".equals(event.getImageUrl()) && event.isChecked()) {// 点击输入框选中

            if (linFace.getVisibility() == View.VISIBLE) {
                linFace.setVisibility(View.GONE);
                imgFace.setColorFilter(ContextCompat.getColor(context, R.color.color_999999));
            }
        }
    }

    /**
     * Reads the picked POI from the result extras; the longitude key is spelled "lontitude" and
     * has to match what the picker writes.
     */
    public final void handleLocationResult(Intent intent){
        if(intent!=null&&intent.getExtras()!=null) {
            PaiLocationPoiEntity.ResultEntity.AddressComponentEntity component = (PaiLocationPoiEntity.ResultEntity.AddressComponentEntity) intent.getExtras().getSerializable("addressComponent");
            String name = intent.getExtras().getString("poi_name");
            String latitude = intent.getExtras().getString("latitude", "");
            String longitude = intent.getExtras().getString("lontitude", "");
            String location = "";
            if (component != null) {
                // Builds the address as "province city district name" joined by spaces; without an
                // address component it stays empty.
                location += component.getProvince() + " ";
                location += component.getCity() + " ";
                location += component.getDistrict() + " ";
                location += name;
            } else {
                location = "";
            }
            // A POI named "显示位置" means no place was chosen: the delete button hides and address is
            // cleared, but lat and lng are still taken from the extras.
            if (name.equals("显示位置")) {
                imvDelAddress.setVisibility(View.GONE);
                Drawable drawable = ContextCompat.getDrawable(this, R.mipmap.icon_address);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvAddress.setCompoundDrawables(drawable, null, null, null);
                tvAddress.setText("显示位置");
                address = "";
            } else {
                imvDelAddress.setVisibility(View.VISIBLE);
                Drawable drawable = ContextCompat.getDrawable(this, R.mipmap.icon_address);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvAddress.setCompoundDrawables(drawable, null, null, null);
                address = location;
                tvAddress.setText(name);
            }
            lat = latitude;
            lng = longitude;
        } else {
            address = "";
            lat = "";
            lng = "";
            tvAddress.setText("显示位置");
        }
    }

}
