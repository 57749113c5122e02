/*
 * Shows a group's QR-code card and lets the user save it to the picture folder or share it.
 * initData reads the group avatar, name, description and QR-code address from the launching
 * Intent. setupViews then fills the card and starts loading the QR image through Fresco. The inner
 * listener sets qrCodeLoaded once that image is on screen, and onClick refuses both save and share
 * until then. Both actions go through saveQrCode, which turns the card layout into a JPEG; finish
 * removes the temporary share folder, and onDestroy recycles the snapshot bitmap.
 */
package net.duohuo.magapp.binyangba.activity.Chat;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;

import app.network.AppConstants;
import app.util.FileUtils;
import app.util.ImageUtils;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.BaseActivity;

//群二维码名片
public class GroupQrCodeActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.imv_finish)
    public ImageView imvFinish;

    @BindView(R.id.rl_button)
    public RelativeLayout rlButton;
    @BindView(R.id.tv_hello)
    public TextView tvHello;
    @BindView(R.id.sdv_group)
    public SimpleDraweeView sdvGroup;
    @BindView(R.id.tv_group_name)
    public TextView tvGroupName;
    @BindView(R.id.tv_group_desc)
    public TextView tvGroupDesc;
    @BindView(R.id.tv_save)
    public TextView tvSave;
    @BindView(R.id.tv_share)
    public TextView tvShare;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.tool_bar)
    public Toolbar toolBar;

    /**
     * Address of the QR image, taken from the "qrcode_url" extra; when it is null no image request
     * is made, so qrCodeLoaded stays false for the life of the screen.
     */
    public String qrCodeUrl;


    /**
     * These two views have no BindView and are looked up by hand in setupViews.
     */
    public RelativeLayout qrCodeLayout;

    public SimpleDraweeView qrCodeImage;

    public String groupAvatar;
    public String groupName;
    public String groupDesc;
    /**
     * Written by QrCodeImageListener from Fresco's callback and read in onClick; while false, save
     * and share only show the loading message.
     */
    public boolean qrCodeLoaded = false;

    @Override
    public void initData(Bundle bundle) {
        setContentView(R.layout.activity_group_qrcode);
        // Binding must come before setupViews, which writes to the bound group views and buttons;
        // those fields would still be null otherwise.
        ButterKnife.bind(this);

        this.setSlideBack();
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        // 修改默认setContentInsetsAbsolute
        toolbar.setContentInsetsAbsolute(0, 0);
        // Any of these extras may be absent and come back null; setupViews skips the image loads
        // for null addresses, and null texts leave the labels empty.
        this.groupAvatar = getIntent().getStringExtra("group_avatar");
        this.groupName = getIntent().getStringExtra("group_name");
        this.groupDesc = getIntent().getStringExtra("group_desc");
        this.qrCodeUrl = getIntent().getStringExtra("qrcode_url");
        setupViews();

    }

    @Override
    public void initViews() {
    }

    public final void setupViews() {
        qrCodeImage = (SimpleDraweeView) findViewById(R.id.sdv_qrcode);

        qrCodeLayout = (RelativeLayout) findViewById(R.id.rl_qr_code);

        if (groupAvatar != null) {
            ImageUtils.loadUri(sdvGroup, Uri.parse(groupAvatar));
        }
        if (qrCodeUrl != null) {
            QrCodeImageListener qrCodeListener = new QrCodeImageListener();
            // The listener is attached so qrCodeLoaded turns true only after Fresco has set the
            // final image on the view.
            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setControllerListener(qrCodeListener).setUri(Uri.parse(qrCodeUrl)).build();
            qrCodeImage.setController(controller);
        }
        tvGroupName.setText(groupName);
        tvGroupDesc.setText(groupDesc);
        tvSave.setOnClickListener(this);
        tvShare.setOnClickListener(this);
    }

    /**
     * back and onBackPressed both route through finish, so the temporary folder is cleared however
     * the screen is left.
     */
    public void back(View v) {
        finish();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void finish() {
        //关闭前删除本地临时文件
        FileUtils.deleteFile(new File(AppConstants.TEMP_DIR));
        super.finish();

    }


    //保存二维码，
    public final String saveQrCode(String fileName) {
        //隐藏按钮，显示问候语
        tvHello.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the row's space, so nothing shifts in the snapshot; the
        // saved picture carries the greeting in place of the Save and Share buttons.
        rlButton.setVisibility(View.INVISIBLE);
        //生成bitmap
        qrCodeLayout.buildDrawingCache();
        Bitmap bitmap = qrCodeLayout.getDrawingCache();
        //写入文件
        FileUtils.saveBitmap(bitmap, fileName, false);
        //显示视图,恢复原状
        tvHello.setVisibility(View.INVISIBLE);
        rlButton.setVisibility(View.VISIBLE);
        // Returns the same path it was given; both callers already hold it and ignore the result.
        return fileName;
    }

    @Override
    public void onClick(View v) {
        Uri shareFileUri;
        switch (v.getId()) {
            case R.id.tv_save:
                if (qrCodeLoaded) {
                    // The timestamp keeps each save distinct, e.g. PICTURE_DIR followed by
                    // "QR_CODE1700000000000.jpg".
                    String fileName = AppConstants.PICTURE_DIR + "QR_CODE" + System.currentTimeMillis() + ".jpg";

                    FileUtils.createDir(AppConstants.PICTURE_DIR);
                    saveQrCode(fileName);
                    //刷新文件列表
                    Intent saveIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    // Kept final so the Snackbar's anonymous action listener can reuse the same
                    // file URI.
                    final Uri savePathUri = Uri.fromFile(new File(fileName));
                    saveIntent.setData(savePathUri);
                    sendBroadcast(saveIntent);
                    Snackbar.make(qrCodeLayout, "保存成功", Snackbar.LENGTH_LONG)
                            .setAction("查看", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    intent.setDataAndType(savePathUri, "image/*");
                                    // Starts the viewer only if some app can handle an image,
                                    // since startActivity throws when nothing resolves.
                                    if (intent.resolveActivity(getPackageManager()) != null) {
                                        startActivity(intent);
                                    }
                                }
                            })
                            .show();
                } else {
                    Snackbar.make(qrCodeLayout, "二维码加载中~", Snackbar.LENGTH_SHORT)
                            .show();
                }
                break;
            case R.id.tv_share:
                if (qrCodeLoaded) {
                    // Share copies go to TEMP_DIR, which finish deletes, rather than to the
                    // picture folder used by Save.
                    FileUtils.createDir(AppConstants.TEMP_DIR);
                    String shareFileName = AppConstants.TEMP_DIR + "QR_CODE" + System.currentTimeMillis() + ".jpg";
                    saveQrCode(shareFileName);
                    shareFileUri = Uri.fromFile(new File(shareFileName));
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.setType("image/*");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, shareFileUri);
                    // Wrapping in a chooser makes the user pick the target app on every share.
                    shareIntent = Intent.createChooser(shareIntent, "分享群二维码");
                    startActivity(shareIntent);
                } else {
                    Snackbar.make(qrCodeLayout, "二维码加载中~", Snackbar.LENGTH_SHORT)
                            .show();
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Recycles the snapshot bitmap left by saveQrCode; it is null when nothing was ever saved
        // or shared.
        if (qrCodeLayout.getDrawingCache() != null) {
            qrCodeLayout.getDrawingCache().recycle();
        }
    }

    //加载二维码监听
    public class QrCodeImageListener extends BaseControllerListener<ImageInfo> {
        @Override
        public void onFinalImageSet(String id,
                                    @Nullable ImageInfo imageInfo,
                                    @Nullable Animatable animatable) {
            super.onFinalImageSet(id, imageInfo, animatable);
            // The only place the flag becomes true; nothing resets it afterwards.
            qrCodeLoaded = true;
        }

        @Override
        public void onFailure(String id, Throwable throwable) {
            // A failed load leaves qrCodeLoaded false, so save and share keep answering with the
            // loading message.
            super.onFailure(id, throwable);
        }
    }
}
