/*
 * Uploads local images or videos picked for a web page to Qiniu storage and reports the result
 * back to that page. The entry points read the JS callback name, web view tag, type and options
 * from an Intent. They take either one video path or the app-wide selected-image list and call
 * fetchTokenAndUpload, which asks the server for an upload token before uploadFiles runs.
 * uploadFiles turns each path into an observable that transcodes or scales the file and then calls
 * putFile; each emitted JsUploadCallBack goes to one UploadResultConsumer, which acts once it
 * holds one result per path. startUploadService instead hands the same extras to a background
 * service.
 */
package app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AndroidException;

import androidx.core.util.Pair;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.pili.droid.shortvideo.PLMediaFile;
import com.qiniu.pili.droid.shortvideo.PLShortVideoTranscoder;
import com.qiniu.pili.droid.shortvideo.PLVideoSaveListener;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import app.network.ApiClient;
import app.util.AppContext;
import app.util.Logger;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;
import io.reactivex.functions.Function;
import app.api2.SiteToolApi;
import app.network.AppConstants;
import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.js.JsUploadCallBack;
import net.duohuo.magapp.binyangba.entity.js.JsUploadOptions;
import net.duohuo.magapp.binyangba.entity.js.UploadTokenEntity;
import net.duohuo.magapp.binyangba.service.UpLoadService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 七牛上传处理辅助类
 */
public class UploadHelper {

    // 上传资源类型：图片/视频
    public static int imageMode;
    /**
     * Mode values sent to the server as the token type: imageMode keeps Java's default of 0 and
     * videoMode is 1, matching the uploadType convention noted in uploadSelectedImages.
     */
    public static int videoMode = 1;
    public static int defaultMode;

    /**
     * One UploadManager instance, created at class load, serves every upload in the process.
     */
    public static UploadManager uploadManager = new UploadManager();

    /**
     * 上传结果回调
     */
    public interface UploadCallback {
        /**
         * Called after the result has been posted to the page as a GenericJsEvent.
         */
        void onSuccess();

        /**
         * Receives a fixed message that names the step that failed.
         */
        void onError(String msg);
    }

    /**
     * 上传文件
     *
     * @param filePath    上传文件filePath
     * @param fileName    上传文件的唯一标识
     * @param uploadToken 七牛上传token
     * @param emitter     上传结果回调emitter
     */
    public static void uploadFile(final String filePath, final String fileName,
                                  final String uploadToken, final io.reactivex.ObservableEmitter<JsUploadCallBack> emitter) {
        putFile(filePath, fileName, uploadToken, emitter);
    }

