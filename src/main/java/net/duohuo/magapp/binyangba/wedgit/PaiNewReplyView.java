/*
 * Shows a bottom-anchored dialog for writing a reply to a side item, with an emoji panel, an @
 * picker and a send button. Callers use showReply, which stores the side, reply target and
 * position before adding the fragment; onCreateView then binds the views, registers on the app
 * event bus, wires each control and starts a location request. onStart applies the hint and clears
 * stale text when the reply target changed. A picked contact arrives through onEvent and becomes a
 * marker in the input. sendReply posts the text, ids, coordinates and device info, and on success
 * notifies the ReplyCallback, dismisses and resets the state.
 */
package net.duohuo.magapp.binyangba.wedgit;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.location.LocationClient;
import com.qianfanyun.skinlibrary.helper.ConfigHelper;

import app.marker.MarkerInfo;
import app.util.StringUtils;
import app.util.DrawableTintUtil;
import app.network.ApiClient;

import app.api2.TopicSideApi;
import app.profile.ContactLabel;
import app.util.AppUtils;
import app.util.LocationHelper;
import app.util.ActivityLauncher;
import app.util.DeviceInfo;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.BaiduEntity;
import net.duohuo.magapp.binyangba.entity.pai.Pai_Reply_Parmer_Entity;
import net.duohuo.magapp.binyangba.entity.pai.newpai.PaiReplyCallBackEntity;

import retrofit2.Call;

/**
 * 新版派随影评论弹窗，回复内容输入框、@某人、表情选择等
 */
public class PaiNewReplyView extends DialogFragment {

    /**
     * Views filled in by ButterKnife.bind in onCreateView; they are null before that call and
     * after unbind.
     */
    @BindView(R.id.ll_at)
    LinearLayout llAt;
    @BindView(R.id.ll_emoji)
    LinearLayout llEmoji;
    @BindView(R.id.et_reply)
    PasteEditText etReply;
    @BindView(R.id.ll_send)
    LinearLayout llSend;
    @BindView(R.id.circleIndicator)
    CircleIndicator circleIndicator;
    @BindView(R.id.imv_send)
    ImageView imvSend;
    @BindView(R.id.rl_emoji_root)
    RelativeLayout RlEmojiRoot;
    @BindView(R.id.emoji_viewpager)
    WrapContentHeightViewPager emojiViewpager;

    private int sideId;
    private int position;
    private int replyId;
    /**
     * The replyId from before the latest showReply call; onStart compares it with replyId to
     * decide whether the old draft must be cleared.
     */
    private int previousReplyId;
    private String replyNickname;
    private ProgressDialog progressDialog;
    private ReplyCallback replyCallback;
    private LocationClient locationClient;
    /**
     * Stay null until a location response with error code 61 or 161 arrives; sendReply reads
     * whatever is present at send time.
     */
    private Double latitude;
    private Double longitude;

    /**
     * 添加标识符，用于区分@事件来源
     */
    private boolean atTriggerEnabled = true;

