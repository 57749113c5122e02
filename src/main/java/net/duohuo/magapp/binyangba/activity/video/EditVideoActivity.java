/*
 * Lets the user pick a time range of a local video and exports just that range, either trimmed
 * only or trimmed and then transcoded. initData reads the intent extras. loadVideoInfo then reads
 * the video size on the shared executor and, back on the UI thread, sizes the player, sets up the
 * seek bar and builds a horizontal strip of thumbnails, which ThumbAdapter extracts lazily on the
 * same executor into THUMB_DIR. pixelToTime turns a marker's x position over that strip into
 * milliseconds. Commit stops new thumbnail work and runs crop, whose result goes to the publish
 * page, the event bus or the static handler, each of which ends the activity.
 */
package net.duohuo.magapp.binyangba.activity.video;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qiniu.pili.droid.shortvideo.PLMediaFile;
import com.qiniu.pili.droid.shortvideo.PLShortVideoTranscoder;
import com.qiniu.pili.droid.shortvideo.PLShortVideoTrimmer;
import com.qiniu.pili.droid.shortvideo.PLVideoSaveListener;

import app.network.AppConstants;
import app.jsevent.JsUploadEditVideoEvent;
import app.forum.post.PageInfo;
import app.util.AppSettingsManager;
import app.util.AppUtils;
import app.util.FileUtils;
import app.util.BitmapFileUtils;
import app.util.VideoFileUtils;

import app.image.ImageLoader;
import app.util.Logger;
import app.util.StringUtils;
import app.util.DebugFunction;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.Pai.PaiPublishActivity;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.entity.js.JsUploadOptions;
import net.duohuo.magapp.binyangba.entity.photo.FileEntity;
import net.duohuo.magapp.binyangba.entity.video.VideoImageEntity;
import net.duohuo.magapp.binyangba.video.edit.TwoSideSeekBar;
import net.duohuo.magapp.binyangba.wedgit.listVideo.widget.TextureVideoView;

/**
 * Acts as the click listener for the commit button and the finish area, but both are wired only
 * after video info has loaded.
 */
public class EditVideoActivity extends BaseActivity implements View.OnClickListener {

	 @BindView(R.id.video_view)
	 public TextureVideoView videoView;
	 @BindView(R.id.seek_bar)
	 public TwoSideSeekBar seekBar;


	 @BindView(R.id.btn_commit)
	 public Button btnCommit;

	 @BindView(R.id.rv)
	 public RecyclerView recyclerView;

	 @BindView(R.id.toolbar)
	 public Toolbar toolbar;
	 @BindView(R.id.tv_title)
	 public TextView tvTitle;

	 @BindView(R.id.rl_finish)
	 public RelativeLayout rlFinish;


	 private ThumbAdapter thumbAdapter;
	 private LinearLayoutManager layoutManager;
	 private FileEntity videoEntity;


	 /**
	  * Static, so the latest instance's initData replaces it; crop's transcode branch sends
	  * message 1 through it to deliver the result and finish.
	  */
	 @SuppressLint("HandlerLeak")
	 private static Handler handler;
	 /**
	  * Runs both the one-off video info load and every thumbnail extraction; onBindViewHolder
	  * stops queueing work once it is shut down.
	  */
	 private ExecutorService executor = Executors.newFixedThreadPool(12);
	 private List<VideoImageEntity> imageList;
	 /**
	  * Shared flag that pauses thumbnail extraction: true while the strip scrolls and after
	  * onDestroy, reset to false when scrolling goes idle.
	  */
	 private boolean destroyed = false;
	 private String saveDir;
	 private String videoName;
	 private int thumbWidth;
	 private int thumbHeight;
	 /**
	  * Taken from the thumbnail bitmap's size, not read from the video stream, and reused for
	  * layout, transcode size and the result extras.
	  */
	 private int videoWidth;
	 private int videoHeight;

	 private String fromForum;//区分不同入口，不同业务逻辑


	 private ProgressDialog progressDialog; //创建video的进度条

