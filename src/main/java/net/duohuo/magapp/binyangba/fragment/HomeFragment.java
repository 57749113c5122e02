/*
 * Runs the home screen: a pager of column pages with a tab strip, a cross button that opens a
 * popup for editing columns, and the main tab bar. initData registers on the app event bus, wires
 * listeners, creates the pager adapter and then starts loading. fetchColumns merges the server's
 * columns with edits stored in the local database and saves the result. showPage then builds one
 * fragment per column into the shared fragments array, keyed by column id, and hands it to the
 * adapter. The popup reports changes through ColumnPageState events, which replace columnsEntity,
 * prune fragments and move to the chosen page. initListeners must run before any load, since
 * showPage uses the adapter it creates.
 */
package net.duohuo.magapp.binyangba.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.qianfanyun.skinlibrary.bean.config.Module;
import com.wangjing.dbhelper.model.ColumnEditEntity;

import app.network.ApiClient;
import app.util.Logger;
import app.util.StringUtils;
import app.util.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

import app.api2.HomeApi;
import app.event.ColumnPageState;
import app.event.EndMarkerItem;
import app.event.NamePair;
import app.event.TabBarUpdateEvent;
import app.event.TextHolder;
import app.gift.callback.OnCenterDoubleClickListener;
import app.home.popup.HomeColumnPopupWindow;
import app.localdb.LocalDbHelper;
import app.util.HomeFragmentFactory;

import net.archeryc.crossanimationbutton.CrossAnimationButton;
import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.BaseHomeFragment;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.cmd.UpdateUserInfoEvent;
import net.duohuo.magapp.binyangba.entity.column.HomeColumnsEntity;
import net.duohuo.magapp.binyangba.fragment.adapter.HomeColumnPagerAdapter;
import net.duohuo.magapp.binyangba.wedgit.MainTabBar.MainTabBar;
import net.duohuo.magapp.binyangba.wedgit.NoHScrollFixedViewPager;

import retrofit2.Call;

public class HomeFragment extends BaseHomeFragment implements CrossAnimationButton.CrossButtonStateChangeListener, ViewPager.OnPageChangeListener
{
	@BindView(R.id.viewPager)
	public NoHScrollFixedViewPager viewPager;
	@BindView(R.id.tabLayout)
	public TabLayout tabLayout;
	@BindView(R.id.rl_tab)
	public RelativeLayout rlTab;
	@BindView(R.id.crossButton)
	public CrossAnimationButton crossButton;
	@BindView(R.id.rl_channel)
	public RelativeLayout rl_channel;
	@BindView(R.id.btn_edit)
	public Button btn_edit;
	@BindView(R.id.rl_tab_right)
	public FrameLayout rlTabRight;
	@BindView(R.id.tv_recommend)
	public TextView tv_recommend;
	@BindView(R.id.tv_msg)
	public TextView tv_msg;
	@BindView(R.id.mainTabBar)
	public MainTabBar mainTabBar;

	/**
	 * Toggled through the bus: a btn_edit click posts the opposite state, and the NamePair handler
	 * sets this flag and the button label.
	 */
	public boolean isEditing = false;

	public HomeColumnPagerAdapter pagerAdapter;
	public HomeColumnPopupWindow channelPopup;
	/**
	 * Column groups (topped, recommend, others) last set through setColumnsEntity; handed to the
	 * popup each time it opens.
	 */
	public HomeColumnsEntity columnsEntity = new HomeColumnsEntity();
	/**
	 * Flat, ordered list of columns that backs the pager pages; addColumnsAndShow and
	 * createDefaultColumns append to it.
	 */
	public List<ColumnEditEntity> columnEntities = new ArrayList<>();
	/**
	 * Keyed by column id, not by page position, so a fragment stays matched to its column when the
	 * order changes.
	 */
	public SparseArray<Fragment> fragments = new SparseArray<>();
	/**
	 * True from onChannelOpened until onChannelClosed; the tab bar touch listener reads it to
	 * close the popup.
	 */
	public boolean isChannelShown;
	/**
	 * Why the popup closed ("click_item", "click_back", "click_close"); reset to null on open and
	 * set from the ColumnPageState title.
	 */
	public String clickAction;

	public static HomeFragment newInstance(Bundle bundle) {
		HomeFragment homeFragment = new HomeFragment();
		homeFragment.setArguments(bundle);
		return homeFragment;
	}


	@Override
	public int getLayoutId() {
		return R.layout.fragment_home;
	}

