/*
 * Shows a list of image paths from the launching intent in a swipeable pager with an "n/total"
 * counter. It lets the user save the current page's image to the save directory, or download a
 * larger image and show it alone in a zoomable view. initData reads the extras, then
 * initPhotoViews wires the counter, save button and progress dialog, then initViewPager builds the
 * adapter. This order matters because both later steps read position, photoList and lookBtnParam.
 * Saving first copies the image pipeline's disk-cache file, falling back to a local path. The
 * adapter gets a handler that closes the activity on message 1203.
 */
package net.duohuo.magapp.binyangba.activity.photo;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.imageformat.ImageFormatChecker;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.request.ImageRequest;

import app.util.Logger;
import app.util.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.network.AppConstants;
import app.image.task.ImageDownloadTask;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.photo.adapter.PhotoSeeAndSaveChatAdapter;
import net.duohuo.magapp.binyangba.activity.photo.photodraweeview.MultiTouchViewPager;
import net.duohuo.magapp.binyangba.base.BaseActivity;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 查看保存图片
 */
public class PhotoSeeAndSaveChatActivity extends BaseActivity {

	/**
	 * These view fields stay null until ButterKnife.bind runs in initData, which fills them from
	 * the layout.
	 */
	@BindView(R.id.viewpager)
	public MultiTouchViewPager viewpager;
	@BindView(R.id.tv_num)
	public TextView tv_num;
	@BindView(R.id.btn_save)
	public Button btn_save;
	@BindView(R.id.img)
	public ImageView imageView;
	@BindView(R.id.btn_look)
	public Button btn_look;

	public static final String PHOTO_LIST = "photo_list";//图片集合
	public static final String POSITION = "position";//图片的循索引
	public List<String> photoList = new ArrayList<>();
	public PhotoSeeAndSaveChatAdapter adapter;
	public int position = 0;//点击图片所处的position 根据这个索引值来查询大图
	public ProgressDialog progressDialog;

	@OnClick({R.id.btn_look})
	public void OnClick(View view) {
		switch (view.getId()) {
			case R.id.btn_look:
				setImageView();
				break;
		}
	}

	@Override
	public void initViews() {
		setStatusBarIconDark(false);
	}

