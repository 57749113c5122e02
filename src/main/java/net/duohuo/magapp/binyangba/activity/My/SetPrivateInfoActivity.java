/*
 * Shows and edits the user's privacy settings. initData binds the views, registers on the app
 * event bus and builds a shared progress dialog, then loads the current settings from the server
 * and wires the click listeners and the logout button. getPrivateStatus renders each group of
 * options with one checked item and caches the server values in fields. Each click sends a single
 * setting to the server and moves the checkmark, through the matching render method, only after a
 * successful reply. Every change request shows progressDialog and hides it in onAfter, and an
 * AnchorItem event on the bus closes the screen.
 */
package net.duohuo.magapp.binyangba.activity.My;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.network.ApiClient;

import app.util.Logger;

import app.api2.UserApi;
import app.event.AnchorItem;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.Setting.AccountLogoutActivity;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.SettingPrivacyEntity;
import net.duohuo.magapp.binyangba.entity.my.PrivateStatusEntity;
import net.duohuo.magapp.binyangba.webviewlibrary.SystemWebviewActivity;

import retrofit2.Call;

/**
 * 隐私设置--详细隐私
 */

public class SetPrivateInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These views are filled by ButterKnife.bind in initData and are null before that call, so
     * nothing may touch them earlier.
     */
    @BindView(R.id.btn_back)
    RelativeLayout btnBack;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_black_list)
    TextView tvBlackList;
    @BindView(R.id.tv_all_user)
    TextView tvAllUser;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.tv_follow_fans)
    TextView tvFollowFans;
    @BindView(R.id.tv_follow)
    TextView tvFollow;
    @BindView(R.id.tv_self)
    TextView tvSelf;
    @BindView(R.id.tv_ten_day)
    TextView tvTenDay;
    @BindView(R.id.tv_one_month)
    TextView tvOneMonth;
    @BindView(R.id.tv_half_year)
    TextView tvHalfYear;
    @BindView(R.id.tv_time_all)
    TextView tvTimeAll;
    @BindView(R.id.rl_friend_open)
    RelativeLayout rlFriendOpen;
    @BindView(R.id.rl_friend_only)
    RelativeLayout rlFriendOnly;
    @BindView(R.id.rl_friend_private)
    RelativeLayout rlFriendPrivate;
    @BindView(R.id.tv_chat_all)
    TextView tvChatAll;
    @BindView(R.id.tv_chat_follow_fans)
    TextView tvChatFollowFans;
    @BindView(R.id.tv_chat_follow)
    TextView tvChatFollow;
    @BindView(R.id.tv_chat_none)
    TextView tvChatNone;
    @BindView(R.id.tv_allow_down)
    TextView tvAllowDown;
    @BindView(R.id.tv_forbid_down)
    TextView tvForbidDown;
    @BindView(R.id.btn_logout)
    TextView btn_logout;

    /**
     * Check marks for the three join options; setWhoFans shows exactly one of them for status 0, 1
     * or 2, and none for any other value.
     */
    @BindView(R.id.imv_check_open)
    ImageView imvCheckOpen;
    @BindView(R.id.imv_check_friend)
    ImageView imvCheckFriend;
    @BindView(R.id.imv_check_private)
    ImageView imvCheckPrivate;

    /**
     * Membership prompt, shown only when the loaded show_meet_vip_direct is 1 and hidden
     * otherwise; tapping it opens PayForMakeFriendsActivity.
     */
    @BindView(R.id.tv_open_vip_for_private_msg)
    TextView tv_open_vip_for_private_msg;


    /**
     * Hidden when join_status_me is 0, when admin_need_vip is not 0, or for enterprise accounts.
     */
    @BindView(R.id.ll_friend)
    LinearLayout llFriend;
    @BindView(R.id.ll_video_download)
    LinearLayout llVideoDownload;

    /**
     * The home page and time range sections are hidden together, and only for enterprise accounts.
     */
    @BindView(R.id.ll_home_page)
    LinearLayout ll_home_page;
    @BindView(R.id.ll_time_range)
    LinearLayout ll_time_range;


    /**
     * Page the logout button opens when logoutMode is 1; it comes from delete_user_url once the
     * settings load and is null until then.
     */
    private String deleteUserUrl;
    /**
     * Value of delete_user_custom. 1 sends logout to the web page; anything else, including the
     * default 0 before the load finishes, opens AccountLogoutActivity.
     */
    private int logoutMode;

    /**
     * Last confirmed type 0 setting, 0 to 4 in screen order; set by the load and by each
     * successful change.
     */
    private int userListWho;
    /**
     * Chat permission (0, 1, 2 or 9) as loaded; setChatPrivacyStatus redraws the checkmark but
     * does not write this field.
     */
    private int chatPrivacyStatus;

    /**
     * One dialog shared by every change request; it is created in initData before any listener is
     * attached, so clicks never find it null.
     */
    private ProgressDialog progressDialog;
    /**
     * Last confirmed type 2 setting: 1 allows video download, any other value forbids it.
     */
    private int videoDownload;
    /**
     * Last confirmed type 1 setting: 0 all time, 1 half year, 2 one month, 3 ten days.
     */
    private int userListHowLong;

    /**
     * Routes every option view to onClick, and makes the loading view's retry call
     * getPrivateStatus again. setOnClickListener marks a view clickable, so the
     * setClickable(false) calls in the load reply only hold because that reply is handled after
     * this method has run.
     */
    private void initListener() {
        btnBack.setOnClickListener(this);
        tvBlackList.setOnClickListener(this);
        tvAllUser.setOnClickListener(this);
        tvLogin.setOnClickListener(this);
        tvFollowFans.setOnClickListener(this);
        tvFollow.setOnClickListener(this);
        tvSelf.setOnClickListener(this);

        tvTenDay.setOnClickListener(this);
        tvOneMonth.setOnClickListener(this);
        tvHalfYear.setOnClickListener(this);
        tvTimeAll.setOnClickListener(this);

        rlFriendOpen.setOnClickListener(this);
        rlFriendOnly.setOnClickListener(this);
        rlFriendPrivate.setOnClickListener(this);

        tvChatAll.setOnClickListener(this);
        tvChatFollowFans.setOnClickListener(this);
        tvChatFollow.setOnClickListener(this);
        tvChatNone.setOnClickListener(this);
        tv_open_vip_for_private_msg.setOnClickListener(this);

        tvAllowDown.setOnClickListener(this);
        tvForbidDown.setOnClickListener(this);

        loadingView.setOnFailedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPrivateStatus();
            }
        });
    }

    /**
     * Back only finishes the activity, the same as the toolbar back button.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Turns each tap into one server request. Type 0 options send 0 to 4 in screen order, and type
     * 1 options send codes in reverse screen order. Type 2 sends 1 to allow or 0 to forbid, join
     * options send 0 to 2, and chat options send 0, 1, 2 or 9. Nothing on screen changes until the
     * server confirms.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_all_user: {
                setVideoDownload(0, 0);
            }
            break;
            case R.id.tv_login: {
                setVideoDownload(0, 1);
            }
            break;
            case R.id.tv_follow_fans: {
                setVideoDownload(0, 2);
            }
            break;
            case R.id.tv_follow: {
                setVideoDownload(0, 3);
            }
            break;
            case R.id.tv_self: {
                setVideoDownload(0, 4);
            }
            break;
            // Time range codes run backwards: ten days is 3 and all time is 0, the same mapping
            // setHomePageAccess reads.
            case R.id.tv_ten_day: {
                setVideoDownload(1, 3);
            }
            break;
            case R.id.tv_one_month: {
                setVideoDownload(1, 2);
            }
            break;
            case R.id.tv_half_year: {
                setVideoDownload(1, 1);
            }
            break;
            case R.id.tv_time_all: {
                setVideoDownload(1, 0);
            }
            break;
            case R.id.rl_friend_open:
                setJoinGroupStatus(0);
                break;
            case R.id.rl_friend_only:
                setJoinGroupStatus(1);
                break;
            case R.id.rl_friend_private:
                setJoinGroupStatus(2);
                break;
            case R.id.tv_chat_all:
                setChatPrivacyStatus(0);
                break;
            case R.id.tv_chat_follow_fans:
                setChatPrivacyStatus(1);
                break;
            case R.id.tv_chat_follow:
                setChatPrivacyStatus(2);
                break;
            // The code for "no one may chat" is 9, not 3; setScreenWhoSeeMe checks for the same
            // value.
            case R.id.tv_chat_none:
                setChatPrivacyStatus(9);
                break;
            case R.id.tv_allow_down: {
                setVideoDownload(2, 1);
            }
            break;
            case R.id.tv_forbid_down: {
                setVideoDownload(2, 0);
            }
            break;
            case R.id.tv_black_list:
                startActivity(new Intent(this, BlackListActivity.class));
                break;
            case R.id.tv_open_vip_for_private_msg:
                Intent intent = new Intent(context, PayForMakeFriendsActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the register call in initData, so AnchorItem events stop reaching this screen
        // once it is destroyed.
        MyApplication.getBus().unregister(this);
    }

    /**
     * Bus handler for AnchorItem events: it logs the logout success message and closes this
     * screen.
     */
    public void onEvent(AnchorItem anchorItem) {
        Logger.log("===注销成功", "关闭SetPrivateInfoActivity");
        finish();
    }

    /**
     * Loads every privacy setting and renders it, and also serves as the failed view's retry
     * action. A network failure shows the failed view with the callback's code; a reply routed to
     * onOtherRet shows it with the entity's ret value.
     */
    private void getPrivateStatus() {
        if (loadingView != null) {
            loadingView.showLoading(false);
        }
        ApiClient.createService(UserApi.class).getPrivacyList().enqueue(new QfCallback<BaseEntity<PrivateStatusEntity.Data>>() {

            @Override
            public void onAfter() {

            }

            @Override
            public void onFail(Call<BaseEntity<PrivateStatusEntity.Data>> call, Throwable t, int code) {
                loadingView.showFailed(false, code);
            }

            @Override
            public void onOtherRet(BaseEntity<PrivateStatusEntity.Data> entity, int code) {
                loadingView.showFailed(false, entity.getRet());
            }

            @Override
            public void onSuc(BaseEntity<PrivateStatusEntity.Data> entity) {
                try {
                    // Only ret 0 renders anything; with any other ret this handler leaves the
                    // screen unchanged.
                    if (entity.getRet() == 0) {
                        // 成功
                        loadingView.dismissLoadingView();

                        // When admin_need_vip is 0, every section is drawn from the loaded values,
                        // including the chat choice. Any other value hides the join section, and
                        // the chat options are left to the membership block below.
                        if (entity.getData().getAdmin_need_vip() == 0) {

                            setMail(entity.getData().getUser_list_who());
                            userListWho = entity.getData().getUser_list_who();
                            setHomePageAccess(entity.getData().getUser_list_how_long());
                            userListHowLong = entity.getData().getUser_list_how_long();
                            setAllowVideoDown(entity.getData().getVideo_download());
                            videoDownload = entity.getData().getVideo_download();
                            tv_open_vip_for_private_msg.setVisibility(View.GONE);

                            // The join section appears only for join_status_me 1 or 2; 0 hides it,
                            // and any other value keeps its current visibility.
                            if (entity.getData().getJoin_status_me() == 1 || entity.getData().getJoin_status_me() == 2) {
                                llFriend.setVisibility(View.VISIBLE);
                                setWhoFans(entity.getData().getPrivacy_status());
                            } else if (entity.getData().getJoin_status_me() == 0) {
                                llFriend.setVisibility(View.GONE);
                            }

                            chatPrivacyStatus = entity.getData().getChat_privacy_status();
                            setScreenWhoSeeMe(entity.getData().getChat_privacy_status());


                            // Enterprise accounts lose the join, home page and time range
                            // sections, whatever the flags above decided.
                            if (entity.getData().getIs_enterprise() == 1) {
                                llFriend.setVisibility(View.GONE);
                                ll_home_page.setVisibility(View.GONE);
                                ll_time_range.setVisibility(View.GONE);
                            }
                        } else {
                            llFriend.setVisibility(View.GONE);

                            setMail(entity.getData().getUser_list_who());
                            userListWho = entity.getData().getUser_list_who();
                            setHomePageAccess(entity.getData().getUser_list_how_long());
                            userListHowLong = entity.getData().getUser_list_how_long();
                            setAllowVideoDown(entity.getData().getVideo_download());
                            videoDownload = entity.getData().getVideo_download();

                            if (entity.getData().getIs_enterprise() == 1) {
                                llFriend.setVisibility(View.GONE);
                                ll_home_page.setVisibility(View.GONE);
                                ll_time_range.setVisibility(View.GONE);
                            }
                        }


                        // 是否显示开通会员提示
                        if (entity.getData().getShow_meet_vip_direct() == 1) {
                            // Colours characters 0 to 3, the first four, with color_go_to_vip; the
                            // end index 4 is exclusive, so the last four characters keep the
                            // default colour.
                            SpannableString spannableString = new SpannableString("开通会员进行设置");
                            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(SetPrivateInfoActivity.this, R.color.color_go_to_vip)), 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            tv_open_vip_for_private_msg.setText(spannableString);
                            tv_open_vip_for_private_msg.setVisibility(View.VISIBLE);

                            // Locks the chat options. tvChatAll gets the unchecked icon, the other
                            // three lose any icon, and all four turn grey and stop taking clicks,
                            // so the loaded chat value is stored but not shown.
                            Drawable checkDrawable = ContextCompat.getDrawable(SetPrivateInfoActivity.this, R.mipmap.icon_private_no_check);
                            checkDrawable.setBounds(0, 0, checkDrawable.getMinimumWidth(), checkDrawable.getMinimumHeight());

                            // 私信选项全部置为未选中且不可点击
                            tvChatAll.setCompoundDrawables(null, null, checkDrawable, null);
                            tvChatAll.setTextColor(ContextCompat.getColor(SetPrivateInfoActivity.this, R.color.color_cccccc));
                            tvChatAll.setClickable(false);
                            setDrawableState(tvChatFollowFans, false);
                            tvChatFollowFans.setTextColor(ContextCompat.getColor(SetPrivateInfoActivity.this, R.color.color_cccccc));
                            tvChatFollowFans.setClickable(false);
                            setDrawableState(tvChatFollow, false);
                            tvChatFollow.setTextColor(ContextCompat.getColor(SetPrivateInfoActivity.this, R.color.color_cccccc));
                            tvChatFollow.setClickable(false);
                            setDrawableState(tvChatNone, false);
                            tvChatNone.setTextColor(ContextCompat.getColor(SetPrivateInfoActivity.this, R.color.color_cccccc));
                            tvChatNone.setClickable(false);
                            chatPrivacyStatus = entity.getData().getChat_privacy_status();
                        } else {
                            tv_open_vip_for_private_msg.setVisibility(View.GONE);
                            chatPrivacyStatus = entity.getData().getChat_privacy_status();
                            setScreenWhoSeeMe(entity.getData().getChat_privacy_status());
                        }

                        // Cached for the logout button. Until this runs, logoutMode stays 0 and a
                        // tap opens AccountLogoutActivity.
                        deleteUserUrl = entity.getData().getDelete_user_url();
                        logoutMode = entity.getData().getDelete_user_custom();
                    }
                } catch (Exception e) {
                    // An exception, for example from missing data, stops rendering at that point.
                    // The parts already drawn stay, and the loading view may already have been
                    // dismissed.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The listener reads logoutMode and deleteUserUrl at tap time, not when it is set, so a tap
     * after the load follows the server's choice.
     */
    private void setLogoutStatus() {
        btn_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (logoutMode == 1) {
                    Intent intent = new Intent(context, SystemWebviewActivity.class);
                    intent.putExtra("url", deleteUserUrl);
                    intent.putExtra("comeType", "logout");
                    context.startActivity(intent);
                } else {
                    startActivity(new Intent(SetPrivateInfoActivity.this, AccountLogoutActivity.class));
                }
            }
        });
    }

    /**
     * Sends the join setting (0, 1 or 2) and moves the check mark only when ret is 0. Network
     * failures and other replies only close the dialog, so the old choice stays on screen.
     */
    private void setJoinGroupStatus(final int status) {
        progressDialog.show();
        ApiClient.createService(UserApi.class).setMeetPrivacy(status).enqueue(new QfCallback<BaseEntity<SettingPrivacyEntity.Data>>() {

            @Override
            public void onAfter() {
                progressDialog.dismiss();
            }

            @Override
            public void onFail(Call<BaseEntity<SettingPrivacyEntity.Data>> call, Throwable t, int code) {

            }

            @Override
            public void onOtherRet(BaseEntity<SettingPrivacyEntity.Data> entity, int code) {

            }

            @Override
            public void onSuc(BaseEntity<SettingPrivacyEntity.Data> entity) {
                try {
                    if (entity.getRet() == 0) {
                        // 成功
                        setWhoFans(status);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends the chat permission and redraws the chat checkmarks only when ret is 0; any failure
     * only closes the dialog.
     */
    private void setChatPrivacyStatus(final int status) {
        progressDialog.show();
        ApiClient.createService(UserApi.class).setChatPermissions(status).enqueue(new QfCallback<BaseEntity<SettingPrivacyEntity.Data>>() {

            @Override
            public void onAfter() {
                progressDialog.dismiss();
            }

            @Override
            public void onFail(Call<BaseEntity<SettingPrivacyEntity.Data>> call, Throwable t, int code) {

            }

            @Override
            public void onOtherRet(BaseEntity<SettingPrivacyEntity.Data> entity, int code) {

            }

            @Override
            public void onSuc(BaseEntity<SettingPrivacyEntity.Data> entity) {
                try {
                    if (entity.getRet() == 0) {
                        // 成功
                        setScreenWhoSeeMe(status);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * type picks the setting that status applies to: 0 is the who list, 1 the time range and 2
     * video download. On success the matching field is updated before rendering, so fields and
     * checkmarks stay in step. Example: tapping one month calls setVideoDownload(1, 2); on success
     * userListHowLong becomes 2 and only tvOneMonth is checked.
     */
    private void setVideoDownload(int type, final int status) {
        progressDialog.show();
        ApiClient.createService(UserApi.class).setPrivacy(type, status).enqueue(new QfCallback<BaseEntity<SettingPrivacyEntity.Data>>() {

            @Override
            public void onAfter() {
                progressDialog.dismiss();
            }

            @Override
            public void onFail(Call<BaseEntity<SettingPrivacyEntity.Data>> call, Throwable t, int code) {

            }

            @Override
            public void onOtherRet(BaseEntity<SettingPrivacyEntity.Data> entity, int code) {

            }

            @Override
            public void onSuc(BaseEntity<SettingPrivacyEntity.Data> entity) {
                try {
                    // A ret 0 reply whose is_success is false counts as a failure and changes
                    // nothing.
                    if (entity.getRet() == 0 && entity.getData().isIs_success()) {
                        // 成功
                        if (type == 0) {
                            userListWho = status;
                            setMail(userListWho);
                        } else if (type == 1) {
                            userListHowLong = status;
                            setHomePageAccess(userListHowLong);
                        } else if (type == 2) {
                            videoDownload = status;
                            setAllowVideoDown(videoDownload);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Renders the type 0 setting: 0 to 4 check tvAllUser, tvLogin, tvFollowFans, tvFollow or
     * tvSelf respectively, and any other value clears all five.
     */
    private void setMail(int status) {
        switch (status) {
            case 0:
                setDrawableState(tvAllUser, true);
                setDrawableState(tvLogin, false);
                setDrawableState(tvFollowFans, false);
                setDrawableState(tvFollow, false);
                setDrawableState(tvSelf, false);
                break;
            case 1:
                setDrawableState(tvAllUser, false);
                setDrawableState(tvLogin, true);
                setDrawableState(tvFollowFans, false);
                setDrawableState(tvFollow, false);
                setDrawableState(tvSelf, false);
                break;
            case 2:
                setDrawableState(tvAllUser, false);
                setDrawableState(tvLogin, false);
                setDrawableState(tvFollowFans, true);
                setDrawableState(tvFollow, false);
                setDrawableState(tvSelf, false);
                break;
            case 3:
                setDrawableState(tvAllUser, false);
                setDrawableState(tvLogin, false);
                setDrawableState(tvFollowFans, false);
                setDrawableState(tvFollow, true);
                setDrawableState(tvSelf, false);
                break;
            case 4:
                setDrawableState(tvAllUser, false);
                setDrawableState(tvLogin, false);
                setDrawableState(tvFollowFans, false);
                setDrawableState(tvFollow, false);
                setDrawableState(tvSelf, true);
                break;
            default:
                setDrawableState(tvAllUser, false);
                setDrawableState(tvLogin, false);
                setDrawableState(tvFollowFans, false);
                setDrawableState(tvFollow, false);
                setDrawableState(tvSelf, false);
                break;
        }
    }

    /**
     * Renders the time range: 3 checks ten days, 2 one month, 1 half year and 0 all time; other
     * values clear all four.
     */
    private void setHomePageAccess(int status) {
        switch (status) {
            case 0:
                setDrawableState(tvTenDay, false);
                setDrawableState(tvOneMonth, false);
                setDrawableState(tvHalfYear, false);
                setDrawableState(tvTimeAll, true);
                break;
            case 1:
                setDrawableState(tvTenDay, false);
                setDrawableState(tvOneMonth, false);
                setDrawableState(tvHalfYear, true);
                setDrawableState(tvTimeAll, false);
                break;
            case 2:
                setDrawableState(tvTenDay, false);
                setDrawableState(tvOneMonth, true);
                setDrawableState(tvHalfYear, false);
                setDrawableState(tvTimeAll, false);
                break;
            case 3:
                setDrawableState(tvTenDay, true);
                setDrawableState(tvOneMonth, false);
                setDrawableState(tvHalfYear, false);
                setDrawableState(tvTimeAll, false);
                break;
            default:
                setDrawableState(tvTenDay, false);
                setDrawableState(tvOneMonth, false);
                setDrawableState(tvHalfYear, false);
                setDrawableState(tvTimeAll, false);
                break;
        }
    }

    /**
     * Puts the check icon at the right of the text, or removes every compound drawable, on all
     * four sides. setBounds is needed because setCompoundDrawables draws with the drawable's own
     * bounds, and a freshly loaded drawable has empty bounds.
     */
    private void setDrawableState(TextView textView, boolean selected) {
        if (selected) {
            Drawable checkDrawable = ContextCompat.getDrawable(context, R.mipmap.icon_private_check);
            checkDrawable.setBounds(0, 0, checkDrawable.getMinimumWidth(), checkDrawable.getMinimumHeight());
            textView.setCompoundDrawables(null, null, checkDrawable, null);
        } else {
            textView.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * The join setting is shown through image visibility rather than compound drawables: 0 open, 1
     * friends only, 2 private.
     */
    private void setWhoFans(int status) {
        switch (status) {
            case 0:
                imvCheckOpen.setVisibility(View.VISIBLE);
                imvCheckFriend.setVisibility(View.GONE);
                imvCheckPrivate.setVisibility(View.GONE);
                break;
            case 1:
                imvCheckOpen.setVisibility(View.GONE);
                imvCheckFriend.setVisibility(View.VISIBLE);
                imvCheckPrivate.setVisibility(View.GONE);
                break;
            case 2:
                imvCheckOpen.setVisibility(View.GONE);
                imvCheckFriend.setVisibility(View.GONE);
                imvCheckPrivate.setVisibility(View.VISIBLE);
                break;
            default:
                imvCheckOpen.setVisibility(View.GONE);
                imvCheckFriend.setVisibility(View.GONE);
                imvCheckPrivate.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Renders the chat permission: 0, 1, 2 and 9 check tvChatAll, tvChatFollowFans, tvChatFollow
     * and tvChatNone, and any other value clears all four. For example, 9 from the load checks
     * only tvChatNone.
     */
    private void setScreenWhoSeeMe(int status) {
        switch (status) {
            case 0:
                setDrawableState(tvChatAll, true);
                setDrawableState(tvChatFollowFans, false);
                setDrawableState(tvChatFollow, false);
                setDrawableState(tvChatNone, false);
                break;
            case 1:
                setDrawableState(tvChatAll, false);
                setDrawableState(tvChatFollowFans, true);
                setDrawableState(tvChatFollow, false);
                setDrawableState(tvChatNone, false);
                break;
            case 2:
                setDrawableState(tvChatAll, false);
                setDrawableState(tvChatFollowFans, false);
                setDrawableState(tvChatFollow, true);
                setDrawableState(tvChatNone, false);
                break;
            case 9:
                setDrawableState(tvChatAll, false);
                setDrawableState(tvChatFollowFans, false);
                setDrawableState(tvChatFollow, false);
                setDrawableState(tvChatNone, true);
                break;
            default:
                setDrawableState(tvChatAll, false);
                setDrawableState(tvChatFollowFans, false);
                setDrawableState(tvChatFollow, false);
                setDrawableState(tvChatNone, false);
                break;
        }
    }

    /**
     * Only 1 marks allow. Every other value, including unexpected ones, marks forbid, so exactly
     * one of the two options is always checked.
     */
    private void setAllowVideoDown(int status) {
        if (status == 1) {
            setDrawableState(tvAllowDown, true);
            setDrawableState(tvForbidDown, false);
        } else {
            setDrawableState(tvAllowDown, false);
            setDrawableState(tvForbidDown, true);
        }
    }

    /**
     * Order matters: the layout must be set before ButterKnife.bind, and bind must run before any
     * view or the bus registration is used. getPrivateStatus only queues its request, so
     * initListener and setLogoutStatus still run before the reply is handled.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_set_private_info);
        setSlideBack();
        ButterKnife.bind(this);
        MyApplication.getBus().register(this);
        toolbar.setContentInsetsAbsolute(0, 0);

        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("设置中...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        getPrivateStatus();
        initListener();
        setLogoutStatus();
    }

    /**
     * Left empty; all setup happens in initData.
     */
    @Override
    public void initViews() {

    }
}
