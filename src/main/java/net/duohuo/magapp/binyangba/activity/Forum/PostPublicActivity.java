/*
 * Lets the user compose a reply to a forum thread or floor as a list of text-and-media entries,
 * then sends it to the server. initData reads the thread, floor and user ids from the intent
 * extras, builds the entry list, emoji pager and tips bar, starts location and asks the server
 * whether anonymous replies are allowed. startPublish validates the input, counts the attached
 * files and either starts UpLoadService or calls doPublish directly. When uploads are involved,
 * each finished upload arrives as a PostDraft event tagged "qiniu_image_key", and doPublish runs
 * once the collected keys reach pendingUploadCount. Other bus events, registered in initData and
 * unregistered in onDestroy, drive field focus, emoji input, @-mentions and video size data. Video
 * compression runs from a handler message through scheduleCompress to a background transcoder,
 * whose result is posted back to the handler to update the matching entry.
 */
package net.duohuo.magapp.binyangba.activity.Forum;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.baidu.location.LocationClient;
import com.qianfanyun.qfui.rlayout.RTextView;
import com.qianfanyun.skinlibrary.helper.ConfigHelper;
import com.qiniu.pili.droid.shortvideo.PLMediaFile;
import com.qiniu.pili.droid.shortvideo.PLShortVideoTranscoder;
import com.qiniu.pili.droid.shortvideo.PLVideoSaveListener;
import com.wangjing.dbhelper.model.AddImgTextEntity;
import com.wangjing.dbhelper.model.ForumQiNiuKeyEntity;

import app.account.UserSession;
import app.network.ApiClient;
import app.util.Logger;
import app.util.StringUtils;
import app.util.DeviceIdProvider;

import app.ui.dialog.CommonDialog;
import app.home.factory.ConfirmDialog;
import app.widget.KeyboardHelper;
import app.api2.ForumApi;
import app.label.CodeLabel;
import app.event.webjs.ForumReplyItem;
import app.event.BannerItem;
import app.forum.post.PageInfo;
import app.forum.post.PostDraft;
import app.profile.ContactLabel;
import app.util.ActivityLauncher;
import app.util.AppSettingsManager;
import app.util.AppUtils;
import app.util.DeviceInfo;
import app.util.FileUtils;
import app.util.LocationHelper;
import app.util.MainThreadPoster;
import app.util.SnackbarBuilder;
import app.util.TextLinkifier;
import app.util.VideoFileUtils;
import app.base.TextHolder;
import app.network.AppConstants;
import app.emoji.helper.EmojiInputHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.Forum.adapter.AddImgTextAdapter;
import net.duohuo.magapp.binyangba.activity.Forum.adapter.NewPublishEmojiAdapter;
import net.duohuo.magapp.binyangba.activity.LoginActivity;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.BaiduEntity;
import net.duohuo.magapp.binyangba.entity.chat.ContactsDetailEntity;
import net.duohuo.magapp.binyangba.entity.forum.CheckAnonymous;
import net.duohuo.magapp.binyangba.entity.forum.ResultPublishForumEntity;
import net.duohuo.magapp.binyangba.service.UpLoadService;
import net.duohuo.magapp.binyangba.wedgit.CircleIndicator;
import net.duohuo.magapp.binyangba.wedgit.CustomRecyclerView;
import net.duohuo.magapp.binyangba.wedgit.MyScrollView;
import net.duohuo.magapp.binyangba.wedgit.PasteEditText;
import net.duohuo.magapp.binyangba.wedgit.WrapContentHeightViewPager;

import retrofit2.Call;

/**
 * 发布帖子回复
 */
public class PostPublicActivity extends BaseActivity implements KeyboardHelper.KeyboardListener {

    /**
     * 发表评论相关参数
     */
    public static final String F_ID = "fid";
    /**
     * Intent extra keys read in initData; each is read in its own try block, so a missing extras
     * bundle leaves that field at its fallback value.
     */
    public static final String T_ID = "t_id";
    public static final String P_ID = "p_id";
    /**
     * The value under this key becomes quoteUid, which initData resets to "0" when it equals
     * toUid.
     */
    public static final String R_ID = "r_Id";
    public static final String R_NAME = "r_Name";
    /**
     * The value under this key is stored in toUid and sent as "touid".
     */
    public static final String TOUCH_ID = "replyId";
    public static final String F_TITLE = "threadtitle";
    /**
     * The hint shown in the first entry; it falls back to "回复" only when reading the extras
     * throws, and is "" when the bundle exists but lacks the key.
     */
    public static final String R_HINT_NAME = "r_hint_Name";


    /**
     * onActivityResult handles these request codes and one further literal code in a single
     * branch.
     */
    public static final int REQUEST_CODE_PHOTO = 520;
    public static final int REQUEST_CODE_TAKE_PHOTO = 523;
    public static final int REQUEST_CODE_ADD_PHOTO = 522;
    /**
     * ButterKnife binds these views in initData, after setContentView; they are null before that.
     */
    @BindView(R.id.rv_add_content)
    public CustomRecyclerView rv_add_content;
    @BindView(R.id.tv_add_image_text)
    public TextView tv_add_image_text;
    @BindView(R.id.img_photo)
    public ImageView img_photo;
    @BindView(R.id.img_at)
    public ImageView img_at;
    @BindView(R.id.tv_forum_publish)
    public TextView tv_forum_publish;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    /**
     * Created in initAddList over the same list object as entities, so adding through the adapter
     * also grows entities.
     */
    public AddImgTextAdapter adapter;
    /**
     * Backing list of the composer, created with one entry in initAddList. Entry 0's text is what
     * onBackPressed, checkExit and startPublish test, and the add button caps the list at 9
     * entries.
     */
    public ArrayList<AddImgTextEntity> entities;
    /**
     * Read by onKeyboardShown to find the visible entry positions.
     */
    public LinearLayoutManager layoutManager;
    /**
     * 展示表情用的
     */
    @BindView(R.id.emoji_viewpager)
    public WrapContentHeightViewPager emoji_viewpager;
    /**
     * Created in initData before setupViews, which attaches it to emoji_viewpager.
     */
    public NewPublishEmojiAdapter emojiAdapter;