    /**
     * 通过七牛上传文件，结果交给emitter
     */
    public static synchronized void putFile(final String filePath, final String fileLastName,
                                            final String uploadToken, final io.reactivex.ObservableEmitter<JsUploadCallBack> emitter) {
        // The method is synchronized on the class, so the lock covers only the call to put. The
        // completion handler runs when the upload reports back and ends the emitter with either
        // one onNext followed by onComplete, or one onError.
        uploadManager.put(filePath, fileLastName, uploadToken,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        String position = "key==>" + key + "\n"
                            + "info==>" + info.toString() + "\n"
                            + "response==>" + response;
                        // A failed ResponseInfo becomes a plain Exception on the emitter, so the
                        // details held in info are not passed on.
                        if (info.isOK()) {
                            // 获取文件的key
                            try {
                                // The name field is required: if it is missing, the outer catch
                                // emits an AndroidException instead of a result.
                                String url = response.getString("name");
                                // 图片的时候因为会新增w/h字段
                                int w = 0;
                                // Width and height are optional and stay 0 when the response lacks
                                // them, which the inner catches allow.
                                try {
                                    w = response.getInt("w");
                                } catch (JSONException e) {
                                    // 跳过这个异常
                                }
                                int h = 0;
                                try {
                                    h = response.getInt("h");
                                } catch (JSONException e) {
                                    // 跳过这个异常
                                }
                                // The full URL is not known yet; for public space
                                // UploadResultConsumer sets it later from the token host and the
                                // key.
                                emitter.onNext(new JsUploadCallBack(url, w, h, "", ""));
                                emitter.onComplete();
                            } catch (JSONException e) {
                                emitter.onError(new AndroidException("七牛返回数据格式出问题啦！"));
                            }
                        } else {
                            emitter.onError(new Exception("上传七牛失败"));
                        }
                    }
                }, null);
    }

    /**
     * Requests an upload token for the given type and mode, then uploads the files with it. Here
     * uploadToken holds the mode value (imageMode or videoMode) sent as a string; the real token
     * arrives in UploadTokenEntity.Data. Each failure path only calls callback.onError, so no
     * GenericJsEvent is posted in those cases.
     */
    public static void fetchTokenAndUpload(final Context context, final int jsType, final int uploadToken,
                                           final JsUploadOptions options, final List<String> seletedImageList,
                                           final String jsCallBackName, final String WEBVIEW_TAG,
                                           final UploadCallback callback){
        ApiClient.create(SiteToolApi.class)
                .fetchUploadToken(jsType, String.valueOf(uploadToken))
                .enqueue(new QfCallback<BaseEntity<UploadTokenEntity.Data>>() {
                    @Override
                    public void onSuc(BaseEntity<UploadTokenEntity.Data> uploadTokenEntity) {
                        // A response is usable only with ret 0 and non-null data; anything else
                        // stops here before any file is touched.
                        if (uploadTokenEntity == null || uploadTokenEntity.getRet() != 0 ||
                                uploadTokenEntity.getData() == null) {
                            if (callback != null) callback.onError("请求UploadToken接口失败返回数据为空");
                            return;
                        }

                        // The token data decides whether files are renamed (getRename). Later, in
                        // UploadResultConsumer, it also decides whether URLs are built from the
                        // host or requested for private space (getSecret).
                        uploadFiles(context, jsType, options, seletedImageList,
                                jsCallBackName, WEBVIEW_TAG,
                                uploadTokenEntity.getData(), callback);
                    }

                    @Override
                    public void onAfter() {

                    }

                    @Override
                    public void onFail(retrofit2.Call<BaseEntity<UploadTokenEntity.Data>> call, Throwable t, int errType) {
                        if (callback != null) callback.onError("请求UploadToken接口失败");
                    }

                    @Override
                    public void onOtherRet(BaseEntity<UploadTokenEntity.Data> o, int ret) {
                        if (callback != null) callback.onError("请求UploadToken接口失败");
                    }
                });
    }

    /**
     * 上传选中的图片
     */
    public static void uploadSelectedImages(final Context context, Intent intent, final UploadCallback callback) {
        // A null Intent returns without calling the callback.
        if (intent == null) {
            return;
        }
        final int jsType = intent.getIntExtra("JSTYPE", 0);
        final String jsCallBackName = intent.getStringExtra("JSCALLBACKNAME");
        final String WEBVIEW_TAG = intent.getStringExtra("WEBVIEW_TAG");
        JsUploadOptions options = (JsUploadOptions) intent.getSerializableExtra("JsUploadOptions");
        List<String> seletedImageList = new ArrayList<>();
        // uploadType == 0 图片 1 视频
        int uploadToken;
        // Both branches copy the shared selection in the same way and differ only in the mode sent
        // for the token. An empty selection returns without calling the callback.
        if (options.getUploadType() == 0){
            // The selection is copied into a new local list before removemSeletedImg is called,
            // and only that copy is passed on.
            seletedImageList.addAll(MyApplication.getmSeletedImg());
            MyApplication.removemSeletedImg();
            if (seletedImageList.isEmpty()){
                return;
            }
            uploadToken = imageMode;
        } else {
            seletedImageList.addAll(MyApplication.getmSeletedImg());
            MyApplication.removemSeletedImg();
            if (seletedImageList.isEmpty()){
                return;
            }
            uploadToken = videoMode;
        }

        fetchTokenAndUpload(context, jsType, uploadToken, options, seletedImageList,
                jsCallBackName, WEBVIEW_TAG, callback);
    }

    /**
     * 逐个压缩并上传文件到七牛，全部完成后交给UploadResultConsumer
     */
    @SuppressLint("CheckResult")
    public static void uploadFiles(final Context context, final int jsType, final JsUploadOptions options,
                                   final List<String> seletedImageList, final String jsCallBackName,
                                   final String WEBVIEW_TAG, final UploadTokenEntity.Data uploadToken,
                                   final UploadCallback callback) {
        // UploadResultConsumer fills this list as uploads finish and compares its size with
        // seletedImageList to detect the end of the batch.
        final List<JsUploadCallBack> callbackList = new ArrayList<>();
        // flatMap subscribes to each per-file observable on the io scheduler. Files are therefore
        // processed concurrently, and results reach the consumer in completion order, not list
        // order.
        Observable.fromIterable(seletedImageList)
                .flatMap(new Function<String, io.reactivex.ObservableSource<JsUploadCallBack>>() {

                    @Override
                    public io.reactivex.ObservableSource<JsUploadCallBack> apply(String s) throws Exception {

                        return Observable
                                .create(new io.reactivex.ObservableOnSubscribe<JsUploadCallBack>() {

                                    @Override
                                    public void subscribe(io.reactivex.ObservableEmitter<JsUploadCallBack> emitter) throws Exception {
                                        String rename = null;
                                        // With rename set to 1, the key is a random UUID plus the
                                        // text after the last dot, so "/sdcard/a.jpg" becomes
                                        // "<uuid>.jpg". Otherwise the key stays null and is passed
                                        // to put as null.
                                        if (uploadToken.getRename() == 1) {
                                            rename = UUID.randomUUID().toString() + "." + s.substring(s.lastIndexOf('.') + 1);
                                        }
                                        String localPath = s;
                                        if (s.startsWith("file://"))localPath =s.replace("file://","");
                                        // A path with the single-slash form "file:/x" becomes "/x".
                                        else if (s.startsWith("file:/"))localPath =s.replace("file:","");
                                        // The key and path are copied into final locals because
                                        // the anonymous transcoder listener below captures them,
                                        // and rename and localPath are reassigned above.
                                        final String key = rename;
                                        final String sourcePath = localPath;
                                        Logger.log("subscribe","key==>"+key+"\n"+
                                                "localPath==>"+sourcePath);
                                        // MP4 files are transcoded before upload; every other file
                                        // goes through ImageScaler.
                                        if (VideoFileUtils.isMp4File(sourcePath)) {
                                            // Each transcode writes a new file in the temp
                                            // directory, named with the current time in
                                            // milliseconds.
                                            final String picPath = AppConstants.tempDir + "crop_comp" + System.currentTimeMillis() + ".mp4";
                                            PLShortVideoTranscoder mShortVideoTranscoder = new PLShortVideoTranscoder(AppContext.getContext(), sourcePath, picPath);
                                            PLMediaFile plMediaFile = new PLMediaFile(sourcePath);
                                            // The target size comes from computeScaledSize applied
                                            // to the source width and height, and the bitrate is
                                            // limited by clampBitrate; both are VideoFileUtils
                                            // helpers.
                                            Pair p = VideoFileUtils.computeScaledSize(plMediaFile.getVideoWidth(), plMediaFile.getVideoHeight());
                                            final int width = (int) p.first;
                                            final int height = (int) p.second;
                                            mShortVideoTranscoder.transcode(width, height, VideoFileUtils.clampBitrate(plMediaFile.getVideoBitrate()), new PLVideoSaveListener() {
                                                @Override
                                                public void onSaveVideoSuccess(String s) {
                                                    // If the transcoded file exists, scanFileIfExists is
                                                    // called on the temp directory and the new file is
                                                    // uploaded; otherwise the original file is uploaded.
                                                    if(FileUtils.exists(picPath)){
                                                        AppUtils.scanFileIfExists(AppContext.getContext(), AppConstants.tempDir);
                                                        uploadFile(picPath,key,
                                                                ""+uploadToken.getUpload_token(),emitter);
                                                    }else{
                                                        uploadFile(sourcePath,key,
                                                                ""+uploadToken.getUpload_token(),emitter);
                                                    }
                                                }

                                                @Override
                                                public void onSaveVideoFailed(int i) {
                                                    // A failed transcode falls back to uploading the
                                                    // original file, so this path still produces a
                                                    // result.
                                                    uploadFile(sourcePath,key,
                                                            ""+uploadToken.getUpload_token(),emitter);
                                                }

                                                @Override
                                                public void onSaveVideoCanceled() {

                                                }

                                                @Override
                                                public void onProgressUpdate(float v) {

                                                }
                                            });

                                        } else {
                                            // Without options, the image is scaled with quality 80
                                            // and a maximum size of 0. The path returned by
                                            // scaleImage is the file that gets uploaded.
                                            int quality = options == null ? 80 : options.getCompressOption();
                                            uploadFile(ImageScaler.scaleImage(sourcePath, AppConstants.compressDir, quality,
                                                    options == null ? 0 : options.getPicMaxSize()),
                                                    key, "" + uploadToken.getUpload_token(), emitter);
                                        }

                                    }
                                })
                                                .subscribeOn(Schedulers.io());
                    }
                }).subscribe(new UploadResultConsumer(callbackList,seletedImageList,
                uploadToken,jsType,options,jsCallBackName,WEBVIEW_TAG,callback));
    }

    /**
     * 上传Intent中的视频，没有视频时上传选中的图片
     */
    public static void uploadFromIntent(final Context context, Intent intent, final UploadCallback callback) {
        // A null Intent returns without calling the callback.
        if (intent == null) {
            return;
        }
        final int jsType = intent.getIntExtra("JSTYPE", 0);
        final String jsCallBackName = intent.getStringExtra("JSCALLBACKNAME");
        final String WEBVIEW_TAG = intent.getStringExtra("WEBVIEW_TAG");
        JsUploadOptions options = (JsUploadOptions) intent.getSerializableExtra("JsUploadOptions");
        final String videoPath = intent.getStringExtra("VIDEOPATH");
        Logger.log("dealCallBackData","videoPath==>"+videoPath);
        List<String> seletedImageList;
        int uploadToken;
        // A non-empty VIDEOPATH takes priority: that single path is uploaded in video mode and the
        // shared selection is left untouched. Otherwise the selection is copied, removemSeletedImg
        // is called, and an empty selection returns without notifying the callback.
        if (TextUtils.isEmpty(videoPath)) {
            seletedImageList = new ArrayList<>();
            seletedImageList.addAll(MyApplication.getmSeletedImg());
            MyApplication.removemSeletedImg();
            if (seletedImageList.isEmpty()){
                return;
            }
            uploadToken = imageMode;
        } else {
            seletedImageList = new ArrayList<>();
            seletedImageList.add(videoPath);
            uploadToken = videoMode;
        }
        fetchTokenAndUpload(context, jsType, uploadToken, options, seletedImageList,
                jsCallBackName, WEBVIEW_TAG, callback);
    }

    /**
     * 通过Service在后台处理上传任务
     */
    public static void startUploadService(Context context, Intent intent) {
        // The upload itself runs in UpLoadService; this method only forwards the caller's extras
        // and starts the service.
        if (intent == null) {
            return;
        }
        String jsCallBackName = intent.getStringExtra("JSCALLBACKNAME");
        String WEBVIEW_TAG = intent.getStringExtra("WEBVIEW_TAG");
        Intent service = new Intent(context, UpLoadService.class);
        int jsType = intent.getIntExtra("JSTYPE", 0);
        JsUploadOptions options = (JsUploadOptions) intent.getSerializableExtra("JsUploadOptions");
        String videoPath = intent.getStringExtra("VIDEOPATH");
        service.putExtra("JSTYPE", jsType);
        // Appending "" turns a missing callback name into the string "null" rather than a null
        // extra.
        service.putExtra("JSCALLBACKNAME", jsCallBackName + "");
        service.putExtra("JsUploadOptions", options);
        service.putExtra("WEBVIEW_TAG", WEBVIEW_TAG);
        service.putExtra("VIDEOPATH", videoPath);
        // ISFROMJS and type 17 are added on top of the copied extras; the remaining values come
        // unchanged from the incoming Intent.
        service.putExtra("ISFROMJS", true);
        service.putExtra("type", 17);
        context.startService(service);
    }
}
