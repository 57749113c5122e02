/*
 * Runs a friend-meeting home tab: a three-page pager under a top bar, plus a tips banner filled
 * from a server notice request that takes the user's longitude and latitude. init builds the
 * pager, reads the launch arguments and registers the location listener, then either shows the
 * enterprise message or calls requestLocation. requestLocation gates on a one-time disclaimer and
 * the GPS permission, then uses a recent cached location or starts a fix whose callback,
 * locationListener, calls requestNotice. requestNotice decides banner visibility from the returned
 * number and text. Event-bus events re-run the tab bar refresh and location request; three
 * preference keys (show_friend_alert, pai_friend, friend_tips) persist one-time choices across
 * launches.
 */
package net.duohuo.magapp.binyangba.fragment.pai;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.Poi;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.qianfanyun.skinlibrary.ConfigProvider;
import com.qianfanyun.skinlibrary.bean.config.Entrance;
import com.qianfanyun.skinlibrary.bean.config.Left;
import com.qianfanyun.skinlibrary.bean.config.Module;
import com.qianfanyun.skinlibrary.bean.config.Right;

import app.account.UserSession;
import app.network.ApiClient;
import app.util.AppContext;
import app.util.Logger;
import app.util.PreferenceStore;

import app.api2.PaiMeetApi;
import app.event.EndMarkerItem;
import app.event.ScrollOffsetHolder;
import app.model.bean.IndexHolder;
import app.model.bean.SpacerBean;
import app.localdb.LocationHelper;
import app.ui.dialog.DisclaimerDialog;
import app.util.AppSettingsManager;
import app.util.AppUtils;
import app.util.PermissionHelper;

import retrofit2.Call;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.magapp.binyangba.MainTabActivity;
import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.LoginActivity;
import net.duohuo.magapp.binyangba.activity.My.EditPersonInfoActivity;
import net.duohuo.magapp.binyangba.activity.Pai.PaiFriendMeetActivity;
import net.duohuo.magapp.binyangba.activity.Pai.adapter.PaiFriendPagerAdapter;
import net.duohuo.magapp.binyangba.base.BaseHomeFragment;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.NoticeEntity;
import net.duohuo.magapp.binyangba.entity.cmd.UpdateUserInfoEvent;
import net.duohuo.magapp.binyangba.wedgit.MainTabBar.MainTabBar;

import widget.guide.highlight.GuideOverlay;
import widget.guide.highlight.shape.HighlightShape;

/**
 * Registered on the application bus in init and unregistered in onDestroy; the onEvent and
 * onEventMainThread methods below are the handlers that bus delivers to.
 */
public class PaiFriendFragment extends BaseHomeFragment implements View.OnClickListener {
    @BindView(R.id.viewpager)
    public ViewPager viewpager;
    @BindView(R.id.floatButton)
    public FloatingActionButton floatingActionButton;
    @BindView(R.id.tab_bar)
    public MainTabBar mainTabBar;

    /**
     * Created in init; refresh and scrollToTopAndRefresh check it for null, so calls made before
     * init do nothing.
     */
    public PaiFriendPagerAdapter pagerAdapter;
    /**
     * Created in init; onStop dereferences it without a check, so init must have run before the
     * fragment stops.
     */
    public LocationHelper locationHelper;

    /**
     * Kept in sync by onPageSelected and passed to the adapter by refresh and
     * scrollToTopAndRefresh; 0 is the first, recommended page.
     */
    public int currentPage = 0;
    /**
     * Only the pager's scroll-state callback writes this; see the rule traced there.
     */
    public boolean pageSettled = true;//页面是手动设置的还是滑动的结果

    /**
     * Read from the IsFromPaiFragment argument; onResume only arms the first-run guide when this
     * is true.
     */
    public boolean fromPaiFragment;
    public TextView tipsText;
    public RelativeLayout tipsLayout;
    /**
     * Read from the isFromAppContext argument; the default back button uses it to decide whether
     * to open the main screen before finishing.
     */
    public boolean fromAppContext = false;
    //企业模式标记，为1时不请求定位
    public int enterpriseType;

    /**
     * The bundle is read in init under the keys IsFromPaiFragment, isFromAppContext and
     * isFromActivity; a null bundle leaves all three false.
     */
    public static PaiFriendFragment newInstance(Bundle args) {
        PaiFriendFragment fragment = new PaiFriendFragment();
        fragment.setArguments(args);
        return fragment;
    }


