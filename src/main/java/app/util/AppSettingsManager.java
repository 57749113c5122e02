/*
 * Keeps one process-wide settings snapshot and serves its fields through synchronized getters. The
 * snapshot is the static settingData, which holds an init-index part and a user-info part. Each
 * getter returns a fixed default whenever the snapshot or the part it reads is null. attach
 * registers a StatusListener and calls fetchSettings. Unless isSessionValid already holds,
 * fetchSettings requests the init index and then, on success, the user token keyed by the UMeng
 * device id; it stores both through setSessionData and tells listeners true, while any failure
 * tells them false. logout drops only the user part, so the next attach fetches again.
 */
package app.util;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.umeng.commonsdk.UMConfigure;

import java.util.ArrayList;
import java.util.List;

import app.api2.ApiLock;
import app.api2.HomeApi;
import app.api2.UserAccountApi;
import app.util.AppContext;
import app.image.ImageLoader;
import app.util.StatusListener;
import app.loading.state.LoadStatus;
import app.network.ApiClient;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.InitIndexEntity;
import net.duohuo.magapp.binyangba.entity.PhoneLimitEntity;
import net.duohuo.magapp.binyangba.entity.QfAdEntity;
import net.duohuo.magapp.binyangba.entity.UserInfoEntity;
import net.duohuo.magapp.binyangba.entity.home.BaseSettingDataEntity;
import net.duohuo.magapp.binyangba.entity.home.Dispatch;
import net.duohuo.magapp.binyangba.js.system.SystemCookieUtil;
import retrofit2.Call;

/**
 * 存储请求的设置数据，在需要时读取
 */
public class AppSettingsManager {
    /**
     * Volatile for double-checked locking: a thread that reads a non-null reference outside the
     * lock in getInstance sees a fully constructed object.
     */
    private volatile static AppSettingsManager singleton;

    //全局的配置
    public static BaseSettingDataEntity settingData;

    /**
     * Replaces the whole snapshot without taking any lock and returns the value just stored.
     * Passing null makes every getter fall back to its default and makes isSessionValid return
     * false.
     */
    public static BaseSettingDataEntity setSettingData(BaseSettingDataEntity settingDataEntity) {
        settingData = settingDataEntity;
        return settingData;
    }


    public static BaseSettingDataEntity getSettingData() {
        return settingData;
    }

    /**
     * The first null check avoids taking the class lock once the instance exists. The second
     * check, inside the lock, stops two threads that both saw null from each creating an instance.
     */
    public static AppSettingsManager getInstance() {
        if (singleton == null) {
            synchronized (AppSettingsManager.class) {
                if (singleton == null) {
                    singleton = new AppSettingsManager();
                }
            }
        }
        return singleton;
    }

    /**
     * 资讯拨打电话
     */
    public synchronized int getInformationIsShowCall() {
        // Every getter follows the same shape: it returns a default when settingData or the part
        // it reads is null, and the stored field otherwise. For example, before any fetch has
        // finished this returns 0.
        return settingData == null || settingData.getInitIndexEntity() == null ? 0 : settingData.getInitIndexEntity().getInformation_is_show_call();
    }

    // 是否使用改名功能
    public synchronized int getIsOpenRename() {
        return settingData == null || settingData.getInitIndexEntity() == null ? 0 : settingData.getInitIndexEntity().getIs_open_rename();
    }

    public synchronized int getIsAdmin() {
        // Getters that read getUserInfoEntity return their defaults after logout nulls the user
        // part, even though the init-index part is still loaded. For example, this returns 0 after
        // logout.
        return settingData == null || settingData.getUserInfoEntity() == null ? 0 : settingData.getUserInfoEntity().getIs_admin();
    }

    public synchronized int getIsEnterprise() {
        return settingData == null || settingData.getUserInfoEntity() == null ? 0 : settingData.getUserInfoEntity().getIs_enterprise();
    }

    public synchronized int getIsForbid() {
        return settingData == null || settingData.getUserInfoEntity() == null ? 0 : settingData.getUserInfoEntity().getIs_forbid();
    }

    public synchronized boolean getIsService() {
        return settingData == null || settingData.getUserInfoEntity() == null ? false : settingData.getUserInfoEntity().getIs_service();
    }