	 private int addPosition; //区分点击的是哪个Item (在from forum的情况下)

	 private JsUploadOptions jsUploadOptions;

	 /**
	  * When true, crop always takes the trim-only branch and delivers the file through
	  * JsUploadEditVideoEvent instead of the publish page.
	  */
	 private boolean fromJs = false;
	 private String jsCallbackName = null;

	 private String webviewTag = null;

	 private int jsType;


	 /**
	  * Resets the markers and stops playback before showing a non-cancelable dialog; all file work
	  * then runs on a new thread, and every outcome dismisses the dialog on the UI thread.
	  */
	 public void crop() {
		  seekBar.reset();
		  videoView.stopPlayback();

		  if (progressDialog == null) {
				progressDialog = new ProgressDialog(context);
		  }

		  progressDialog.setTitle("正在处理视频...");
		  progressDialog.setCancelable(false);
		  progressDialog.show();

		  new Thread(new Runnable() {
				@Override
				public void run() {
					 try {
						  // pixelToTime gives a negative time when the left marker is over the
						  // first cell, because it subtracts one cell, so it is clamped to zero.
						  long startTime = (long) pixelToTime((float) seekBar.getLeftMarkPosition());
						  if (startTime < 0) {
								startTime = 0;
						  }
						  // The trim spans from startTime to startTime + cropTime, both in
						  // milliseconds.
						  long cropTime = seekBar.getCropTime();

						  //确保目录存在
						  File cacheDir = new File(AppConstants.CROP_DIR);
						  if (!cacheDir.exists()) {
								cacheDir.mkdirs();
						  }

						  // 非拍摄、非JS上传的入口：裁剪到临时文件后再压缩
						  if (!StringUtils.isEmpty(fromForum) && !fromJs && !"from_camera".equals(fromForum)) {
								// 设置保存目录
								if ("from_edit_info".equals(fromForum)) {
									 // Forum entries other than edit-info write into the default
									 // folder; the chosen folder is kept in the field because the
									 // transcode callback reads it later.
									 saveDir = AppConstants.EDIT_INFO_SAVE_DIR;
								} else {
									 saveDir = AppConstants.DEFAULT_SAVE_DIR;
								}
								// When nothing is selected yet, the save folder is cleared of
								// earlier crop output, so only this run's files remain in it.
								if (MyApplication.getmSeletedImg().isEmpty()) {
									 FileUtils.clearFolder(saveDir);
								}
								// The temp and final names each call currentTimeMillis, so they
								// may carry different stamps; only the prefix ties them to this
								// run.
								final String cropTempPath = saveDir + "temp_" + System.currentTimeMillis() + "comp.mp4";
								final String cropPath = saveDir + "crop_" + System.currentTimeMillis() + "comp.mp4";
								//裁剪
								PLShortVideoTrimmer trimmer = new PLShortVideoTrimmer(context, videoEntity.getPath(), cropTempPath);
								// FAST mode trims the source into the temp file; the transcode
								// below then writes the final file.
								trimmer.trim(startTime, startTime + cropTime, PLShortVideoTrimmer.TRIM_MODE.FAST, new PLVideoSaveListener() {
									 @Override
									 public void onSaveVideoSuccess(String s) {
										  // 检查文件是否存在
										  if (!new File(cropTempPath).exists()) {
												// A success callback without the temp file on disk
												// is handled as a failure, so the transcoder never
												// opens a missing input.
												runOnUiThread(new Runnable() {
													 @Override
													 public void run() {
														  progressDialog.dismiss();
														  Toast.makeText(context, "处理失败", Toast.LENGTH_SHORT).show();
													 }
												});
												return;
										  }

										  PLShortVideoTranscoder transcoder = new PLShortVideoTranscoder(getApplicationContext(), cropTempPath, cropPath);
										  PLMediaFile mediaFile = new PLMediaFile(cropTempPath);

										  // For a 90 or 270 degree stream the output width and
										  // height are swapped: with videoWidth 720 and
										  // videoHeight 1280 and rotation 90, the transcode
										  // targets 1280 by 720.
										  int videoRotation = mediaFile.getVideoRotation();
										  int resultWidth = videoWidth;
										  int resultHeight = videoHeight;
										  if (videoRotation == 90 || videoRotation == 270) {
												resultWidth = videoHeight;
												resultHeight = videoWidth;
										  }
										  // Keeps the source bitrate, passed through
										  // VideoFileUtils.clampBitrate.
										  transcoder.transcode(resultWidth, resultHeight, VideoFileUtils.clampBitrate(mediaFile.getVideoBitrate()), new PLVideoSaveListener() {
												@Override
												public void onSaveVideoSuccess(String path) {
													 File saveDirFile = new File(saveDir);
													 if (!saveDirFile.exists()) {
														  try {
																saveDirFile.mkdirs();
														  } catch (Exception e) {
																e.printStackTrace();
														  }
													 }
													 runOnUiThread(new Runnable() {
														  @Override
														  public void run() {
																progressDialog.dismiss();
														  }
													 });
													 String targetFilePaht = cropPath;
													 if (!targetFilePaht.startsWith("file://")) {
														  targetFilePaht = "file://" + targetFilePaht;
													 }

													 // 清理临时文件
													 File tempFile = new File(cropTempPath);
													 if (tempFile.exists()) {
														  tempFile.delete();
													 }
													 Logger.info("压缩结束后视频地址====>" + cropPath);

													 // Adding to the selection list also means the next
													 // crop from these entries will not clear the save
													 // folder.
													 MyApplication.getmSeletedImg().add(targetFilePaht);
													 // 添加裁剪信息
													 PageInfo pageInfo = new PageInfo();
													 // PageInfo fields are reused as carriers: name holds
													 // the path, page the clicked item position, total
													 // the width, size the height and duration the video
													 // id.
													 pageInfo.setName(cropPath);
													 pageInfo.setPage(addPosition);
													 pageInfo.setTotal(videoWidth);
													 pageInfo.setSize(videoHeight);
													 pageInfo.setDuration(videoEntity.getVideoId());

													 // ActivityHandler posts this PageInfo on the bus and
													 // finishes the activity; the dialog dismissal was
													 // already queued separately on the UI thread.
													 Message msg = new Message();
													 msg.what = 1;
													 msg.obj = pageInfo;
													 handler.sendMessage(msg);
												}

												@Override
												public void onProgressUpdate(float percentage) {
												}

												@Override
												public void onSaveVideoFailed(final int errorCode) {
													 runOnUiThread(new Runnable() {
														  @Override
														  public void run() {
																progressDialog.dismiss();
																Toast.makeText(context, "视频压缩失败", Toast.LENGTH_SHORT).show();
														  }
													 });

												}

												@Override
												public void onSaveVideoCanceled() {
												}
										  });
									 }

									 @Override
									 public void onProgressUpdate(float v) {
									 }

									 @Override
									 public void onSaveVideoFailed(int i) {
										  // A failed trim only reports the error; the activity
										  // stays open so the user can try again.
										  runOnUiThread(new Runnable() {
												@Override
												public void run() {
													 progressDialog.dismiss();
													 Toast.makeText(context, "裁剪失败", Toast.LENGTH_SHORT).show();
												}
										  });
									 }

									 @Override
									 public void onSaveVideoCanceled() {
									 }
								});
						  } else {
								// 拍摄、JS上传或无入口标记：只裁剪，不压缩
								final String targetPath = AppConstants.CROP_DIR + "crop_" + System.currentTimeMillis() + ".mp4";
								// Trim-only branch for camera, JS or no entry flag; the output
								// goes straight into CROP_DIR with no temp file.
								PLShortVideoTrimmer trimmer = new PLShortVideoTrimmer(context, videoEntity.getPath(), targetPath);
								trimmer.trim(startTime, startTime + cropTime, PLShortVideoTrimmer.TRIM_MODE.FAST, new PLVideoSaveListener() {
									 @Override
									 public void onSaveVideoSuccess(String s) {
										  // Drops a no-media marker into CROP_DIR, which by
										  // Android convention keeps media scanners from indexing
										  // the crops.
										  AppUtils.createNoMediaFile(AppConstants.CROP_DIR);
										  runOnUiThread(new Runnable() {
												@Override
												public void run() {
													 progressDialog.dismiss();
													 Logger.log("bitmap width====>" + videoWidth + "height===>" + videoHeight);
													 Logger.log("targetFilePaht===>" + targetPath);
													 // The JS caller gets the result through the bus
													 // event carrying its callback name, webview tag and
													 // options; an empty PageInfo is posted afterwards as
													 // well.
													 if (fromJs) {
														  String targetFilePaht = !targetPath.startsWith("file://") ? "file://" + targetPath : targetPath;
														  MyApplication.getmSeletedImg().add(targetFilePaht);
														  MyApplication.getBus().post(new JsUploadEditVideoEvent(jsType, jsCallbackName, webviewTag, jsUploadOptions, targetPath));
														  MyApplication.getBus().post(new PageInfo());
													 } else {
														  // The publish page receives every original extra
														  // plus the new path and size, and is told not to
														  // reopen photo selection.
														  MyApplication.getBus().post(new PageInfo());
														  //把得到的视频发送至发布页面
														  Intent intent = new Intent(context, PaiPublishActivity.class);
														  // Needed because startActivity is called on context,
														  // which may not be this activity.
														  intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
														  if (getIntent().getExtras() != null) {
																intent.putExtras(getIntent().getExtras());
														  }
														  intent.putExtra("VIDEO_PATH", targetPath);
														  intent.putExtra("width", videoWidth);
														  intent.putExtra("height", videoHeight);
														  intent.putExtra("need_start_photo_select_activity", false);
														  context.startActivity(intent);
													 }
													 // Runs in both branches, so the editor closes once
													 // the result has been handed on.
													 finish();
												}
										  });
									 }

									 @Override
									 public void onProgressUpdate(float v) {
									 }

									 @Override
									 public void onSaveVideoFailed(int i) {
										  runOnUiThread(new Runnable() {
												@Override
												public void run() {
													 progressDialog.dismiss();
													 Toast.makeText(context, "裁剪失败", Toast.LENGTH_SHORT).show();
												}
										  });
									 }

									 @Override
									 public void onSaveVideoCanceled() {
									 }
								});
						  }
					 } catch (Exception e) {
						  // Any exception thrown on this worker thread while preparing the trim
						  // ends here and is shown as a generic failure.
						  e.printStackTrace();
						  runOnUiThread(new Runnable() {
								@Override
								public void run() {
									 progressDialog.dismiss();
									 Toast.makeText(context, "处理失败", Toast.LENGTH_SHORT).show();
								}
						  });
					 }
				}
		  }).start();
	 }