    public PaiFriendFragment() {
    }


    /**
     * Created on the first showDisclaimer call and reused afterwards.
     */
    public DisclaimerDialog disclaimerDialog;
    /**
     * Set only when the first-run guide is shown; onDestroy removes it and clears the reference.
     */
    public GuideOverlay guideView;

    /**
     * Opens the system location settings with request code 1, so onActivityResult re-runs
     * requestLocation on return; if the settings screen cannot be started, the catch calls
     * requestLocation at once instead. Reached from the tips banner when the notice number is 3.
     */
    public final void openLocationSettings() {
        try {
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivityForResult(intent, 1);
        } catch (Exception e) {
            requestLocation();
        }
    }

    /**
     * Added to the edit-info entrance view in onResume; on the next layout pass it shows the
     * highlight guide if the pai_friend flag is still true, then clears the flag so the guide
     * appears once per install, and removes itself from that view.
     */
    public ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Logger.debug("paiFriendActivity onGlobalLayoutListener");
            boolean showGuide = PreferenceStore.getInstance().getBoolean("pai_friend", true);
            if (showGuide) {
                guideView = new GuideOverlay(context);
                guideView.anchor(rootView.findViewById(R.id.activity_pai_friend));
                guideView.addHighlight(R.id.sdw_edit_data, R.layout.highlight_pai_friend, new GuideOverlay.PositionCallback() {
                    @Override
                    public void getPosition(float xOffset, float yOffset, RectF position, GuideOverlay.MarginInfo params) {
                        // Places the guide layout 30dp in from the right and 35dp below the top of
                        // the highlighted rectangle, e.g. a rect top of 100px on a 3x screen gives
                        // a top margin of 100 + 105 = 205px.
                        params.rightMargin = AppUtils.dpToPx(context, 30);
                        params.topMargin = position.top + AppUtils.dpToPx(context, 35);
                    }
                }, new HighlightShape());
                guideView.show();
                PreferenceStore.getInstance().putBoolean("pai_friend", false);
            }
            // Looked up by the same key onResume used, so this removes the listener from the view
            // it was added to and it fires only once per resume.
            View rightView = mainTabBar.getRightView().findEntranceView("editfriendinfo");
            if (rightView != null) {
                rightView.getViewTreeObserver().removeGlobalOnLayoutListener(globalLayoutListener);
            }

        }
    };

    /**
     * Must run before any requestNotice callback, since onSuc and onOtherRet use both views
     * without null checks; init calls it first for that reason.
     */
    public final void initTipsViews() {
        tipsLayout = (RelativeLayout) rootView.findViewById(R.id.rl_tips);
        tipsText = (TextView) rootView.findViewById(R.id.tv_tips);
    }


    /**
     * Only request code 1, from openLocationSettings, is handled; the result code is ignored, so
     * location is requested again whether or not the user changed anything.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                requestLocation();
                break;
        }
    }

    /**
     * Does nothing while mainTabBar is unbound. With no module it builds a default bar: left
     * option 100, a back handler, and one right entrance with the edit icon whose direct link
     * opens editfriendinfo with entertype=2 and refresh=true under the app's own scheme. With a
     * module it applies the center title colour to the tabs and hides the floating button.
     */
    @Override
    public void setupModule(Module module) {
        if (mainTabBar != null) {
            final View view = LayoutInflater.from(context).inflate(R.layout.layout_friend_top_center, null, false);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    AppUtils.dpToPx(context, 200), FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
            final TabLayout center = view.findViewById(R.id.tabLayout);
            if (module == null) {
                module = new Module();
                Left left = new Left();
                left.setLeft_option(100);
                module.setLeft(left);
                mainTabBar.getBackView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // When launched from the app context and this is the only activity, the
                        // main tab screen is started in a new task before finishing; in every
                        // other case the activity just finishes.
                        if (fromAppContext && AppContext.getActivityCount() == 1) {
                            Intent intent = new Intent(context, MainTabActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            getActivity().finish();
                        } else {
                            getActivity().finish();
                        }
                    }
                });
                Right right = new Right();
                List<Entrance> entrances = new ArrayList<Entrance>();
                Entrance entrance = new Entrance();
                entrance.setIcon("icon_edit_data");
                entrance.setDirect(AppUtils.getStringResource(R.string.app_name_pinyin) + "://" + "editfriendinfo?entertype=2&refresh=true");
                entrances.add(entrance);
                right.setFlat_entrances(entrances);
                module.setRight(right);
            } else {
                // Assumes a supplied module always has a center section; Color.parseColor throws
                // on a malformed colour string.
                String title_color = module.getCenter().getTitle_color();
                if (!TextUtils.isEmpty(title_color)) {
                    int color = Color.parseColor(title_color);
                    center.setSelectedTabIndicatorColor(color);
                    // Example: title colour #FF0000 gives a selected colour of opaque red and
                    // unselected tabs of argb(178, 255, 0, 0), since 178/255 is about 70% opacity.
                    center.setTabTextColors(Color.argb(178, Color.red(color), Color.green(color), Color.blue(color)),//透明度70%
                            color);
                }
                floatingActionButton.setVisibility(View.GONE);
            }
            // The tabs are bound to the pager here, so their titles come from the adapter built in
            // init.
            mainTabBar.bindModule(module);
            center.setupWithViewPager(viewpager);
            mainTabBar.setCenterView(view, params);
            // The key matches the editfriendinfo link in the default entrance; its click is
            // replaced so enterprise mode (enterpriseType 1) shows a toast instead of opening the
            // profile editor.
            View rightView = mainTabBar.getRightView().findEntranceView("editfriendinfo");
            if (rightView != null) {
                rightView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (enterpriseType != 1) {
                            goEditPersonInfo();
                        } else {
                            Toast.makeText(context, context.getResources().getString(R.string.is_enterprise_message), Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        }

    }




    @Override
    public int getLayoutId() {
        return R.layout.activity_pai_friend;
    }

    @Override
    public void init() {
        initTipsViews();
        MyApplication.getBus().register(this);
        // A limit of 3 with three pages keeps every page alive while the user swipes between them.
        viewpager.setOffscreenPageLimit(3);
        String male_god = ConfigProvider.getInstance(context).getConfig().getOther_setting().getCopywriting().getMale_god();
        String female_god = ConfigProvider.getInstance(context).getConfig().getOther_setting().getCopywriting().getFemale_god();
        // Page order is recommended, then the female and then the male copywriting title, so
        // indexes 1 and 2 used by onEvent(IndexHolder) select those two pages; the config chain is
        // assumed to be fully populated.
        pagerAdapter = new PaiFriendPagerAdapter(getChildFragmentManager(), new String[]{"推荐", female_god, male_god});
        viewpager.setAdapter(pagerAdapter);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // The else-if skips only the case of IDLE with the flag already true, so after
                // every state except SETTLING the flag ends up true; e.g. a swipe to page 1 goes
                // DRAGGING (true), SETTLING (false), IDLE on page 1 (true).
                if (state == ViewPager.SCROLL_STATE_SETTLING) {
                    pageSettled = false;
                } else if (state != ViewPager.SCROLL_STATE_IDLE || !pageSettled || currentPage != 0) {
                    pageSettled = true;
                }
            }
        });
        // When isFromActivity is true the enterprise flag is never read, enterpriseType stays 0,
        // and location and notices are requested even on an enterprise install.
        boolean isFromActivity = false;
        if (getArguments() != null) {
            fromPaiFragment = getArguments().getBoolean("IsFromPaiFragment", false);
            fromAppContext = getArguments().getBoolean("isFromAppContext", false);
            isFromActivity = getArguments().getBoolean("isFromActivity", false);
        }
        if (!isFromActivity) {
            enterpriseType = AppSettingsManager.getInstance().getIsEnterprise();
        }
        // The listener is registered here, unregistered in onStop and registered again in
        // onStart, so a location requested after returning to the screen reaches this fragment.
        locationHelper = new LocationHelper(getContext());
        locationHelper.registerListener(locationListener);

        // Enterprise mode shows the message in the loading view and skips location and the notice
        // request entirely.
        if (enterpriseType == 1) {
            loadingView.showMessage(context.getResources().getString(R.string.is_enterprise_message), true);
        } else {
            requestLocation();
        }
        floatingActionButton.setOnClickListener(this);

    }

    @Override
    public void lazyLoad() {

    }

    @Override
    public void pause() {

    }

    /**
     * Reloads only the page currently shown.
     */
    @Override
    public void refresh() {
        if (pagerAdapter != null) {
            pagerAdapter.refreshPage(currentPage);
        }
    }

    /**
     * Resets only the page currently shown, through the adapter.
     */
    @Override
    public void scrollToTopAndRefresh() {
        if (pagerAdapter != null) {
            pagerAdapter.resetPage(currentPage);
        }
    }

    /**
     * Each of these bus events re-runs requestLocation, which goes back through the disclaimer and
     * permission gates before fetching a notice.
     */
    public void onEvent(SpacerBean spacerBean) {
        requestLocation();
    }

    public void onEventMainThread(ScrollOffsetHolder holder) {
        refreshMainTabBar();

        requestLocation();
    }

    /**
     * Three outcomes. On first use the disclaimer is shown and its OK button resumes the flow.
     * Without GPS permission nothing more happens here, and a grant under code 124 re-enters this
     * method. Otherwise a recent cached fix is sent at once, or a new fix is started whose result
     * arrives in locationListener. Note the argument order: longitude first, then latitude.
     */
    public final void requestLocation() {
        boolean isShowFirstDisClaim = PreferenceStore.getInstance().getBoolean("show_friend_alert", true);
        if (isShowFirstDisClaim) {
            showDisclaimer();
        } else if (PermissionHelper.checkGpsPermission(context, PaiFriendFragment.this)) {
            //判断当前是否有定位权限
            try {
                if (locationHelper != null) {
                    if (locationHelper.isRecentlyLocated() && locationHelper.getLocation() != null) {
                        String latitude = String.valueOf(locationHelper.getLocation().getLatitude());
                        String Longitude = String.valueOf(locationHelper.getLocation().getLongitude());
                        requestNotice(Longitude, latitude);
                    } else {
                        locationHelper.startLocation();
                    }
                }
            } catch (Exception e) {
                // Any exception while reading or starting location still loads the banner, with
                // empty strings meaning no coordinates.
                requestNotice("", "");
            }
        }
    }

    public void onEvent(UpdateUserInfoEvent event) {
        refreshMainTabBar();
    }

    /**
     * Failures inside the bar refresh are printed and swallowed, so an event handler never throws
     * from here.
     */
    public final void refreshMainTabBar() {
        try {
            if (mainTabBar != null) {
                mainTabBar.refresh();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void onEvent(EndMarkerItem held) {
        refreshMainTabBar();
        requestLocation();
    }

    /**
     * Index 1 selects the female page and 2 the male page; any other index, including 0, is
     * ignored.
     */
    public void onEvent(IndexHolder holder) {
        switch (holder.getIndex()) {
            case 1:
                viewpager.setCurrentItem(1);
                break;
            case 2:
                viewpager.setCurrentItem(2);
                break;
        }
    }

    /**
     * Only the floating button is registered with this listener, in init; it opens the friend-meet
     * screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.floatButton:
                Intent intent = new Intent(context, PaiFriendMeetActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Removes the guide overlay and leaves the bus before the superclass teardown, so no events
     * reach a destroyed fragment.
     */
    @Override
    public void onDestroy() {
        try {
            if (guideView != null) {
                guideView.remove();
                guideView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        MyApplication.getBus().unregister(this);
        super.onDestroy();
    }

    /**
     * Ignores null results and server-error results, so in those cases no notice is requested and
     * the banner keeps its previous state. Every accepted result stops location updates.
     */
    public BDAbstractLocationListener locationListener = new BDAbstractLocationListener() {


        @Override
        public void onReceiveLocation(BDLocation location) {
            if (null != location && location.getLocType() != BDLocation.TypeServerError) {
                final StringBuffer sb = new StringBuffer(256);
                sb.append("time : ");
                sb.append(location.getTime());
                sb.append("\nlocType : ");// 定位类型
                sb.append(location.getLocType());
                sb.append("\nlocType description : ");// *****对应的定位类型说明*****
                sb.append(location.getLocTypeDescription());
                sb.append("\nlatitude : ");// 纬度
                sb.append(location.getLatitude());
                sb.append("\nlontitude : ");// 经度
                sb.append(location.getLongitude());
                sb.append("\nradius : ");// 半径
                sb.append(location.getRadius());
                sb.append("\nCountryCode : ");// 国家码
                sb.append(location.getCountryCode());
                sb.append("\nCountry : ");// 国家名称
                sb.append(location.getCountry());
                sb.append("\ncitycode : ");// 城市编码
                sb.append(location.getCityCode());
                sb.append("\ncity : ");// 城市
                sb.append(location.getCity());
                sb.append("\nDistrict : ");// 区
                sb.append(location.getDistrict());
                sb.append("\nStreet : ");// 街道
                sb.append(location.getStreet());
                sb.append("\naddr : ");// 地址信息
                sb.append(location.getAddrStr());
                sb.append("\nUserIndoorState: ");// *****返回用户室内外判断结果*****
                sb.append(location.getUserIndoorState());
                sb.append("\nDirection(not all devices have value): ");
                sb.append(location.getDirection());// 方向
                sb.append("\nlocationdescribe: ");
                sb.append(location.getLocationDescribe());// 位置语义化信息
                sb.append("\nPoi: ");// POI信息
                if (location.getPoiList() != null && !location.getPoiList().isEmpty()) {
                    for (int i = 0; i < location.getPoiList().size(); i++) {
                        Poi poi = location.getPoiList().get(i);
                        sb.append(poi.getName() + ";");
                    }
                }
                if (location.getLocType() == BDLocation.TypeGpsLocation) {// GPS定位结果
                    sb.append("\nspeed : ");
                    sb.append(location.getSpeed());// 速度
                    sb.append("\nsatellite : ");
                    sb.append(location.getSatelliteNumber());// 卫星数目
                    sb.append("\nheight : ");
                    sb.append(location.getAltitude());// 海拔高度
                    sb.append("\ngps status : ");
                    sb.append(location.getGpsAccuracyStatus());// *****gps质量判断*****
                    sb.append("\ndescribe : ");
                    sb.append("gps定位成功");
                } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {// 网络定位结果
                    if (location.hasAltitude()) {// *****如果有海拔高度*****
                        sb.append("\nheight : ");
                        sb.append(location.getAltitude());
                    }
                    sb.append("\noperationers : ");// 运营商信息
                    sb.append(location.getOperators());
                    sb.append("\ndescribe : ");
                    sb.append("网络定位成功");
                } else if (location.getLocType() == BDLocation.TypeOffLineLocation) {// 离线定位结果
                    sb.append("\ndescribe : ");
                    sb.append("离线定位成功，离线定位结果也是有效的");
                } else if (location.getLocType() == BDLocation.TypeServerError) {
                    sb.append("\ndescribe : ");
                    sb.append("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
                } else if (location.getLocType() == BDLocation.TypeNetWorkException) {
                    sb.append("\ndescribe : ");
                    sb.append("网络不同导致定位失败，请检查网络是否通畅");
                } else if (location.getLocType() == BDLocation.TypeCriteriaException) {
                    sb.append("\ndescribe : ");
                    sb.append("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
                }
                if (locationHelper != null) {
                    locationHelper.stopLocation();
                }
                // A longitude of zero or Double.MIN_VALUE is treated as no fix and sends empty
                // strings. Otherwise, e.g. longitude 108.3 and latitude 22.8 become
                // requestNotice("108.3", "22.8"), and the fix is cached so a later requestLocation
                // can skip a new fix.
                if (location.getLongitude() != Double.MIN_VALUE && location.getLongitude() != 0) {
                    final String temp = "latitude==>" + location.getLatitude() + "\nlongitude==>" + location.getLongitude();
                    double location_X = location.getLongitude();
                    double location_Y = location.getLatitude();
                    requestNotice(String.valueOf(location_X + ""), String.valueOf(location_Y + ""));
                    locationHelper.setLocation(location);

                } else {
                    requestNotice("", "");
                }

            }

        }
    };

    /**
     * Arguments are longitude then latitude, both empty when unknown. onOtherRet hides the banner,
     * while onFail leaves it as it was.
     */
    public final void requestNotice(String location_X, String location_Y) {
        ApiClient.create(PaiMeetApi.class).fetchNotice(location_X, location_Y).enqueue(new QfCallback<BaseEntity<NoticeEntity.NoticeEntityData>>() {
            @Override
            public void onAfter() {

            }

            @Override
            public void onOtherRet(BaseEntity<NoticeEntity.NoticeEntityData> other, int ret) {
                tipsLayout.setVisibility(View.GONE);
            }

            @Override
            public void onSuc(BaseEntity<NoticeEntity.NoticeEntityData> entity) {
                // Number 0 always hides the banner. Number 2 is always shown, without a delete
                // button, even if the text is empty or the user dismissed tips before. Other
                // numbers are shown with a delete button only when the text is non-empty and
                // friend_tips is still true.
                if (entity.getData().getNumber() == 0 || TextUtils.isEmpty(entity.getData().getTxt()) || !PreferenceStore.getInstance().getBoolean("friend_tips", true)) {
                    if (entity.getData().getNumber() != 2) {
                        tipsLayout.setVisibility(View.GONE);
                        return;
                    } else {
                        tipsLayout.setVisibility(View.VISIBLE);
                    }
                }
                ImageView iv_delete = tipsLayout.findViewById(R.id.iv_delete);
                if (entity.getData().getNumber() == 2) {
                    iv_delete.setVisibility(View.GONE);
                } else {
                    iv_delete.setVisibility(View.VISIBLE);
                }
                tipsLayout.setVisibility(View.VISIBLE);
                tipsText.setText(entity.getData().getTxt());
                tipsLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Numbers 1 and 2 open the profile editor (or login), 3 opens location
                        // settings, and any other number makes the banner tap do nothing.
                        switch (entity.getData().getNumber()) {
                            case 1:
                                goEditPersonInfo();
                                break;
                            case 2:
                                goEditPersonInfo();
                                break;
                            case 3:
                                openLocationSettings();
                                break;
                        }
                    }
                });
                iv_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Persisting false suppresses later banners for every number except 2,
                        // across launches.
                        PreferenceStore.getInstance().putBoolean("friend_tips", false);
                        tipsLayout.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onFail(Call<BaseEntity<NoticeEntity.NoticeEntityData>> call, Throwable t, int errType) {

            }
        });
    }

    /**
     * The OK listener is reset on each call. Only OK writes show_friend_alert false, so if the
     * dialog is closed any other way the next requestLocation shows it again. After OK it repeats
     * requestLocation's permission and cached-fix steps directly, without re-checking the flag.
     */
    public final void showDisclaimer() {
        if (disclaimerDialog == null) {
            disclaimerDialog = new DisclaimerDialog(context);
        }
        disclaimerDialog.showDisclaimer("免责声明", getResources().getString(R.string.pai_friend_alert), "我知道了");
        disclaimerDialog.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disclaimerDialog.dismiss();
                PreferenceStore.getInstance().putBoolean("show_friend_alert", false);
                if (PermissionHelper.checkGpsPermission(context, PaiFriendFragment.this)) {
                    //判断当前是否有定位权限
                    try {
                        if (locationHelper != null) {
                            if (locationHelper.isRecentlyLocated() && locationHelper.getLocation() != null) {
                                String latitude = String.valueOf(locationHelper.getLocation().getLatitude());
                                String Longitude = String.valueOf(locationHelper.getLocation().getLongitude());
                                requestNotice(Longitude, latitude);
                            } else {
                                locationHelper.startLocation();
                            }
                        }
                    } catch (Exception e) {
                        requestNotice("", "");
                    }
                }
            }
        });
    }

    /**
     * Only request code 124 is handled, and only the first result is checked. A grant re-runs
     * requestLocation; a denial still loads the banner without coordinates.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 124:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    requestLocation();
                } else {
                    requestNotice("", "");
                }
                break;
        }
    }



    /**
     * Unregistering first keeps a single registration when init has already added the listener
     * before this start.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (locationHelper != null) {
            locationHelper.unregisterListener(locationListener);
            locationHelper.registerListener(locationListener);
        }
    }

    /**
     * The guide is armed only while pai_friend is still true and the fragment came from the pai
     * screen; the listener waits for the entrance view's next layout pass before showing it.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (PreferenceStore.getInstance().getBoolean("pai_friend", true) && fromPaiFragment) {
            View rightView = mainTabBar.getRightView().findEntranceView("editfriendinfo");
            if (rightView != null) {
                rightView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
            }
        }
    }

    /**
     * Stops fixes and detaches the listener while the fragment is not visible; onStart attaches it
     * again.
     */
    @Override
    public void onStop() {
        super.onStop();
        locationHelper.unregisterListener(locationListener);
        locationHelper.stopLocation();
    }

    /**
     * A logged-in user gets the profile editor with type 2, refresh true and single-top, matching
     * the default entrance's entertype=2&refresh=true link. Anyone else goes to login, and the
     * editor is not opened afterwards.
     */
    public void goEditPersonInfo() {
        if (UserSession.getInstance().isLoggedIn()) {
            Intent intent = new Intent(context, EditPersonInfoActivity.class);
            intent.putExtra("type", 2);
            intent.putExtra("refresh", true);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        } else {
            startActivity(new Intent(context, LoginActivity.class));
        }
    }
}