    public synchronized int getLoginStatus() {
        return settingData == null || settingData.getUserInfoEntity() == null ? 0 : settingData.getUserInfoEntity().getLogin_status();
    }

    public synchronized int getOpenReward() {
        return settingData == null || settingData.getInitIndexEntity() == null ? 0 : settingData.getInitIndexEntity().getOpen_reward();
    }

    public synchronized int getOpenBuyGold() {
        return settingData == null || settingData.getInitIndexEntity() == null ? 0 : settingData.getInitIndexEntity().getOpen_buy_gold();
    }

    public synchronized int getOpenNational() {
        return settingData == null || settingData.getInitIndexEntity() == null ? 0 : settingData.getInitIndexEntity().getOpen_national();
    }

    public synchronized int getOpenPay() {
        return settingData == null || settingData.getInitIndexEntity() == null ? 0 : settingData.getInitIndexEntity().getOpen_pay();
    }

    // 手机号注册开关
    public synchronized int getOpenPhoneReg() {
        return settingData == null || settingData.getInitIndexEntity() == null ? 0 : settingData.getInitIndexEntity().getOpen_phone_reg();
    }

    public synchronized int getOpenSite() {
        // Unlike most int flags here, which default to 0, this one defaults to 1 when nothing is
        // loaded.
        return settingData == null || settingData.getInitIndexEntity() == null ? 1 : settingData.getInitIndexEntity().getOpen_site();

    }

    public synchronized PhoneLimitEntity getPhoneLimit() {
        // When nothing is loaded this returns a new empty PhoneLimitEntity. When user info is
        // present it returns whatever that entity holds for phone_limit.
        return settingData == null || settingData.getUserInfoEntity() == null ? new PhoneLimitEntity() : settingData.getUserInfoEntity().getPhone_limit();
    }

    public synchronized String getRenameCardUrl() {
        // The "" + prefix turns the field into a String. A null field therefore comes back as the
        // text "null", not null. Compare getSearchUrl, which returns the raw field, while
        // getSearchUrlText uses the prefix.
        return settingData == null || settingData.getInitIndexEntity() == null ? "" : "" + settingData.getInitIndexEntity().getRename_card_url();
    }

    public synchronized String getRetrievePasswordTip() {
        return settingData == null || settingData.getInitIndexEntity() == null ? "" : settingData.getInitIndexEntity().getRetrieve_password_tip();
    }

    public synchronized String getSearchUrlText() {
        return settingData == null || settingData.getInitIndexEntity() == null ? "" : "" + settingData.getInitIndexEntity().getSearch_url();
    }

    public synchronized String getSearchUrl() {
        return settingData == null || settingData.getInitIndexEntity() == null ? "" : settingData.getInitIndexEntity().getSearch_url();
    }

    public synchronized int getSelfSelect() {
        return settingData == null || settingData.getInitIndexEntity() == null ? 0 : settingData.getInitIndexEntity().getSelf_select();
    }

    public synchronized String getShareWord() {
        return settingData == null || settingData.getInitIndexEntity() == null ? "" : settingData.getInitIndexEntity().getShare_word();
    }

    public synchronized String getShareHost() {
        return settingData == null || settingData.getInitIndexEntity() == null ? "" : settingData.getInitIndexEntity().getShare_host();
    }

    public synchronized List<QfAdEntity> getShareLayerTopAd() {
        // Returns null rather than an empty list when nothing is loaded, so callers must check for
        // null. getAllowDomain behaves differently.
        return settingData == null || settingData.getInitIndexEntity() == null ? null : settingData.getInitIndexEntity().getShare_layer_top_ad();
    }

    public synchronized String getSideCompressRate() {
        // The compression rate is returned as a string, and it is "0.8" until the init index is
        // loaded. getForumCompressRate uses the same default.
        return settingData == null || settingData.getInitIndexEntity() == null ? "0.8" : settingData.getInitIndexEntity().getSide_compress_rate();
    }

    public synchronized int getStartAdShowAgain() {
        return settingData == null || settingData.getInitIndexEntity() == null ? 0 : settingData.getInitIndexEntity().getStart_ad_show_again();
    }

    public synchronized int getStartAdShowAgainTime() {
        return settingData == null || settingData.getInitIndexEntity() == null ? 0 : settingData.getInitIndexEntity().getStart_ad_show_again_time();
    }