    @BindView(R.id.circleIndicator)
    public CircleIndicator circleIndicator;
    @BindView(R.id.img_face)
    public ImageView imgFace;
    /**
     * Emoji panel. Every path that hides it also tints imgFace grey; initFaceButton tints the icon
     * with the main color when it opens.
     */
    @BindView(R.id.lin_face)
    public LinearLayout linFace;
    @BindView(R.id.rl_finish)
    public Button rl_finish;

    @BindView(R.id.sv_root)
    public MyScrollView sv_root;
    @BindView(R.id.activity_publish)
    public LinearLayout activity_publish;

    /**
     * Anonymous toggle. Its selected state mirrors anonymousFlag, and loadAnonymousState shows it
     * only when the server allows anonymous replies.
     */
    @BindView(R.id.tv_niming)
    public RTextView tv_niming;

    /**
     * Tip bar filled by setupTips and hidden when the settings hold no tip text.
     */
    @BindView(R.id.rl_tips)
    public RelativeLayout rl_tips;
    @BindView(R.id.tv_tips)
    public TextView tv_tips;
    @BindView(R.id.iv_arrow)
    public ImageView iv_arrow;

    /**
     * One upload result is added per "qiniu_image_key" PostDraft event. doPublish runs when its
     * size equals pendingUploadCount. It is cleared at the start of each publish and after a
     * non-success reply.
     */
    public List<ForumQiNiuKeyEntity> uploadKeys = new ArrayList<>();
    public String replyHint;
    /**
     * 评论的帖子id
     */
    public String threadId = "";
    /**
     * 回复的楼层pid
     */
    public String postId = "";
    /**
     * 回复对象的用户id
     */
    public String toUid = "";
    /**
     * 被引用的用户id
     */
    public String quoteUid = "";
    /**
     * 版块id
     */
    public String fid;
    /**
     * 帖子标题
     */
    public String threadTitle = "";


    /**
     * Set when publish is tapped, so a later finish() goes straight to exitActivity without the
     * discard check.
     */
    public boolean publishClicked = false;
    public ConfirmDialog confirmDialog;
    /**
     * Built on the first click of the tip bar, then reused on later clicks.
     */
    public CommonDialog tipsDialog;


    /**
     * 需要上传的文件数量
     */
    public int pendingUploadCount;