	 /**
	  * Commit shuts the executor down first: running thumbnail jobs may finish, but no new ones
	  * are queued during cropping.
	  */
	 @Override
	 public void onClick(View v) {
		  int id = v.getId();
		  if (id == R.id.btn_commit) {
				executor.shutdown();
				crop();
		  } else if (id == R.id.rl_finish) {
				finish();
		  }
	 }


	 /**
	  * Marks the activity destroyed so queued thumbnail jobs return early, deletes the cached
	  * thumbnails, interrupts running jobs and drops any pending message on the shared static
	  * handler.
	  */
	 @Override
	 public void onDestroy() {
		  super.onDestroy();
		  destroyed = true;

		  if (videoView != null) {
				videoView.stopPlayback();
		  }
		  //将缓存目录中的图片清除
		  FileUtils.clearFolder(new File(AppConstants.THUMB_DIR));
		  if (seekBar != null) {
				seekBar.release();
		  }
		  if (executor != null) {
				executor.shutdownNow();
		  }
		  if (handler != null) {
				handler.removeCallbacksAndMessages(null);
		  }
	 }

	 @Override
	 public void onResume() {
		  super.onResume();
	 }


	 @Override
	 public void onStop() {
		  super.onStop();
	 }

	 /**
	  * Only sets the status bar icon style; view binding and all setup happen in initData.
	  */
	 @Override
	 public void initViews() {
		  setStatusBarIconDark(false);
	 }