    public synchronized int getTagLimit() {
        return settingData == null || settingData.getInitIndexEntity() == null ? 0 : settingData.getInitIndexEntity().getTag_limit();
    }

    public synchronized String getThirdAppToken() {
        return (
                settingData == null || settingData.getUserInfoEntity() == null
                        ? ""
                        : settingData.getUserInfoEntity().getThird_app_token()
        );
    }

    public synchronized int getAdminUid() {
        return (
                settingData == null || settingData.getInitIndexEntity() == null
                        ? 0
                        : settingData.getInitIndexEntity().getAdmin_uid()
        );
    }

    public synchronized int getTitleMust() {
        return (
                settingData == null || settingData.getInitIndexEntity() == null
                        ? 0
                        : settingData.getInitIndexEntity().getTitle_must()
        );
    }


    public synchronized String getAdminIcon() {
        return (
                settingData == null || settingData.getInitIndexEntity() == null
                        ? ""
                        : settingData.getInitIndexEntity().getAdmin_icon()
        );
    }

    public synchronized String getUmengLoginNum() {
        return (
                settingData == null || settingData.getInitIndexEntity() == null
                        ? ""
                        : "" + settingData.getInitIndexEntity().getUmeng_login_num()
        );
    }

    public synchronized String getAdminUsername() {
        return (
                settingData == null || settingData.getInitIndexEntity() == null
                        ? ""
                        : settingData.getInitIndexEntity().getAdmin_username()
        );
    }

    public synchronized int getVideoTimeMax() {
        return (
                settingData == null || settingData.getInitIndexEntity() == null
                        ? 0
                        : settingData.getInitIndexEntity().getVideo_time_max()
        );
    }

    public synchronized List<String> getAllowDomain() {
        // When nothing is loaded this returns a new empty list on each call, so a caller that
        // changes that list never changes stored state.
        return settingData == null || settingData.getInitIndexEntity() == null
                ? new ArrayList<String>()
                : settingData.getInitIndexEntity().getAllow_domain();
    }


    /** The init settings carry no poster switch, so the share poster stays offered (1). */
    public synchronized int getPosterSwitch() {
        return 1;
    }

    public synchronized String getWalletNoticeUrl() {
        return settingData == null || settingData.getInitIndexEntity() == null ? "" : "" + settingData.getInitIndexEntity().getWallet_notice_url();
    }

    /**
     * Collects the listeners added by attach. notifyStatus sends true or false to them when a
     * fetch ends, or true at once when the session is already valid.
     */
    private LoadStatus loadStatus = new LoadStatus();
    /**
     * Set to true under the class lock before the request chain starts, and cleared by the
     * callbacks. A second attach that arrives while it is true adds its listener but starts no new
     * request.
     */
    private boolean loading = false;

