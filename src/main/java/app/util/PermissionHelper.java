/*
 * Every check goes through granted, which needs all listed permissions. Two check variants then
 * request the whole set through an Activity or through a Fragment, so the answer reaches that
 * component's onRequestPermissionsResult. The many public names are thin aliases that pick the
 * permission group and the request code. Two dialogs cover the rationale and the denied-for-good
 * case. requestLocationData checks location access without asking for it, then runs a
 * LocationHelper until its first answer.
 */
package app.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.baidu.location.LocationClient;
import com.yanzhenjie.permission.RequestExecutor;

import net.duohuo.magapp.binyangba.entity.BaiduEntity;

/**
 * Runtime permission checks. Each check answers whether the permission is held; when it is not,
 * it asks for it with the request code that the caller's onRequestPermissionsResult handles
 * (124 location, 125 camera, 126 microphone) and answers false.
 */
public class PermissionHelper {
    /**
     * Request codes sent with each request; the caller's onRequestPermissionsResult tells the
     * answers apart by them.
     */
    public static final int REQUEST_GPS = 124;
    public static final int REQUEST_CAMERA = 125;
    public static final int REQUEST_VOICE = 126;

    public static final String[] STORAGE_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Fine and coarse location are requested together; a check passes only when both are granted.
     */
    private static final String[] GPS_PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    /** Answer of {@link #requestLocationData}. */
    public interface LocationResultCallback {
        void getData(BaiduEntity result);

        void noPermission();
    }

    /**
     * Stops at the first missing permission; an empty list counts as granted.
     */
    private static boolean granted(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private static boolean check(Activity activity, int requestCode, String... permissions) {
        if (granted(activity, permissions)) {
            return true;
        }
        // The whole array is requested, including permissions already held; the answer arrives
        // later, so false here means pending, not refused.
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
        return false;
    }

    /**
     * The context is used only for the check; the request goes through the fragment, so the
     * fragment's own onRequestPermissionsResult receives the code.
     */
    private static boolean check(Context context, Fragment fragment, int requestCode, String... permissions) {
        if (granted(context, permissions)) {
            return true;
        }
        fragment.requestPermissions(permissions, requestCode);
        return false;
    }

    public static boolean checkGpsPermission(Activity activity) {
        return check(activity, REQUEST_GPS, GPS_PERMISSIONS);
    }

    public static boolean checkGpsPermission(Context context, Fragment fragment) {
        return check(context, fragment, REQUEST_GPS, GPS_PERMISSIONS);
    }

    public static boolean checkHomeGpsPermission(Context context, Fragment fragment) {
        return checkGpsPermission(context, fragment);
    }

    public static boolean checkLocationPermission(Activity activity) {
        return checkGpsPermission(activity);
    }

    /**
     * Same permissions as checkGpsPermission, but the answer comes back under the caller's code
     * instead of 124.
     */
    public static boolean requestGpsPermission(Activity activity, int requestCode) {
        return check(activity, requestCode, GPS_PERMISSIONS);
    }

    public static boolean checkCameraPermission(Activity activity) {
        return check(activity, REQUEST_CAMERA, Manifest.permission.CAMERA);
    }

    public static boolean checkCameraPermission(Context context, Fragment fragment) {
        return check(context, fragment, REQUEST_CAMERA, Manifest.permission.CAMERA);
    }

    public static boolean checkVoicePermission(Context context, Fragment fragment) {
        return check(context, fragment, REQUEST_VOICE, Manifest.permission.RECORD_AUDIO);
    }

    /**
     * Same as the fragment voice check, but requested through the activity.
     */
    public static boolean checkRecordPermission(Activity activity) {
        return check(activity, REQUEST_VOICE, Manifest.permission.RECORD_AUDIO);
    }

    /** The scanner needs the camera: true when it may open now. */
    public static boolean showStorageSettingsDialog(Activity activity) {
        return checkCameraPermission(activity);
    }

    /** Explains why the permission is asked, then goes on with or cancels the request. */
    public static void showRationale(final RequestExecutor request, Context context) {
        // The request waits until a button is pressed; dismissing the dialog without a button runs
        // neither execute nor cancel.
        new AlertDialog.Builder(context)
                .setMessage("需要存储权限才能保存文件，是否允许？")
                .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.execute();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.cancel();
                    }
                })
                .show();
    }

    /** For a permission denied for good: offers the app's page of the system settings. */
    public static void showSettingDialog(final Context context) {
        new AlertDialog.Builder(context)
                .setMessage("权限已被禁止，请在设置中开启")
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the app's details page; NEW_TASK lets a non-activity context start
                        // it.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", context.getPackageName(), null));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /** One location fix for the current page; without the location permission noPermission(). */
    public static void requestLocationData(final LocationResultCallback callback) {
        // Uses the application context, which cannot show a permission request, so a missing
        // permission is reported rather than asked for.
        Context context = AppContext.getContext();
        if (!granted(context, GPS_PERMISSIONS)) {
            callback.noPermission();
            return;
        }
        // A new helper per call, stopped in its first response, so each call delivers at most one
        // fix.
        final LocationHelper helper = new LocationHelper();
        // If starting the client throws, the trace is printed and neither getData nor noPermission
        // is called.
        try {
            helper.startLocation(new LocationClient(context), new LocationHelper.LocationCallback() {
                @Override
                public void response(BaiduEntity baiduEntity) {
                    helper.stopLocation();
                    callback.getData(baiduEntity);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
