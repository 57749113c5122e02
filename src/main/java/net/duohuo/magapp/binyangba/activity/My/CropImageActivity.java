/*
 * Shows the image at the intent's path in a clip layout and, when the user confirms, writes the
 * clipped bitmap as a JPEG and sets RESULT_OK. onCreate decodes the image into cropBitmap and
 * hands it to mClipImageLayout; onClick sends the OK button to saveCroppedImage, and both buttons
 * end in finish. The output location depends on the isZxing and isPhoto extras, and the chosen
 * path becomes the only entry of the application-wide selected-image list; no result data is
 * attached.
 */
package net.duohuo.magapp.binyangba.activity.My;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.util.AppContext;

import java.io.File;
import java.io.IOException;

import app.network.AppConstants;
import app.util.AppUtils;
import app.util.ImageUtils;
import app.util.BitmapFileUtils;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.My.view.ClipImageLayout;
import net.duohuo.magapp.binyangba.base.BaseActivity;

/**
 * 裁剪图片
 */
public class CropImageActivity extends BaseActivity {

    @BindView(R.id.id_clipImageLayout)
    public ClipImageLayout mClipImageLayout;
    public Bitmap cropBitmap;

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_crop_image);
        ButterKnife.bind(this);
    }

    @Override
    public void initViews() {
        setStatusBarIconDark(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final String path = getIntent().getStringExtra("path");

        //显示暂时，正在加载图片
        final ProgressDialog mProgressDialog=new ProgressDialog(this);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setMessage("正在加载图片");
        mProgressDialog.show();

        // Decoding runs on the main thread between show and dismiss, with the screen width and
        // height as the target size; mClipImageLayout must already be bound once super.onCreate
        // returns, because it is used right after.
        cropBitmap = ImageUtils.decodeSampledBitmap(path, AppUtils.getScreenWidth(this), AppUtils.getScreenHeight(this));
        mClipImageLayout.setImageBitmap(cropBitmap);

        mProgressDialog.dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @OnClick({R.id.btn_ok,R.id.rl_finish})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_finish:
                finish();
                break;
            case R.id.btn_ok:
                saveCroppedImage();
                // finish runs even when clip returned null or saving failed; the activity's result
                // then stays at the default RESULT_CANCELED.
                finish();
                break;
        }
    }

    /**
     * 裁剪图片方法实现
     */
    public final void saveCroppedImage() {

        //提示
        ProgressDialog mProgressDialog=new ProgressDialog(this);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setMessage("正在裁剪照片...");
        mProgressDialog.show();

        // A null clip skips saving entirely, leaving no file written and no result set.
        cropBitmap = mClipImageLayout.clip();
        if(cropBitmap!=null){
            try{
                boolean isZxing=getIntent().getBooleanExtra("isZxing", false);
                String isPhoto =getIntent().getStringExtra("isPhoto");
                File file ;
                // isZxing wins over isPhoto; with isZxing false and isPhoto "photo" the path is
                // IMAGE_ROOT + app_name_pinyin + separator + current millis + ".jpg", a new file
                // per crop, while any other isPhoto value reuses the fixed CROP_IMAGE_PATH.
                if(isZxing) {
                    file = new File(
                            AppConstants.ZXING_IMAGE_PATH);
                }else{
                    if("photo".equals(isPhoto)){
                        // The new path is written into the static AppConstants.PHOTO_PATH, so any
                        // code reading that field sees the latest crop.
                        AppConstants.PHOTO_PATH = AppConstants.IMAGE_ROOT
                                + AppContext.getContext().getResources().getString(R.string.app_name_pinyin)
                                + File.separator + System.currentTimeMillis() + ".jpg";
                        file=new File(AppConstants.PHOTO_PATH);
                        AppUtils.createNoMediaFile(AppConstants.IMAGE_ROOT + AppContext.getContext().getResources().getString(R.string.app_name_pinyin)
                                + File.separator);
                    }else {
                        file = new File(AppConstants.CROP_IMAGE_PATH);
                    }
                }
                // Errors while preparing the path are swallowed, so the code still goes on to
                // saveJpeg, whose IOException is the one that reaches the toast below.
                try {
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    if (file.exists()) {
                        file.delete();
                    } else {
                        file.createNewFile();
                    }
                } catch (Exception e) {
                }
                MyApplication.getmSeletedImg().clear();
                MyApplication.getmSeletedImg().add(file.getAbsolutePath());
                // JPEG quality is 90; setResult is reached only if saveJpeg did not throw.
                BitmapFileUtils.saveJpeg(cropBitmap, file, 90);
                setResult(RESULT_OK);
            }catch (IOException e){
                e.printStackTrace();
                Toast.makeText(CropImageActivity.this,"裁剪图片失败",Toast.LENGTH_SHORT).show();
            }
        }

        mProgressDialog.dismiss();

    }

    /**
     * 创建文件夹
     */
    public static void makeRootDirectory(String filePath) {
        try {
            File file = new File(filePath);
            if (!file.exists()) {
                // mkdir creates only the last path segment, so the parent must already exist; any
                // exception is ignored.
                file.mkdir();
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the reference to the decoded bitmap when the activity is destroyed.
        cropBitmap = null;
    }
}