	 /**
	  * 加载视频信息
	  */
	 private void loadVideoInfo() {
		  // Uses the dialog that initData creates just before calling this method.
		  progressDialog.setTitle("正在处理视频...");
		  progressDialog.setCancelable(false);
		  progressDialog.show();

		  executor.execute(new Runnable() {
				@Override
				public void run() {
					 // Width and height come from the thumbnail that VideoFileUtils looks up by
					 // the video id through the content resolver.
					 final Bitmap bitmap = VideoFileUtils.getVideoThumbnail(EditVideoActivity.this.getContentResolver(), videoEntity.getVideoId());
					 videoWidth = bitmap.getWidth();
					 videoHeight = bitmap.getHeight();
					 // Order matters: initVideoSize sets videoName, which names the thumbnail
					 // files, and setupSeekBar must run before setupThumbnails, whose cell count
					 // reads the seek bar's grid settings.
					 runOnUiThread(new Runnable() {
						  @Override
						  public void run() {
								initVideoSize();
								setupSeekBar();
								// 在seekBar设置完成后再初始化缩略图
								setupThumbnails();
								// Clicks are enabled only now, so commit cannot run before the
								// seek bar and strip exist.
								btnCommit.setOnClickListener(EditVideoActivity.this);
								rlFinish.setOnClickListener(EditVideoActivity.this);
								progressDialog.dismiss();
						  }
					 });
				}
		  });
	 }

