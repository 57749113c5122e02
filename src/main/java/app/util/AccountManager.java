/*
 * Keeps the device's saved login records in a local greenDAO table and drives switching between
 * them by logging the current session out and signing in again. The save methods build one record
 * per login type (0 plain, 1 password, 2 SMS, 3 third-party), and all of them funnel into save(),
 * which merges records by uid. dispatchLoginRequest picks a path by login type. The password and
 * third-party paths first check the stored logout time against a 90-day limit, then call the
 * server. On success they run logoutFully before saving the new record and calling onLoginSuccess.
 * logoutFully stamps the logout time that later expiry checks read.
 */
package app.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.greendao.UserLoginEntityDao;
import com.hyphenate.EMCallBack;

import app.push.ChatService;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.UTrack;
import com.wangjing.dbhelper.model.UserDataEntity;
import com.wangjing.dbhelper.model.UserLoginEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.api.EmailRequest;
import app.api2.UserAccountApi;
import app.event.ScrollOffsetHolder;
import app.event.EndMarkerItem;
import app.event.PositionHolder;
import app.home.factory.ConfirmDialog;
import app.ui.dialog.OneButtonDialog;
import app.database.DaoManager;
import app.account.UserSession;
import app.network.ApiClient;
import app.util.AppContext;
import app.util.Logger;
import app.util.DeviceIdProvider;
import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.LoginActivity;
import net.duohuo.magapp.binyangba.activity.login.LoginSmsActivity;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.UserInfoEntity;
import net.duohuo.magapp.binyangba.js.system.SystemCookieUtil;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import retrofit2.Call;

/**
 * AccountManager 是本地账号管理工具
 *
 * <p>职责：
 * <ul>
 *   <li>管理本地账号数据库的增删改查</li>
 *   <li>切换账号时按登录类型重新登录</li>
 *   <li>退出登录并清理登录状态</li>
 * </ul>
 *
 * <p>登录类型（LoginType）：
 * <ul>
 *   <li>0 - 直接进入登录页</li>
 *   <li>1 - 密码登录</li>
 *   <li>2 - 短信验证码登录</li>
 *   <li>3 - 第三方登录</li>
 * </ul>
 *
 * <p>账号限制：
 * <ul>
 *   <li>最大账号数：300 个</li>
 *   <li>账号过期时间：90 天</li>
 * </ul>
 *
 * @see UserSession 用户会话管理
 * @see UserLoginEntity 本地账号实体
 */
public class AccountManager {

    /**
     * 保存短信登录信息
     *
     * @param userKey           用户信息实体
     * @param phoneQuickLoginId 短信登录手机号
     */
    public static void phoneQuickLoginSave(UserDataEntity userKey, String phoneQuickLoginId) {
        // Builds an SMS-type record with an empty password, so it holds no credential to resend
        // later; the phone comes from the caller, not from userKey.
        UserLoginEntity userLoginEntity = new UserLoginEntity();
        userLoginEntity.setLoginType(2);
        userLoginEntity.setUserPassword("");
        userLoginEntity.setUserName(userKey.getUsername());
        userLoginEntity.setLoginTime(System.currentTimeMillis());

        userLoginEntity.setAvatar(userKey.getAvatar());
        userLoginEntity.setPhone(phoneQuickLoginId);
        userLoginEntity.setUid(userKey.getUser_id());
        // Removes every record that already holds this phone, so at most one record per phone
        // survives. save() then inserts the new record, or updates a remaining record with the
        // same uid under a different phone.
        DaoManager.getLoginDao().deleteAll(queryUserByPhoneDao(phoneQuickLoginId));
        save(userLoginEntity);
    }

