/*
 * initData copies the video and cover lists from the intent, clamps the start position, sets up
 * the reason bar and edit views, then gives the pager an adapter that draws one cover a page.
 * currentPosition is the shared cursor: the page listener updates it and the counter, and the edit
 * views return it as EDIT_POSITION. The lists are never changed here, so commit and edit return
 * them as received. Closing without either sets no result, which leaves RESULT_CANCELED.
 */
package net.duohuo.magapp.binyangba.activity.video;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.publish.PublishViewVideoActivity;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.wedgit.FixedViewPager;

/**
 * Pages through a list of videos by their covers, showing "n/total"; a tap plays the video, the
 * edit views hand the current one back to the caller and commit returns the list. A reason given
 * by the caller (why a video was refused) shows in the bottom bar.
 */
public class ViewVideoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Extra keys shared with callers; VIDEO_PATHS also keys the returned list.
     */
    public static final String VIDEO_PATHS = "video_paths";
    /**
     * Covers pair with videos by index and may be fewer; a video without one gets an empty page
     * and a player with no cover.
     */
    public static final String COVER_PATHS = "cover_paths";
    public static final String POSITION = "position";
    public static final String REASON_TITLE = "reason_title";
    public static final String REASON_DETAIL = "reason_detail";
    public static final String EDITABLE = "editable";
    /**
     * Used only in the result, never read from the intent.
     */
    public static final String EDIT_POSITION = "edit_position";

    public RelativeLayout rlFinish;
    public TextView tvPosition;
    public Button btnCommit;
    public Toolbar toolbar;
    public FixedViewPager viewPager;
    public TextView tvEdit;
    public RelativeLayout rlBottom;
    public TextView tvReasonTitle;
    public TextView tvReasonDetail;
    public TextView tvEditRight;

    public ArrayList<String> videoPaths = new ArrayList<>();
    public ArrayList<String> coverPaths = new ArrayList<>();
    public int currentPosition;

    @Override
    public void initViews() {
    }

    @Override
    public void initData(Bundle bundle) {
        setContentView(R.layout.activity_view_video);
        ButterKnife.bind(this);
        setSlideBack();
        Intent intent = getIntent();
        ArrayList<String> paths = intent.getStringArrayListExtra(VIDEO_PATHS);
        if (paths != null) {
            videoPaths.addAll(paths);
        }
        ArrayList<String> covers = intent.getStringArrayListExtra(COVER_PATHS);
        if (covers != null) {
            coverPaths.addAll(covers);
        }
        // Clamped into range: position 5 with 3 videos gives 2; with no videos min gives -1 and
        // max lifts it to 0.
        currentPosition = Math.max(0, Math.min(intent.getIntExtra(POSITION, 0), videoPaths.size() - 1));

        String reasonTitle = intent.getStringExtra(REASON_TITLE);
        String reasonDetail = intent.getStringExtra(REASON_DETAIL);
        // The bar is hidden only when both texts are empty; one of them is enough to show it.
        if (TextUtils.isEmpty(reasonTitle) && TextUtils.isEmpty(reasonDetail)) {
            rlBottom.setVisibility(View.GONE);
        } else {
            rlBottom.setVisibility(View.VISIBLE);
            tvReasonTitle.setText(reasonTitle);
            tvReasonDetail.setText(reasonDetail);
        }
        // EDITABLE defaults to false; both edit views always share one visibility.
        int editVisibility = intent.getBooleanExtra(EDITABLE, false) ? View.VISIBLE : View.GONE;
        tvEdit.setVisibility(editVisibility);
        tvEditRight.setVisibility(editVisibility);

        rlFinish.setOnClickListener(this);
        btnCommit.setOnClickListener(this);
        tvEdit.setOnClickListener(this);
        tvEditRight.setOnClickListener(this);

        viewPager.setAdapter(new VideoPagerAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                showPosition();
            }
        });
        // Jumps without animation; a start at page 0 fires no onPageSelected, so the counter is
        // set directly.
        viewPager.setCurrentItem(currentPosition, false);
        showPosition();
    }

    public final void showPosition() {
        // Zero-based position to one-based counter: position 2 of 4 reads "3/4".
        tvPosition.setText(videoPaths.isEmpty() ? "0/0" : (currentPosition + 1) + "/" + videoPaths.size());
    }

    /** Opens the player for the video at the position. */
    public final void playVideo(int position) {
        Intent intent = new Intent(this, PublishViewVideoActivity.class);
        // Called only from pager pages, so the position is within videoPaths.
        intent.putExtra(PublishViewVideoActivity.VIDEO_PATH, videoPaths.get(position));
        // COVER_PATH is sent only when the cover list reaches this index.
        if (position < coverPaths.size()) {
            intent.putExtra(PublishViewVideoActivity.COVER_PATH, coverPaths.get(position));
        }
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.rl_finish) {
            // No setResult call, so the caller gets RESULT_CANCELED.
            finish();
        } else if (id == R.id.btn_commit) {
            Intent data = new Intent();
            data.putStringArrayListExtra(VIDEO_PATHS, videoPaths);
            setResult(RESULT_OK, data);
            finish();
        } else if (id == R.id.tv_edit || id == R.id.tv_edit_right) {
            // No position to hand back when the list is empty.
            if (videoPaths.isEmpty()) {
                return;
            }
            Intent data = new Intent();
            // The caller gets the index to edit together with the full list.
            data.putExtra(EDIT_POSITION, currentPosition);
            data.putStringArrayListExtra(VIDEO_PATHS, videoPaths);
            setResult(RESULT_OK, data);
            finish();
        }
    }

    public class VideoPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Page count follows the videos only; covers past the last video are never shown.
            return videoPaths.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            SimpleDraweeView coverView = new SimpleDraweeView(ViewVideoActivity.this);
            // Missing or empty covers leave the page blank, though it can still be tapped to play.
            if (position < coverPaths.size() && !TextUtils.isEmpty(coverPaths.get(position))) {
                String cover = coverPaths.get(position);
                coverView.setImageURI(Uri.parse(cover.contains("http") ? cover : "file://" + cover));
            }
            coverView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The captured position stays valid because the lists never change while the
                    // screen is open.
                    playVideo(position);
                }
            });
            container.addView(coverView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return coverView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removes the view that instantiateItem added and returned as this page's key.
            container.removeView((View) object);
        }
    }
}
