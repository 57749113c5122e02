/*
 * Shows a web article in an embedded web view fragment, with a bottom bar for liking, commenting
 * and sharing that article. initData reads the url, title and id extras, loads the fragment,
 * builds the comment popup and calls loadDetail. loadDetail posts the id and current url to the
 * feed endpoint and stores the returned record in detail, which updateCountViews draws into the
 * bar. Like and reply requests send detail.feed_id, write the new counts back into detail and
 * redraw. detail stays null until the first successful load, so the handlers that need it check
 * for null first.
 */
package net.duohuo.magapp.binyangba.activity.baiduinfoflowmodule;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.qianfanyun.skinlibrary.helper.ConfigHelper;

import app.account.UserSession;
import app.network.ApiClient;
import app.util.AppContext;
import app.util.Logger;
import app.util.StringUtils;
import app.util.DrawableTintUtil;
import common.widget.popup.BottomPopupWindow;

import app.api2.BaiduInfoApi;
import app.util.AppUtils;
import app.util.MainThreadPoster;

import java.util.HashMap;
import java.util.Map;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.LoginActivity;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.entity.baiduflow.BaiduInfoDetail;
import net.duohuo.magapp.binyangba.entity.baiduflow.BaiduInfoPraise;
import net.duohuo.magapp.binyangba.entity.baiduflow.BaiduInfoReplay;
import net.duohuo.magapp.binyangba.entity.baiduflow.BaseResult;
import net.duohuo.magapp.binyangba.webviewlibrary.SystemWebViewFragment;
import net.duohuo.magapp.binyangba.webviewlibrary.SystemWebviewActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 百度资讯详情
 */
public class BaiduInfoFlowDetailActivity extends BaseActivity {

    /**
     * Each bound field is filled by ButterKnife.bind in initData and must exist in
     * activity_baidu_info_flow_detail, or binding fails.
     */
    @BindView(R.id.fl_container)
    public FrameLayout flContainer;
    @BindView(R.id.imv_comment)
    public ImageView imvComment;
    @BindView(R.id.pai_zan_num)
    public TextView paiZanNum;
    @BindView(R.id.rl_pai_detail_like)
    public RelativeLayout rlPaiDetailLike;
    @BindView(R.id.pai_image_share)
    public ImageView paiImageShare;
    @BindView(R.id.pai_write_comment)
    public ImageView paiWriteComment;
    @BindView(R.id.ll_write_comment)
    public LinearLayout llWriteComment;
    @BindView(R.id.pai_comment_num)
    public TextView paiCommentNum;
    @BindView(R.id.pai_comment)
    public RelativeLayout paiComment;
    @BindView(R.id.imv_like)
    public ImageView imvLike;
    @BindView(R.id.imv_red_packet)
    public ImageView imvRedPacket;
    @BindView(R.id.rl_red_packet)
    public RelativeLayout rlRedPacket;
    @BindView(R.id.pai_share)
    public RelativeLayout paiShare;
    @BindView(R.id.lin_poi_detail_bottom)
    public LinearLayout linPoiDetailBottom;
    /**
     * Created in initData; back navigation, sharing and the popup anchor all use it, so it must
     * exist before initCommentPopup runs.
     */
    public SystemWebViewFragment webViewFragment;
    /**
     * Page address sent with every detail load; the URL-change listener replaces it so the counts
     * follow the page being shown.
     */
    public String url;
    public String detailId;

