/*
 * Shows the nearby screen: a two-tab pager of nearby people and nearby posts, with filter and
 * clear-location buttons that are visible only on the first tab. initData requires a logged-in
 * user and otherwise opens the login screen and closes. After that, setupViews finds the views and
 * builds the pager. The filter dialog posts the chosen criteria on the app event bus. The
 * clear-location flow calls the server, posts a MenuItem event when ret is 0, and then leaves the
 * screen. Back navigation goes to the main tab instead of finishing when a view intent opened this
 * screen as the task root.
 */
package net.duohuo.magapp.binyangba.activity.Pai;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.qianfanyun.skinlibrary.helper.ConfigHelper;

import app.account.UserSession;
import app.network.ApiClient;
import app.util.DrawableTintUtil;

import app.api.UserApi;
import app.api2.ChatGroupApi;
import app.event.MenuItem;
import app.home.factory.BindPhoneDialog;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.LoginActivity;
import net.duohuo.magapp.binyangba.activity.Pai.adapter.PaiNearPageAdapter;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.chat.NearbyEntityData;
import net.duohuo.magapp.binyangba.entity.pai.PaiNearbyDiaogEntity;
import net.duohuo.magapp.binyangba.wedgit.dialog.NearbyDialog;

import retrofit2.Call;

/**
 * 附近页面
 */
public class PaiNearActivity extends BaseActivity implements View.OnClickListener {

	public Toolbar toolbar;
	public ImageView filterView;
	public ImageView clearAddressView;
	public TabLayout tabLayout;
	public ViewPager viewPager;
	public PaiNearPageAdapter pageAdapter;
	/**
	 * Tab labels in page order are handed to the page adapter, and index 0 is the page that shows
	 * the filter and clear buttons.
	 */
	public final String[] tabTitles = new String[]{"附近的人", "附近动态"};

	public boolean showDynamic = false; // 是否显示附近动态，默认false

	/**
	 * This is set only in initData, for ACTION_VIEW intents. When true, back goes to the main tab
	 * instead of just finishing.
	 */
	public boolean taskRoot = false; // 判断从外部跳转还是内部
	public Unbinder unbinder;
	public NearbyDialog filterDialog;
	public UserApi<NearbyEntityData> nearbyData;
	public ProgressDialog progressDialog;
	public long startTime;
	public BindPhoneDialog clearAddressDialog;

	public void finish(View view) {
		onBackPressed();
	}

	@Override
	public void initViews() {

	}

	/**
	 * Sends the delete-location request while a spinner dialog is shown. Each outcome shows a
	 * toast 500 ms later, and only the success path then leaves the screen through onBackPressed.
	 * The api object and the dialog are created on first use and reused on later calls.
	 */
	public final void requestClearLocation() {
		if (nearbyData == null) {
			nearbyData = new UserApi<>();
		}
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(context);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setMessage("正在加载中...");
		}
		progressDialog.show();
		startTime = System.currentTimeMillis();

