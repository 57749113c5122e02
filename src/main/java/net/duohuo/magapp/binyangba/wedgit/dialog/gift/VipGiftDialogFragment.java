/*
 * Screen that loads the VIP gift list for giftType and shows it as pages in a ViewPager with a
 * circle indicator. The inherited loadingView stands in for the content during loading, on an
 * error and when the list is empty, and it retries on a click. A request goes out as soon as the
 * views are set up, and again once layout has sized llVipGift. When the view is destroyed, the
 * shared GiftDisplayManager is reset and the fragment is unregistered from the application bus.
 */
package net.duohuo.magapp.binyangba.wedgit.dialog.gift;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import app.api2.GiftApi;
import app.util.AppUtils;
import app.gift.display.GiftDisplayManager;

import app.network.ApiClient;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.My.adapter.VipGiftViewpagerAdapter;
import net.duohuo.magapp.binyangba.base.BaseFragment;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.gift.GiftDialogApiEntity;
import net.duohuo.magapp.binyangba.wedgit.CircleIndicator;

import retrofit2.Call;

public class VipGiftDialogFragment extends BaseFragment {

    /**
     * Passed to getGiftDialog as the type of gift list to request.
     */
    public int giftType = 1;
    public Context context;
    @BindView(R.id.ll_vip_gift)
    public LinearLayout llVipGift;
    @BindView(R.id.vp_vip_gift)
    public ViewPager vp_vip;
    @BindView(R.id.circleIndicator_vip)
    public CircleIndicator circleIndicator;

    @Override
    public int getLayoutId() {
        return R.layout.layout_vip_gift_dialog;
    }

    @Override
    public void initViews() {
        // Cached for the async callback and for the post runnable below.
        context = getContext();
        loadGifts();

        // The post runs after layout, so getHeight is measured; loadingView then takes the content
        // height with a 7dp top margin, and this assumes its params are FrameLayout params.
        llVipGift.post(new Runnable() {
            @Override
            public void run() {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) loadingView.getLayoutParams();
                layoutParams.height = llVipGift.getHeight();
                layoutParams.topMargin = AppUtils.dpToPx(context, 7.0f);
                loadingView.setLayoutParams(layoutParams);
                loadGifts();
            }
        });

        // A click on either the failure state or the empty state simply repeats the request.
        loadingView.setOnFailedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadGifts();
            }
        });
        loadingView.setOnEmptyClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadGifts();
            }
        });
    }

    public final void loadGifts() {
        loadingView.setLoading(false);

        // Every call enqueues a new request, and each response that arrives updates the same
        // views.
        ApiClient.create(GiftApi.class).getGiftDialog(giftType).enqueue(new QfCallback<BaseEntity<GiftDialogApiEntity>>() {
            @Override
            public void onFail(Call<BaseEntity<GiftDialogApiEntity>> call, Throwable t, int resCode) {
                // A transport failure and a non-success result code both show the error state with
                // the code that was received.
                loadingView.showError(resCode);
            }


            @Override
            public void onOtherRet(BaseEntity<GiftDialogApiEntity> apiEntity, int code) {
                loadingView.showError(code);
            }


            @Override
            public void onSuc(BaseEntity<GiftDialogApiEntity> apiEntity) {
                // The view may already be gone when the response arrives, so nothing is touched
                // then.
                if (getView() == null) {
                    return;
                }
                if (apiEntity.getData().getGifts().size() > 0) {
                    VipGiftViewpagerAdapter giftViewpagerAdapter = new VipGiftViewpagerAdapter(context, apiEntity.getData().getGifts());
                    vp_vip.setAdapter(giftViewpagerAdapter);
                    circleIndicator.setViewPager(vp_vip);
                    // INVISIBLE keeps the indicator's space in the layout when there is at most
                    // one page.
                    if (giftViewpagerAdapter.getCount() <= 1) {
                        circleIndicator.setVisibility(View.INVISIBLE);
                    } else {
                        circleIndicator.setVisibility(View.VISIBLE);
                    }
                    loadingView.showContent();
                } else {
                    // An empty list shows a message saying there are no gifts to choose.
                    loadingView.showEmptyMessage(false, "没有可选择的礼物哦");
                }

            }


            @Override
            public void onAfter() {

            }

        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The GiftDisplayManager singleton is reset so its state does not outlive this fragment's
        // cells.
        GiftDisplayManager.getInstance().reset();
        MyApplication.getBus().unregister(this);
    }
}
