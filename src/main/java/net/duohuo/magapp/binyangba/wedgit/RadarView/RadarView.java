/*
 * Stacks two full-size layers in a FrameLayout: a RadarLoadingView underneath that runs the
 * scanning animation, and a RandomLinearlayout on top that holds the avatar views. startScan
 * empties the avatar layer and starts the loading view, and stopScan stops it. setUserData builds
 * one circular avatar per person and hands the whole list to the avatar layer at once. The hosting
 * context receives avatar taps only if it implements the layout's click listener interface, and
 * this is checked just once, at construction.
 */
package net.duohuo.magapp.binyangba.wedgit.RadarView;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import app.image.ImageLoader;
import net.duohuo.magapp.binyangba.entity.chat.InfoFlowNearByPeople;
import net.duohuo.magapp.binyangba.radar.RandomLinearlayout;

/**
 * The people-nearby radar: a sweeping screen while it scans, and the people found shown as round
 * avatars scattered over it. A screen that listens for taps on the avatars hears them.
 */
public class RadarView extends FrameLayout {

    private final RadarLoadingView loadingView;
    private final RandomLinearlayout peopleLayout;

    public RadarView(Context context) {
        this(context, null);
    }

    public RadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadingView = new RadarLoadingView(context);
        // Added first so it is drawn below the avatar layer; in a FrameLayout, child order sets
        // drawing order.
        addView(loadingView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        peopleLayout = new RandomLinearlayout(context);
        addView(peopleLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // This check runs only here; a context that doesn't implement the interface gets no tap
        // callbacks, and this class offers no way to set one later.
        if (context instanceof RandomLinearlayout.OnRippleViewClickListener) {
            peopleLayout.setOnRippleViewClickListener((RandomLinearlayout.OnRippleViewClickListener) context);
        }
    }

    public void setOnLoadingStateChangedListener(RadarLoadingView.OnLoadingStateChangedListener listener) {
        loadingView.setOnLoadingStateChangedListener(listener);
    }

    public void startScan() {
        // Clears the avatars of the previous scan before the sweep starts, so old results don't
        // sit over the new scan.
        peopleLayout.setItems(new ArrayList<View>());
        loadingView.start();
    }

    public void stopScan() {
        loadingView.stop();
    }

    public void setUserData(List<InfoFlowNearByPeople> people) {
        // 44dp converted to pixels, so at a density of 3.0 this gives 132 px; the cast truncates
        // any fraction.
        int size = (int) (44 * getResources().getDisplayMetrics().density);
        List<View> avatars = new ArrayList<>();
        for (InfoFlowNearByPeople person : people) {
            SimpleDraweeView avatar = new SimpleDraweeView(getContext());
            avatar.getHierarchy().setRoundingParams(RoundingParams.asCircle());
            avatar.setLayoutParams(new LayoutParams(size, size));
            // Uses getAvatar, and falls back to getUser_icon when the avatar is null or empty.
            String url = TextUtils.isEmpty(person.getAvatar()) ? person.getUser_icon() : person.getAvatar();
            ImageLoader.loadImage(avatar, url);
            avatars.add(avatar);
        }
        // Replaces the layer's items as a whole; an empty list leaves the layer with no avatars.
        peopleLayout.setItems(avatars);
    }
}
