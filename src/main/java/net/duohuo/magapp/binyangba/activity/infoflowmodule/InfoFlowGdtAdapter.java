/*
 * Hosts one ad view inside a single row. The first bind asks AdBannerHelper to preload the ad for
 * the entity's Android ad id. The loaded view is cached on the GdtAdEntity through setViewGroup,
 * so later binds can reattach it instead of loading again. Closing the ad clears that cache,
 * empties the container and notifies the AdCloseListener. Clicks and exposures are reported to the
 * event tracker together with adPlacement.
 */
package net.duohuo.magapp.binyangba.activity.infoflowmodule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.provider.AdDataProvider;
import app.provider.impl.DefaultAdDataProvider;
import ad.platform.AdPreloadListener;

import app.util.AdBannerHelper;
import app.util.UmengEventTracker;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.module.QfModuleAdapter;
import net.duohuo.magapp.binyangba.entity.GdtAdEntity;

/**
 * 广点通广告adapter
 *
 */
public class InfoFlowGdtAdapter extends QfModuleAdapter<GdtAdEntity, InfoFlowGdtAdapter.GdtViewHolder> {

    public LayoutInflater inflater;
    public AdDataProvider helper;
    public Context context;
    /**
     * Holds the cached ad view between binds; a null view group means nothing is cached, either
     * not yet loaded or closed.
     */
    public GdtAdEntity ad;
    public String adPlacement;
    /**
     * Passed unchanged as the second argument of onAdClosed.
     */
    public int position;

    public AdCloseListener closeListener;
    /**
     * Stored on the adapter rather than the holder, so only the first bind of any holder starts a
     * load through this branch.
     */
    public boolean firstBind;//第一次绑定与否


    public interface AdCloseListener {
        void onAdClosed(int moduleIndex, int position);
    }

    public InfoFlowGdtAdapter(Context context, GdtAdEntity ad, String adPlacement, int position, AdCloseListener closeListener) {
        this.context = context;
        helper = new DefaultAdDataProvider();
        this.ad = ad;
        this.adPlacement = adPlacement;
        firstBind = true;
        this.closeListener = closeListener;
        this.position = position;
        inflater = LayoutInflater.from(this.context);
    }


    @Override
    public AdDataProvider createLayoutHelper() {
        return helper;
    }

    @Override
    public GdtAdEntity getItems() {
        return ad;
    }

    @Override
    public GdtViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_gdt, parent, false);
        return new GdtViewHolder(itemView);
    }

    @Override
    public void bindViewHolder(@NonNull final GdtViewHolder holder, int position, int useType) {
        if (firstBind) {
            firstBind = false;
            loadAd(holder);
        } else {
            // A container that already has children is left as it is; only an empty one is
            // refilled.
            if (holder.container.getChildCount() <= 0) {
                if (ad.getViewGroup() == null) {
                    loadAd(holder);
                } else if (AdBannerHelper.hasAd(ad.getViewGroup())) {
                    // Reached only when AdBannerHelper.hasAd accepts the cached view; otherwise
                    // the container stays empty for this bind.
                    final ViewGroup adView = ad.getViewGroup();
                    if (adView.getParent() != null) {
                        ViewGroup parent = (ViewGroup) adView.getParent();
                        if (parent != null) {
                            // Android refuses to add a view that still has a parent, so the old
                            // parent is emptied first; this also removes any other children that
                            // parent held.
                            parent.removeAllViews();
                        }
                    }
                    holder.container.addView(adView);
                }
            }
        }
    }

    public final void loadAd(@NonNull final GdtViewHolder holder) {
        AdBannerHelper.preloadAd(context, ad.getAndroid_ad_id(), new AdPreloadListener() {
            @Override
            public void onAdLoaded(ViewGroup adView) {
                // The view is only cached here, not added; the container is cleared so that a
                // later bind or onShowView can fill it.
                ad.setViewGroup(adView);
                if (holder.container.getChildCount() > 0) {
                    holder.container.removeAllViews();
                }
            }

            @Override
            public void onClose() {
                ad.setViewGroup(null);
                holder.container.removeAllViews();
                if (closeListener != null) {
                    // First argument is the holder's current adapter position; the second is the
                    // position given to the constructor.
                    closeListener.onAdClosed(holder.getAdapterPosition(), position);
                }

            }

            @Override
            public void onShowView(View loadFailView) {
                // Whatever view the helper supplies here is added straight into the container.
                holder.container.addView(loadFailView);
            }

            @Override
            public void onAdClicked() {
                UmengEventTracker.trackContentPageView(context, ad.getAd_type(),
                        adPlacement, String.valueOf(ad.getAndroid_ad_id()));
                UmengEventTracker.trackAdClick(ad.getAndroid_ad_id(), adPlacement, "");
            }
        });

    }

    /**
     * Logs an ad page view each time this module is reported as exposed, then returns true.
     */
    @Override
    public boolean onExposed(GdtViewHolder holder, GdtAdEntity module) {
        UmengEventTracker.trackAdPageView(module.getAndroid_ad_id(), adPlacement, "");
        return true;
    }

    @Override
    public int getItemCount() {
        return 1;
    }


    @Override
    public int getItemViewType(int position) {
        return 501;//广点通广告行
    }

    public static class GdtViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout container;

        public GdtViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.fl_container);
        }

        @Override
        public void finalize() throws Throwable {
            super.finalize();
        }
    }


}
