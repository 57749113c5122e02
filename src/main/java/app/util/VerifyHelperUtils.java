/*
 * Sets up the one-click phone login helper and writes diagnostic reports for its failures.
 * createHelper configures the helper with the app secret, listeners, logging and a pre-login step.
 * reportError gathers device, OS, SDK version, SIM, network, carrier, time and error details into
 * a text file in the log directory. The SIM part is derived from the active subscriptions that
 * getActiveSimSlots lists.
 */
package app.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.util.SparseIntArray;

import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import com.umeng.umverify.UMVerifyHelper;
import com.umeng.umverify.listener.UMAuthUIControlClickListener;
import com.umeng.umverify.listener.UMPreLoginResultListener;
import com.umeng.umverify.listener.UMTokenResultListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.network.AppConstants;
import net.duohuo.magapp.binyangba.R;

public class VerifyHelperUtils {

    /**
     * 构建umeng 手机号登录助手
     *
     * @param context
     * @param uiClickListener
     * @param tokenListener
     * @return
     */
    public static UMVerifyHelper createHelper(Context context, UMTokenResultListener tokenListener, UMPreLoginResultListener preLoginResultListener,
                                              UMAuthUIControlClickListener uiClickListener) {
        // The token listener is given at creation and again through setAuthListener.
        UMVerifyHelper mVerifyHelper = UMVerifyHelper.getInstance(context, tokenListener);

        //设置app秘钥
        String umengAppSecret = "";
        try {
            // If the secret resource cannot be read, the initial value is passed on instead.
            umengAppSecret = context.getString(R.string.umeng_login_secret);
        }catch (Exception e){
            e.printStackTrace();
        }
        mVerifyHelper.setAuthSDKInfo(umengAppSecret);
        mVerifyHelper.checkEnvAvailable();//检查当前设备环境是否支持

        mVerifyHelper.setAuthListener(tokenListener);//设置回调监听
        mVerifyHelper.setLoggerEnable(AppUtils.getBooleanResource(R.string.debug));//日志打印开关

        //设置超时时间
        mVerifyHelper.accelerateLoginPage(5000, preLoginResultListener);//手机号提前登录监听 加速唤起登录页

        mVerifyHelper.setUIClickListener(uiClickListener);
        return mVerifyHelper;

    }

    /**
     * 获取双卡信息
     *
     * @param context
     * @return
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP_MR1)
    public static String getSimSlotInfo(Context context) {
        // null means there is no phone-state permission or no active SIM. Otherwise the string is
        // chosen by how many SIMs are active, and counts other than 0, 1 and 2 keep the initial
        // value.
        SparseIntArray slots = getActiveSimSlots(context);
        String sim_slot_info = "";

        if (slots == null) {
            sim_slot_info = "";
        } else {
            switch (slots.size()) {
                case 0:

                    sim_slot_info = "";
                    break;
                case 1:
                    sim_slot_info = "";
                    break;
                case 2:
                    sim_slot_info = "";
                    break;
            }
        }

        return sim_slot_info;
    }

    /**
     * Needs API 22 because the SIM lookup it calls uses SubscriptionManager.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP_MR1)
    public static void reportError(Context context, String uverify_version, String carrier, String code, String temp) {

        // Nothing is written when code is the empty string; a null code still writes a report.
        if (!"".equals(code)) {
            StringBuilder report = new StringBuilder();

            report.append("device-->").append(DeviceInfo.getDeviceModel()).append("\n");
            report.append("android_version-->").append(Build.VERSION.SDK_INT).append("\n");
            report.append("uverify_sdkVersion-->").append(uverify_version).append("\n");
            report.append("sim_info-->").append(getSimSlotInfo(context)).append("\n");
            report.append("network-->").append(AppUtils.getNetworkType(context)).append("\n");
            report.append("carrierName-->").append(carrier).append("\n");

            // The report time uses the device's default locale, unlike the file-name format below,
            // which is fixed to Locale.CHINA.
            SimpleDateFormat date_sdf1 = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");

            Date date = new Date(System.currentTimeMillis());
            report.append("time-->").append(date_sdf1.format(date)).append("\n");
            // code and temp are joined with no separator.
            report.append("code-->").append(code).append(temp);

            SimpleDateFormat sdf = new SimpleDateFormat("",
                    Locale.CHINA);
            String fileName = "";
            fileName += sdf.format(new Date()) + ".txt";
            // The report lands in AppConstants.LOG_DIR under a time-formatted name ending in .txt.
            FileUtils.writeFile(report.toString(), AppConstants.LOG_DIR, fileName);
        }

    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP_MR1)
    public static SparseIntArray getActiveSimSlots(Context context) {
        // Without READ_PHONE_STATE the method returns null rather than an empty map.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            final SubscriptionManager subMgr = SubscriptionManager.from(context);
            List<SubscriptionInfo> subInfos = subMgr.getActiveSubscriptionInfoList();
            SparseIntArray slots = new SparseIntArray();
            if (null != subInfos) {
                for (SubscriptionInfo subInfo : subInfos) {
                    if (null == subInfo) {
                        continue;
                    }
                    // Keys are subscription IDs and values are slot indexes, so two entries with
                    // the same ID keep only the last.
                    slots.put(subInfo.getSubscriptionId(), subInfo.getSimSlotIndex());
                }
            }
            // An empty result is also reported as null, so callers only need a null check.
            if (slots.size() > 0) {
                return slots;

            }
        }

        return null;
    }

}