	 /**
	  * 设置缩略图
	  */
	 private void setupThumbnails() {
		  // Each cell's path is THUMB_DIR plus videoName, an underscore, its index and ".jpeg",
		  // the same name the adapter saves to, so a file written earlier is found again on
		  // rebind.
		  imageList = new ArrayList<>();

		  File file = new File(AppConstants.THUMB_DIR);
		  if (!file.exists()) {
				file.mkdirs();
		  }
		  AppUtils.createNoMediaFile(AppConstants.THUMB_DIR);

		  // Duration is in milliseconds and the configured duration in seconds, hence the factor
		  // of 1000. For example, a 60000 ms video with a 15 s config and 1500 ms per grid gets
		  // 60000 / 1500 + 2 = 42 cells.
		  if (videoEntity.getDuration() > seekBar.getmConfigDuration() * 1000) {
				// 缩略图数量：总时长 ÷ 每格时长，再多加两个
				int thumbCount = (int) (videoEntity.getDuration() / seekBar.getDurationPerGrid() + 2);
				for (int i = 0; i < thumbCount; i++) {
					 imageList.add(new VideoImageEntity(AppConstants.THUMB_DIR + videoName + "_" + i + ".jpeg"));
				}
		  } else {
				// 短视频使用12个缩略图
				for (int i = 0; i < 12; i++) {
					 // A video no longer than the configured duration always gets a fixed 12
					 // cells, matching getItemCount.
					 imageList.add(new VideoImageEntity(AppConstants.THUMB_DIR + videoName + "_" + i + ".jpeg"));
				}
		  }

		  thumbAdapter = new ThumbAdapter();
		  recyclerView.setAdapter(thumbAdapter);

		  layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
		  recyclerView.setLayoutManager(layoutManager);
		  // Scrolling pauses extraction through the destroyed flag. When the strip settles, the
		  // flag is reset, the player seeks to the left marker's new time, the markers are updated
		  // and every cell is rebound, which queues any missing thumbnails.
		  recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

				@Override
				public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
					 super.onScrollStateChanged(recyclerView, newState);
					 if (newState == RecyclerView.SCROLL_STATE_IDLE) {
						  destroyed = false;
						  videoView.seekTo(pixelToTime((float) seekBar.getLeftMarkPosition()));
						  seekBar.updateMarkers();
						  thumbAdapter.notifyDataSetChanged();
					 }
				}

