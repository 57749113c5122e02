/*
 * Shows one forum thread in a WebView and records it in the reading history. initData reads the
 * extras, enables JavaScript and loads a thread page built from THREAD_URL, tid, page and, when
 * given, the reply id. In parallel it asks ForumApi for the thread detail, only to save a history
 * row. Failures there are ignored, so the page still shows. The comment bar and the write button
 * open PostPublicActivity for the same tid. The close button can open the main tab screen before
 * finishing.
 */
package net.duohuo.magapp.binyangba.activity.Forum;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.api2.ForumApi;
import app.database.DaoManager;
import app.network.ApiClient;
import app.network.host.ApiUrls;

import butterknife.ButterKnife;

import java.util.HashMap;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import net.duohuo.magapp.binyangba.MainTabActivity;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.forum.PostData;

import retrofit2.Call;

/**
 * Shows a thread as the site renders it, from the tid and options that PostActivity hands over.
 */
public class SystemPostActivity extends BaseActivity {
    public RelativeLayout rl_forum_detail_like;
    public ImageView imgWriteComment;
    public LinearLayout linBottom;
    public RelativeLayout post_share;
    public RelativeLayout post_comment;
    public TextView post_zan_num;
    public ImageView imvComment;
    public LinearLayout ll_bottom;
    public TextView tv_reply_num;
    public ImageView imvLike;
    public LinearLayout rel_root;
    public RelativeLayout icon_share;
    public Toolbar toolbar;
    public ProgressBar progressbar;
    public TextView tvPage;
    public View cover;
    public PtrClassicFrameLayout rotate_header_web_view_frame;
    public ImageView imvCollect;
    public RelativeLayout rlCollect;
    public FrameLayout video_fullView;
    public LinearLayout ll_novideo;
    public ImageView imvShareNew;
    public RelativeLayout rlRedPacket;
    public ImageView imvRedPacket;
    public RelativeLayout rlRedPacketHint;

    public WebView webView;
    public String tid;
    /**
     * "0" means there is no reply to jump to. It is the default and keeps the replyid parameter
     * out of the URL.
     */
    public String replyId = "0";
    public boolean goToMain;
    /**
     * One-based page number of the thread, sent both in the page URL and in the detail request.
     */
    public int targetPage = 1;
    public boolean toComment;
    public int point;

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_system_post);
        ButterKnife.bind(this);
        // Without extras every field keeps its declared default.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            tid = extras.getString("tid", "");
            replyId = extras.getString("reply_id", "0");
            goToMain = extras.getBoolean("isGoToMain", false);
            targetPage = extras.getInt("target_page", 1);
            toComment = extras.getBoolean("toComment", false);
            point = extras.getInt("point", 0);
        }
        webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // The progress bar is hidden once a page finishes loading. Nothing in this screen
                // shows it again for later pages inside the WebView.
                progressbar.setVisibility(View.GONE);
            }
        });
        // Example: tid "12", page 2 and reply id "34" give the THREAD_URL value followed by
        // 12&page=2&replyid=34. The tid is appended directly, so THREAD_URL must end where the tid
        // value goes.
        String url = ApiUrls.getUrl(ApiUrls.THREAD_URL) + tid + "&page=" + targetPage;
        if (!"0".equals(replyId)) {
            url += "&replyid=" + replyId;
        }
        webView.loadUrl(url);
        // 浏览历史: the thread shown (its title), one row per thread for the signed-in user; its page shows no likes (-1)
        ApiClient.create(ForumApi.class).getThreadDetail(new HashMap<>(), tid, targetPage, 0, 0, 0, 0, replyId).enqueue(new QfCallback<BaseEntity<PostData>>() {
            @Override
            public void onSuc(BaseEntity<PostData> entity) {
                // The row is written only on success. It needs a numeric tid, plus the title,
                // author name and reply count from the response.
                DaoManager.getViewHistoryItemDao().saveRead(1, Integer.parseInt(tid), entity.getData().getTitle(), entity.getData().getAuthor().getUsername(), -1, entity.getData().getReply_num());
            }

            @Override
            public void onOtherRet(BaseEntity<PostData> entity, int ret) {
            }

            @Override
            public void onFail(Call<BaseEntity<PostData>> call, Throwable t, int errCode) {
            }

            @Override
            public void onAfter() {
            }
        });
        // the comment bar opens the reply screen for this thread
        View.OnClickListener reply = v -> {
            Intent intent = new Intent(this, PostPublicActivity.class);
            intent.putExtra(PostPublicActivity.T_ID, tid);
            startActivity(intent);
        };
        post_comment.setOnClickListener(reply);
        imgWriteComment.setOnClickListener(reply);
    }

    @Override
    public void initViews() {
    }

    /**
     * Handles only the close button. With isGoToMain set, it first starts MainTabActivity so the
     * user lands on the main screen, then finishes.
     */
    public void onClick(View view) {
        if (view.getId() == R.id.rl_finish) {
            if (goToMain) {
                startActivity(new android.content.Intent(this, MainTabActivity.class));
            }
            finish();
        }
    }
}
