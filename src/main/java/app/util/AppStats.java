package app.util;

import android.content.Context;
import android.os.Build;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.LinkedHashMap;
import java.util.Map;

import app.account.UserSession;
import app.image.ImageLoader;
import app.util.AppContext;
import net.duohuo.magapp.binyangba.R;

/**
 * APP的一些公共方法
 *
 */

public class AppStats {

    /**
     * Chooses the Fresco pipeline config by API level: below Lollipop the plain config, otherwise
     * the custom one. Both hand the given string (named cachePath, the caller's User-Agent) to the
     * image fetcher, and Fresco.initialize then runs with whichever was built.
     */
    public static void showMessage(Context context,String cachePath) {
        ImagePipelineConfig config;
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP){
            config = ImageLoader.createPipelineConfig(context,cachePath);
        }else{
            config = ImageLoader.createCustomPipelineConfig(context,cachePath);
        }
        Fresco.initialize(context,config);
    }

    public static void init(Context context) {
        initModules(context);
    }

    /**
     * Initializes only the message tracker at present; init delegates here, so modules added here
     * also start from init.
     */
    public static void initModules(Context context) {

        MessageTracker.initTracker(context);
    }


    /** Web views ask before going on past a certificate error; no setting turns this off. */
    public static boolean shouldShowSslDialog() {
        return true;
    }

    public static boolean isOversea() {
        return AppUtils.getBooleanResource(R.bool.site_from_oversea);
    }

    public static void initCrashReport(Context context){

        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        // 设置回调对象
        strategy.setCrashHandleCallback(new CrashReport.CrashHandleCallback() {
            // 监听应用崩溃事件。当应用发生Crash时，回调函数onCrashHandleStart会被调用。
            @Override
            public Map<String, String> onCrashHandleStart(int crashType,
                                                          String errorType, String errorMessage, String errorStack) {
                // Runs while the app is crashing. getCurrentActivity() is dereferenced without a
                // check, so a crash with no current activity would throw inside this callback.
                LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
                map.put("username", UserSession.getInstance().getUsername());
                // Concatenating with an empty string turns the user id into text, because the
                // returned map holds only strings.
                map.put("uid", UserSession.getInstance().getUserId() + "");
                map.put("current activity", AppContext.getCurrentActivity().getComponentName().toString());

                return map;
            }

            @Override
            public byte[] onCrashHandleStart2GetExtraDatas(int crashType,
                                                           String errorType, String errorMessage, String errorStack) {
                // UTF-8 is always supported, so the catch cannot normally run. If it did, null
                // means no extra data is attached.
                try {
                    return "Extra data.".getBytes("UTF-8");
                } catch (Exception e) {
                    return null;
                }
            }

        });

        // The debug flag is read through getBooleanResource with an R.string id. The id passed
        // here must match the resource type that call expects.
        CrashReport.initCrashReport(context, AppUtils.getStringResource(R.string.bugly_appid), AppUtils.getBooleanResource(R.string.debug), strategy);


    }

}