				@Override
				public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
					 super.onScrolled(recyclerView, dx, dy);
					 destroyed = true;
				}
		  });
		  thumbAdapter.notifyDataSetChanged();
	 }


	 private void setupSeekBar() {
		  int maxDuration;
		  // A positive JS maximum overrides the app-wide video length setting.
		  if (fromJs && jsUploadOptions.getVideoMaxDuration() > 0) {
				maxDuration = jsUploadOptions.getVideoMaxDuration();
		  } else {
				maxDuration = AppSettingsManager.getInstance().getVideoTimeMax();
		  }

		  // Passes the length in whole seconds, so 61500 ms becomes 61.
		  seekBar.setupRange((int) (videoEntity.getDuration() / 1000), maxDuration);
		  seekBar.setOnVideoStateChangeListener(new TwoSideSeekBar.VideoStateChangeListener() {
				@Override
				public void onRangeChanged(float left, float right) {
					 // Every range change previews the frame at the left marker.
					 videoView.seekTo(pixelToTime(left));
				}

				@Override
				public void onPause() {
					 if (videoView.isPlaying()) {
						  videoView.pause();
					 }
				}

				@Override
				public void onSeekFinished() {
					 videoView.seekTo(pixelToTime((float) seekBar.getLeftMarkPosition()));
				}
		  });
	 }

	 private void initVideoSize() {
		  File videoFile = new File(videoEntity.getPath());
		  // The file name, without ".mp4", becomes the thumbnail prefix, so thumbnails of
		  // different source files do not overwrite each other.
		  videoName = videoFile.getName().replace(".mp4", "");

		  Logger.log("initVideoSize", "video_name==>" + videoName);
		  Logger.log("width====>" + videoView.getWidth() + "height====>" + videoView.getHeight());

		  //初始化宽高
		  //最大高度
		  int maxHeight = AppUtils.getScreenHeight(this) - AppUtils.getStatusBarHeight(this) -
				AppUtils.dpToPx(context, 50.0F) - AppUtils.dpToPx(context, 95.0F);
		  Logger.log("maxHeight=====>" + maxHeight);
		  //缩略图item初始宽高
		  thumbWidth = AppUtils.dpToPx(this, 100.0F);
		  thumbHeight = (int) (thumbWidth * ((float) videoHeight / videoWidth));
		  if (thumbHeight > thumbWidth) {
				int temp = thumbHeight;
				thumbHeight = thumbWidth;
				thumbWidth = temp;

		  }
		  Logger.log("thumbWidth===>" + thumbWidth + "thumbHeight===>" + thumbHeight);
		  // The available height is the screen minus the status bar and 50 dp plus 95 dp of
		  // chrome. A video relatively taller than that area fills the height: with 1080 by 1700
		  // available and a 720 by 1280 video, 1.78 is more than 1.57, so the view becomes 956 by
		  // 1700.
		  int maxWidth = AppUtils.getScreenWidth(this);
		  FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) videoView.getLayoutParams();
		  if ((float) videoHeight / videoWidth > (float) maxHeight / maxWidth) {
				layoutParams.height = maxHeight;
				layoutParams.width = (int) (maxHeight * ((float) videoWidth / videoHeight));
		  } else {
				layoutParams.width = maxWidth;
				layoutParams.height = (int) (maxWidth * ((float) videoHeight / videoWidth));
		  }
		  videoView.setLayoutParams(layoutParams);
		  videoView.setVideoPath(videoEntity.getPath());
		  // Prepares the player so the later seekTo calls can show frames.
		  videoView.prepare();
	 }

	 @Override
	 public void initData(Bundle savedInstanceState) {
		  setContentView(R.layout.activity_edit_video);
		  ButterKnife.bind(this);

		  // Created before anything else can post to it, and replacing the static field binds
		  // messages to this instance.
		  handler = new ActivityHandler(this);

		  toolbar.setContentInsetsAbsolute(0, 0);

		  videoEntity = getIntent().getParcelableExtra("video");
		  fromForum = getIntent().getStringExtra("FROM_FORUM");
		  // Defaults to -1 when the caller gives no slot; it is only copied into PageInfo.
		  addPosition = getIntent().getIntExtra("ADD_POSITION", -1);

		  fromJs = getIntent().getBooleanExtra("ISFROMJS", false);
		  jsUploadOptions = (JsUploadOptions) getIntent().getSerializableExtra("JsUploadOptions");
		  jsCallbackName = getIntent().getStringExtra("JSCALLBACKNAME");
		  webviewTag = getIntent().getStringExtra("WEBVIEW_TAG");
		  jsType = getIntent().getIntExtra("JSTYPE", 0);

		  // Without a video entity nothing else can work, so the activity closes before any
		  // loading starts.
		  if (videoEntity == null) {
				finish();
				return;
		  }
		  Logger.log("file path====>" + videoEntity.getPath());

		  if (progressDialog == null) {
				progressDialog = new ProgressDialog(context);
		  }

		  // 提前加载视频信息
		  loadVideoInfo();

		  // Debug hook that shows the same start and crop times that crop would compute.
		  addDebugFunction(new DebugFunction("获取裁剪时间") {
				@Override
				public String call() throws Exception {
					 return "startTime-->" + (long) pixelToTime((float) seekBar.getLeftMarkPosition()) + "  cropTime-->" + seekBar.getCropTime();
				}
		  });
	 }

	 /**
	  * Maps an x position over the strip to milliseconds. Example: a marker at x 350 over the cell
	  * at adapter position 3, which starts at x 200 and is 200 px wide, with 1000 ms per grid,
	  * gives (150 / 200 + 3 - 1) × 1000 = 2750. The first cell maps to negative times.
	  */
	 private int pixelToTime(float position) {
		  View view = recyclerView.findChildViewUnder(position, 0);   //通过坐前位置获取view
		  int viewPosition = recyclerView.getChildAdapterPosition(view);    //获取当前view对应的position
		  //游标在当前view内的位移除以view宽度，加上左侧游标之前的grid数量(position减一)，再乘以每grid对应的时长
		  int time = (int) (((position - view.getX()) / view.getWidth() + viewPosition - 1.0F) * seekBar.getDurationPerGrid());
		  return time;
	 }


	 /**
	  * Holds the activity only weakly, so a message still queued does not keep a finished activity
	  * in memory.
	  */
	 public static class ActivityHandler extends Handler {
		  public WeakReference<Activity> activityReference;

		  public ActivityHandler(Activity activity) {
				super();
				activityReference = new WeakReference<>(activity);
		  }

		  @Override
		  public void dispatchMessage(Message msg) {
				// Runnables posted by the adapter run in the super call; their what value is 0, so
				// the switch ignores them.
				super.dispatchMessage(msg);
				switch (msg.what) {
					 case 1: {//更新状态
						  PageInfo newPageInfo = (PageInfo) msg.obj;
						  MyApplication.getBus().post(newPageInfo);
						  activityReference.get().finish();
						  break;
					 }
				}
		  }
	 }

	 /**
	  * Cells are filled from cached files when present; otherwise a frame is extracted and saved
	  * on the shared executor.
	  */
	 public class ThumbAdapter extends RecyclerView.Adapter {


		  @NonNull
		  @Override
		  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
				return new ThumbHolder(LayoutInflater.from(context).inflate(R.layout.item_edit_video, parent, false));
		  }

		  @Override
		  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
				ThumbHolder thumbHolder = (ThumbHolder) holder;

				// Each cell takes its size from the seek bar, so cell widths and marker positions
				// use the same scale.
				thumbHolder.thumbView.setLayoutParams(new LinearLayout.LayoutParams(seekBar.getSingleWidth(), seekBar.getSingleHeight()));
				final VideoImageEntity image = imageList.get(position);
				//加载已存在的视频缩略图
				ImageLoader.loadResizedImageCustom(thumbHolder.thumbView, "file://" + image.getImagePath(), seekBar.getSingleWidth(), seekBar.getSingleHeight());
				// A file already on disk marks the cell done. Otherwise a job is queued only if
				// none was requested before, the executor is still running and the strip is not
				// scrolling.
				if (TextUtils.isEmpty(image.getImagePath()) ? false : ((new File(image.getImagePath())).exists())) {
					 image.setAsync(true);
				} else {
					 if (!image.isAsync() && !executor.isShutdown() && !destroyed) {
						  executor.execute(new Runnable() {
								@Override
								public void run() {
									 // Checked again because the job may start after scrolling
									 // resumes or the activity has been destroyed.
									 if (destroyed) {
										  return;
									 }
									 // Set before extracting, so rebinding the cell while the job
									 // runs does not queue a duplicate.
									 image.setAsync(true);
									 MediaMetadataRetriever retriever = null;
									 try {
										  retriever = new MediaMetadataRetriever();
										  retriever.setDataSource(videoEntity.getPath());
										  Bitmap originalBitmap;
										  // The frame time is the cell index times the grid
										  // length, converted from milliseconds to microseconds:
										  // cell 5 at 1000 ms per grid asks for 5000000 µs, which
										  // is 5 s. From API 27 the frame is fetched already
										  // scaled.
										  if (Build.VERSION.SDK_INT >= 27) {
												originalBitmap = retriever.getScaledFrameAtTime(position * seekBar.getDurationPerGrid() * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC, 100, 100);
										  } else {
												originalBitmap = retriever.getFrameAtTime(position * seekBar.getDurationPerGrid() * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
										  }

										  if (originalBitmap != null) {
												// Scales so the saved width is twice the cell width:
												// a 120 px cell and a 100 px wide frame give a
												// factor of 2.4.
												Bitmap scale = BitmapFileUtils.scaleBitmap(originalBitmap,
													 (seekBar.getSingleWidth() * 2f / originalBitmap.getWidth()),
													 originalBitmap.getWidth(),
													 originalBitmap.getHeight());
												//存储缩略图至本地
												boolean saved = BitmapFileUtils.saveBitmapToDir(scale, AppConstants.THUMB_DIR, videoName + "_" + position + ".jpeg");
												if (scale != null && !scale.isRecycled()) {
													 scale.recycle();
												}
												if (saved) {
													 // The handler was created on the UI thread in
													 // initData, so the refresh runs there.
													 handler.post(new Runnable() {
														  @Override
														  public void run() {
																thumbAdapter.notifyItemChanged(position);
														  }
													 });
												}
										  }
									 } catch (Exception e) {
										  e.printStackTrace();
									 } finally {
										  if (retriever != null) {
												try { retriever.release(); } catch (java.io.IOException ignored) { } // release() declares IOException on SDK 29+
										  }
									 }
								}
						  });
					 }
				}

		  }

		  @Override
		  public int getItemCount() {
				// Must match the list built in setupThumbnails, or onBindViewHolder would index
				// past imageList.
				if (videoEntity.getDuration() > seekBar.getmConfigDuration() * 1000) {
					 //需要多一个缩略图供拖动时使用
					 return (int) (videoEntity.getDuration() / seekBar.getDurationPerGrid() + 2);
				}
				return 12;
		  }

		  @Override
		  public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
				super.onViewRecycled(holder);
		  }

		  /**
		   * Holds the drawee view that shows one thumbnail cell.
		   */
		  public class ThumbHolder extends RecyclerView.ViewHolder {
				public SimpleDraweeView thumbView;

				public ThumbHolder(View itemView) {
					 super(itemView);
					 thumbView = (SimpleDraweeView) itemView.findViewById(R.id.sdv_crop);
				}
		  }
	 }

}
