/*
 * Shows one page of gifts inside the gift dialog, fetched from the server by giftType. initView
 * waits for layout, sizes the inherited loadingView to the gift area and then calls refresh.
 * Refresh shows loading and requests the gift list; on success it fills the ViewPager and its page
 * dots and hands the first gift to GiftDisplayManager. A failed-click or empty-click reruns
 * refresh, and onDestroyView resets the display manager and unregisters from the bus.
 */
package net.duohuo.magapp.binyangba.wedgit.dialog.gift;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import app.api2.GiftApi;
import app.gift.display.GiftDisplayManager;
import app.util.AppUtils;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.BaseFragment;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.gift.GiftDialogApiEntity;
import net.duohuo.magapp.binyangba.entity.gift.GiftDialogEntity;
import net.duohuo.magapp.binyangba.wedgit.CircleIndicator;

import app.network.ApiClient;

import retrofit2.Call;

public class CommonGiftDialogFragment extends BaseFragment {
	@BindView(R.id.ll_vip)
	public LinearLayout llVip;
	/**
	 * Passed as the only argument of getGiftDialog; set it before initView triggers the first
	 * refresh.
	 */
	public int giftType = 0;
	@BindView(R.id.vp_common)
	public ViewPager vp_common;
	@BindView(R.id.circleIndicator)
	public CircleIndicator circleIndicator;
	public Context context;

	@Override
	public int getLayoutId() {
		return R.layout.layout_gift_dialog;
	}

	@Override
	public void initView() {
		context = getContext();
		// Posted so llVip has been laid out and getHeight returns its real height rather than 0.
		llVip.post(new Runnable() {
			@Override
			public void run() {
				//取得加载视图的布局参数
				FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) loadingView.getLayoutParams();
				//得到列表的高度
				layoutParams.height = llVip.getHeight();
				// Places the loading view 7dp from the top, converted to pixels for the current
				// screen density.
				layoutParams.topMargin = AppUtils.dpToPx(context, 7);
				loadingView.setLayoutParams(layoutParams);
				//准备得到礼物列表
				refresh();
			}
		});
		loadingView.setOnFailedClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				refresh();
			}
		});
		loadingView.setOnEmptyClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				refresh();
			}
		});
	}

	/**
	 * Can be called repeatedly; each call starts a new request and, on success, builds a new
	 * adapter.
	 */
	public final void refresh() {
		loadingView.setLoading(false);
		ApiClient.create(GiftApi.class).getGiftDialog(giftType).enqueue(new QfCallback<BaseEntity<GiftDialogApiEntity>>() {
			@Override
			public void onFail(Call<BaseEntity<GiftDialogApiEntity>> call, Throwable t, int code) {
				loadingView.showError(code);
			}

			@Override
			public void onSuc(final BaseEntity<GiftDialogApiEntity> response) {
				// The response can arrive after the fragment's view is destroyed, when the bound
				// views can no longer be used, so the result is dropped.
				if (getView() == null) {
					return;
				}
				if (response.getData().getGifts().size() > 0) {
					GiftViewpagerAdapter giftViewpagerAdapter = new GiftViewpagerAdapter(context, response.getData().getGifts());
					//礼物页
					vp_common.setAdapter(giftViewpagerAdapter);
					//设置页面的小点
					circleIndicator.setViewPager(vp_common);
					int adapterCount = giftViewpagerAdapter.getCount();
					// A single page has nothing to page through, so the dots are hidden: an
					// adapter count of 1 hides them and 2 shows them. INVISIBLE keeps their space,
					// so the layout does not shift.
					if (adapterCount <= 1) {
						circleIndicator.setVisibility(View.INVISIBLE);
					} else {
						circleIndicator.setVisibility(View.VISIBLE);
					}
					// Posted so the first gift is shown only after the pager has taken its new
					// adapter.
					vp_common.post(new Runnable() {
						@Override
						public void run() {
							if (response.getData().getGifts().size() > 0) {
								GiftDialogEntity giftDialogEntity = response.getData().getGifts().get(0);
								GiftDisplayManager.getInstance().show(giftDialogEntity);
							}
						}
					});
					loadingView.hideLoading();
				} else {
					// An empty gift list only hides the loading view; no empty message is shown on
					// this path.
					loadingView.hideLoading();
				}
			}

			@Override
			public void onOtherRet(BaseEntity<GiftDialogApiEntity> response, int errorCode) {
				// Other server return codes show the empty message, and its empty-click listener
				// retries.
				loadingView.showEmptyMessage(false, "没有可选择的礼物哦");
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
		// Pairs with the show call in refresh by resetting the shared GiftDisplayManager when this
		// view goes away.
		GiftDisplayManager.getInstance().reset();
		MyApplication.getBus().unregister(this);
	}
}
