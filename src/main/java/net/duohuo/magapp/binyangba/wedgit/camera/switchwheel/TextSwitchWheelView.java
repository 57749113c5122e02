/*
 * Shows the allowed capture modes as pages of a ViewPager, one text label each, and reports the
 * mode whose page becomes current. updateModes rebuilds the mode list and sets a new adapter over
 * it. The page listener recolours the labels and passes modes.get(position) to the listener. A tap
 * on a label makes its page current, which goes through that same listener.
 */
package net.duohuo.magapp.binyangba.wedgit.camera.switchwheel;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.magapp.binyangba.activity.publish.camera.CameraConfig;

/**
 * The capture modes ("拍照", "视频") as a strip of labels to swipe or tap; the one in the middle is
 * the mode chosen.
 */
public class TextSwitchWheelView extends FrameLayout {

    public interface ModeSelectedListener {
        void onCaptureModeSelected(CameraConfig.CAPTURE_MODE mode);
    }

    private final ViewPager viewPager;
    private final List<CameraConfig.CAPTURE_MODE> modes = new ArrayList<>();
    private ModeSelectedListener listener;

    public TextSwitchWheelView(Context context) {
        this(context, null);
    }

    public TextSwitchWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        // 120 dp of side padding with clipping off leaves each page a narrow centre slot while the
        // neighbouring labels stay visible on both sides.
        int sidePadding = (int) (120 * getResources().getDisplayMetrics().density);
        viewPager.setPadding(sidePadding, 0, sidePadding, 0);
        viewPager.setClipToPadding(false);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showSelected(position);
                // The bounds check skips any position the current mode list does not have.
                if (listener != null && position < modes.size()) {
                    listener.onCaptureModeSelected(modes.get(position));
                }
            }
        });
        // Both modes are shown until a caller says otherwise.
        updateModes(true, true);
    }

    public void setModeSelectedListener(ModeSelectedListener listener) {
        this.listener = listener;
    }

    public ViewPager getWheelViewPager() {
        return viewPager;
    }

    public void updateModes(boolean showPhoto, boolean showVideo) {
        modes.clear();
        if (showPhoto) {
            modes.add(CameraConfig.CAPTURE_MODE.PHOTO);
        }
        if (showVideo) {
            modes.add(CameraConfig.CAPTURE_MODE.VIDEO);
        }
        // A fresh adapter on every call makes the pager drop its old labels and build new ones
        // from the current list.
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return modes.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, final int position) {
                TextView label = new TextView(getContext());
                label.setText(modes.get(position) == CameraConfig.CAPTURE_MODE.PHOTO ? "拍照" : "视频");
                label.setGravity(Gravity.CENTER);
                // The tag holds the page position, which showSelected compares against to pick the
                // white label.
                label.setTag(position);
                label.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Makes the tapped label's page current; when that changes the page,
                        // onPageSelected reports it just as it does for a swipe.
                        viewPager.setCurrentItem(position);
                    }
                });
                container.addView(label);
                return label;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        showSelected(viewPager.getCurrentItem());
    }

    private void showSelected(int position) {
        for (int i = 0; i < viewPager.getChildCount(); i++) {
            View child = viewPager.getChildAt(i);
            // Only labels already created as pager children are recoloured; Integer.valueOf boxes
            // the position so equals can compare it with the Integer tag.
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(Integer.valueOf(position).equals(child.getTag()) ? Color.WHITE : 0x99FFFFFF);
            }
        }
    }
}