    private void fetchSettings() {
        // A valid session skips the network entirely, and listeners are told true at once at the
        // else branch below.
        if (!isSessionValid()) {
            synchronized (AppSettingsManager.class) {
                // Checking and setting the flag inside the same lock lets two concurrent attach
                // calls start only one request chain.
                if (!loading) {
                    loading = true;
                    // 获取承载Api接口类的对象
                    ApiClient.create(HomeApi.class).getInitIndex().enqueue(new QfCallback<BaseEntity<InitIndexEntity>>() {

                        @Override
                        public void onAfter() {

                        }

                        @Override
                        public void onFail(Call<BaseEntity<InitIndexEntity>> call, Throwable t, int errorType) {
                            // Clearing the flag on failure lets a later attach retry. The false
                            // status reaches every listener registered so far.
                            loadStatus.notifyStatus(false);
                            loading = false;
                        }

                        @Override
                        public void onOtherRet(BaseEntity<InitIndexEntity> entity, int retType) {
                            loadStatus.notifyStatus(false);
                            loading = false;
                        }

                        @Override
                        public void onSuc(BaseEntity<InitIndexEntity> response) {
                            if (response != null && response.getData() != null) {
                                // The image referer is applied as soon as the init index arrives,
                                // before the token request. It stays applied even if that second
                                // request fails.
                                ImageLoader.referer = response.getData().getImg_referer();
                            }
                            // The token request is nested in the first success handler, so user
                            // info is only fetched after the init index has arrived. It is keyed
                            // by the UMeng device id string for this context.
                            ApiClient.create(UserAccountApi.class).getToken(UMConfigure.getUMIDString(AppContext.getContext())).enqueue(new QfCallback<BaseEntity<UserInfoEntity>>() {
                                @Override
                                public void onAfter() {
                                    // In this inner callback the flag is cleared in onAfter, while
                                    // the outer callback clears it in its failure handlers. The
                                    // flag therefore stays true until the token request has ended.
                                    loading = false;
                                }

                                @Override
                                public void onFail(Call<BaseEntity<UserInfoEntity>> call, Throwable t, int errorType) {
                                    loadStatus.notifyStatus(false);
                                }

                                @Override
                                public void onOtherRet(BaseEntity<UserInfoEntity> entity, int retType) {
                                    loadStatus.notifyStatus(false);
                                }

                                @Override
                                public void onSuc(BaseEntity<UserInfoEntity> userEntity) {
                                    // Creates an empty holder before storing. setInitIndex and
                                    // setUserInfo would also create one if it were missing.
                                    if (AppSettingsManager.getSettingData() == null) {
                                        AppSettingsManager.setSettingData(new BaseSettingDataEntity());
                                    }
                                    // Uses the captured init response from the outer callback
                                    // together with the user data. A null part is skipped by the
                                    // setters, so the earlier value for that part is kept.
                                    setSessionData(response.getData(), userEntity.getData());
                                    // Listeners are told true only after both parts are stored, so
                                    // getters read the new data when they react.
                                    loadStatus.notifyStatus(true);
                                }
                            });
                        }


                    });
                }
            }
        } else {
            loadStatus.notifyStatus(true);
        }
    }

    public synchronized String getWapToken() {
        return settingData == null || settingData.getUserInfoEntity() == null ? "" : settingData.getUserInfoEntity().getWapToken();
    }

    public synchronized int getBbsUploadNum() {
        return settingData == null || settingData.getInitIndexEntity() == null ? 0 : settingData.getInitIndexEntity().getBbs_upload_num();
    }

    /**
     * The listener is registered before the fetch starts. That way it also receives the immediate
     * true sent when the session is already valid.
     */
    public void attach(@NonNull StatusListener listener) {
        loadStatus.addListener(listener);
        fetchSettings();
    }


    /**
     * Returns true only when both parts are loaded, both tokens are non-empty, and allow_domain is
     * not null. TextUtils.isEmpty treats null and "" alike. For example, after logout the user
     * part is null, so this returns false and attach fetches again.
     */
    public synchronized boolean isSessionValid() {
        return !(
                settingData == null || settingData.getInitIndexEntity() == null ||
                        settingData.getUserInfoEntity() == null ||
                        TextUtils.isEmpty(settingData.getUserInfoEntity().getThird_app_token())
                        ||
                        TextUtils.isEmpty(settingData.getUserInfoEntity().getWapToken()) ||
                        settingData.getInitIndexEntity().getAllow_domain() == null
        );
    }

    public synchronized String getBbsPostTip() {
        return settingData == null || settingData.getInitIndexEntity() == null ? "" : settingData.getInitIndexEntity().getBbs_post_tip();
    }

    public synchronized int getOpenRadar() {
        return settingData == null || settingData.getInitIndexEntity() == null ? 0 : settingData.getInitIndexEntity().getOpen_radar();
    }

    public synchronized int getChatGroupCreate() {
        return settingData == null || settingData.getInitIndexEntity() == null ? 0 : settingData.getInitIndexEntity().getChat_group_create();
    }

    public synchronized String getCloseSiteTip() {
        return settingData == null || settingData.getInitIndexEntity() == null ? "" : settingData.getInitIndexEntity().getClose_site_tip();
    }

    public synchronized int getCreateSideNeedTag() {
        return settingData == null || settingData.getInitIndexEntity() == null ? 0 : settingData.getInitIndexEntity().getCreate_side_need_tag();
    }

    public synchronized String getDefaultFeedbackFid() {
        return settingData == null || settingData.getInitIndexEntity() == null ? "" : "" + settingData.getInitIndexEntity().getDefault_feedback_fid();
    }