	/**
	 * Needs photoList, position and lookBtnParam already read from the intent. A true "hide_num"
	 * extra hides the counter. Opening at index 0 of 3 images shows "1/3".
	 */
	public final void initPhotoViews() {
		boolean has = getIntent().getBooleanExtra("hide_num",false);
		if(has){
			tv_num.setVisibility(View.GONE);
		}else{
			tv_num.setVisibility(View.VISIBLE);
		}
		tv_num.setText((position + 1) + "/" + photoList.size());
		btn_save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Logger.log("onClick", "点击保存图片");
				saveImage();
			}
		});
		viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float locationOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				// The counter follows each page change, so selecting index 2 of 5 shows "3/5".
				tv_num.setText((position + 1) + "/" + photoList.size());
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		// onBackPressed checks this dialog, so it must be created before the user can press back.
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("正在加载原图");
		// The look button is shown only when the "isNeedShowLookBtn" extra was present; otherwise
		// its visibility is left unchanged.
		if (lookBtnParam != null) {
			btn_look.setVisibility(View.VISIBLE);
		}
	}

	public final void initViewPager() {
		viewpager.setVisibility(View.VISIBLE);
		adapter = new PhotoSeeAndSaveChatAdapter(this, photoList, new ActivityHandler(this));
		viewpager.setAdapter(adapter);
		// Set after setAdapter so the index refers to pages that already exist.
		viewpager.setCurrentItem(position);
	}

	/**
	 * The activity is held weakly, so a queued message does not keep it reachable; if it is gone,
	 * message 1203 is ignored.
	 */
	public class ActivityHandler extends Handler {
		public final WeakReference<PhotoSeeAndSaveChatActivity> activityRef;

		public ActivityHandler(PhotoSeeAndSaveChatActivity classHomeworkActivity) {
			activityRef = new WeakReference<>(classHomeworkActivity);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1203) {
				//收到1203消息时关闭页面
				PhotoSeeAndSaveChatActivity theActivity = activityRef.get();
				if (theActivity != null)
					theActivity.finish();
			}
		}
	}

	/**
	 * Paths starting with "/storage/" or "/data" count as local files; others are parsed as URIs.
	 * The cache key is built from the same request. If neither the cache nor a local file has the
	 * image, nothing is saved and no message appears.
	 */
	public final void saveImage() {
		File dir = new File(AppConstants.SAVE_PATH);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		String photoPath = photoList.get(viewpager.getCurrentItem());
		ImageRequest request = ImageRequest.fromUri(!photoPath.startsWith("/storage/") && !photoPath.startsWith("/data") ? Uri.parse(photoPath) : Uri.parse("file://" + getPackageName() + "/" + photoPath));
		CacheKey cacheKey = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(request, null);
		if (ImagePipelineFactory.getInstance().getMainFileCache().hasKey(cacheKey)) {
			File cacheFile = ((FileBinaryResource) ImagePipelineFactory.getInstance().getMainFileCache().getResource(cacheKey)).getFile();
			saveFile(cacheFile, dir);
		} else if (photoPath.startsWith("/storage/") || photoPath.startsWith("/data")) {
			File localFile = new File(photoPath);
			if (localFile.exists()) {
				saveFile(localFile, dir);
			}
		}
	}

	/**
	 * Opens the source twice: cacheInput is used to sniff the image format, and a fresh stream
	 * copies all bytes from the start. The format name picks the suffix: "gif" gives .gif, "jpeg"
	 * gives .jpg, and "png" or any other format gives .png. The name is SAVE_PATH followed
	 * directly by the current millisecond time, with no separator added.
	 */
	public final void saveFile(File cacheFile, File dir) {
		FileInputStream cacheInput = null;
		try {
			cacheInput = new FileInputStream(cacheFile);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
			return;
		}
		String msg = "";
		FileInputStream fileInputStream = null;
		FileOutputStream outStream = null;
		// Starts as the directory, so the broadcast in finally still has a file if format
		// detection throws before a name is chosen.
		File file = dir;
		//复制失败时在关闭流之后提示失败
		boolean saveFailed = false;
		try {
			String format = ImageFormatChecker.getImageFormat(cacheInput).getName();
			String suffix = "" + format;
			switch (format) {
				case "gif":
					Logger.log("cacheFile==>", "" + cacheFile.toString());
					file = new File(AppConstants.SAVE_PATH + System.currentTimeMillis() + ".gif");
					break;
				case "jpeg":
					file = new File(AppConstants.SAVE_PATH + System.currentTimeMillis() + ".jpg");
					break;
				case "png":
					file = new File(AppConstants.SAVE_PATH + System.currentTimeMillis() + ".png");
					break;
				default:
					file = new File(AppConstants.SAVE_PATH + System.currentTimeMillis() + ".png");
					break;
			}
			outStream = new FileOutputStream(file);
			fileInputStream = new FileInputStream(cacheFile);
			copyStream(fileInputStream, outStream);
		} catch (IOException exception) {
			exception.printStackTrace();
			// Only an IOException whose message contains "Permission denied" gets the extra
			// storage hint; any other failure shows the plain message.
			if (exception.getMessage().contains("Permission denied")) {
				msg = "请检查存储权限";
			}
			saveFailed = true;
		} finally {
			// Each stream is closed separately, so one failed close does not skip the others.
			if (fileInputStream != null) {
				try {
					fileInputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (outStream != null) {
				try {
					outStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (cacheInput != null) {
				try {
					cacheInput.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// The media-scan broadcast is sent on both success and failure, and the success toast
			// appears only when no IOException occurred.
			Intent localIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(file));
			sendBroadcast(localIntent);
			if (!saveFailed) {
				Toast.makeText(context, "保存成功", Toast.LENGTH_LONG).show();
			}
		}
		if (saveFailed) {
			if (StringUtils.isEmpty(msg)) {
				Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(context, "保存失败," + msg, Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Copies all bytes from the input stream to the output stream.
	 */
	public final void copyStream(FileInputStream inputStream, FileOutputStream outputStream)
			throws IOException {
		// Copies in 1024-byte chunks until read returns -1, writing only the bytes read; a
		// 2500-byte file is written as 1024, 1024 and 452. Neither stream is closed here; saveFile
		// closes them.
		byte[] buffer = new byte[1024];
		int bytesRead;
		while (true) {
			bytesRead = inputStream.read(buffer);
			if (bytesRead == -1) break;
			outputStream.write(buffer, 0, bytesRead);
		}
	}

	@Override
	public void onBackPressed() {
		// The first back press while the original image is loading only closes the dialog; the
		// next one finishes the activity.
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		} else {
			finish();
		}
	}

	public PhotoViewAttacher photoAttacher;

	public void setImageView() {
		// Downloads the current page's image. On start, the look button is hidden and the dialog
		// shown. On completion, the pager is replaced by the single image view, even when the
		// drawable is null and the failure toast is shown.
		imageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);// 使用CPU绘制
		// Downloads the image of the page currently shown in the pager.
		ImageDownloadTask downloadTask = new ImageDownloadTask(photoList.get(viewpager.getCurrentItem()), new ImageDownloadTask.DownloadListener() {
			@Override
			public void onStart() {
				btn_look.setVisibility(View.GONE);
				progressDialog.show();
			}

			@Override
			public void onComplete(Drawable drawable) {
				try {
					viewpager.setVisibility(View.GONE);
					imageView.setVisibility(View.VISIBLE);
					progressDialog.dismiss();
					if (null != drawable) {
						imageView.setImageDrawable(drawable);
						photoAttacher.update();
					} else
						Toast.makeText(PhotoSeeAndSaveChatActivity.this, "加载失败，请选择网络较好的环境", Toast.LENGTH_SHORT).show();
				} catch (Exception ex) {
				}
			}

			@Override
			public void onProgress(int progress) {

			}
		});
		downloadTask.execute();
		// The attacher is created right after the download starts and makes the single image
		// zoomable; a tap on it closes the activity.
		photoAttacher = new PhotoViewAttacher(imageView);
		photoAttacher.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
			@Override
			public void onViewTap(View view, float x, float y) {
				finish();
			}
		});
	}


	//不为空时显示查看原图按钮
	public String lookBtnParam;

	@Override
	public void initData(Bundle savedInstanceState) {
		// The layout must be set and bound before any view field is used.
		setContentView(R.layout.activity_photoseeandsave_chat);
		ButterKnife.bind(this);
		setSlideBack();
		try {
			// A missing extra leaves photoList null, while a cast failure keeps the earlier empty
			// list; either case is caught by the check below.
			photoList = (List<String>) getIntent().getExtras().get(PHOTO_LIST);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		try {
			lookBtnParam = (String) getIntent().getExtras().get("isNeedShowLookBtn");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		position = getIntent().getExtras().getInt(POSITION, 0);
		// With no images, the activity finishes before any view is set up.
		if (photoList == null || photoList.isEmpty()) {
			Toast.makeText(context, "图片不能为空", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		initPhotoViews();
		initViewPager();
	}
}
