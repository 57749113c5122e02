/*
 * Runs a payment flow that hands a signed order to an external payment app. pay checks, in this
 * order, that the user is logged in, has stored user data and a phone number, that the plugin
 * package is installed and that a GPS permission check passes; the first failed check ends the
 * call. When every check passes, it makes an order number, builds a JSON order, signs its sorted
 * key=value form with RsaSigner, and starts the plugin activity for a result. If the plugin is
 * missing, it is copied from the app's assets and offered for install.
 */
package app.pay;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.wangjing.dbhelper.model.UserDataEntity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

import app.network.AppConstants;
import app.home.factory.ConfirmDialog;
import app.account.UserSession;
import app.util.PermissionHelper;
import app.util.PhoneVerifyNavigator;

import net.duohuo.magapp.binyangba.R;

import org.json.JSONException;
import org.json.JSONObject;

public class PayHelper {
    public static PayHelper instance;

    /**
     * Both fields are created lazily by createOrderNo and reused for later orders.
     */
    public Random random;
    public SimpleDateFormat dateFormat;

    public static PayHelper getInstance() {
        if (instance == null) {
            instance = new PayHelper();
        }
        return instance;
    }

    /**
     * 支付，先检查登录和用户是否绑定过手机号，然后做其余检查，最后调起银联支付插件
     */
    public void pay(final Activity activity) {
        if (!UserSession.getInstance().isLoggedIn()) {//未登录
            Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
            return;
        }

        UserDataEntity userData = UserSession.getInstance().loadUser();
        if (userData == null) {
            Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
            return;
        }
        String phone = userData.getPhone();
        // Without a phone number, the user is offered the bind-phone screen instead; pay returns
        // at once and does not resume after binding.
        if (TextUtils.isEmpty(phone)) {//手机号为空，提示绑定
            final ConfirmDialog dialog = new ConfirmDialog(activity);
            dialog.setContent(
                    "\u8bf7\u5148\u7ed1\u5b9a\u624b\u673a\u53f7",
                    "",
                    "");
            dialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    PhoneVerifyNavigator.startBindPhone(activity);
                }
            });
            dialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            return;
        } else {//手机号存在，检查银联插件是否已经安装
            // The plugin must be installed, or launchComponent cannot resolve its activity.
            if (!isAppInstalled(activity, "com.chinaums.pppay")) {//未安装，从asset里拷贝插件并安装
                final ConfirmDialog dialog = new ConfirmDialog(activity);
                dialog.setContent(activity.getResources().getString(R.string.not_install_ppplugin_prompt), "", "");
                dialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        AssetManager assetManager = activity.getAssets();
                        try {
                            // The plugin APK ships inside the assets and is copied to a real file,
                            // because the system installer needs a file path.
                            InputStream inputStream = assetManager.open("ppplugin.apk");
                            if (inputStream == null) {
                                return;
                            }
                            String pluginDirPath = AppConstants.APK_DIR;
                            File pluginDirectory = new File(pluginDirPath);
                            if (!pluginDirectory.exists()) {
                                pluginDirectory.mkdir();
                            }
                            String pluginPath = AppConstants.APK_DIR + "ppplugin.apk";
                            File pluginFile = new File(pluginPath);

                            pluginFile.createNewFile();
                            // saveStream closes the asset stream; after installApk opens the
                            // installer, the payment is not retried, and the user must start pay
                            // again.
                            saveStream(inputStream, pluginFile);
                            installApk(activity, pluginPath);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    }
                });

                dialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                return;
            }
            // A failed check ends pay here, so the payment has to be started again afterwards.
            if (!PermissionHelper.checkGpsPermission(activity)) {
                return;
            }
            // The order number, phone and user id go both into the JSON order that is signed and
            // into startPay, which repeats them in the Bundle, so the signed fields and the sent
            // fields carry the same values.
            String orderId = createOrderNo();
            String userId = String.valueOf(userData.getUser_id());
            JSONObject order = buildOrder(phone, userId, orderId);

            startPay(activity, order, phone, userId, orderId);
        }
    }

    /**
     * 判断app是否已经安装
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        // A null or empty name counts as not installed, and the package manager is not queried.
        if (packageName == null || "".equals(packageName)) {
            return false;
        }
        // Any package the package manager knows counts as installed; GET_UNINSTALLED_PACKAGES also
        // includes packages removed with their data kept.
        try {
            context.getPackageManager().getApplicationInfo(packageName,
                    PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 构造订单
     */
    public final JSONObject buildOrder(String phone, String userId, String orderId) {
        // The field names here must match the Bundle keys in startPay, because the signature is
        // computed over this object.
        JSONObject order = new JSONObject();
        try {
            order.put("mobile", phone);
            order.put("merchantUserId", userId);
            order.put("merchantId", "");
            order.put("mode", "1");
            order.put("", orderId);
            order.put("notifyUrl", "http://api.example/union-pay/notify");
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return order;
    }


    /**
     * 调起银联插件
     */
    public final void startPay(Activity activity, JSONObject order, String phone, String userId, String orderId) {
        Bundle data = new Bundle();

        // The signature covers only the JSON order; signType and isProductEnv are added only to
        // the Bundle and are not signed.
        String sign = sign(order);
        data.putString("sign", sign);
        data.putString("notifyUrl", "http://api.example/union-pay/notify");
        data.putString("mobile", phone);
        data.putString("merchantId", "");
        data.putString("merchantUserId", userId);
        data.putString("mode", "1");
        data.putString("", orderId);
        data.putString("signType", "RSA");
        data.putBoolean("isProductEnv", true);
        // Request code 100 identifies the plugin's reply in the calling activity's
        // onActivityResult.
        launchComponent(activity, "com.chinaums.pppay", "com.chinaums.pppay.WelcomeActivity",
                data, 100);
    }

    public final String sign(JSONObject order) {
        // The signed text is the sorted query string; for example, {"mode":"1","mobile":"555"}
        // becomes mobile=555&mode=1.
        String signData = toSortedQuery(order.toString());
        String sign = "";
        try {
            sign = RsaSigner.signRsa(signData.getBytes(), "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sign;
    }

    /**
     * 将 String情式的json转换为排序的query串，如 attach=test&mchid=123456
     */
    public final String toSortedQuery(String jsonString) {

        // Entries with null values are dropped, and the TreeMap then orders the keys by natural
        // String order, so uppercase letters sort before lowercase ones.
        Map<String, String> params = JsonUtil.parseMap(jsonString);
        Map<String, String> treeMap = new TreeMap<String, String>();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() != null) {
                treeMap.put(entry.getKey(), entry.getValue());
            }
        }
        StringBuilder sb = new StringBuilder();
        for (String key : treeMap.keySet()) {
            // Every pair gets a leading "&", which substring(1) removes from the first pair; with
            // an empty map, substring(1) throws.
            sb.append("&").append(key).append("=");
            if (treeMap.get(key) != null) {
                sb.append(treeMap.get(key));
            }
        }
        return sb.substring(1).toString();
    }

    /**
     * 随机生成订单号
     */
    public final String createOrderNo() {
        if (dateFormat == null) {
            dateFormat = new SimpleDateFormat("");
        }
        if (random == null) {
            random = new Random();
        }
        // The three-digit suffix runs from 100 to 999: nextInt(900) gives 0 to 899, and 100 is
        // added.
        return dateFormat.format(new Date()) + (random.nextInt(900) + 100);
    }

    /**
     * 根据包名和Activity的类名打开一个Activity，支持Bundle的传递
     *
     * @param packageName  包名
     * @param activityName activity类名
     * @param data         Bundle数据
     * @param resultCode   返回的Code
     */
    public static void launchComponent(Activity activity, String packageName, String activityName, Bundle data, int resultCode) {
        Intent intent = new Intent();
        ComponentName componetName = new ComponentName(packageName, activityName);
        if (data != null) {
            intent.putExtras(data);
        }
        intent.setComponent(componetName);
        // The intent names an explicit component in another app; startActivityForResult throws
        // ActivityNotFoundException when that activity cannot be found.
        activity.startActivityForResult(intent, resultCode);
    }

    /**
     * Copies the stream to the file in 1 KB chunks and logs read and write errors instead of
     * throwing them; the input stream is closed in every case, so callers cannot tell a partial
     * copy from a full one.
     */
    public final void saveStream(InputStream in, File file) {
        OutputStream out = null;
        try {
            try {
                out = new FileOutputStream(file);
            } catch (FileNotFoundException e1) {
                e1.printStackTrace();
            }
            try {
                try {
                    byte[] buffer = new byte[1024];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                    out.flush();
                } finally {
                    out.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public final void installApk(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
        // The installer is started only when some activity resolves the intent; otherwise nothing
        // happens.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }
}