		//网络数据请求
		ChatGroupApi chatGroupApi = ApiClient.create(ChatGroupApi.class);
		chatGroupApi.deleteLbsInfo().enqueue(new QfCallback<BaseEntity<Void>>() {
			@Override
			public void onFail(Call<BaseEntity<Void>> call, Throwable t, int id) {
				try {
					// The Handler binds to the looper of the thread running this callback, and the
					// runnable closes the spinner if it is still open before showing the failure
					// toast.
					new Handler().postDelayed(new Runnable() {
						public void run() {
							if (progressDialog != null && progressDialog.isShowing()) {
								progressDialog.dismiss();
							}
							Toast.makeText(context, "清除地理位置失败，请重试", Toast.LENGTH_SHORT).show();
						}
					}, 500);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onSuc(BaseEntity<Void> rootData) {
				try {
					long loadDuration = System.currentTimeMillis() - startTime;

					// Only a ret of 0 posts the MenuItem event, but the success toast and the exit
					// below run for any response that reaches onSuc.
					if (rootData.getRet() == 0) {
						MyApplication.getBus().post(new MenuItem());
					}
					new Handler().postDelayed(new Runnable() {
						public void run() {
							if (progressDialog != null && progressDialog.isShowing()) {
								progressDialog.dismiss();
							}
							Toast.makeText(context, "清除地理位置成功", Toast.LENGTH_SHORT).show();
							onBackPressed();
						}
					}, 500);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onOtherRet(BaseEntity<Void> objBaseData, int id) {
				try {
					new Handler().postDelayed(new Runnable() {
						public void run() {
							if (progressDialog != null && progressDialog.isShowing()) {
								progressDialog.dismiss();
							}
							Toast.makeText(context, "清除地理位置失败，请重试", Toast.LENGTH_SHORT).show();
						}
					}, 500);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// This closes the spinner without waiting for the delayed runnables, so the isShowing
			// checks inside them skip a second dismiss.
			@Override
			public void onAfter() {
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			}
		});
	}


	public final void setupViews() {
		// An extra "show_dynamic" of true opens on the nearby-posts tab; a missing extra counts as
		// false.
		showDynamic = getIntent().getBooleanExtra("show_dynamic", false); //是否显示附近动态

		tabLayout = findViewById(R.id.tabLayout);
		viewPager = findViewById(R.id.viewpager);
		toolbar = findViewById(R.id.tool_bar);
		filterView = findViewById(R.id.iv_filter);
		clearAddressView = findViewById(R.id.iv_clear_address);
		toolbar.setContentInsetsAbsolute(0, 0);
		setSlideBack();
		initViewPager();
		filterView.setOnClickListener(this);
		clearAddressView.setOnClickListener(this);
	}


	public final void initViewPager() {
		// A limit of 2 keeps both pages alive, so switching tabs does not recreate either page.
		viewPager.setOffscreenPageLimit(2);
		viewPager.setAdapter(pageAdapter = new PaiNearPageAdapter(getSupportFragmentManager(), tabTitles));
		tabLayout.setupWithViewPager(viewPager);
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageSelected(int arg0) {
				// Page 0 shows both buttons. Any other page hides them with INVISIBLE, which keeps
				// their space in the toolbar.
				if (arg0 == 0) {
					filterView.setVisibility(View.VISIBLE);
					clearAddressView.setVisibility(View.VISIBLE);
				} else {
					filterView.setVisibility(View.INVISIBLE);
					clearAddressView.setVisibility(View.INVISIBLE);
				}
			}
		});
		// The listener is added before this jump, so selecting page 1 here also hides the two
		// buttons.
		if (showDynamic) {
			viewPager.setCurrentItem(1);
		}
	}

	@Override
	public void onBackPressed() {
		if (taskRoot) {
			goToMainTab();
		} else {
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_filter:
				if (filterDialog == null) {
					filterDialog = new NearbyDialog(context);
				}

				// The icon takes the theme's main colour while the dialog is open, and the dismiss
				// listener below puts back the plain icon.
				filterView.setImageDrawable(DrawableTintUtil.tint(ContextCompat
								.getDrawable(context, R.mipmap.icon_filter_choose),
						ConfigHelper.getColorMainInt(context)));

				// Confirming sends the gender, the age range index and the distance range index as
				// one PaiNearbyDiaogEntity event on the app bus.
				filterDialog.setOnConfirmListener(new NearbyDialog.OnConfirmListener() {
					@Override
					public void onConfirm(int gender, int ageRangePosition, int distanceRangePosition) {
						MyApplication.getBus().post(new PaiNearbyDiaogEntity(gender, ageRangePosition, distanceRangePosition));
					}
				});
				filterDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						filterView.setImageResource(R.mipmap.icon_filter_unchoose);
					}
				});
				filterDialog.show();
				break;
			case R.id.iv_clear_address:
				clearAddressView.setImageDrawable(DrawableTintUtil.tint(ContextCompat
								.getDrawable(context, R.mipmap.icon_clear_address_choose),
						ConfigHelper.getColorMainInt(context)));
				if (clearAddressDialog == null) {
					clearAddressDialog = new BindPhoneDialog(context);
				}
				clearAddressDialog.setup("清除位置信息并退出", "清除位置信息后，别人将不能查看到你", "确定", "取消");

				clearAddressDialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Closing the dialog first lets its dismiss listener restore the icon
						// before the request opens its own spinner.
						clearAddressDialog.dismiss();
						requestClearLocation();
					}
				});
				clearAddressDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						clearAddressDialog.dismiss();
					}
				});
				clearAddressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						clearAddressView.setImageResource(R.mipmap.icon_clear_address_unchoose);
					}
				});
				break;
		}
	}

	@Override
	public void onDestroy() {
		// Open dialogs are closed before the window goes away, which avoids Android's
		// leaked-window error.
		if (filterDialog != null && filterDialog.isShowing()) {
			filterDialog.dismiss();
		}
		if (clearAddressDialog != null && clearAddressDialog.isShowing()) {
			clearAddressDialog.dismiss();
		}
		// unbinder is assigned in initData before the login check, so it exists even when the
		// screen closed right away.
		unbinder.unbind();
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();

		// Rebuilds the views when an earlier load failed and the user is now logged in, for
		// example after coming back from the login screen.
		if (loadingView != null && loadingView.isFailedShown() && UserSession.getInstance().isLoggedIn()) {
			loadingView.hideAll();
			setupViews();
		}
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		setContentView(R.layout.activity_pai_near);

		unbinder = ButterKnife.bind(this);

		//判断是否登录
		if (loadingView != null && !UserSession.getInstance().isLoggedIn()) {
			// With a loading view present and no logged-in user, the screen opens login and
			// closes. The return skips setupViews, so no views are wired for a finishing activity.
			Intent intent = new Intent(context, LoginActivity.class);
			startActivity(intent);
			finish();
			return;
		}

		// Only a view intent records whether this activity is the task root, and other launches
		// keep taskRoot false.
		if (getIntent() != null && Intent.ACTION_VIEW.equals(getIntent().getAction())) {
			if (isTaskRoot()) {
				taskRoot = true;
			} else {
				taskRoot = false;
			}

		}

		setupViews();
	}

}
