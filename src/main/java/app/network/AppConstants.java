/*
 * Computes, once when the class loads, app-wide strings and sizes: the user agent sent with
 * requests, version strings, screen metrics and a tree of storage paths under external storage
 * named by the app's pinyin name. The static block runs first, then the field initialisers below
 * it in text order, which give the same values under the names other screens use. Loading the
 * class needs AppContext to already hold a context, since every value reads resources or the
 * screen through it. Most directory paths end in File.separator, so a file name can be appended
 * directly.
 */
package app.network;

import android.content.res.Resources;
import android.os.Environment;

import java.io.File;

import app.util.AppUtils;

import app.util.AppContext;
import app.util.CryptoUtils;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;

public class AppConstants {
    /**
     * Read from R.string.app_name_pinyin; it starts the user agent and names the storage folder
     * and the face and scan image files.
     */
    public static final String appNamePinyin;
    public static final String userAgentPrefix;
    public static final String userAgent;

    public static final String versionName;
    public static final String versionCode;

    public static final int screenWidth;
    /**
     * The screen width converted to dp and kept as text.
     */
    public static final String screenSize;
    public static final int statusBarHeight;
    public static final String externalStorageRoot;

    public static final String appStorageDir;
    public static final String videoImageCacheDir;
    public static final String videoRecordDir;
    public static final String videoLocalDir;
    public static final String videoCoverDir;
    public static final String videoCoverCacheDir;
    public static final String commentCompressVideosDir;
    public static final String editCompressVideosDir;
    public static final String forumCompressVideosDir;
    public static final String tempDir;
    public static final String imagesDir;
    public static final String saveVideosDir;
    public static final String apkDir;
    public static final String baseDir;
    public static final String loginDir;
    public static final String picturesDir;
    public static final String picturesAppDir;
    public static final String picturesTempDir;
    public static final String faceImagePath;
    public static final String zxingImagePath;

    public static final String appNameText;
    public static final String chatName;
    public static final String appNameRaw;
    public static final String appLabel;
    public static final String notificationName;

    public static final String appDisplayName;

    public static String tempRootDir;


    static {
        Resources resources = AppContext.getContext().getResources();
        appNamePinyin = resources.getString(R.string.app_name_pinyin);
        AppContext.getContext().getResources().getString(R.string.qiniu_bucket);
        // Each part is followed by ';'; e.g. pinyin name "abc" gives
        // "abc;Android;Mozilla/5.0;AppleWebkit/533.1;".
        userAgentPrefix = "" + appNamePinyin + ";" + "Android" + ";" + "Mozilla/5.0" + ";" + "AppleWebkit/533.1;";
        // Model, brand and SDK level are joined with no separator between them, then every space
        // is removed from the whole string; e.g. model "M 2", brand "B" and SDK 30 append
        // "M2B30;".
        userAgent = (userAgentPrefix + android.os.Build.MODEL + android.os.Build.BRAND + android.os.Build.VERSION.SDK_INT + ";").replace(" ", "");

        // Both come from string resources, not from the package manager, so they only change when
        // those resources do.
        versionName = AppContext.getContext().getResources().getString(R.string.versionName);
        versionCode = AppContext.getContext().getResources().getString(R.string.versionCode);

        CryptoUtils.encrypt((versionName + android.os.Build.PRODUCT + MyApplication.getNetworkType() + MyApplication.getDeviceIdentifier()));

        screenWidth = AppUtils.getScreenWidth(AppContext.getContext());
        screenSize = "" + AppUtils.pxToDp(AppContext.getContext(), screenWidth);
        statusBarHeight = AppUtils.getScreenHeight(AppContext.getContext());
        AppContext.getContext().getResources().getString(R.string.tiaokuan);

        // Every app directory below, except the video cover cache, is derived from appStorageDir,
        // which is this root plus the pinyin name and a separator.
        externalStorageRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
        appStorageDir = externalStorageRoot + File.separator + appNamePinyin + File.separator;
        videoImageCacheDir = appStorageDir + "video_image_cache" + File.separator;
        videoRecordDir = appStorageDir + "video_record" + File.separator;
        String takePhotoDir = appStorageDir + "take_photo" + File.separator;
        videoLocalDir = appStorageDir + "video_local" + File.separator;
        // Unlike the other folders this one sits in the app's private cache directory, not on
        // external storage.
        videoCoverCacheDir = AppContext.getContext().getCacheDir() + "/video_cover_cache" + File.separator;
        videoCoverDir = appStorageDir + "video_cover" + File.separator;
        tempDir = appStorageDir + "temp" + File.separator;
        imagesDir = appStorageDir + "images" + File.separator;
        saveVideosDir = appStorageDir + "save_videos" + File.separator;
        apkDir = appStorageDir + "apk" + File.separator;
        String androidJsDir = appStorageDir + "android_js" + File.separator;
        baseDir = appStorageDir + "" + File.separator;
        loginDir = appStorageDir + "" + File.separator + "login" + File.separator;
        // The public Pictures directory, without a trailing separator; picturesAppDir adds the
        // pinyin subfolder and its separator.
        picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath();
        picturesAppDir = picturesDir + File.separator + appNamePinyin + File.separator;
        picturesTempDir = picturesAppDir + "temp" + File.separator;
        String voiceDir = appStorageDir + "voice/";
        // E.g. pinyin "abc" gives ".../Pictures/abc/temp/abc_face.jpg"; zxingImagePath is the same
        // folder with "_zxing.jpg".
        faceImagePath = picturesTempDir + AppContext.getContext().getResources().getString(R.string.app_name_pinyin) + "_face.jpg";
        zxingImagePath = picturesTempDir + AppContext.getContext().getResources().getString(R.string.app_name_pinyin) + "_zxing.jpg";
        forumCompressVideosDir = appStorageDir + "forum_compress_videos" + File.separator;
        commentCompressVideosDir = appStorageDir + "comment_compress_videos" + File.separator;
        editCompressVideosDir = appStorageDir + "edit_compress_videos" + File.separator;
        String startVideoDir = appStorageDir + "startVideo" + File.separator;

        appNameText = AppContext.getContext().getResources().getString(R.string.app_name) + "";
        // The pinyin name plus a suffix, e.g. "abc_chat"; notificationName below is built the same
        // way with "_notification".
        chatName = AppContext.getContext().getResources().getString(R.string.app_name_pinyin) + "_chat";
        appNameRaw = AppContext.getContext().getResources().getString(R.string.app_name);
        appLabel = AppContext.getContext().getResources().getString(R.string.app_name) + "";
        notificationName = AppContext.getContext().getResources().getString(R.string.app_name_pinyin) + "_notification";
        appDisplayName = AppContext.getContext().getResources().getString(R.string.app_name);
    }