    /**
     * etReply is non-null only if views were already bound. When its whole text is exactly "@",
     * the trigger is switched off so the next text change does not reopen the contact picker; the
     * watcher switches it back on after skipping once.
     */
    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // 优化edittext输入@时自动弹出联系人选择页面的方案
        if (null != etReply)
            atTriggerEnabled = !"@".equals(etReply.getText().toString());
        return new Dialog(getContext(), R.style.DialogTheme);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.layout_new_pai_reply, container, false);
        // Binding must come before the setup calls below, because each of them dereferences the
        // bound views.
        ButterKnife.bind(this, contentView);
        // Registration is paired with the unregister in onDestroy; without it onEvent never
        // receives the picked contact.
        MyApplication.getBus().register(this);
        setupEmojiPanel();
        setupAtButton();
        setupReplyInput();
        setupSendButton();
        requestLocation();
        return contentView;
    }

    /**
     * 表情面板适配
     */
    private void setupEmojiPanel() {
        // The adapter is given etReply so the emoji pages can insert into the same input.
        ReplyEmojiPagerAdapter adapter = new ReplyEmojiPagerAdapter(getChildFragmentManager(), etReply);
        emojiViewpager.setAdapter(adapter);
        circleIndicator.setViewPager(emojiViewpager);

        llEmoji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggling swaps the emoji panel and the soft keyboard, so only one of the two is
                // shown at a time.
                if (RlEmojiRoot.getVisibility() == View.VISIBLE) {
                    RlEmojiRoot.setVisibility(View.GONE);
                    AppUtils.showSoftKeyboard(etReply);
                } else {
                    RlEmojiRoot.setVisibility(View.VISIBLE);
                    AppUtils.hideSoftKeyboard(etReply);
                }
            }
        });
    }

    /**
     * @ 之后转到联系人选择页面
     */
    private void setupAtButton() {
        llAt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The full class name is passed as the label; onEvent accepts only labels that
                // this name ends with, so replies meant for other screens are ignored.
                ActivityLauncher.openContactPicker(getContext(), PaiNewReplyView.this.getClass().getName());
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MyApplication.getBus().unregister(this);
    }


    /**
     * 联系人选择返回的回调
     */
    @SuppressWarnings("unused")
    public void onEvent(ContactLabel label) {
        // Example: a label of "PaiNewReplyView" matches because the full class name ends with it.
        if (PaiNewReplyView.class.getName().endsWith(label.getLabel())) {
            // The character just before the cursor is removed if it is the '@' that opened the
            // picker, so the marker's own "@" is not doubled. Example: text "hi @" with the cursor
            // at 4 gives selectionPos 3, which is '@', leaving "hi ".
            int selectionPos = etReply.getSelectionStart() - 1;
            String content = etReply.getText().toString();
            if (selectionPos >= 0 && selectionPos < content.length() && content.charAt(selectionPos) == '@') {
                etReply.getText().delete(selectionPos, selectionPos + 1);
            }
            // 将@用户添加至输入框中
            MarkerInfo info = new MarkerInfo();
            info.setMarker("@");
            info.setLabel(label.getDetail().getNickname());
            info.setCount(label.getDetail().getUser_id());
            // The contact is stored as a marker carrying the nickname and user id; sendReply later
            // reads the ids back through getAtUidList.
            etReply.setObject(info);
            // 设置焦点延时显示键盘
            etReply.postDelayed(refocusRunnable, 200);
            RlEmojiRoot.setVisibility(View.GONE);
        }
    }

    /**
     * 输入框，监听回复输入内容
     */
    private void setupReplyInput() {
        etReply.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The send button is enabled and tinted with the main color only while the text is
                // non-empty; otherwise it is disabled and grey.
                if (!StringUtils.isEmpty(etReply.getText().toString())) {
                    if (null != llSend && null != getContext()) {
                        imvSend.setImageDrawable(DrawableTintUtil.tintDrawable(getContext(), R.mipmap.icon_pai_reply_send, ConfigHelper.getColorMainInt(getContext())));
                        llSend.setEnabled(true);
                    }
                } else {
                    if (null != llSend && null != getContext()) {
                        llSend.setEnabled(false);
                        imvSend.setImageDrawable(DrawableTintUtil.tintDrawable(getContext(), R.mipmap.icon_pai_reply_send, ContextCompat.getColor(getContext(), R.color.color_bbbbbb)));
                    }
                }
                String inputContent = s.toString();
                if (atTriggerEnabled) { // 当@被文案内容含有时关闭联系人选择
                    // The picker opens only when exactly one character was inserted and it is '@'.
                    // Example: typing "@" into empty text gives start 0 and count 1, so the picker
                    // opens; pasting "a@b" gives count 3, so it does not.
                    if (!StringUtils.isEmpty(inputContent) && start >= 0 && start < etReply.getText().length() && inputContent.charAt(start) == '@' && count == 1) {
                        // 处理@操作
                        ActivityLauncher.openContactPicker(getContext(), PaiNewReplyView.this.getClass().getName());
                    }
                } else {
                    // Re-arms the trigger after one change was skipped, so later '@' typing works
                    // again.
                    atTriggerEnabled = true;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etReply.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    AppUtils.hideSoftKeyboard(etReply);
                } else {
                    AppUtils.showSoftKeyboard(etReply);
                }
            }
        });
    }

    /**
     * 发布回复按钮
     */
    private void setupSendButton() {
        llSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is disabled before sending to block repeat taps; each of onFail,
                // onOtherRet and onSuc enables it again.
                if (!StringUtils.isEmpty(etReply.getText().toString())) {
                    llSend.setEnabled(false);
                    AppUtils.hideSoftKeyboard(llSend);
                    sendReply();
                } else {
                    Toast.makeText(getContext(), "请输入回复内容", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * new Handler() binds to the Looper of the thread that builds the fragment; it is used only to
     * delay the keyboard in showReply.
     */
    private Handler handler = new Handler();

    /**
     * 请求定位
     */
    private void requestLocation() {
        LocationHelper locationHelper = new LocationHelper();
        locationClient = new LocationClient(getContext());
        locationHelper.startLocation(locationClient, new LocationHelper.LocationCallback() {
            @Override
            public void response(BaiduEntity locationEntity) {
                try {
                    // Coordinates are stored only for error codes 61 and 161; any other code
                    // leaves the earlier values, and exceptions are only printed.
                    if (locationEntity.getErrorCode() == 61 || locationEntity.getErrorCode() == 161) {
                        latitude = locationEntity.getLatitude();
                        longitude = locationEntity.getLongitude();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    @Override
    public void onStart() {
        super.onStart();

        // A positive replyId means replying to a person, so the hint names them; 0 falls back to
        // the default hint.
        if (replyId > 0) {
            etReply.setHint("回复" + replyNickname);
        } else {
            etReply.setHint(getString(R.string.default_reply_hint));
        }
        // Example: previousReplyId 5 and replyId 0 means the target changed, so the draft is
        // cleared; equal ids keep the text typed earlier.
        if (previousReplyId != replyId) {
            etReply.setText("");
        }
        configureDialogWindow();
        AppUtils.showSoftKeyboard(etReply);
    }

    private void configureDialogWindow() {
        Dialog dialog = getDialog();
        DisplayMetrics metrics = new DisplayMetrics();
        // Without an activity, window manager or window, only cancel-on-outside-touch is set and
        // the layout is left as it is.
        if (getActivity() == null || getActivity().getWindowManager() == null || dialog.getWindow() == null) {
            dialog.setCanceledOnTouchOutside(true);
            return;
        }
        dialog.getWindow().setWindowAnimations(R.style.AnimBottom);
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Width is set to the display width in pixels, and the window's current height is kept.
        dialog.getWindow().setLayout(metrics.widthPixels, dialog.getWindow().getAttributes().height);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0xff000000));
        dialog.setCanceledOnTouchOutside(true);
    }

    /**
     * 定义Runnable刷新焦点发送handler延时显示键盘
     */
    private Runnable refocusRunnable = new Runnable() {
        @Override
        public void run() {
            AppUtils.showSoftKeyboard(etReply);
        }
    };

    /**
     * 显示回复框
     */
    public void showReply(FragmentManager manager, int sideId) {
        // Delegates with replyId 0 and an empty nickname; through the four-argument overload,
        // position becomes 1.
        showReply(manager, sideId, 0, "");
    }

    public void showReply(FragmentManager manager, int sideId, int position) {
        showReply(manager, sideId, 0, "", position);
    }

    /**
     * Position defaults to 1 here, while the three-argument overload passes its own position.
     */
    public void showReply(FragmentManager manager, int sideId, int replyId, String replyNickname) {
        showReply(manager, sideId, replyId, replyNickname, 1);
    }

    public void showReply(FragmentManager manager, int sideId, int replyId, String replyNickname, int position) {
        this.position = position;
        this.sideId = sideId;
        // The old replyId is saved before it is overwritten so onStart can detect a change of
        // target.
        previousReplyId = this.replyId;
        this.replyId = replyId;
        this.replyNickname = replyNickname;
        // The fragment is added only when not already added, tagged with the side id. If it is
        // already added, only the fields change, and the hint and clearing wait for the next
        // onStart.
        if (!isAdded()) {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(PaiNewReplyView.this, sideId + "");
            transaction.commitAllowingStateLoss();
            handler.postDelayed(refocusRunnable, 200);
        }
    }

    public void sendReply() {
        try {
            showProgress("正在发送回复...");
        } catch (Exception e) {
            e.printStackTrace();
        }
        Pai_Reply_Parmer_Entity entity = new Pai_Reply_Parmer_Entity();
        entity.at_uid = etReply.getAtUidList();
        entity.reply_id = replyId;
        entity.side_id = sideId;
        // The content comes from getAbbContent and is trimmed before sending.
        entity.content = etReply.getAbbContent().trim();
        entity.position = position;
        entity.lat = String.valueOf(latitude);
        entity.lng = String.valueOf(longitude);
        entity.mac = DeviceInfo.getDeviceMac();
        entity.device = DeviceInfo.getDeviceModel();
        entity.net = MyApplication.getNetworkName();
        entity.product_code = "430";

        ApiClient.create(TopicSideApi.class).replySide(entity).enqueue(new QfCallback<BaseEntity<PaiReplyCallBackEntity>>() {
            @Override
            public void onAfter() {
                try {
                    dismissProgressDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(Call<BaseEntity<PaiReplyCallBackEntity>> call, Throwable t, int errType) {
                try {
                    Toast.makeText(getContext(), "发送失败", Toast.LENGTH_SHORT).show();
                    llSend.setEnabled(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onOtherRet(BaseEntity<PaiReplyCallBackEntity> data, int retCode) {
                llSend.setEnabled(true);
            }

            @Override
            public void onSuc(BaseEntity<PaiReplyCallBackEntity> data) {
                llSend.setEnabled(true);
                // The success toast appears only when MyApplication.getHasaffair() returns 0.
                if (MyApplication.getHasaffair() == 0) {
                    Toast.makeText(getContext(), "发送成功", Toast.LENGTH_SHORT).show();
                }
                if (replyCallback != null) {
                    replyCallback.onReplySent(data.getData());
                }
                // The dialog is dismissed first, then the state is reset so the next reply does
                // not start with this text or target.
                dismiss();
                // 重置输入框内容，避免下次回复内容仍存在
                resetReplyAfterSend();
            }
        });
    }

    private void resetReplyAfterSend() {
        // Clearing replyId and sideId makes the next showReply start from zero ids; the empty text
        // also disables send through the watcher.
        replyId = 0;
        sideId = 0;
        replyNickname = "";
        etReply.setText("");
    }


    private void showProgress(String message) {
        // Created once on first use and reused, with the message replaced on each call.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getContext());
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        }
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    private void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }


    /**
     * 回复回调
     */
    public interface ReplyCallback {
        /**
         * 发送回复成功的回调
         *
         * @param data
         */
        void onReplySent(PaiReplyCallBackEntity data);
    }

    /**
     * Only one callback is held; each call replaces the last, and null is allowed because onSuc
     * checks for it.
     */
    public void setReplyCallback(ReplyCallback replyCallback) {
        this.replyCallback = replyCallback;
    }
}