    /**
     * Does not call super. It closes at once only when there is nothing to lose; otherwise it
     * prepares the shared confirm dialog.
     */
    @Override
    public void onBackPressed() {
        // The outer if has no braces and governs only the inner one. finish is reached only when
        // entry 0 has empty text and the app-wide selected-image list is null or empty; in every
        // other case control falls through to the dialog set-up.
        if (StringUtils.isEmpty(entities.get(0).getInputContent()))
            if (MyApplication.getmSeletedImg() == null || MyApplication.getmSeletedImg().size() == 0) {
                finish();
                return;
            }
        // The same dialog instance is reused, so both listeners are replaced each time; OK leads
        // to exitActivity, which calls super.finish and cannot loop back here.
        confirmDialog.setContent(context.getString(R.string.forum_publish_finish_remind), context.getString(R.string.ok),
                context.getString(R.string.cancel));
        confirmDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitActivity();
            }
        });
        confirmDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });
    }

    /**
     * Any close request goes through here. After a publish tap it exits directly; otherwise
     * checkExit decides whether to ask first. exitActivity calls super.finish, which avoids
     * re-entering this override.
     */
    @Override
    public void finish() {
        if (publishClicked) {
            exitActivity();
        } else
            checkExit();
        hideKeyboard();
    }

    /**
     * Results from the picker screens. BACK_POSITION is the index of the entry that opened the
     * picker; onImagesSelected ignores -1.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_PHOTO:
            case REQUEST_CODE_ADD_PHOTO:
            case REQUEST_CODE_TAKE_PHOTO:
            case 519:
                if (data != null) {
                    int backPosition = data.getIntExtra("BACK_POSITION", -1);
                    // Kept for computeVideoSize, where 1 means portrait and any other value means
                    // landscape.
                    orientation = data.getIntExtra("orientation", 1);
                    onImagesSelected(backPosition);
                }
                break;
        }
    }

    /**
     * Handles the finish, publish, @, photo, add-entry and anonymous buttons.
     */
    @OnClick({R.id.rl_finish, R.id.tv_forum_publish, R.id.img_at, R.id.img_photo, R.id.tv_add_image_text, R.id.tv_niming})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_finish:
                finish();
                break;
            case R.id.tv_forum_publish:
                // Ignores taps that come too soon after the previous one, so one reply is not sent
                // twice.
                if (AppUtils.isRapidClickDefault()) {
                    return;
                }
                // Must be set before startPublish, so the finish() called on success skips the
                // discard prompt.
                publishClicked = true;
                hideKeyboard();
                startPublish();

                break;
            case R.id.img_at:
                // Passes the focused entry index, as a string, and the cursor position to the
                // contact picker. They come back in a ContactLabel event, where the label is
                // parsed back into the entry index.
                if (pasteEditText != null) {
                    int i = pasteEditText.getSelectionStart();
                    ActivityLauncher.openContactPickerWithIndex(context, String.valueOf(focusedIndex), i);
                }
                break;
            case R.id.img_photo:
            case R.id.tv_add_image_text://图片
                if (linFace.getVisibility() == View.VISIBLE) {
                    linFace.setVisibility(View.GONE);
                    imgFace.setColorFilter(ContextCompat.getColor(context, R.color.color_999999));
                }
                // Example: with 9 entries already present, a tap only shows the toast; with 8
                // entries it appends a tenth-free ninth entry and scrolls to it.
                if (entities.size() >= 9) {
                    Toast.makeText(this, "最多只能添加9个图文", Toast.LENGTH_LONG).show();
                } else {
                    AddImgTextEntity entity = new AddImgTextEntity();
                    adapter.addItem(entity);
                    // Posted, so the scroll runs after the new entry has been laid out and
                    // fullScroll reaches the real bottom.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            sv_root.fullScroll(View.FOCUS_DOWN);
                        }
                    });

                }
                hideKeyboard();
                break;
            case R.id.tv_niming:
                // Toggles between 0 and 1; doPublish sends the value as "anonymous".
                if (anonymousFlag == 0) {
                    tv_niming.setSelected(true);
                    anonymousFlag = 1;

                } else {
                    tv_niming.setSelected(false);
                    anonymousFlag = 0;
                }
                break;
        }
    }

    /**
     * Reports keyboard show and hide to this activity; released in onDestroy.
     */
    public KeyboardHelper keyboardHelper;
    /**
     * Index of the entry whose text field last took focus; set by the "type_focus" and
     * "TYPE_FIRST_ITEM" PostDraft events.
     */
    public int focusedIndex;
    /**
     * Text field that receives emoji, @-mentions and focusInput; it stays null until a focus event
     * arrives.
     */
    public PasteEditText pasteEditText;

    /**
     * The selected-image and all-image lists are app-wide, so they are cleared here to keep them
     * from leaking into the next composer. The temporary video directory is also deleted, and
     * location updates are stopped.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        hideKeyboard();
        MyApplication.getBus().unregister(this);
        MyApplication.removemSeletedImg();
        MyApplication.getAllImageList().clear();
        if (keyboardHelper != null) {
            keyboardHelper.release();
        }
        deleteTempFiles();
        if (locationClient != null) {
            locationClient.stop();
            locationClient = null;
        }

    }

    /**
     * The label carries the entry index as a string, and an empty label means entry 0. getIndex is
     * the cursor position at which the mention is inserted.
     */
    public void onEvent(ContactLabel contactLabel) {
        try {
            int index = contactLabel.getIndex();
            String label = contactLabel.getLabel();
            ContactsDetailEntity detail = contactLabel.getDetail();
            int thisIndex = 0;
            if (!StringUtils.isEmpty(label)) {
                thisIndex = Integer.valueOf(label);
            }
            AddImgTextEntity entity = entities.get(thisIndex);

            // When the entry holds only the "@" typed to open the picker, that text is cleared and
            // the insert position reset to 0, so the mention replaces it.
            if ("@".equals(entity.getInputContent())) {
                entity.setInputContent("");
                index = 0;
            }
            adapter.setAtInfo(detail.getNickname(), detail.getUser_id(), index);
            adapter.notifyItemChanged(thisIndex);
            // Refocuses the field after 300 ms. A non-numeric label, an out-of-range index or a
            // null detail throws inside the try and is only printed.
            handler.postDelayed(scrollRunnable, 300);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The draft's imageUrl acts as a tag that chooses the action; an unknown tag does nothing.
     */
    public void onEvent(PostDraft draft) {

        if ("qiniu_image_key".equals(draft.getImageUrl())) {
            ForumQiNiuKeyEntity uploadKey = draft.getUploadKey();
            uploadKeys.add(uploadKey);
            // Example: entries holding 2 and 1 files give pendingUploadCount 3, and the third key
            // to arrive triggers doPublish.
            if (uploadKeys.size() == pendingUploadCount) {
                doPublish();
            }
        } else if ("type_hide_emoji".equals(draft.getImageUrl())) {
            linFace.setVisibility(View.GONE);
            imgFace.setColorFilter(ContextCompat.getColor(context, R.color.color_999999));
        }
        //表情
        else if ("type_emoji".equals(draft.getImageUrl())) {
            if (pasteEditText != null) {
                // The last item of the emoji page's attachment list is the delete key. Example:
                // with 21 items, index 20 deletes one emoji and indices 0 to 19 insert the
                // CodeLabel at that position.
                if (draft.getIndex() + 1 != draft.getAttachments().size()) {
                    EmojiInputHelper.insertEmoji(pasteEditText, (CodeLabel) draft.getAdapterView().getAdapter().getItem(draft.getIndex()));
                } else {
                    EmojiInputHelper.deleteEmoji(pasteEditText);
                }
            }

        }
        //对焦
        else if ("type_focus".equals(draft.getImageUrl())) {
            // Hides the emoji panel when a field gains focus while the panel is open, so the
            // keyboard and panel are not shown together.
            if (draft.isChecked() && linFace.getVisibility() == View.VISIBLE) {
                linFace.setVisibility(View.GONE);
                imgFace.setColorFilter(ContextCompat.getColor(context, R.color.color_999999));
            }
            focusedIndex = draft.getIndex();
            pasteEditText = (PasteEditText) draft.getItemView();
        }
        else if ("comment_image_fail".equals(draft.getImageUrl())) {
            // The upload failed, so the spinner shown by startPublish is removed here rather than
            // in doPublish.
            Toast.makeText(getApplicationContext(), "帖子回复失败", Toast.LENGTH_LONG).show();
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
        //第一个条目的对焦
        else if ("TYPE_FIRST_ITEM".equals(draft.getImageUrl())) {
            pasteEditText = (PasteEditText) draft.getItemView();
            focusedIndex = 0;
        }
    }

    /**
     * Scrolls so the focused entry is not covered; this only applies when there is more than one
     * entry. A last-visible focused entry scrolls by the keyboard height. When first plus last is
     * even and the focused entry is the middle one, it scrolls a fixed 180 px. Example: first 0,
     * last 2 and focus 1 gives middle 1, so it scrolls 180. Exceptions are ignored.
     */
    @Override
    public void onKeyboardShown(int height) {
        try {
            int first = layoutManager.findFirstVisibleItemPosition();
            int last = layoutManager.findLastVisibleItemPosition();
            if (entities.size() != 1) {
                int middle = (first + last) / 2;
                int count = first + last;
                if (layoutManager.findLastVisibleItemPosition() == focusedIndex) {
                    sv_root.smoothScrollBy(0, height);
                }
                if (count % 2 == 0) {
                    if (focusedIndex == middle) {
                        sv_root.smoothScrollBy(0, 180);
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        hideKeyboard();
    }

    @Override
    public void onStop() {
        super.onStop();
        hideKeyboard();
    }

    @Override
    public void onKeyboardClosed() {
    }

    @Override
    public void initViews() {

    }

    /**
     * Tip text comes from the app settings. The bar is collapsed to one line, and the arrow marks
     * text that needed more lines.
     */
    public final void setupTips() {
        final String tips = AppSettingsManager.getInstance().getBbsPostTip();
        if (!StringUtils.isEmpty(tips)) {
            rl_tips.setVisibility(View.VISIBLE);
            tv_tips.setText(tips);
            // Posted, because getLineCount only reflects the real wrapping after the TextView has
            // been laid out.
            tv_tips.post(new Runnable() {
                @Override
                public void run() {
                    int lineCount = tv_tips.getLineCount();
                    if (lineCount > 1) {
                        tv_tips.setMaxLines(1);
                        iv_arrow.setVisibility(View.VISIBLE);
                    } else {
                        tv_tips.setMaxLines(1);
                        iv_arrow.setVisibility(View.GONE);
                    }
                }
            });
            rl_tips.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clicks only open the full-text dialog when the arrow is visible, that is,
                    // when the tip was truncated.
                    if (iv_arrow.getVisibility() == View.VISIBLE) {
                        if (tipsDialog == null) {
                            CommonDialog.Builder builder = new CommonDialog.Builder(context);
                            builder.setLayout(R.layout.dialog_post_tips);
                            builder.setCancelable(true);
                            builder.setText(R.id.tv_content, tips);
                            builder.setButton(R.id.tv_ok, "知道了", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    tipsDialog.dismiss();
                                }
                            });
                            tipsDialog = builder.build();
                        } else {
                            tipsDialog.show();
                        }
                    }
                }
            });
        } else {
            rl_tips.setVisibility(View.GONE);
        }
    }

    /**
     * 让最后对焦的文本框获取焦点并弹出软键盘
     */
    public final void focusInput() {
        // scrollRunnable calls this after a delay, once other screens or events have returned
        // control, to reopen the keyboard on the last focused field. The emoji panel is closed at
        // the same time.
        try {
            if (pasteEditText != null) {
                pasteEditText.requestFocus();
                InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                mgr.showSoftInput(pasteEditText, InputMethodManager.SHOW_FORCED);
                imgFace.setColorFilter(ContextCompat.getColor(context, R.color.color_999999));
                linFace.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 1 已经开启
     */
    public int anonymousFlag = 0;//是否开启匿名

    /**
     * Runs on the main thread. It receives MSG_COMPRESS_ING with a Bundle of video_path,
     * ADD_POSITION and IS_DELETE from holders of this handler (the adapter gets it in
     * initAddList), MSG_COMPRESS_SUCCESS from the transcoder thread, and MSG_REFRESH_IMAG from
     * onImagesSelected.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_COMPRESS_ING:
                    SnackbarBuilder snackbarBuilder = SnackbarBuilder.create(activity_publish);
                    snackbarBuilder.setMessage("视频正在处理...");
                    snackbarBuilder.setDuration(-2);
                    snackbarBuilder.show();
                    String video_path = msg.getData().getString("video_path");//传递过来的原视屏地址
                    // Saved in fields, so the success branch knows which entry to update and the
                    // transcoder knows whether to delete the source file.
                    backPosition = msg.getData().getInt("ADD_POSITION");
                    deleteOriginal = msg.getData().getBoolean("IS_DELETE");
                    scheduleCompress(video_path);
                    break;
                case MSG_COMPRESS_SUCCESS:
                    try {
                        SnackbarBuilder.dismissCurrent();
                        MyApplication.setComressing(false);//设置正在压缩为否
                        // A backPosition of -1 leaves every entry unchanged.
                        if (backPosition != -1) {
                            String compressPath = msg.getData().getString("COMPRESS_VIDEO_PATH");//地址
                            String compressPathName = msg.getData().getString("COMPRESS_VIDEO_NAME");//名称
                            List<ForumQiNiuKeyEntity> imagePath = entities.get(backPosition).getImagePath();
                            for (int i = 0; i < imagePath.size(); i++) {
                                ForumQiNiuKeyEntity entity = imagePath.get(i);
                                String url = entity.getUrl();
                                if ("add".equals(url))
                                    continue;
                                // Rebuilds the compressed name from each item's file name.
                                // Example: ".../v.mp4" with compressedVideoName "12345comp.mp4"
                                // gives "v12345comp.mp4", which matches the compressName built in
                                // compressVideo. The matching item then gets the compressed path
                                // and size, and type 1.
                                String substring = url.substring(url.lastIndexOf("/") + 1);
                                substring = substring.replace(".mp4", compressedVideoName);
                                if (substring.equals(compressPathName)) {
                                    entity.setUrl(compressPath);
                                    entity.setWidth(videoWidth);
                                    entity.setHeight(videoHeight);
                                    entity.setType(1);
                                }
                            }
                            // The payload 0 asks the adapter for a partial rebind of that entry.
                            adapter.notifyItemChanged(backPosition, 0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case MSG_REFRESH_IMAG:
                    int position = msg.arg1;
                    adapter.refreshItem(position);
                    break;
            }
        }
    };

    /**
     * On API 17 and later, getRealMetrics includes the system bar area, so the ratio reflects the
     * full screen.
     */
    private DisplayMetrics getDisplayMetrics() {
        DisplayMetrics dm = new DisplayMetrics();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        } else {
            getWindowManager().getDefaultDisplay().getMetrics(dm);
        }
        return dm;
    }

    /**
     * Posted with a 300 ms delay by the ContactLabel and BannerItem events.
     */
    public Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            focusInput();
        }
    };

    /**
     * 隐藏软键盘
     */
    public final void hideKeyboard() {
        // Any view's window token identifies the window, so the keyboard closes whichever field
        // has focus.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(toolbar.getWindowToken(), 0);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The layout and bindings must come first, because everything below touches the bound
        // views; the bus is registered before the views can raise events.
        setContentView(R.layout.activity_post_public);
        ButterKnife.bind(this);
        setSlideBack();
        setSupportActionBar(toolbar);
        toolbar.setContentInsetsAbsolute(0, 0);
        MyApplication.getBus().register(this);

        //接受参数
        try {
            // getExtras() returns null when the intent carries no extras; the resulting
            // NullPointerException is caught and the fallback applies.
            threadId = getIntent().getExtras().getString(T_ID, "");
        } catch (Exception e) {
            threadId = "";
        }
        try {
            postId = getIntent().getExtras().getString(P_ID, "");
        } catch (Exception e) {
            postId = "";
        }
        try {
            quoteUid = getIntent().getExtras().getString(R_ID, "");
        } catch (Exception e) {
            quoteUid = "";
        }
        try {
            getIntent().getExtras().getString(R_NAME, "");
        } catch (Exception e) {
        }
        try {
            toUid = getIntent().getExtras().getString(TOUCH_ID, "");
        } catch (Exception e) {
            toUid = "";
        }
        try {
            threadTitle = getIntent().getExtras().getString(F_TITLE, "");
        } catch (Exception e) {
            threadTitle = "";
        }
        try {
            replyHint = getIntent().getExtras().getString(R_HINT_NAME, "");
        } catch (Exception e) {
            replyHint = "回复";
        }
        // Example: when both values are "15", quoteUid becomes "0" and touid stays "15", so the
        // same user is not both quoted and replied to.
        if (quoteUid.equals(toUid)) {
            quoteUid = "0";
        }
        locationHelper = new LocationHelper();
        locationClient = new LocationClient(this);

        // The spinner cannot be cancelled by the user. startPublish shows it; doPublish's onAfter
        // or an upload-failure event dismisses it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("评论发布中...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);

        // Read without a fallback, so it may be null; it is used both for the anonymous check and
        // in the reply request.
        fid = getIntent().getStringExtra("fid");
        //设置表情加载
        emojiAdapter = new NewPublishEmojiAdapter(getSupportFragmentManager());

        //将滚动条滚动到顶部
        try {
            sv_root.smoothScrollTo(0, 0);
        } catch (Exception e) {
        }

        keyboardHelper = new KeyboardHelper(PostPublicActivity.this);
        keyboardHelper.setKeyboardListener(PostPublicActivity.this);
        // Must run after emojiAdapter is created and replyHint is read, since it attaches the
        // pager adapter and builds the first entry with the hint.
        setupViews();
        startLocation();
        loadAnonymousState(fid);
    }

    /**
     * 加载是否需要匿名
     */
    public final void loadAnonymousState(String fid) {
        //是否显示匿名的图标
        anonymousFlag = 0;

        if (0 == 0) {
            tv_niming.setSelected(false);

        } else {
            tv_niming.setSelected(true);
        }
        // Asks the server whether this board allows anonymous replies. The toggle is shown only
        // when data.anonymous is 1, and it is hidden on failure or on any other return code.
        ForumApi forumApi = ApiClient.create(ForumApi.class);
        Map<String, Object> params = new HashMap<>();
        params.put("fid", fid);
        forumApi.checkAnonymous(params).enqueue(new QfCallback<BaseEntity<CheckAnonymous>>() {
            @Override
            public void onSuc(BaseEntity<CheckAnonymous> entity) {
                if (entity.getData().anonymous == 1) {
                    tv_niming.setVisibility(View.VISIBLE);
                } else {
                    tv_niming.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAfter() {

            }

            @Override
            public void onFail(Call<BaseEntity<CheckAnonymous>> call, Throwable t, int errorType) {
                tv_niming.setVisibility(View.GONE);
            }

            @Override
            public void onOtherRet(BaseEntity<CheckAnonymous> r, int ret) {
                tv_niming.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Same test as onBackPressed, but it closes through exitActivity, because it is called from
     * the finish override and calling finish again would re-enter it.
     */
    public final void checkExit() {
        if (StringUtils.isEmpty(entities.get(0).getInputContent()))
            if (MyApplication.getmSeletedImg() == null || MyApplication.getmSeletedImg().size() == 0) {
                exitActivity();
                return;
            }
        confirmDialog.setContent(context.getString(R.string.forum_publish_finish_remind), context.getString(R.string.ok),
                context.getString(R.string.cancel));
        confirmDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitActivity();
            }
        });
        confirmDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });
    }

    /**
     * Deletes the whole temporary video directory where compressVideo writes its output; errors
     * are only printed.
     */
    public final void deleteTempFiles() {
        try {
            FileUtils.deleteFile(new File(AppConstants.TEMP_VIDEO_DIR));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * super.finish bypasses this class's finish override and its discard check.
     */
    public final void exitActivity() {
        hideKeyboard();
        deleteTempFiles();
        confirmDialog.dismiss();
        super.finish();
    }

    public ProgressDialog progressDialog;
    public LocationClient locationClient;
    public LocationHelper locationHelper;
    /**
     * Boxed values stay null until a successful location fix, so doPublish then sends the text
     * "null" for lat and lng.
     */
    public Double latitude;
    public Double longitude;

    public final void startLocation() {
        locationHelper.startLocation(locationClient, new LocationHelper.LocationCallback() {

            @Override
            public void response(BaiduEntity entity) {
                try {
                    //61 GPS定位结果，GPS定位成功 //161：	网络定位结果，网络定位成功
                    int errorCode = entity.getErrorCode();
                    if (errorCode == 61 || errorCode == 161) {
                        latitude = entity.getLatitude();
                        longitude = entity.getLongitude();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The list starts with one entry carrying the reply hint. The adapter shares the handler, so
     * it can send compression and refresh messages back to this activity.
     */
    public final void initAddList() {
        entities = new ArrayList<>();
        //添加一个条目到富文本的布局中去
        AddImgTextEntity entity = new AddImgTextEntity();
        entity.setHintName(replyHint);
        entities.add(entity);
        layoutManager = new LinearLayoutManager(this);
        rv_add_content.setLayoutManager(layoutManager);
        adapter = new AddImgTextAdapter(this, entities, 2, handler);
        rv_add_content.setAdapter(adapter);
        adapter.setFocusFirstItem(true);
    }

    /**
     * Tapping the icon toggles the panel, and the keyboard is hidden in both cases.
     */
    public final void initFaceButton() {
        //默认隐藏表情的栏目
        linFace.setVisibility(View.GONE);
        imgFace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (linFace.getVisibility() == View.VISIBLE) {
                    imgFace.setColorFilter(ContextCompat.getColor(context, R.color.color_999999));
                    linFace.setVisibility(View.GONE);
                } else {
                    imgFace.setColorFilter(ConfigHelper.getColorMainInt(context));
                    linFace.setVisibility(View.VISIBLE);
                }
                hideKeyboard();
            }
        });
    }

    public final void setupViews() {
        confirmDialog = new ConfirmDialog(context);
        initFaceButton();
        initAddList();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        emoji_viewpager.setAdapter(emojiAdapter);
        circleIndicator.setViewPager(emoji_viewpager);
        setupTips();
    }

    /**
     * 帖子发布
     */
    public final void doPublish() {
        // Copies only the text and @-text of each entry, so local media paths are not serialized;
        // uploaded keys are attached separately below.
        List<AddImgTextEntity> content = new ArrayList<>();

        for (int i = 0; i < entities.size(); i++) {
            AddImgTextEntity entity = new AddImgTextEntity();
            entity.setInputContent(entities.get(i).getInputContent());
            entity.setAtContent(entities.get(i).getAtContent());
            content.add(entity);
        }
        // Each key is attached to the entry whose index equals its position, and a key with no
        // matching entry is dropped. Example: keys at positions 0, 0 and 1 give entry 0 two files
        // and entry 1 one file.
        for (int i = 0; i < uploadKeys.size(); i++) {
            ForumQiNiuKeyEntity forumQiNiuKeyEntity = uploadKeys.get(i);
            for (int j = 0; j < content.size(); j++) {
                AddImgTextEntity entity = content.get(j);
                entity.setPosition(j);
                if (forumQiNiuKeyEntity.getPosition() == j) {
                    entity.addImage(forumQiNiuKeyEntity);
                }

            }
        }
        //@功能
        int[] at_uid;
        List<String> userIds = new ArrayList<>();
        String contents = "";
        // When an entry has @-text, it replaces the plain text, and the mentioned user ids are
        // collected from it across all entries.
        for (int i = 0; i < content.size(); i++) {
            contents = content.get(i).getAtContent();
            //防止没有at但是没有点击焦点外
            if (!StringUtils.isEmpty(contents)) {
                content.get(i).setInputContent(contents);
            }
            userIds.addAll(TextLinkifier.parseAtUserIds(contents));
        }
        // Each collected id must be numeric; a non-numeric id makes Integer.valueOf throw out of
        // doPublish.
        at_uid = new int[userIds.size()];
        if (userIds.size() > 0) {
            for (int i = 0; i < userIds.size(); i++) {
                at_uid[i] = Integer.valueOf(userIds.get(i));
            }
        }
        // The same JSON is sent as "content" and, after success, handed to the ForumReplyItem
        // event.
        String json = JSON.toJSONString(content);
        String device = DeviceIdProvider.getBlackBox(getApplicationContext());
        Map<String, Object> params = new HashMap<>();
        params.put("fid", fid);
        params.put("tid", threadId);
        params.put("threadtitle", threadTitle);
        params.put("pid", postId);
        params.put("quoteuid", quoteUid);
        params.put("touid", toUid);
        params.put("content", json);
        params.put("position", 3);
        params.put("lat", String.valueOf(latitude));
        params.put("lng", String.valueOf(longitude));
        params.put("mac", DeviceInfo.getDeviceMac());
        params.put("device", DeviceInfo.getDeviceModel());
        params.put("net", MyApplication.getNetworkName());
        params.put("product_code", "430");
        params.put("at_uid", at_uid);
        params.put("black_box", device);
        params.put("anonymous", anonymousFlag);
        ApiClient.create(ForumApi.class).replyThread(params).enqueue(new QfCallback<BaseEntity<ResultPublishForumEntity.ResultForumEntity>>() {
            @Override
            public void onSuc(BaseEntity<ResultPublishForumEntity.ResultForumEntity> entity) {

                // On success, a ForumReplyItem carrying the JSON, postId and threadId is posted on
                // the bus, so other screens can show the new reply. Any server tip is toasted,
                // then finish() closes the screen directly because publishClicked is set.
                MyApplication.getAllImageList().clear();//清除数据集合的图片
                int flag = MyApplication.getHasaffair();
                TextHolder enity = new ForumReplyItem(null, json, flag, postId);
                enity.setText(threadId);
                MyApplication.getBus().post(enity);
                if (entity.getData() != null) {
                    if (!StringUtils.isEmpty(entity.getData().getTips())) {
                        Toast.makeText(getApplicationContext(), entity.getData().getTips(), Toast.LENGTH_LONG).show();
                    }
                }
                finish();
            }

            @Override
            public void onOtherRet(BaseEntity<ResultPublishForumEntity.ResultForumEntity> r, int ret) {
                //回掉之前一定要清空
                uploadKeys.clear();
                pendingUploadCount = 0;
                // A return of 805 closes the screen; other codes keep it open for another attempt.
                if (r.getRet() == 805) {
                    finish();
                }
            }

            @Override
            public void onFail(Call<BaseEntity<ResultPublishForumEntity.ResultForumEntity>> call, Throwable t, int errorType) {
                Toast.makeText(getApplicationContext(), "帖子回复失败", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onAfter() {
                // Runs after every outcome: it dismisses the spinner and clears the app-wide
                // selected-image list.
                progressDialog.dismiss();
                if (MyApplication.getmSeletedImg() != null) {
                    MyApplication.getmSeletedImg().clear();
                }
            }
        });
    }

    /**
     * Requires a logged-in user and non-empty text in entry 0; files alone do not make a valid
     * reply.
     */
    public final void startPublish() {
        boolean isLoggedIn = UserSession.getInstance().isLoggedIn();
        if (!isLoggedIn) {
            Toast.makeText(this, "请先登录...", Toast.LENGTH_SHORT).show();
            context.startActivity(new Intent(context, LoginActivity.class));
            return;
        }
        if (StringUtils.isEmpty(entities.get(0).getInputContent())) {
            Toast.makeText(this, "评论内容不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }
        // The list, keys and count are reset together, so results from an earlier attempt cannot
        // trigger this one's doPublish.
        MyApplication.getForumPTList().clear();
        uploadKeys.clear();
        pendingUploadCount = 0;
        try {
            for (int i = 0; i < entities.size(); i++) {
                List<ForumQiNiuKeyEntity> imagePath = entities.get(i).getImagePath();
                if (imagePath.size() >= 1) {
                    ForumQiNiuKeyEntity forumQiNiuKeyEntity = imagePath.get(imagePath.size() - 1);
                    String lastString = forumQiNiuKeyEntity.getUrl();
                    //最后一张是添加图片的占位
                    if(lastString.equals("add")){
                        imagePath.remove(forumQiNiuKeyEntity);
                    }
                }
                // The count accumulates across all entries; it is reset to zero together with
                // uploadKeys before the loop, so both stay in step for each attempt.
                pendingUploadCount += imagePath.size();
            }
            // Copies the entries into the app-wide list before UpLoadService starts.
            MyApplication.getForumPTList().addAll(entities);
            JSON.toJSONString(MyApplication.getForumPTList());
            progressDialog.show();
            // Uploads run in UpLoadService with type 11 and the coordinates, and each result
            // returns as a PostDraft event. With no files, the reply is sent at once.
            if (pendingUploadCount > 0) {
                Intent intent = new Intent(context, UpLoadService.class);
                intent.putExtra("type", 11);
                intent.putExtra("latitude", latitude);
                intent.putExtra("longitude", longitude);
                startService(intent);
            } else {
                doPublish();
            }
        } catch (Exception e) {
        }
    }

    public static final int MSG_COMPRESS_ING = 100;
    public static final int MSG_COMPRESS_SUCCESS = 101;
    public static final int MSG_HIDE_KEYBROAD = 102;
    public static final int MSG_REFRESH_IMAG = 103;
    /**
     * Target video size, set by computeVideoSize or computeScaledSize and copied onto video items
     * in onImagesSelected and after compression.
     */
    public int videoWidth = 0;
    public int videoHeight = 0;
    public int orientation = 1;// 1-竖向 2-横向
    /**
     * Entry waiting for a compressed video; -1 means none.
     */
    public int backPosition = -1;//点击默认
    /**
     * Suffix that replaces ".mp4" in compressed file names. It is set by compressVideo and by
     * PageInfo events, and it must match in the success branch for the item to be found.
     */
    public String compressedVideoName;
    /**
     * Copied from the IS_DELETE flag of the latest MSG_COMPRESS_ING message.
     */
    public boolean deleteOriginal = false;

    /**
     * 计算视频大小
     */
    public final void computeVideoSize() {
        // The long side is fixed at 960, and both branches scale by the screen's width/height
        // ratio. Example: a 1080x2340 screen in portrait gives 443x960, and in landscape gives
        // 960x443.
        DisplayMetrics dm = getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        if (orientation == 1) {
            videoHeight = 960;
            videoWidth = (int) (width / (float) height * videoHeight);
        } else {
            videoWidth = 960;
            videoHeight = (int) (width / (float) height * videoWidth);
        }
    }

    public final void scheduleCompress(final String path) {
        // Sets the target size first, then starts compression 200 ms later on the handler.
        computeVideoSize();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                compressVideo(path);
            }
        }, 200);
    }

    /**
     * Compression runs on a new thread so the transcoder does not block the main thread.
     */
    public final void compressVideo(final String path) {
        new Thread() {
            public void run() {
                compress();
            }

            private String compressPath;

            private void compress() {
                //处理压缩
                if (path.startsWith("file://")) {
                    compressPath = path.replace("file://", "");
                } else {
                    compressPath = "";
                }
                final File file = new File(compressPath);
                if (!file.exists()) {
                    Logger.error("没有找到原视频文件");
                    return;
                }
                String name = file.getName();
                // Example: source "v.mp4" with a current time of 12345 gives "v12345comp.mp4" in
                // the temporary video directory. A name without ".mp4" is left unchanged.
                compressedVideoName = System.currentTimeMillis() + "comp.mp4";
                final String compressName = name.replace(".mp4", compressedVideoName);
                String filePath = AppConstants.TEMP_VIDEO_DIR + compressName;
                File tempVideoDir = new File(AppConstants.TEMP_VIDEO_DIR);
                if (!tempVideoDir.exists()) {
                    try {
                        tempVideoDir.mkdirs();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                AppUtils.createNoMediaFile(AppConstants.TEMP_VIDEO_DIR);//防止相册找到
                try {
                    final File compressFile = new File(filePath);
                    PLShortVideoTranscoder mShortVideoTranscoder = new PLShortVideoTranscoder(getApplicationContext(), file.getCanonicalPath(), compressFile.getCanonicalPath());
                    //获取压缩的分辨率什么的
                    PLMediaFile mediaFile = new PLMediaFile(file.getCanonicalPath());
                    // The output size and bitrate are derived by VideoFileUtils from the source
                    // file's own width, height and bitrate.
                    Pair<Integer, Integer> targetSize = VideoFileUtils.computeScaledSize(mediaFile.getVideoWidth(),
                            mediaFile.getVideoHeight());
                    int targetBitrate = VideoFileUtils.clampBitrate(mediaFile.getVideoBitrate());
                    mShortVideoTranscoder.transcode(targetSize.first, targetSize.second, targetBitrate, new PLVideoSaveListener() {

                        @Override
                        public void onSaveVideoSuccess(String s) {
                            // The source is deleted only when the triggering message set
                            // IS_DELETE.
                            if (deleteOriginal) {
                                file.delete();
                            }
                            Message msg = new Message();
                            // The transcoder callback is not on the main thread, so the result
                            // goes through the handler, which updates the adapter.
                            msg.what = MSG_COMPRESS_SUCCESS;
                            Bundle bundle = new Bundle();
                            bundle.putString("COMPRESS_VIDEO_PATH", "file://" + compressFile.getPath());
                            bundle.putString("COMPRESS_VIDEO_NAME", compressName);
                            msg.setData(bundle);
                            handler.sendMessage(msg);
                            Logger.debug("压缩成功的地址:" + compressFile.getPath());
                        }

                        @Override
                        public void onSaveVideoFailed(final int errorCode) {
                            // On failure, the snackbar and compressing flag are cleared on the UI
                            // thread, and the entry keeps the uncompressed item.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    SnackbarBuilder.dismissCurrent();
                                    MyApplication.setComressing(false);
                                    Toast.makeText(context, "视频压缩失败", Toast.LENGTH_SHORT).show();
                                }
                            });

                        }

                        @Override
                        public void onSaveVideoCanceled() {

                        }

                        @Override
                        public void onProgressUpdate(float percentage) {

                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * 将选中的图片设置到对应的条目
     */
    public final void onImagesSelected(int backPosition) {
        if (backPosition != -1) {
            //如果已经选满了可上传的数量
            if (MyApplication.getmSeletedImg().size() == AppSettingsManager.getInstance().getBbsUploadNum()) {
                AddImgTextEntity entityNew = entities.get(backPosition);
                List<ForumQiNiuKeyEntity> imagePath = entityNew.getImagePath();
                ForumQiNiuKeyEntity forumQiNiuKeyEntity = imagePath.get(imagePath.size() - 1);
                String lastUrl = forumQiNiuKeyEntity.getUrl();
                if (lastUrl.equals("add")) {
                    imagePath.remove(forumQiNiuKeyEntity);
                }
            }
            List<ForumQiNiuKeyEntity> newEntities = new ArrayList<>();
            // Rebuilds the entry's list from the app-wide selection. A ".mp4" URL becomes a video
            // item (type 1) with the current target size; anything else becomes an image (type 0).
            for (int m = 0; m < MyApplication.getmSeletedImg().size(); m++) {
                ForumQiNiuKeyEntity entity = new ForumQiNiuKeyEntity();
                String url = MyApplication.getmSeletedImg().get(m);
                if (url.endsWith(".mp4")) {
                    entity.setWidth(videoWidth);
                    entity.setHeight(videoHeight);
                    entity.setType(1);
                } else
                    entity.setType(0);
                entity.setUrl(url);
                newEntities.add(entity);
            }
            entities.get(backPosition).setImagePath(newEntities);
            // The refresh goes through the handler, so the adapter is updated in the handler's
            // message order.
            Message msg = new Message();
            msg.what = MSG_REFRESH_IMAG;
            msg.arg1 = backPosition;
            handler.sendMessage(msg);
            // Rebuilds the app-wide list of every file URL across all entries, skipping "add"
            // placeholders.
            MyApplication.getAllImageList().clear();//清楚全局的
            for (int i = 0; i < entities.size(); i++) {
                List<ForumQiNiuKeyEntity> imagePath = entities.get(i).getImagePath();
                for (int j = 0; j < imagePath.size(); j++) {
                    if (!imagePath.get(j).getUrl().equals("add")) {
                        MyApplication.getAllImageList().add(imagePath.get(j).getUrl());
                    }
                }
            }
        }
    }

    public final void computeScaledSize(int videoWidth, int videoHeight) {
        // Keeps the source aspect ratio with the height fixed at 960. Example: 1920x1080 gives
        // 1706x960, so orientation is 2; 720x1280 gives 540x960, so orientation is 1.
        int width = (int) (960 * (videoWidth / (float) videoHeight));
        int height = 960;
        this.videoHeight = height;
        this.videoWidth = width;
        if (height > width) {
            orientation = 1;
        } else {
            orientation = 2;
        }

    }

    /**
     * 收到视频尺寸和压缩后的文件名
     *
     * @param pageInfo
     */
    public void onEvent(PageInfo pageInfo) {
        // The event's total and size are used as the video width and height, and its name is
        // used as the compressed-name suffix. They are applied on the main thread, where the
        // handler reads them.
        PageInfo page = pageInfo;
        MainThreadPoster.getInstance().post(new Runnable() {
            @Override
            public void run() {
                // Overwrites videoWidth, videoHeight and orientation, including values
                // computeVideoSize set earlier.
                computeScaledSize(page.getTotal(), page.getSize());
                compressedVideoName = page.getName();
            }
        });
    }

    /**
     * 延迟让输入框重新获取焦点
     *
     * @param bannerItem
     */
    public void onEvent(BannerItem bannerItem) {
        // Refocuses the last field 300 ms later, through scrollRunnable and focusInput.
        handler.postDelayed(scrollRunnable, 300);
    }
}