    /**
     * 提示短信快捷登录的账号需要重新进行短信登录
     *
     * @param phone 用户手机号
     */
    public static void phoneQuickLoginCheck(Context context, String phone) {
        // Shown when a saved SMS account is picked. OK opens LoginSmsActivity with the phone in
        // the "phone" extra and then closes the dialog; there is no other button or listener.
        OneButtonDialog dialog = OneButtonDialog.create(context);
        dialog.setTitleText("安全提示");
        dialog.setContentText("此账号为短信快捷登录，为保护信息安全，请重新登录");
        dialog.setContentColor(ContextCompat.getColor(context, R.color.color_account_dialog_content));
        dialog.setOkText("确定");
        dialog.setOkTextColor(ContextCompat.getColor(context, R.color.color_account_dialog_confirm));
        dialog.show();
        dialog.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, LoginSmsActivity.class);
                intent.putExtra("phone", phone);
                context.startActivity(intent);
                dialog.dismiss();
            }
        });
    }

    /**
     * 记录本地登录记录的退出登录时间
     *
     * @param userlogin 用户 uid
     */
    public static void tokenCheck(int userlogin) {
        // Does nothing when no record has this uid. The stored logout time is what
        // isExpiredLoginState measures against when this account is picked again.
        UserLoginEntity user = isExistUser(userlogin);
        if (user != null) {
            user.setLogoutTime(System.currentTimeMillis());
            DaoManager.getLoginDao().save(user);
        }
    }

    public static void fetchUserInfo() {
        // Sends the device's push UMID string and stores the returned user info in
        // AppSettingsManager. Failures and other return codes are ignored, so the stored info
        // stays as it was. onLoginSuccess calls this as its last step.
        ApiClient.create(UserAccountApi.class).
                getToken(UMConfigure.getUMIDString(AppContext.getAppContext())).
                enqueue(new QfCallback<BaseEntity<UserInfoEntity>>() {
                    @Override
                    public void onSuc(BaseEntity<UserInfoEntity> data) {

                        AppSettingsManager.getInstance().setUserInfo(data.getData());
                    }

                    @Override
                    public void onAfter() {

                    }

                    @Override
                    public void onFail(Call<BaseEntity<UserInfoEntity>> call, Throwable t,int id) {

                    }

                    @Override
                    public void onOtherRet(BaseEntity<UserInfoEntity> data,int id) {

                    }
                });
    }

    /**
     * 退出登录确认弹窗
     *
     * @param content 弹窗内容
     */
    public static void logout(Context context, String content) {
        // Read before any logout runs, because logoutFully clears UserSession and the login screen
        // opened below is pre-filled with this name.
        String userName = UserSession.getInstance().getUserName();
        // Created on the calling thread, so this method must run on a thread with a Looper,
        // normally the main thread; the delayed dismiss runnables run there.
        final Handler handler = new Handler();
        // Shown by onStart and dismissed one second after logoutFully reports either outcome.
        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("注销中...");
        ConfirmDialog dialog = new ConfirmDialog(context);
        dialog.setContent(content, "取消", "去登录");
        dialog.getContentText().setTextColor(ContextCompat.getColor(context, R.color.color_account_dialog_content));

        dialog.getOkButton().setTextColor(ContextCompat.getColor(context, R.color.color_account_dialog_confirm));
        // This button runs the full logout and only closes the spinner afterwards; it opens no
        // screen.
        dialog.getOkButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                logoutFully(new LoginCallback() {
                    @Override
                    public void onError(String msg) {
                        // Dismissal is delayed by 1000 ms on both error and success, so the
                        // spinner stays up for a second after the result.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                progressDialog.dismiss();
                            }
                        }, 1000);
                    }

                    @Override
                    public void onStart() {
                        progressDialog.show();
                    }

                    @Override
                    public void onSuccess() {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                progressDialog.dismiss();
                            }
                        }, 1000);
                    }


                });
            }
        });
        dialog.getCancelButton().setTextColor(ContextCompat.getColor(context, R.color.color_account_dialog_confirm));
        // This button also runs the full logout. After the one-second delay it opens LoginActivity
        // with the saved name and check_login false, on error as well as on success.
        dialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                logoutFully(new LoginCallback() {
                    @Override
                    public void onError(String msg) {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                progressDialog.dismiss();
                                Intent intent = new Intent(context, LoginActivity.class);
                                intent.putExtra("username", userName);
                                intent.putExtra("check_login", false);
                                context.startActivity(intent);
                            }
                        }, 1000);
                    }

                    @Override
                    public void onStart() {
                        progressDialog.show();

                    }


                    @Override
                    public void onSuccess() {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                progressDialog.dismiss();
                                Intent intent = new Intent(context, LoginActivity.class);
                                intent.putExtra("username", userName);
                                intent.putExtra("check_login", false);
                                context.startActivity(intent);
                            }
                        }, 1000);
                    }
                });
            }
        });
    }

    /**
     * 退出 IM 登录并清理本地登录状态
     */
    public static void logoutFully(LoginCallback callback) {
        // Fires synchronously before the IM logout begins, so callers can show progress before any
        // result arrives.
        callback.onStart();
        // Local state is cleared only after the IM service confirms logout. On an IM error the
        // callback gets the error text and nothing local is touched, so the current session stays
        // in place.
        ChatService.getInstance().logout(true, new EMCallBack() {
            @Override
            public void onError(int code, String error) {
                callback.onError(error);
            }

            @Override
            public void onSuccess() {
                try {
                    SystemCookieUtil.removeCookie();
                    DataCache.getInstance(AppContext.getAppContext()).clear();
                    try {
                        // Removes the push alias bound to the current user id. It reads the id
                        // from UserSession, so it must run before that session is logged out
                        // below; its failures are only printed and do not stop the cleanup.
                        MessageTracker.getPushAgent(AppContext.getAppContext())
                                .deleteAlias("" + UserSession.getInstance().getUserId(), "kUMessageAliasTypeUserId",
                                new UTrack.ICallBack() {
                            @Override
                            public void onMessage(boolean isSuccess, String message) {
                                if (!isSuccess && message != null) {
                                    String log = "removeAlias--->" + message;
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Stamps the outgoing account's logout time while UserSession still holds its
                    // uid; isExpiredLoginState later measures the 90-day limit from this time.
                    tokenCheck(UserSession.getInstance().getUserId());
                    UserSession.getInstance().logout();
                    AppSettingsManager.getInstance().logout();
                    MyApplication.getParentForumsList().clear();
                    MyApplication.setContactsDataEntity(null);
                    MyApplication.setGroupEntityList(null);
                    // Posts the end-of-session event only after the forum list, contacts and
                    // groups have been emptied, so bus subscribers see cleared state.
                    MyApplication.getBus().post(new EndMarkerItem());
                    MyApplication.mTags.clear();
                    SessionCleaner.clear(AppContext.getAppContext());
                    // Success is reported only after all the local state above has been cleared,
                    // so a callback that saves a new account starts from an empty session.
                    callback.onSuccess();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    /**
     * 切换账号时的登录结果回调接口
     *
     */
    public interface LoginResultListener {
        /**
         * 登录成功回调
         */
        void onSuccess();

        /**
         * 登录失败回调
         *
         * @param msg 失败信息
         */
        void onFailure(String msg);

        /**
         * 短信快捷登录的账号，需要重新进行短信登录
         */
        void onSmsRequired();
    }

    /**
     * 退出登录流程的状态回调接口
     *
     */
    public interface LoginCallback {

        /*
         * 退出成功回调
         */
        void onSuccess();

        /*
         * 退出失败回调
         */
        void onError(String msg);

        /**
         * Called before the IM logout starts, ahead of either onSuccess or onError.
         */
        void onStart();
    }

    /**
     * 账号在切换过程中的登录流程，按登录类型直接进行登录
     *
     * <p>登录类型：0 直接进入登录页，1 密码登录，2 短信登录，3 三方登录
     *
     * @param mContext     当前页面的上下文
     * @param currentUser  当前选中的账号的实体
     * @param listener     登录结果回调接口
     */
    public static void dispatchLoginRequest(
            Context mContext,
            UserLoginEntity currentUser,
            @Nullable LoginResultListener listener) {
        // The record's login type chooses the path. Only types 1 and 3 contact the server; type 0
        // just opens the login screen, and type 2 asks for a new SMS login.
        int loginType = currentUser.getLoginType();


        switch (loginType) {
            case 0:
                Intent intent = new Intent(mContext, LoginActivity.class);
                intent.putExtra("check_login", false);
                mContext.startActivity(intent);
                break;

            case 1:
                loginAccount(mContext, currentUser, listener);
                break;
            case 2:
                // The listener gets onSmsRequired before the prompt shows; on this path it never
                // gets onSuccess or onFailure.
                if (listener != null) {
                    listener.onSmsRequired();
                }
                phoneQuickLoginCheck(mContext, currentUser.getPhone());
                break;

            case 3:
                loginSavedAccount(mContext, currentUser, listener);
                break;

            default:
                // Unknown types are only logged, and the listener is not called on this path.
                Logger.info("不支持的登录类型");
                break;
        }
    }

    /**
     * 已达到账号上限时弹出提示并返回 true
     */
    public static boolean isAccountLimit(Context mContext) {
        // isMax counts every saved record. With 300 or more the dialog shows and true is returned;
        // otherwise nothing is shown.
        if (isMax()) {
            OneButtonDialog dialog = OneButtonDialog.create(mContext);
            dialog.setTitleText("账号上限提示");
            dialog.setContentText("每台设备最多可同时绑定300个账号");
            dialog.setContentColor(ContextCompat.getColor(mContext, R.color.color_account_dialog_content));
            dialog.setOkText("确定");
            dialog.setOkTextColor(ContextCompat.getColor(mContext, R.color.color_account_dialog_confirm));
            dialog.setOkListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
            return true;
        } else {
            return false;
        }
    }

    /**
     * 保存第三方登录的账号信息
     *
     * @param userKey        用户登录的账号
     * @param thirdLoginType 第三方的登录类型
     * @param openId         第三方 openId
     * @param unionId        第三方 unionId
     */
    public static void onUserLogin(
            UserDataEntity userKey,
            String thirdLoginType,
            String openId,
            String unionId) {
        // Third-party records carry an empty password. The identity is the openId, unionId and
        // thirdLoginType triple.
        UserLoginEntity userLoginEntity = new UserLoginEntity();
        userLoginEntity.setUserName(userKey.getUsername());
        userLoginEntity.setLoginTime(System.currentTimeMillis());
        userLoginEntity.setUserPassword("");
        userLoginEntity.setLoginType(3);
        userLoginEntity.setOpenId(openId);
        userLoginEntity.setUnionId(unionId);
        userLoginEntity.setThirdLoginType(thirdLoginType);
        userLoginEntity.setAvatar(userKey.getAvatar());
        userLoginEntity.setPhone(userKey.getPhone());
        userLoginEntity.setUid(userKey.getUser_id());

        // Deletes records that match the same third-party triple before save(), so binding the
        // same identity again replaces its record instead of adding another. save() still merges
        // by uid afterwards.
        DaoManager.getLoginDao().deleteAll(isExistUserWithThirdLogin(openId, unionId, thirdLoginType));
        save(userLoginEntity);
    }

    /**
     * 按第三方登录信息查询本地账号
     *
     * @param openId         第三方 openId
     * @param unionId        第三方 unionId，为 null 时按空字符串查询
     * @param thirdLoginType 第三方的登录类型
     */

    public static List<UserLoginEntity> isExistUserWithThirdLogin(String openId, String unionId, String thirdLoginType) {
        // A null unionId is queried as the empty string, so it matches records whose unionId was
        // stored empty.
        String uniID = unionId == null ? "" : unionId;
        QueryBuilder<UserLoginEntity> userDao = DaoManager.getLoginDao().queryBuilder();
        // greenDAO combines successive where calls with AND, so all three fields must match.
        userDao.where(UserLoginEntityDao.Properties.OpenId.eq(openId), new WhereCondition[0]);
        userDao.where(UserLoginEntityDao.Properties.UnionId.eq(uniID), new WhereCondition[0]);
        userDao.where(UserLoginEntityDao.Properties.ThirdLoginType.eq(thirdLoginType), new WhereCondition[0]);

        return userDao.list();
    }

    /**
     * True when more than 90 days have passed since logoutTime. The comparison is strict, so a
     * record exactly at the limit is still valid.
     */
    public static boolean isExpiredLoginState(long logoutTime) {
        long loginDuring = System.currentTimeMillis() - logoutTime;
        // Elapsed milliseconds are converted to minutes and narrowed to int, then compared with
        // the 90-day limit, also in minutes.
        int loginDuringMinutes = (int) DateTimeUtil.toMinutes(loginDuring);
        long maxMinutes = DateTimeUtil.daysToMinutes(90);
        return loginDuringMinutes > maxMinutes;
    }


    /**
     * Type-3 path from dispatchLoginRequest. An expired record fails at once and sends the user to
     * the login screen. Otherwise the stored third-party type, openId and unionId are sent to the
     * server again.
     */
    public static void loginSavedAccount(
            Context context,
            UserLoginEntity userLoginEntity,
            LoginResultListener listener) {
        if (isExpiredLoginState(userLoginEntity.getLogoutTime())) {
            if (listener != null) {
                // Failure is reported with an empty message before the dialog appears; tapping OK
                // opens LoginActivity with the stored name.
                listener.onFailure("");
            }
            OneButtonDialog dialog = OneButtonDialog.create(context);
            dialog.setTitleText("安全提示");
            dialog.setContentText("账号信息已失效，请重新登录");
            dialog.setContentColor(ContextCompat.getColor(context, R.color.color_account_dialog_content));
            dialog.setOkText("确定");
            dialog.setOkTextColor(ContextCompat.getColor(context, R.color.color_account_dialog_confirm));
            dialog.show();
            dialog.setOkListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.putExtra("username", userLoginEntity.getUserName());
                    intent.putExtra("check_login", false);
                    context.startActivity(intent);
                    dialog.dismiss();
                }
            });
        } else {
            EmailRequest emailRequest = new EmailRequest();


            String openid = userLoginEntity.getOpenId();
            // The response is handled by app.util.UserLoginCallback, which gets these three values
            // plus the listener, context and record.
            loginThirdParty(userLoginEntity.getThirdLoginType(), openid, userLoginEntity.getUnionId(), context, userLoginEntity, listener);

        }


    }

    /**
     * 保存用户账号登录信息，通过用户密码登录
     *
     * @param userKey  用户登录的账号
     * @param password 用户登录密码
     */
    public static void passwordSave(UserDataEntity userKey, String password) {
        UserLoginEntity userLoginEntity = new UserLoginEntity();
        userLoginEntity.setLoginType(1);
        userLoginEntity.setUserName(userKey.getUsername());

        // Stored as given; save() and loginAccount read it back through getDecodeUserPassword.
        userLoginEntity.setUserPassword(password);
        userLoginEntity.setLoginTime(System.currentTimeMillis());

        userLoginEntity.setPhone(userKey.getPhone());
        userLoginEntity.setAvatar(userKey.getAvatar());
        userLoginEntity.setUid(userKey.getUser_id());
        // Takes effect only when no record with this uid exists yet. save() copies neither isWrong
        // nor the logout time onto an existing record.
        userLoginEntity.setIsWrong(false);

        save(userLoginEntity);
    }

    /**
     * 保存本地登录记录，已存在相同 uid 的记录时更新该记录
     *
     * @param userLoginEntity 要保存的登录记录
     */
    public static void save(UserLoginEntity userLoginEntity) {

        // Matches by uid with unique(), which in greenDAO returns null when nothing matches and
        // throws when more than one row does. The table must therefore keep at most one record per
        // uid, and every save path relies on this.
        QueryBuilder<UserLoginEntity> userDao = DaoManager.getLoginDao().queryBuilder();
        userDao.where(UserLoginEntityDao.Properties.Uid.eq(userLoginEntity.getUid()), new WhereCondition[0]);
        UserLoginEntity user = userDao.unique();
        if (user != null) {
            // These common fields are always overwritten. The stored logout time and isWrong flag
            // are kept, so an update does not restart the expiry clock.
            user.setLoginType(userLoginEntity.getLoginType());
            user.setUserName(userLoginEntity.getUserName());
            user.setLoginTime(userLoginEntity.getLoginTime());
            user.setAvatar(userLoginEntity.getAvatar());
            user.setPhone(userLoginEntity.getPhone());

            // Type-specific fields are copied according to the new login type. Type 0 falls into
            // default: it logs an error, yet the common fields are still saved and the stored
            // password and third-party ids stay as they were.
            switch (userLoginEntity.getLoginType()) {
                case 1:
                    user.setUserPassword(userLoginEntity.getDecodeUserPassword());

                    break;
                case 2:
                    user.setPhone(userLoginEntity.getPhone());
                    user.setUserPassword(userLoginEntity.getDecodeUserPassword());

                    break;
                case 3:
                    user.setThirdLoginType(userLoginEntity.getThirdLoginType());
                    user.setOpenId(userLoginEntity.getOpenId());
                    user.setUnionId(userLoginEntity.getUnionId());
                    user.setUserPassword(userLoginEntity.getDecodeUserPassword());
                    break;
                default:
                    Logger.error("未设置登录类型");
                    break;
            }
            DaoManager.getLoginDao().save(user);
        } else {
            // No record has this uid, so the new entity is inserted exactly as built.
            DaoManager.getLoginDao().save(userLoginEntity);
        }


    }

    /**
     * 根据uid查询本地登录记录
     *
     * @param userlogin 用户 uid
     */
    public static UserLoginEntity isExistUser(int userlogin) {
        // Returns null when no record has this uid; more than one such record makes unique()
        // throw.
        QueryBuilder<UserLoginEntity> userDao = DaoManager.getLoginDao().queryBuilder();
        userDao.where(UserLoginEntityDao.Properties.Uid.eq(userlogin), new WhereCondition[0]);
        return userDao.unique();
    }

    /**
     * 通过账号、密码登录
     *
     * @param context     当前上下文
     * @param currentUser 当前选中的账号实体
     * @param listener    登录回调接口
     */
    public static void loginAccount(Context context,
                                    UserLoginEntity currentUser,
                                    @Nullable LoginResultListener listener) {
        // Three outcomes: an expired record prompts a new login, a record not flagged wrong
        // replays its name and password, and a flagged record prompts a new login without
        // contacting the server.
        if (isExpiredLoginState(currentUser.getLogoutTime())) {
            if (listener != null) {
                listener.onFailure("");
            }
            OneButtonDialog dialog = OneButtonDialog.create(context);
            dialog.setTitleText("安全提示");
            dialog.setContentText("账号信息已失效，请重新登录");
            dialog.setContentColor(ContextCompat.getColor(context, R.color.color_account_dialog_content));
            dialog.setOkText("确定");
            dialog.setOkTextColor(ContextCompat.getColor(context, R.color.color_account_dialog_confirm));
            dialog.show();
            dialog.setOkListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.putExtra("username", currentUser.getUserName());
                    intent.putExtra("check_login", false);
                    context.startActivity(intent);
                }
            });
        } else if (!currentUser.getIsWrong()) {
            EmailRequest emailRequest = new EmailRequest();

            // The device id goes to the server as black_box together with the stored name and
            // password.
            String blackBox = DeviceIdProvider.getDeviceId(context);

            loginWithPassword(currentUser.getUserName(), currentUser.getDecodeUserPassword(), blackBox, context, currentUser, listener);
        } else {
            // isWrong means the server already rejected this password (see the ret 2 branch in
            // loginWithPassword), so the request is skipped.
            OneButtonDialog dialog = OneButtonDialog.create(context);
            dialog.setTitleText("安全提示");
            dialog.setContentText("账号或密码错误，请重新登录");
            dialog.setContentColor(ContextCompat.getColor(context, R.color.color_account_dialog_content));
            dialog.setOkText("确定");
            dialog.setOkTextColor(ContextCompat.getColor(context, R.color.color_account_dialog_confirm));
            dialog.show();
            dialog.setOkListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.putExtra("username", currentUser.getUserName());
                    intent.putExtra("check_login", false);
                    context.startActivity(intent);
                }
            });
            // Unlike the expired branch, failure here is reported after the dialog is shown.
            if (listener != null) {
                listener.onFailure("");
            }

        }
    }

    public static void loginWithPassword(
            String userName,
            String decodeUserPassword,
            String blackBox,
            Context mContext,
            UserLoginEntity currentUser,
            @Nullable LoginResultListener listener) {
        final Map<String, Object> map = new HashMap<>();
        map.put("username", userName);
        map.put("password", decodeUserPassword);
        map.put("black_box", blackBox);

        ApiClient.createService(UserAccountApi.class)
                .login(map)
                .enqueue(new QfCallback<BaseEntity<UserDataEntity>>() {
                    @Override
                    public void onSuc(BaseEntity<UserDataEntity> data) {
                        // Only ret 0 proceeds. The old session is logged out first, so
                        // passwordSave and onLoginSuccess act on a cleared state.
                        if (data.getRet() == 0) {
                            UserDataEntity userKey = data.getData();
                            UmengEventTracker.trackLogin(mContext, userKey, "password");
                            // The new record is saved in both onError and onSuccess, so a failed
                            // IM logout of the previous account does not block the switch. onStart
                            // is empty because this path shows no progress.
                            AccountManager.logoutFully(new LoginCallback() {
                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onError(String msg) {
                                    //保存用户账号信息
                                    passwordSave(userKey, currentUser.getDecodeUserPassword());
                                    onLoginSuccess(userKey);
                                    if (listener != null) {
                                        listener.onSuccess();
                                    }
                                }

                                @Override
                                public void onSuccess() {
                                    // The saved password is read from the picked record through
                                    // getDecodeUserPassword, the same source as the value sent in
                                    // the request map.
                                    passwordSave(userKey, currentUser.getDecodeUserPassword());
                                    onLoginSuccess(userKey);
                                    if (listener != null) {
                                        listener.onSuccess();
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onOtherRet(BaseEntity<UserDataEntity> data, int id) {
                        // ret 2 sets isWrong on the passed record and prompts a manual login. The
                        // DAO is not saved here, so loginAccount sees the flag only through this
                        // same object or a later save.
                        if (data.getRet() == 2) {
                            currentUser.setIsWrong(true);
                            OneButtonDialog dialog = OneButtonDialog.create(mContext);
                            dialog.setTitleText("安全提示");
                            dialog.setContentText("账号或密码错误，请重新登录");
                            dialog.setContentColor(ContextCompat.getColor(mContext, R.color.color_account_dialog_content));
                            dialog.setOkText("确定");
                            dialog.setOkTextColor(ContextCompat.getColor(mContext, R.color.color_account_dialog_confirm));
                            dialog.show();
                            dialog.setOkListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    Intent intent = new Intent(mContext, LoginActivity.class);
                                    intent.putExtra("username", currentUser.getUserName());
                                    intent.putExtra("check_login", false);
                                    mContext.startActivity(intent);
                                }
                            });
                            if (listener != null) {
                                listener.onFailure("");
                            }
                        } else if (data.getRet() == 4) {
                            // ret 4 and ret 5 fail with an empty message and no dialog; any other
                            // code passes the server's text to the listener.
                            if (listener != null) {
                                listener.onFailure("");
                            }

                        } else if (data.getRet() == 5) {
                            if (listener != null) {
                                listener.onFailure("");
                            }

                        } else {
                            if (listener != null) {
                                listener.onFailure(data.getText());
                            }
                        }
                    }

                    @Override
                    public void onFail(Call<BaseEntity<UserDataEntity>> call, Throwable t, int id) {
                        if (listener != null) {
                            // Transport failures give the listener a fixed network-error message.
                            listener.onFailure("网络出错");
                        }

                    }

                    @Override
                    public void onAfter() {

                    }
                });
    }


    /**
     * 通过第三方账号信息登录
     *
     * @param loginType    第三方的登录类型
     * @param openId       第三方 openId
     * @param unionId      第三方 unionId
     * @param context      当前页面的上下文
     * @param currentUser  当前选中的账号的实体
     * @param listener     登录结果回调接口
     */
    public static void loginThirdParty(
            String loginType,
            String openId,
            String unionId,
            Context context,
            UserLoginEntity currentUser,
            LoginResultListener listener) {

        // A null unionId is put into the request as null, unlike the empty-string mapping in
        // isExistUserWithThirdLogin.
        Map<String, Object> map = new HashMap<>();
        map.put("thirdPartyType", loginType);
        map.put("openId", openId);
        map.put("unionId", unionId);

        ApiClient.createService(UserAccountApi.class)
                .loginByThirdParty(map)
                .enqueue(new app.util.UserLoginCallback(loginType, openId, unionId, listener, context, currentUser));

    }

    /**
     * 保存登录类型为 0 的账号信息
     */
    public static void saveUserLogin(UserDataEntity data) {
        UserLoginEntity user = new UserLoginEntity();

        // Type 0 marks an account that can only be reopened through the login screen. When a
        // record with this uid already exists, save() keeps its password and third-party ids.
        user.setLoginType(0);
        user.setUserName(data.getUsername());
        user.setLoginTime(System.currentTimeMillis());
        user.setPhone(data.getPhone());
        user.setAvatar(data.getAvatar());
        user.setUid(data.getUser_id());
        user.setIsWrong(false);
        save(user);
    }

    /**
     * Clears settings, cookies, the forum list and the session again, even when logoutFully has
     * just run. It then saves the new user's data in the user table, posts a ScrollOffsetHolder
     * carrying the uid and refreshes user info from the server.
     */
    public static void onLoginSuccess(UserDataEntity data) {
        AppSettingsManager.getInstance().logout();
        SystemCookieUtil.removeCookie();
        MyApplication.getParentForumsList().clear();
        UserSession.getInstance().logout();
        DaoManager.getUserDao().save(data);
        ScrollOffsetHolder event = new ScrollOffsetHolder();
        event.setOffset(data.getUser_id());
        MyApplication.getBus().post(event);
        fetchUserInfo();
    }

    /**
     * A uid with no saved record counts as expired, the same as a record past the 90-day limit.
     */
    public static boolean isKeyExpired(int userCurrent) {
        UserLoginEntity loginEntity = isExistUser(userCurrent);
        if (loginEntity == null) {
            return true;
        }
        return isExpiredLoginState(loginEntity.getLogoutTime());
    }

    /**
     * 删除指定 uid 的本地登录记录
     */
    public static void deleteUser(int uid) {
        // Does nothing when the uid has no record.
        UserLoginEntity userLoginEntity = isExistUser(uid);
        if (userLoginEntity != null) {
            DaoManager.getLoginDao().delete(userLoginEntity);
        }
    }

    public static void editUser() {
        // Acts only when logged in and the current uid has a saved record. It copies the session
        // avatar into that record and posts a PositionHolder carrying the uid.
        if (UserSession.getInstance().isLogin()) {
            UserLoginEntity userLoginEntity = isExistUser(UserSession.getInstance().getUserId());
            if (userLoginEntity != null) {
                userLoginEntity.setAvatar(UserSession.getInstance().getAvatar());
                DaoManager.getLoginDao().save(userLoginEntity);
                PositionHolder scrollHolderEvent = new PositionHolder();
                scrollHolderEvent.setPosition(UserSession.getInstance().getUserId());
                MyApplication.getBus().post(scrollHolderEvent);
            }
        }
    }

    /**
     * 第三方账号在本地不存在且已达到账号上限时返回 true
     */
    public static boolean isNewThirdLoginOverLimit(Context context, String openId, String unionId, String thirdLoginType){
        // Because && short-circuits, the limit dialog can show only when no record matches. A
        // known account never triggers it, even with 300 records saved.
        List<UserLoginEntity> userList = isExistUserWithThirdLogin(openId, unionId, thirdLoginType);
        return (userList == null || userList.size() == 0) && isAccountLimit(context);
    }

    /**
     * 手机号在本地不存在且已达到账号上限时返回 true
     */
    public static boolean isNewPhoneOverLimit(Context context, String phone) {
        // Same rule as the third-party check, keyed by phone through queryUserByPhoneDao.
        List<UserLoginEntity> userList = queryUserByPhoneDao(phone);
        return (userList == null || userList.size() == 0) && isAccountLimit(context);
    }

    /**
     * 用户名在本地不存在且已达到账号上限时返回 true
     */
    public static boolean isNewUserNameOverLimit(Context context, String userName) {
        // Looked up with unique(), which throws if several records share this name.
        QueryBuilder<UserLoginEntity> userDao = DaoManager.getLoginDao().queryBuilder();
        userDao.where(UserLoginEntityDao.Properties.UserName.eq(userName), new WhereCondition[0]);
        UserLoginEntity userLogin = userDao.unique();
        return userLogin == null && isAccountLimit(context);
    }

    public static boolean isMax() {
        // With 299 records this is false. Saving the 300th makes it true, so the limit checks
        // block a 301st. An empty list from a failed query reads as under the limit.
        return queryDaoAll().size() >= 300;
    }

    /**
     * 按手机号查询本地账号
     */
    public static List<UserLoginEntity> queryUserByPhoneDao(String phone) {
        // Returns every record with this phone, or an empty list when none exist;
        // phoneQuickLoginSave deletes exactly this list.
        QueryBuilder<UserLoginEntity> userDao = DaoManager.getLoginDao().queryBuilder();
        userDao.where(UserLoginEntityDao.Properties.Phone.eq(phone), new WhereCondition[0]);
        return userDao.list();
    }

    public static List<UserLoginEntity> queryDaoAll() {
        try {
            QueryBuilder<UserLoginEntity> queryBuilder = DaoManager.getLoginDao().queryBuilder();
            // Most recent login first.
            queryBuilder.orderDesc(new Property[]{UserLoginEntityDao.Properties.LoginTime});
            return queryBuilder.list();
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * Response handler for a third-party login. It keeps the request's type, openId, unionId,
     * listener, context and chosen record so that AfterLoginCallback can save the account after
     * the logout.
     */
    static class UserLoginCallback extends QfCallback<BaseEntity<UserDataEntity>> {
        LoginResultListener listener;
        Context context;
        UserLoginEntity currentUser;
        String loginType;
        String openId;
        String unionId;

        public UserLoginCallback(
                String loginType,
                String openId,
                String unionId,
                LoginResultListener listener, Context context, UserLoginEntity currentUser) {
            this.listener = listener;
            this.currentUser = currentUser;
            this.context = context;
            this.loginType = loginType;
            this.openId = openId;
            this.unionId = unionId;
        }

        /**
         * Only ret 0 proceeds. The login event is tracked before the previous session is logged
         * out.
         */
        public void onSuc(BaseEntity<UserDataEntity> data) {
            if (data.getRet() == 0) {
                UserDataEntity userKey = data.getData();
                UmengEventTracker.trackLogin(context, userKey, "third_party");
                // 先退出当前账号，再保存新登录的账号
                logoutFully(new AfterLoginCallback(this, userKey));
            }
        }

        /**
         * Any other return code passes the server's text to the listener, with no dialog and no
         * isWrong flag, unlike the password path.
         */
        public void onOtherRet(BaseEntity<UserDataEntity> data, int totalTime) {
            if (listener != null) {
                listener.onFailure(data.getText());
            }
        }

        /**
         * Transport failures give the listener the same network-error message as the password
         * path.
         */
        public void onFail(Call<BaseEntity<UserDataEntity>> call, Throwable t, int code) {
            if (listener != null) {
                listener.onFailure("网络出错");
            }
        }

        public void onAfter() {


        }

    }

    /** The callback of a logout done before a new login (SaveAndUploadCallback). */
    public interface LogoutCallback extends LoginCallback {
    }

    // ---- the same operations under the names other screens use

    public static void saveThirdPartyLogin(UserDataEntity userKey, String thirdLoginType, String openId, String unionId) {
        // Delegates unchanged. The wrappers below do the same, so behaviour changes belong in the
        // delegated methods.
        onUserLogin(userKey, thirdLoginType, openId, unionId);
    }

    public static void saveUser(UserDataEntity userKey, String password) {
        passwordSave(userKey, password);
    }

    public static void savePasswordLogin(UserDataEntity userKey, String password) {
        passwordSave(userKey, password);
    }

    public static void saveSmsLogin(UserDataEntity userKey, String phone) {
        phoneQuickLoginSave(userKey, phone);
    }

    public static void applyLogin(UserDataEntity data) {
        onLoginSuccess(data);
    }

    public static void markLoggedOut(int uid) {
        tokenCheck(uid);
    }

    public static List<UserLoginEntity> queryAllRecords() {
        return queryDaoAll();
    }

    public static UserLoginEntity findLoginRecord(int uid) {
        return isExistUser(uid);
    }

    public static void deleteLoginRecord(int uid) {
        deleteUser(uid);
    }

    public static boolean isRecordExpired(int uid) {
        return isKeyExpired(uid);
    }

    public static void syncCurrentAvatar() {
        editUser();
    }

    public static void refreshUser() {
        fetchUserInfo();
    }

    public static void showLogoutDialog(Context context, String content) {
        logout(context, content);
    }

    /** True (after telling the user) when the device already holds the most accounts. */
    public static boolean checkAccountLimit(Context context) {
        return isAccountLimit(context);
    }

    /** As its caller reads it: true when the account is new and the limit is reached (the login stops). */
    public static boolean canAddThirdPartyAccount(Context context, String openId, String unionId, String thirdLoginType) {
        return isNewThirdLoginOverLimit(context, openId, unionId, thirdLoginType);
    }

    /** As its caller reads it: true when the name is new and the limit is reached (the login stops). */
    public static boolean canAddByUsername(Context context, String userName) {
        return isNewUserNameOverLimit(context, userName);
    }

    /** Logs the current account out, then lets the callback save the new one. */
    public static void dispatchAfterLogin(LoginCallback callback) {
        logoutFully(callback);
    }

    public static void dispatchLogin(Context context, UserLoginEntity currentUser, LoginResultListener listener) {
        dispatchLoginRequest(context, currentUser, listener);
    }
}