    // ---- the same values under the names other screens use (initialised after the static block)

    public static final int screenHeight = AppUtils.getScreenHeight(AppContext.getContext());
    /**
     * defaultScreenHeight and IMAGE_HEIGHT copy screenHeight, whose initialiser runs after the
     * static block.
     */
    public static final int defaultScreenHeight = screenHeight;
    /**
     * designWidth and IMAGE_WIDTH are the measured width in pixels, not a fixed design size.
     */
    public static final int designWidth = screenWidth;
    public static final int IMAGE_WIDTH = screenWidth;
    public static final int IMAGE_HEIGHT = screenHeight;
    /**
     * version and siteVersion are both the versionName resource; siteVersionCode is the
     * versionCode resource.
     */
    public static final String version = versionName;
    public static final String siteVersion = versionName;
    public static final String siteVersionCode = versionCode;
    public static final String appName = appNameRaw;
    public static final String DEFAULT_TITLE = appNameRaw;
    public static final String USER_AGENT_SUFFIX = appNamePinyin;

    public static final String BASE_DIR = baseDir;
    /**
     * IMAGE_DIR, imageDir, IMAGE_CACHE_DIR, compressDir and PUBLISH_CACHE_DIR are the same folder,
     * so files written under any of them mix, and clearing one clears them all.
     */
    public static final String IMAGE_DIR = imagesDir;
    public static final String imageDir = imagesDir;
    public static final String IMAGE_CACHE_DIR = imagesDir;
    public static final String compressDir = imagesDir;
    public static final String PUBLISH_CACHE_DIR = imagesDir;
    /**
     * TEMP_DIR, TEMP_VIDEO_DIR and PUBLISH_TEMP_DIR share one folder the same way.
     */
    public static final String TEMP_DIR = tempDir;
    public static final String TEMP_VIDEO_DIR = tempDir;
    public static final String PUBLISH_TEMP_DIR = tempDir;
    public static final String VIDEO_DIR = videoRecordDir;
    public static final String VIDEO_CACHE_DIR = videoLocalDir;
    public static final String THUMB_DIR = videoImageCacheDir;
    public static final String CACHE_PATH = videoImageCacheDir;
    /**
     * COMPRESS_VIDEO_DIR and EDIT_INFO_SAVE_DIR both point at the edit compress folder, while
     * DEFAULT_SAVE_DIR uses the forum one.
     */
    public static final String COMPRESS_VIDEO_DIR = editCompressVideosDir;
    public static final String EDIT_INFO_SAVE_DIR = editCompressVideosDir;
    public static final String DEFAULT_SAVE_DIR = forumCompressVideosDir;
    public static final String saveDirectory = saveVideosDir;
    public static final String APK_DIR = apkDir;
    public static final String DOWNLOAD_PATH = apkDir;
    /**
     * Both avatar folders are the login folder.
     */
    public static final String AVATAR_DIR = loginDir;
    public static final String THIRD_AVATAR_DIR = loginDir;
    /**
     * Adds the separator that picturesDir lacks.
     */
    public static final String IMAGE_ROOT = picturesDir + File.separator;
    /**
     * Five names share the app's folder under Pictures.
     */
    public static final String PICTURE_DIR = picturesAppDir;
    public static final String SAVE_PATH = picturesAppDir;
    public static final String SAVE_IMAGE_DIR = picturesAppDir;
    public static final String IMAGE_SAVE_PATH = picturesAppDir;
    public static final String DOWNLOAD_DIR = picturesAppDir;
    public static final String CROP_DIR = picturesTempDir;
    public static final String SHARE_TEMP_DIR = picturesTempDir;
    /**
     * The avatar, crop and default avatar paths name one single file, so each write replaces the
     * previous one.
     */
    public static final String AVATAR_FILE_PATH = faceImagePath;
    public static final String CROP_IMAGE_PATH = faceImagePath;
    public static final String DEFAULT_AVATAR_PATH = faceImagePath;
    public static final String ZXING_IMAGE_PATH = zxingImagePath;
    /**
     * Computed here rather than in the static block; CRASH_LOG_DIR is the same folder.
     */
    public static final String LOG_DIR = appStorageDir + "log" + File.separator;
    public static final String CRASH_LOG_DIR = LOG_DIR;
    /** The file of the photo taken last (CropImageActivity sets it). */
    public static String PHOTO_PATH = picturesAppDir;
}