	@Override
	public void initData()
	{
		// Registration lets the onEvent/onEventMainThread handlers receive bus events; onDestroy
		// unregisters.
		MyApplication.getBus().register(this);
		initListeners();
		refreshTabBar();
		loadColumns();
	}

	@Override
	public void onDestroy()
	{
		MyApplication.getBus().unregister(this);
		Logger.log("onDestroy","onDestroy_HomeFragment");
		// pagerAdapter is null until initListeners has run.
		if(pagerAdapter!=null){
			pagerAdapter.notifyAllFragments();
		}
		super.onDestroy();
	}

	public void onEvent(UpdateUserInfoEvent messageEvent)
	{
		refreshTabBar();

	}

	public void onEventMainThread(EndMarkerItem event)
	{
		refreshTabBar();

	}

	@Override
	public void onInvisible() {

	}

	@Override
	public void onPageSelected(int position) {
		Logger.print("onPageSelected====>"+position);
	}

	@Override
	public void onPageScrolled(int positon, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onResume() {
		super.onResume();
		Logger.log("onResume","onResume_HomeFragment");
		refreshTabBar();
	}

	@Override
	public void lazyLoad() {

	}

	@Override
	public void refreshCurrentPage() {
		pagerAdapter.refreshPage(viewPager.getCurrentItem());
	}

	@Override
	public void reloadCurrentPage() {
		if (pagerAdapter != null && viewPager != null) {
			pagerAdapter.reloadPage(viewPager.getCurrentItem());
		}
	}

	public final int currentPageIndex() {
		return viewPager.getCurrentItem();
	}

	public Fragment currentFragment() {
		return pagerAdapter.getItem(viewPager.getCurrentItem());
	}

	public boolean isChannelOpen() {
		return isChannelShown;
	}

	/**
	 * Loads the home columns from the server, falling back to the columns stored locally when the request fails.
	 */
	public final void fetchColumns() {
		// Results arrive through QfCallback: onSuc for a success, onOtherRet for another return
		// code, onFail when the request fails.
		Call<BaseEntity<HomeColumnsEntity>> call = ApiClient.create(HomeApi.class).getHomeTabs();
		call.enqueue(new QfCallback<BaseEntity<HomeColumnsEntity>>() {
			@Override
			public void onAfter() {
			}

			@Override
			public void onOtherRet(BaseEntity<HomeColumnsEntity> model, int code) {
				// Shows the failure view, whose click listener set in initListeners calls
				// loadColumns again.
				loadingView.showFailed(true, code);
			}

			@Override
			public void onSuc(BaseEntity<HomeColumnsEntity> entity) {
				// Stores the open flag so that onFail can choose the layout when offline.
				PreferenceStore.getInstance().putInt("is_open_columns",entity.getData().getIs_open());

				// Filtering first keeps unsupported column types out of every merge below.
				HomeColumnsEntity homeColumnsEntity = filterColumns(entity.getData());
				if(entity.getData().getIs_open()==1){
					List<ColumnEditEntity> allEdits = LocalDbHelper.getColumnEdits();
					// With no stored edits, the server's columns are used as they are.
					if(allEdits.size()==0){
						rlTab.setVisibility(View.VISIBLE);
						setColumnsEntity(homeColumnsEntity);
						LocalDbHelper.saveHomeColumns(columnsEntity);
					}else {
						// merge the locally edited column order with the columns from the server
						List<ColumnEditEntity> dbNoTop_tjlms = LocalDbHelper.getUntoppedRecommendColumns();
						// Stored entries are looked up here for their is_delete flag.
						List<ColumnEditEntity> dbDeleteTopColumns = LocalDbHelper.getRecommendColumns();
						Logger.print("\u672c\u5730\u6570\u636e\u5e93\u63a8\u8350\u680f\u76ee\u6570\u5b66====>"+dbNoTop_tjlms.size());
						List<ColumnEditEntity> netToppedColumns = homeColumnsEntity.getTopped();
						List<ColumnEditEntity> netNoTop_recommendColumns = homeColumnsEntity.getRecommend();
						List<ColumnEditEntity> netOthers = homeColumnsEntity.getOthers();
						List<ColumnEditEntity> toppeds = new ArrayList<>();
						List<ColumnEditEntity> new_recommend = new ArrayList<>();
						List<ColumnEditEntity> new_others = new ArrayList<>();

						// Only after the user has edited columns is the stored recommend order
						// kept; otherwise the server's recommend order is used directly.
						boolean column_edit = PreferenceStore.getInstance().getBoolean("is_column_edit", false);
						if (column_edit) {
							// keep the user's recommend order for columns the server still offers
							for (int i = 0; i < dbNoTop_tjlms.size(); i++) {
								ColumnEditEntity edit = dbNoTop_tjlms.get(i);
								// A stored column survives only if the server still lists it as
								// recommend or other and not as topped. Example: stored [B, A],
								// server recommend [A, C], others [B] gives [B, A] here, and the
								// next loop appends C unless C's stored entry is flagged deleted.
								if ((netNoTop_recommendColumns.contains(edit) || netOthers.contains(edit)) && !netToppedColumns.contains(edit)) {
									if (netNoTop_recommendColumns.contains(edit)) {
										// The server's instance is added, not the stored one, so
										// fields from the server take effect.
										for (int k = 0; k < netNoTop_recommendColumns.size(); k++) {
											if (netNoTop_recommendColumns.get(k).equals(edit)) {
												ColumnEditEntity recommendColumn = netNoTop_recommendColumns.get(k);
												new_recommend.add(recommendColumn);
											}
										}
									} else if (netOthers.contains(edit)) {
										for (int k = 0; k < netOthers.size(); k++) {
											if (netOthers.get(k).equals(edit)) {
												ColumnEditEntity otherColumn = netOthers.get(k);
												// The column was in the user's recommend list, so it
												// is promoted from the server's "others".
												otherColumn.setIs_recommend(1);
												new_recommend.add(otherColumn);
											}
										}
									}
								}
							}

							// new recommend columns from the server, unless the user removed them before
							for (int i = 0; i < netNoTop_recommendColumns.size(); i++) {
								ColumnEditEntity noTop_recommend = netNoTop_recommendColumns.get(i);
								if (!new_recommend.contains(noTop_recommend)) {
									// A server recommend column that the user deleted earlier is
									// demoted to others and keeps its delete flag.
									if (dbDeleteTopColumns.contains(noTop_recommend) && dbDeleteTopColumns.get(dbDeleteTopColumns.indexOf(noTop_recommend)).is_delete()) {
										noTop_recommend.setIs_recommend(0);
										noTop_recommend.setIs_delete(true);
										new_others.add(noTop_recommend);

									} else {
										new_recommend.add(noTop_recommend);
									}
								}
							}
						} else {
							new_recommend = netNoTop_recommendColumns;
						}

						// Server "others" not placed yet are appended to others; a column whose
						// stored entry is flagged deleted is also marked deleted and not
						// recommended.
						for (int i = 0; i < netOthers.size(); i++) {
							ColumnEditEntity netOther = netOthers.get(i);
							if (!new_others.contains(netOther) && !new_recommend.contains(netOther)) {
								if (dbDeleteTopColumns.contains(netOther) && dbDeleteTopColumns.get(dbDeleteTopColumns.indexOf(netOther)).is_delete()) {
									netOther.setIs_recommend(0);
									netOther.setIs_delete(true);
								}

								new_others.add(netOther);
							}
						}

						// Topped columns always come from the server; the stored ones are cleared
						// before the merged entity is saved.
						LocalDbHelper.clearTopColumns();
						homeColumnsEntity.setTopped(netToppedColumns);
						homeColumnsEntity.setRecommend(new_recommend);
						homeColumnsEntity.setOthers(new_others);

						setColumnsEntity(homeColumnsEntity);
						LocalDbHelper.saveHomeColumns(columnsEntity);
					}

					// Topped columns go in front, recommend columns after them, and the first page
					// is shown.
					addColumnsAndShow(columnsEntity.getTopped(), columnsEntity.getRecommend(), 0);
				}else {
					// With columns turned off, the tab strip is hidden and a single default column
					// is shown.
					rlTab.setVisibility(View.GONE);
					setColumnsEntity(createDefaultColumns());
					showPage(0);
				}
				if (loadingView.isShowing()) {
					loadingView.dismissLoadingView();
				}
			}

			@Override
			public void onFail(Call<BaseEntity<HomeColumnsEntity>> call, Throwable t, int code) {
				try {
						// Falls back to the local database: topped columns, untopped recommend
						// columns as recommend, and getRecommendColumns as others.
						List<ColumnEditEntity> topColumns = LocalDbHelper.getTopColumns();
						List<ColumnEditEntity> untopColumns = LocalDbHelper.getUntoppedRecommendColumns();
						List<ColumnEditEntity> recommendColumns = LocalDbHelper.getRecommendColumns();
						// Any non-empty stored list is enough to show pages offline; otherwise the
						// failure view is shown.
						if ((topColumns != null && topColumns.size() > 0) || (untopColumns != null && untopColumns.size() > 0) || (recommendColumns != null && recommendColumns.size() > 0)) {
							loadingView.dismissLoadingView();
							// Read from the last successful response; it defaults to 0, which
							// gives the single default page.
							int is_open = PreferenceStore.getInstance().getInt("is_open_columns", 0);
							if (is_open == 1) {
								HomeColumnsEntity homeColumnsEntity = new HomeColumnsEntity();
								homeColumnsEntity.setTopped(topColumns);
								homeColumnsEntity.setRecommend(untopColumns);
								homeColumnsEntity.setOthers(recommendColumns);
								setColumnsEntity(homeColumnsEntity);
								addColumnsAndShow(homeColumnsEntity.getTopped(), homeColumnsEntity.getRecommend(), 0);
							} else {
								rlTab.setVisibility(View.GONE);
								setColumnsEntity(createDefaultColumns());
								showPage(0);
							}
						} else {
							loadingView.showFailed(true, code);
						}

				} catch (Exception e) {
					// On an exception the stack trace is printed and the loading view is left as
					// it is.
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Shows the loading view and requests the columns.
	 */
	public final void loadColumns() {
		// loadingView may not exist yet, but the request is sent anyway.
		if (loadingView != null) {
			loadingView.showLoading(true);
		}
		fetchColumns();
	}

	@SuppressLint("ClickableViewAccessibility")
	public final void initListeners() {
		rlTabRight.setEnabled(false);

		// The click only posts an event; the state and label change when the NamePair event comes
		// back.
		btn_edit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(isEditing){
					MyApplication.getBus().post(new NamePair("BUTTON","EDIT"));
				}else {
					MyApplication.getBus().post(new NamePair("BUTTON","FINISH"));
				}

			}
		});
		crossButton.setCrossButtonStateChangeListener(this);
		loadingView.setOnFailedClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadColumns();
			}
		});

		pagerAdapter = new HomeColumnPagerAdapter(getChildFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		// Keeps two pages on each side of the current one alive.
		viewPager.setOffscreenPageLimit(2);
		tabLayout.setupWithViewPager(viewPager);
		viewPager.addOnPageChangeListener(this);
		// Replaces the listeners that setupWithViewPager added with one that switches pages
		// without smooth scrolling.
		tabLayout.clearOnTabSelectedListeners();
		tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				int position = tab.getPosition();
				viewPager.setCurrentItem(position,false);
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {

			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {

			}
		});

	}