    @Override
    public void initData(Bundle savedInstanceState) {
        // The layout has to be set before bind, because bind looks its views up in the content
        // view.
        setContentView(R.layout.activity_baidu_info_flow_detail);
        ButterKnife.bind(this);
        setSlideBack();

        // Reads the "url", "title" and "id" extras; "title" is only used for the fragment.
        Bundle extras = getIntent().getExtras();
        url = extras.getString("url");
        Logger.info("oldurl=============================oldurl"+url);
        String webTitle = extras.getString("title");
        detailId = extras.getString("id");
            webViewFragment = SystemWebViewFragment.newInstance(url,webTitle);
            // After each in-page navigation it waits 500 ms on the main thread, then stores the
            // new address and reloads the counts for it.
            webViewFragment.setUrlChangeListener(new SystemWebViewFragment.UrlChangeListener() {
                @Override
                public void onUrlChanged(String newUrl) {
                    MainThreadPoster.getInstance().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // 刷新 url
                            url = newUrl;
                            loadDetail();
                        }
                    },500);
                }
            });
            loadRootFragment(R.id.fl_container, webViewFragment);

        // Must run after the fragment is created, because the popup anchors to the fragment's
        // swipe container.
        initCommentPopup();

        // The loading state stays until the first response; tapping the failed state retries the
        // same request.
        loadingView.showLoading();
        loadingView.setOnFailedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadDetail();
            }
        });
        loadDetail();
    }

    /**
     * Needs detail to be non-null. It redraws both counts and the like icon, then hides the whole
     * bottom bar when feed_id is "0" and shows it for any other value. For example, feed_id "0"
     * gives GONE, and "57" gives VISIBLE.
     */
    public final void updateCountViews() {
        // 更新点赞
        updateLikeNum(detail.like_num);
        // 更新评论
        updateCommentNum(detail.reply_num);
        // 更新点赞 icon
        updateLikeIcon(detail.is_like);
        if("0".equals(detail.feed_id)){
            linPoiDetailBottom.setVisibility(View.GONE);
        }else {
            linPoiDetailBottom.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initViews() {

    }

    /**
     * Set once by initCommentPopup, then reused by every show and dismiss of the comment box.
     */
    public BottomPopupWindow popup;
    public View commentView;
    public TextView publishView;
    public EditText commentEdit;

    // 加载详情数据
    public BaiduInfoDetail detail;

    /**
     * Builds the form from detailId and the current url and posts it to HOST + "app/feed/create".
     * A network error shows the failed state plus the exception message. Any response hides the
     * loader first.
     */
    public final void loadDetail(){
        // 异步加载详情数据
        Map<String, String> params = new HashMap<>();
        params.put("id", detailId);
        params.put("url", url);
        ApiClient.create(BaiduInfoApi.class).createFeed(BaiduInfoApi.HOST + "app/feed/create", params)
                .enqueue(new Callback<BaseResult<BaiduInfoDetail>>() {

                    @Override
                    public void onFailure(Call<BaseResult<BaiduInfoDetail>> call, Throwable e) {
                        loadingView.showFailedByCode(0);
                        Toast.makeText(BaiduInfoFlowDetailActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(Call<BaseResult<BaiduInfoDetail>> call,  Response<BaseResult<BaiduInfoDetail>> response) {
                        loadingView.hideAll();
                        // Counts as success only when the status is 200 and both the body and its
                        // data are present; anything else shows the failed state with code 0.
                        if (response.code() == 200 && response.body() != null && response.body().data != null) {
                            detail = response.body().data;
                            updateCountViews();
                        } else {
                            loadingView.showFailedByCode(0);
                        }
                    }
                });
    }

    @Override
    public void onBackPressed() {
            // Back first steps back through the web view's history; the activity closes only when
            // the fragment has no page to go back to.
            if (!webViewFragment.goBackIfPossible()) {
                super.onBackPressed();
            }
    }

    @OnClick({R.id.pai_share, R.id.ll_write_comment,R.id.pai_comment,R.id.rl_pai_detail_like})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pai_share:
                webViewFragment.shareCurrentPage();
                break;
            // Writing a comment requires login; a logged-out user is sent to LoginActivity and no
            // popup opens.
            case R.id.ll_write_comment:
                // 评论
                if (!UserSession.getInstance().isLoggedIn()) {
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                } else {
                    showCommentPopup(view);
                }
                break;
            // Opens detail.reply_url in a new web screen; taps before the first load finishes are
            // ignored.
            case R.id.pai_comment:
                if (detail != null) {
                    openWebPage(detail.reply_url);
                }
                break;
            case R.id.rl_pai_detail_like:
                toggleLike();
                break;
        }
    }

    /**
     * Requires login and a loaded detail. It sends feed_id, reply_id "0" and unlike set to the
     * current is_like, so the server gets the state being left. For example, is_like "0" and
     * like_num "4" send unlike "0"; a reply with like_num "5" sets is_like to "1", tints the icon
     * and shows 5.
     */
    public final void toggleLike(){
        // 点赞或取消点赞
        if (!UserSession.getInstance().isLoggedIn()) {
            Intent intent = new Intent(context, LoginActivity.class);
            context.startActivity(intent);
        } else {
            if (detail != null) {
            if (detail == null) {
                Toast.makeText(context, "等待数据加载完成", Toast.LENGTH_SHORT).show();
            }
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("feed_id", detail.feed_id);
            params.put("reply_id", "0");
            params.put("unlike", detail.is_like);
            JSONObject body = new JSONObject(params);
            ApiClient.create(BaiduInfoApi.class).likeFeed(BaiduInfoApi.HOST + "app/feed/like", params).enqueue(new Callback<BaseResult<BaiduInfoPraise>>() {
                @Override
                public void onFailure(Call<BaseResult<BaiduInfoPraise>> call, Throwable e) {
                    Toast.makeText(AppContext.getAppContext(), "接口请求失败", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(Call<BaseResult<BaiduInfoPraise>> call, Response<BaseResult<BaiduInfoPraise>> response) {
                    if (response.code() == 200 && response.body() != null && response.body().data != null) {
                            // The flip is local: "0" becomes "1", and any other value becomes "0";
                            // only the count comes from the server.
                            if ("0".equals(detail.is_like)){
                                detail.is_like = "1";
                            }else{
                                detail.is_like = "0";
                            }
                            detail.like_num = response.body().data.like_num;
                            updateCountViews();
                    } else {
                        Toast.makeText(AppContext.getAppContext(), "接口请求失败", Toast.LENGTH_SHORT).show();
                    }
                }
            });

        }
        }
    }
    /**
     * Dismissing the popup also fires its dismiss listener, which shows the bar again and hides
     * the keyboard 500 ms later; here the keyboard is also hidden at once.
     */
    public final void clearCommentInput(){
            commentEdit.setText("");
            popup.dismiss();
            hideCommentKeyboard();

    }

    /**
     * Positions are set in one-shot layout listeners, so they use measured sizes; each listener
     * removes itself after its first run, and each call adds a new pair.
     */
    public final void adjustCountPositions() {
        // 为paiCommentNum添加布局监听器
        paiCommentNum.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // 视图已经完成布局
                paiCommentNum.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // Puts the count over the icon's right edge. With a width of 40 it lands 16 px
                // left of imvComment's right. Then it is raised by a quarter of its height using
                // integer division, so a height of 30 gives -7.
                paiCommentNum.setX(imvComment.getRight() - (paiCommentNum.getWidth() / 2.5f));
                paiCommentNum.setTranslationY(-paiCommentNum.getHeight()/4);
            }
        });

        // 同样地，为paiZanNum添加布局监听器
        paiZanNum.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // 视图已经完成布局
                paiZanNum.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                paiZanNum.setX(imvLike.getRight() - (paiZanNum.getWidth() / 2.5f));
                Logger.debug("pai_zan_num_x===>" + paiZanNum.getX() + "pai_zan_num_trans===>" + paiZanNum.getTranslationX() + "width===>" + paiZanNum.getWidth());
                // Matches the like count to whatever Y the comment count has when this listener
                // runs.
                paiZanNum.setY(paiCommentNum.getY());
            }
        });
    }

    /**
     * Turns on cookies, removes session cookies, sets a "chk" cookie with the value "1" for the
     * given url, then syncs the cookie store.
     */
    public void synCookies(Context context, String url) {
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();
        String token = "1";
        cookieManager.setCookie(url, "chk=" + token);
        CookieSyncManager.getInstance().sync();
    }

    /**
     * Inflates the comment layout, wires the publish button and builds the bottom popup. The
     * builder chain ends with show().
     */
    public final void initCommentPopup() {
        commentView =
                LayoutInflater.from(this).inflate(R.layout.popupwindow_publish_comment, null);
        publishView = commentView.findViewById(R.id.tv_publish);
        publishView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 发送评论
                sendComment(commentEdit.getText().toString());
            }
        });

        commentEdit = commentView.findViewById(R.id.edit);
        ImageView imgMedia = commentView.findViewById(R.id.iv_choose_image);
        // Bottom popup anchored to the web fragment's swipe container, 138 dp tall, width -1, with
        // a 0.7 dim. It closes on an outside touch or on cancel.
        popup = BottomPopupWindow.create()
                .setContentView(commentView)
                .setFocusable(true)
                .setPosition(1)
                .setPadding(16)
                .setDismissOnTouchOutside(true)
                .setCancelable(true)
                .setDimAmount(0.7f)
                .setAnchorView(webViewFragment.getSwipeContainer())
                .setBackgroundColor(Color.BLACK)
                .setHeight(AppUtils.dpToPx(this, 138))
                .setWidth(-1)
                .setAnimStyle(R.style.BottomPopAnim)
                .show();
        // Each dismiss, including after a sent comment, brings the bottom bar back and hides the
        // keyboard after 500 ms.
        popup.setOnDismissListener(() -> {
            linPoiDetailBottom.setVisibility(View.VISIBLE);
            MainThreadPoster.getInstance().postDelayed(this::hideCommentKeyboard,500);
        });


    }
    public final void hideCommentKeyboard() {
        // Only acts while the edit box is attached to a window, because a null token would leave
        // nothing to hide the keyboard from.
        if (commentEdit != null && commentEdit.getWindowToken() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(commentEdit.getWindowToken(), 0);
        }
    }
    /**
     * 显示评论弹框
     */
    public final void showCommentPopup(View view) {

        // Passes the negative of the tapped view's screen top as the y offset. For example, a view
        // whose top is at 1800 gives -1800.
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        popup.showAtLocation(view, Gravity.BOTTOM | Gravity.LEFT, 0, -location[1]);
        // The keyboard is requested 500 ms later, after the popup window has had time to attach,
        // while focus is given to the edit box right away.
        MainThreadPoster.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                showCommentKeyboard();

            }
        },500);
        commentEdit.setFocusable(true);
        commentEdit.setFocusableInTouchMode(true);
        commentEdit.requestFocus();
        // The bottom bar stays hidden while the popup is open; the dismiss listener restores it.
        linPoiDetailBottom.setVisibility(View.GONE);
    }

    public final void showCommentKeyboard() {
        // Re-requests focus before showing the keyboard; nothing happens if the edit box has no
        // window yet.
        if (commentEdit != null && commentEdit.getWindowToken() != null) {
            commentEdit.setFocusableInTouchMode(true);
            commentEdit.requestFocus();
            InputMethodManager imm = (InputMethodManager) commentEdit.getContext().getSystemService(INPUT_METHOD_SERVICE);
            imm.showSoftInput(commentEdit, 0);
        }
    }
    /**
     * 发送评论
     */
    public final void sendComment(String text) {
        // Only a zero-length string is rejected, so text made only of spaces is still sent.
        if (text.isEmpty()) {
            Toast.makeText(context, "请输入评论内容", Toast.LENGTH_SHORT).show();
            return;
        }
        if (detail == null) {
            Toast.makeText(context, "等待数据加载完成", Toast.LENGTH_SHORT).show();
            return;
        }
        // Sends a top-level reply (reply_id "0") to feed_id with the typed text.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("feed_id", detail.feed_id);
        params.put("reply_id", "0");
        params.put("content", text);
        JSONObject body = new JSONObject(params);
        ApiClient.create(BaiduInfoApi.class).replyFeed(BaiduInfoApi.HOST + "app/feed/reply", params)
                .enqueue(new Callback<BaseResult<BaiduInfoReplay>>() {
                    @Override
                    public void onFailure(Call<BaseResult<BaiduInfoReplay>> call, Throwable e) {
                        Toast.makeText(AppContext.getAppContext(), "接口请求失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(Call<BaseResult<BaiduInfoReplay>> call, Response<BaseResult<BaiduInfoReplay>> response) {
                        // On success only reply_num is taken from the server; the input is cleared
                        // and the popup closed before the counts are redrawn.
                        if (response.code() == 200 && response.body() != null && response.body().data != null) {
                            detail.reply_num = response.body().data.reply_num;
                            // 清除输入内容
                            clearCommentInput();
                            updateCountViews();
                        } else {
                            Toast.makeText(AppContext.getAppContext(), "接口请求失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * 打开网页
     */
    public final void openWebPage(String url) {
        // Copies every extra of this screen, then overrides "url", so the new screen gets the same
        // title and id with the new address.
        Bundle bundle = new Bundle();
        if (getIntent().getExtras() != null) {
            bundle.putAll(getIntent().getExtras());
        }
        bundle.putString("url", url);
        Intent intent = new Intent(context, SystemWebviewActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
    /**
     * A non-empty value other than "0" is shown and repositioned; "0", empty or null hides it with
     * INVISIBLE, which keeps its layout space. For example, "12" shows 12, and "0" hides it.
     */
    public final void updateCommentNum(String reply_num) {
        if (!StringUtils.isEmpty(reply_num) && !"0".equals(reply_num)) {
            paiCommentNum.setVisibility(View.VISIBLE);
            paiCommentNum.setText(String.valueOf(reply_num));
            adjustCountPositions();
        } else {
            paiCommentNum.setVisibility(View.INVISIBLE);
            paiCommentNum.setText(String.valueOf(reply_num));
        }

    }

    /**
     * Same rule as the comment count, but a hidden like count keeps its previous text.
     */
    public final void updateLikeNum(String like_num) {
        if (!StringUtils.isEmpty(like_num) && !"0".equals(like_num)) {
            paiZanNum.setText(String.valueOf(like_num));
            paiZanNum.setVisibility(View.VISIBLE);
            adjustCountPositions();
        } else {
            paiZanNum.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * "0" shows the plain icon. Any other value, null included, shows the selected icon tinted
     * with the theme's main color. An exception is printed and the previous icon stays.
     */
    public final void updateLikeIcon(String is_like){
        try{

            if ("0".equals(is_like)){
                imvLike.setImageResource(R.mipmap.ic_forum_like_unselected);
            }else{
                Drawable draw = ContextCompat.getDrawable(this, R.mipmap.ic_forum_like_selected);
                int colorMain = ConfigHelper.getColorMainInt(this);
                imvLike.setImageDrawable(DrawableTintUtil.tint(draw, colorMain));
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

}