    public synchronized String getDefaultFeedbackFname() {
        return settingData == null || settingData.getInitIndexEntity() == null ? "" : "" + settingData.getInitIndexEntity().getDefault_feedback_fname();
    }

    public synchronized String getDefaultFid() {
        // Unlike the other fid getters, which default to "", this one defaults to "0".
        return settingData == null || settingData.getInitIndexEntity() == null ? "0" : "" + settingData.getInitIndexEntity().getDefault_fid();
    }

    public synchronized int getDefaultFidIssort() {
        return settingData == null || settingData.getInitIndexEntity() == null ? 0 : settingData.getInitIndexEntity().getDefault_fid_issort();
    }

    public synchronized String getDefaultFidType() {
        return settingData == null || settingData.getInitIndexEntity() == null ? "" : "" + settingData.getInitIndexEntity().getDefault_fid_type();
    }

    public synchronized String getDefaultFname() {
        return settingData == null || settingData.getInitIndexEntity() == null ? "" : "" + settingData.getInitIndexEntity().getDefault_fname();
    }

    public synchronized String getDefaultNationalCountry() {
        return settingData == null || settingData.getInitIndexEntity() == null ? "" : settingData.getInitIndexEntity().getDefault_national_country();
    }

    public synchronized String getDefaultNationalPrefix() {
        return settingData == null || settingData.getInitIndexEntity() == null ? "" : settingData.getInitIndexEntity().getDefault_national_prefix();
    }

    public synchronized Dispatch getDispatch() {
        // Returns null when nothing is loaded, so callers must check. getForbidVideo and
        // getHijackHosts behave the same way.
        return settingData == null || settingData.getInitIndexEntity() == null ? null : settingData.getInitIndexEntity().getDispatch();
    }

    public synchronized String getForbidReason() {
        return settingData == null || settingData.getUserInfoEntity() == null ? "" : settingData.getUserInfoEntity().getForbid_reason();
    }

    public synchronized InitIndexEntity.ForbidVideoBean getForbidVideo() {
        return settingData == null || settingData.getInitIndexEntity() == null ? null : settingData.getInitIndexEntity().getForbid_video();
    }

    public synchronized String getForumCompressRate() {
        return settingData == null || settingData.getInitIndexEntity() == null ? "0.8" : settingData.getInitIndexEntity().getForum_compress_rate();
    }

    public synchronized String getGoldName() {
        return settingData == null || settingData.getInitIndexEntity() == null ? "" : "" + settingData.getInitIndexEntity().getGold_name();
    }

    public synchronized String getGoldUrl() {
        return settingData == null || settingData.getInitIndexEntity() == null ? "" : "" + settingData.getInitIndexEntity().getGold_url();
    }

    public synchronized List<String> getHijackHosts() {
        return settingData == null || settingData.getInitIndexEntity() == null ? null : settingData.getInitIndexEntity().getHijack_hosts();
    }


    /**
     * Only the user part is cleared, so the init index stays loaded while isSessionValid becomes
     * false. The ApiLock lock and the cookie removal follow whether or not any settings were held.
     */
    public synchronized void logout() {
        if (settingData != null) {
            settingData.setUserInfoEntity(null);
        }
        ApiLock.lock();
        SystemCookieUtil.removeCookie();
    }



    /**
     * Creates the holder if needed. A null argument leaves the existing user info in place, so
     * this cannot clear it; logout is what clears it.
     */
    public void setUserInfo(UserInfoEntity baseUserInfoEntity) {
        if (settingData == null) {
            settingData = new BaseSettingDataEntity();
        }
        if (baseUserInfoEntity != null) {
            settingData.setUserInfoEntity(baseUserInfoEntity);
        }
    }

    /**
     * Same rules as setUserInfo: the holder is created if missing, and a null argument keeps the
     * previously stored init index.
     */
    public void setInitIndex(InitIndexEntity initIndexEntity) {
        if (settingData == null) {
            settingData = new BaseSettingDataEntity();
        }
        if (initIndexEntity != null) {
            settingData.setInitIndexEntity(initIndexEntity);
        }
    }

    public void setSessionData(InitIndexEntity initIndexEntity, UserInfoEntity userEntity) {
        // The init index is stored before the user info. Each setter ignores its own null argument
        // on its own terms.
        setInitIndex(initIndexEntity);
        setUserInfo(userEntity);
    }


}