	@Override
	public void onChannelOpened() {
		// While the popup is open, the tab bar intercepts events.
		mainTabBar.setIsInterceptEvent(true);
		clickAction=null;
		if (columnsEntity != null) {
			// The popup is created on first open and then reused; it gets fresh data on every
			// open.
			if (channelPopup == null) {
				channelPopup = new HomeColumnPopupWindow(getActivity());
			}
			channelPopup.setData(columnsEntity, columnEntities, fragments);
		}

		// Anchored to the tab strip and given the current page, so the popup can mark it.
		channelPopup.show(rlTab, currentPageIndex(), pagerAdapter);
		isChannelShown = true;
		isEditing = false;
		btn_edit.setText("\u7f16\u8f91");

		// Fades the overlay in over 250 ms.
		rl_channel.setAnimation(createShowAnimation(context));
		rl_channel.setVisibility(View.VISIBLE);
		btn_edit.setClickable(true);
		rl_channel.setClickable(true);

	}

	@Override
	public void onChannelClosed() {
		mainTabBar.setIsInterceptEvent(false);
		rl_channel.setAnimation(createHideAnimation(context));
		rl_channel.setVisibility(View.GONE);
		// A close with no recorded action counts as a plain close.
		if(StringUtils.isEmpty(clickAction)){
			clickAction = "click_close";
		}

		// closing without picking a column or going back is announced as a plain close
		if (!"click_back".equals(clickAction) && !"click_item".equals(clickAction)) {
			MyApplication.getBus().post(new TextHolder("click_close"));
		}
		isChannelShown = false;
		btn_edit.setClickable(false);
		rl_channel.setClickable(false);
		// The cross button is enabled again only once the popup has finished dismissing; it is
		// disabled when a column item is picked.
		channelPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				crossButton.setEnabled(true);
			}
		});

	}

	public void onEventMainThread(TabBarUpdateEvent event)
	{
		refreshTabBar();
	}

	public void onEventMainThread(NamePair event)
	{
		// "FINISH" puts the button into editing mode; any other name leaves editing mode.
		if("FINISH".equals(event.getLastName())){
			isEditing = true;
			btn_edit.setText("\u5b8c\u6210");
		}else {
			isEditing = false;
			btn_edit.setText("\u7f16\u8f91");
		}
	}

	public void onEventMainThread(ColumnPageState event)
	{
		Logger.log("HomeFragment","\u6536\u5230ColumnResult2Event");

		// Pages are rebuilt only when the event is marked selected, or when it points at a page
		// other than the current one. Example: current page 0 and event position 3, not selected,
		// so the pages are rebuilt; position 0, not selected, only closes the popup.
		HomeColumnsEntity column = event.getColumn();
		List<ColumnEditEntity> editItems = event.getEditItems();

		clickAction = event.getTitle();
		if("click_item".equals(clickAction)){
			crossButton.setEnabled(false);
		}
		boolean neednotify = false;
		if(!event.isSelected()&&viewPager.getCurrentItem()!=event.getPosition()){
			neednotify = true;
		}
		Logger.log("onEventMainThread","viewPager.getCurrentItem()==>"+viewPager.getCurrentItem() +"         event.getCurrentPosition()==>"+event.getPosition() +"   neednotify==>"+neednotify+"   event.isEdit==>"+event.isSelected());
		if(neednotify||event.isSelected()){
			if(column == null){
				// Returning here also skips the closing click below, so the popup stays open.
				return;
			}
			setColumnsEntity(column);
			if(fragments!=null&&editItems!=null){
				// drop the fragments of columns that are no longer shown
				for(int position = fragments.size() - 1 ; position >= 0 ;position-- ){
					int row_id = fragments.keyAt(position);
					boolean iscontain = false;
					for(int i = 0 ; i< editItems.size(); i++){
						if(editItems.get(i).getCol_id() == row_id){
							iscontain = true;
							break;
						}
					}
					if(!iscontain){
						Logger.log("onEventMainThread","\u4e0d\u5305\u542b"+row_id+"\u7684fragment");
						fragments.remove(row_id);
					}
				}
			}
			Logger.log("onEventMainThread","mFragments.size==>"+fragments.size());
			Logger.log("onEventMainThread","event.getCurrentPosition()==>"+event.getPosition());
			pagerAdapter.updateData(fragments, editItems);
			// Moves the pager and then selects the matching tab, keeping both in step.
			viewPager.setCurrentItem(event.getPosition());
			tabLayout.getTabAt(event.getPosition()).select();
		}

		// Clicking the cross button closes the popup, unless the cross button itself started the
		// close.
		if(!"click_close".equals(clickAction)){
			crossButton.performClick();
		}

	}


	/**
	 * A single column with id 1 and type 1, also appended to columnEntities so that showPage(0)
	 * has a page to show.
	 */
	public final HomeColumnsEntity createDefaultColumns() {
		HomeColumnsEntity homeColumnsEntity = new HomeColumnsEntity();
		List<ColumnEditEntity> recommendcolumns = new ArrayList<ColumnEditEntity>();
		ColumnEditEntity columnEditEntity = new ColumnEditEntity();
		columnEditEntity.setCol_name("\u9996\u9875");
		columnEditEntity.setCol_id(1);
		columnEditEntity.setCol_type(1);
		recommendcolumns.add(columnEditEntity);
		homeColumnsEntity.setRecommend(recommendcolumns);
		homeColumnsEntity.setIs_open(0);
		columnEntities.add(columnEditEntity);
		return homeColumnsEntity;
	}




	public final void refreshTabBar() {
		if (mainTabBar != null) {
			mainTabBar.updateAvatar();
		}
	}

	public void setColumnsEntity(HomeColumnsEntity columnsEntity) {
		this.columnsEntity = columnsEntity;
	}

	/**
	 * Keeps only the columns whose type is supported.
	 */
	public final HomeColumnsEntity filterColumns(HomeColumnsEntity columnsEntity) {
		List<ColumnEditEntity> allToppedColumns = new ArrayList<>();
		List<ColumnEditEntity> allRecommendColumns = new ArrayList<>();
		List<ColumnEditEntity> allOtherColumns = new ArrayList<>();
		if (columnsEntity.getTopped() != null)
			for (int i = 0; i < columnsEntity.getTopped().size(); i++) {
				ColumnEditEntity client = columnsEntity.getTopped().get(i);
				if (ColumnEditEntity.allTypes.contains(client.getCol_type())) {
					allToppedColumns.add(client);
				}
			}
		columnsEntity.setTopped(allToppedColumns);

		if (columnsEntity.getRecommend() != null)
			for (int i = 0; i < columnsEntity.getRecommend().size(); i++) {
				ColumnEditEntity client = columnsEntity.getRecommend().get(i);
				if (ColumnEditEntity.allTypes.contains(client.getCol_type())) {
					allRecommendColumns.add(client);
				}
			}
		columnsEntity.setRecommend(allRecommendColumns);
		if (columnsEntity.getOthers() != null)
			for (int i = 0; i < columnsEntity.getOthers().size(); i++) {
				ColumnEditEntity client = columnsEntity.getOthers().get(i);
				if (ColumnEditEntity.allTypes.contains(client.getCol_type())) {
					allOtherColumns.add(client);
				}
			}
		columnsEntity.setOthers(allOtherColumns);
		return columnsEntity;
	}

	@Override
	public void applySkin(Module module) {
		this.mainTabBar.bindModule(module);
		// A double tap on the tab bar's center refreshes the current page.
		this.mainTabBar.setOnCenterDoubleClickListener(new OnCenterDoubleClickListener() {
			@Override
			public void onDoubleClick() {
				HomeFragment.this.refreshCurrentPage();
			}
		});
		this.mainTabBar.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// While the popup is open, a touch down on the tab bar closes it through the cross
				// button and consumes the event.
				if(crossButton!=null&&isChannelShown&&event.getAction()==MotionEvent.ACTION_DOWN){
					HomeFragment.this.crossButton.performClick();
					return true;
				}
				return false;
			}
		});

	}


	/**
	 * Adds the topped columns in front and the recommend columns at the end, then shows the given page.
	 */
	public final void addColumnsAndShow(List<ColumnEditEntity> toppedColumns, List<ColumnEditEntity> recommendColumns, int page) {
		// Topped columns go in at index 0 in their own order, ahead of what is already there.
		// Example: [] plus topped [T1, T2] and recommend [R1] gives [T1, T2, R1].
		columnEntities.addAll(0, toppedColumns);
		columnEntities.addAll(recommendColumns);
		showPage(page);
	}

	/**
	 * Rebuilds the pages from the current columns and moves to the given page.
	 */
	public final void showPage(int page) {
		// Pages are rebuilt from columnEntities, so a change to the list shows up only after this
		// call.
		pagerAdapter.updateData(buildFragments(columnEntities),columnEntities);
		viewPager.setCurrentItem(page, true);
	}


	public final SparseArray<Fragment> buildFragments(List<ColumnEditEntity> entities) {
		// A null list returns null and leaves the fragments array untouched.
		if (entities == null) {
			return null;
		}
		for (int i = 0; i < entities.size(); i++) {
			ColumnEditEntity entity = entities.get(i);
			// A column id that is already present gets a new fragment; ids missing from the list
			// keep their old entries.
			fragments.put(entities.get(i).getCol_id(), HomeFragmentFactory.create(entity.getCol_type(), entity.getCol_id(), entity.getCol_name(), entity.getCol_extra(), 0, false));
		}
		return fragments;
	}


	/**
	 * Fade-in animation.
	 */
	public final Animation createShowAnimation(Context context){
		AnimationSet animationSet =new AnimationSet(context, null);
		// fillAfter keeps the final alpha once the fade ends.
		animationSet.setFillAfter(true);
		AlphaAnimation alphaAnimation =new AlphaAnimation(0.0f, 1.0f);
		alphaAnimation.setDuration(250);
		animationSet.addAnimation(alphaAnimation);
		return animationSet;
	}

	/**
	 * Fade-out animation.
	 */
	public final Animation createHideAnimation(Context context){
		AnimationSet animationSet =new AnimationSet(context, null);

		animationSet.setFillAfter(true);
		// Fades from opaque to transparent over 250 ms, the reverse of the show animation.
		AlphaAnimation alphaAnimation =new AlphaAnimation(1.0f, 0f);
		alphaAnimation.setDuration(250);
		animationSet.addAnimation(alphaAnimation);
		return animationSet;
	}



}
