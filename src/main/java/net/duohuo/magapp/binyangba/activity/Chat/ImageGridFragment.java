/*
 * Lists the device's videos in a grid and returns the chosen one's path and duration to the host
 * activity, which then finishes. onCreate fills videos from MediaStore before the adapter exists,
 * so the first getCount already sees the whole list. Grid position 0 is a fixed "record" cell that
 * starts RecorderVideoActivity with request code 100; position n shows videos[n - 1]. A layout
 * listener sizes cells from the grid width, and a scroll listener pauses the ImageFetcher while
 * flinging. The fetcher's cache is opened in onCreate and closed in onDestroy.
 */
package net.duohuo.magapp.binyangba.activity.Chat;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build.VERSION_CODES;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.facebook.drawee.view.SimpleDraweeView;

import module.app.base.common.chat.entity.VideoInfo;
import module.app.base.common.chat.fetcher.FetcherUtils;
import module.app.base.common.chat.fetcher.ImageFetcher;
import app.image.ImageLoader;
import app.util.DateTimeUtil;
import app.util.PermissionHelper;

import app.util.Logger;
import app.util.FileSizeUtil;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.easemob.video.ImageCache;

public class ImageGridFragment extends Fragment implements AdapterView.OnItemClickListener {

	/**
	 * Pixel sizes read from dimension resources in onCreate; onGlobalLayout uses their sum as the
	 * width one column needs.
	 */
	public int thumbnailSize;
	public int thumbnailSpacing;

	public ImageFetcher imageFetcher;
	public ImageAdapter adapter;
	/**
	 * Filled once in onCreate; element i is drawn at grid position i + 1 because position 0 is the
	 * record cell.
	 */
	public List<VideoInfo> videos;


	/**
	 * Queries every external video row, sorted by display name, and appends one VideoInfo per row
	 * holding path, duration and size. It appends without clearing, so a second call would add
	 * each row again.
	 */
	public final void loadVideos() {
		Cursor cursor =getActivity().getContentResolver()
				.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null,
						MediaStore.Video.Media.DISPLAY_NAME);
		// moveToFirst is false for an empty result, so a device with no videos takes the else
		// branch and the list stays empty.
		if (cursor != null && cursor.moveToFirst()) {
			do {
				int _id = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
				String title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE));
				Logger.log("title", "title==>" + title);
				String url = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
				Logger.log("url", "url==>" + url);
				// MediaStore reports duration in milliseconds, which the adapter later formats as
				// a clock value.
				int duration = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
				Logger.log("duration","duration==>" + duration);
				// The size column is a long; it is capped at Integer.MAX_VALUE when stored as an int.
				int size = (int) Math.min(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE)), Integer.MAX_VALUE);
				Logger.log("size","size==>" + size);

				VideoInfo info = new VideoInfo();
				info.path = url;
				info.duration = duration;
				info.size = size;
				videos.add(info);
			} while (cursor.moveToNext());
		} else {
			Logger.log("cursor", "cursor==null");
			if (cursor != null) {
				Logger.log("cursor", "cursor.moveToFirst()" + cursor.moveToFirst());
			}
		}
		// The cursor is closed on both branches, including when it is non-null but empty.
		if (cursor != null) {
			cursor.close();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 100) {
				Uri uri =data.getParcelableExtra("uri");
				String[] projection = { MediaStore.Images.Media.DATA ,MediaStore.Video.Media.DURATION};
				// 获得游标
				Cursor cursor = getActivity().getContentResolver().query(uri,
						projection, null, null, null);

				String url =null;
				int dur = 0;
				// If the query returns no row, url stays null and dur stays 0, and both are still
				// returned to the caller.
				if (cursor != null && cursor.moveToFirst()) {
					// 索引 _data 字段
					url = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
					dur =  cursor.getInt(cursor
							.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
					Logger.debug("ImageGridFragment", "duration:"+dur);
				}
				if (cursor!=null){
					cursor.close();
				}
				// Writes the result into the activity's own launch intent, using the same "path"
				// and "dur" keys as onItemClick.
				getActivity().setResult(Activity.RESULT_OK,  getActivity().getIntent().putExtra("path", url).putExtra("dur",dur));
				getActivity().finish();

			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		thumbnailSize = getResources().getDimensionPixelSize(R.dimen.image_thumbnail_size);
		thumbnailSpacing = getResources()
				.getDimensionPixelSize(R.dimen.image_thumbnail_spacing);
		videos = new ArrayList<>();
		// Must run before the adapter is built and before the view is created, since getCount and
		// getView read videos directly.
		loadVideos();
		adapter = new ImageAdapter(getActivity());
		// Sets the memory cache to a quarter of the available memory; the fetcher then attaches
		// the cache through the activity's fragment manager.
		ImageCache.ImageCacheConfig cacheParams = new ImageCache.ImageCacheConfig();
		cacheParams.setMemCacheSizePercent(0.25f);
		imageFetcher = new ImageFetcher(getActivity(), thumbnailSize);
		imageFetcher.setLoadingImage(R.mipmap.preview_default);
		imageFetcher.addImageCache(getActivity().getSupportFragmentManager(), cacheParams);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.image_grid_fragment, container, false);
		final GridView mGridView = (GridView) v.findViewById(R.id.gridView);
		mGridView.setAdapter(adapter);
		mGridView.setOnItemClickListener(this);
		mGridView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView absListView, int scrollState) {
				// A fling pauses fetcher work, except on low-memory devices. Any other scroll
				// state resumes it.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
					if (!FetcherUtils.isLowMemoryDevice()) {
						imageFetcher.setPauseWork(true);
					}
				} else {
					imageFetcher.setPauseWork(false);
				}
			}

			@Override
			public void onScroll(AbsListView absListView, int i, int i1, int i2) {

			}
		});
		// Column width is derived once the grid has a real width. With size 100, spacing 10 and
		// width 1000: numColumns = 1000 / 110 = 9, because the division is already integer and
		// floor changes nothing, and columnWidth = 1000 / 9 - 10 = 101. The listener is removed
		// only when numColumns > 0, so it keeps firing while the width is still 0.
		mGridView.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@TargetApi(VERSION_CODES.JELLY_BEAN)
					@Override
					public void onGlobalLayout() {
						final int numColumns = (int) Math.floor(mGridView.getWidth() / (thumbnailSize + thumbnailSpacing));
						if (numColumns > 0) {
							final int columnWidth = (mGridView.getWidth() / numColumns) - thumbnailSpacing;
							adapter.setItemHeight(columnWidth);
							// API 16 renamed the removal method; the older name is used below that
							// level.
							if (FetcherUtils.isApiLevel16OrAbove()) {
								mGridView.getViewTreeObserver()
										.removeOnGlobalLayoutListener(this);
							} else {
								mGridView.getViewTreeObserver()
										.removeGlobalOnLayoutListener(this);
							}
						}
					}
				});
		return v;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Closes the cache first, then clears it.
		imageFetcher.closeCache();
		imageFetcher.clearCache();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
	  // Work is paused on every click, since the fragment is about to leave or open the recorder.
	  imageFetcher.setPauseWork(true);
		if (position==0){
			// Both the voice and camera checks must pass to start the recorder here; if either
			// fails, nothing starts from this click.
			if (PermissionHelper.checkVoicePermission(getContext(),this) && PermissionHelper.checkCameraPermission(getContext(), this)){
				Intent intent =new Intent();
				intent.setClass(getActivity(), RecorderVideoActivity.class);
				startActivityForResult(intent, 100);
			}
		}else{
			// Grid positions are shifted by one relative to the list because of the record cell.
			VideoInfo info = videos.get(position - 1);
			// 10485760 = 10 × 1024 × 1024 bytes; larger videos only get a toast and the activity
			// stays open.
			if (info.size > 10485760){//视频大小不能超过10M
        String toastText =getResources().getString(R.string.temporary_does_not);
        Toast.makeText(getActivity(), toastText,Toast.LENGTH_SHORT).show();
				return;
			}

			getActivity().setResult(Activity.RESULT_OK,  getActivity().getIntent().putExtra("path", info.path).putExtra("dur",info.duration));
			getActivity().finish();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == 126){
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED &&  PermissionHelper.checkCameraPermission(getContext(),this)){
				Intent intent =new Intent();
				intent.setClass(getActivity(), RecorderVideoActivity.class);
				startActivityForResult(intent, 100);
			}else{
				Toast.makeText(getContext(),"没有权限无法进行操作哦",Toast.LENGTH_SHORT).show();
			}

		}if (requestCode == 125){
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && PermissionHelper.checkVoicePermission(getContext(),this)){
				Intent intent =new Intent();
				intent.setClass(getActivity(), RecorderVideoActivity.class);
				startActivityForResult(intent, 100);
			}else{
				Toast.makeText(getContext(),"没有权限无法进行操作哦",Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Lets fetcher tasks run again and redraws the grid on every return to the fragment.
		imageFetcher.setExitTasksEarly(false);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Adds one extra leading cell for recording ahead of the video list.
	 */
	public class ImageAdapter extends BaseAdapter {
		public final Context mContext;

		/**
		 * Height stays 0 until the first layout pass sets it. All cells share one layoutParams
		 * instance, which is replaced whenever the height changes.
		 */
		public int itemHeight = 0;
		public RelativeLayout.LayoutParams layoutParams;

		public ImageAdapter(Context context) {
			super();
			mContext = context;
			layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		}

		/**
		 * Ignores repeated heights, which avoids a redundant redraw. A new height replaces the
		 * shared params, resizes the fetcher's images and redraws every cell.
		 */
		public void setItemHeight(int height) {
			if (height == itemHeight) {
				return;
			}
			itemHeight = height;
			layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, itemHeight);
			imageFetcher.setImageSize(height);
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			// One cell more than the number of videos, so an empty list still shows the record
			// cell.
			return videos.size() + 1;
		}

		@Override
		public Object getItem(int position) {
			// The record cell has no data item and returns null.
			return position == 0 ? null : videos.get(position - 1);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup container) {
			final ViewHolder  holder;
			final View view;
			// A new row inflates the layout and caches its child views in a tag. A recycled row
			// reuses the cached holder.
			if (convertView == null) {
				holder = new ViewHolder();
				view = LayoutInflater.from(mContext).inflate(R.layout.choose_griditem, container, false);
				holder.thumbnailView = (SimpleDraweeView) view.findViewById(R.id.imageView);
				holder.videoIconView = (ImageView) view.findViewById(R.id.video_icon);
				holder.durationText = (TextView) view.findViewById(R.id.chatting_length_iv);
				holder.sizeText = (TextView) view.findViewById(R.id.chatting_size_iv);
				view.setTag(holder);
				holder.thumbnailView.setLayoutParams(layoutParams);
			} else {
				view = convertView;
				holder = (ViewHolder) view.getTag();
			}
			//条目高度变化时更新布局参数
			if (holder.thumbnailView.getLayoutParams().height != itemHeight) {
				holder.thumbnailView.setLayoutParams(layoutParams);
			}


			//显示拍摄视频
			String toastText =getResources().getString(R.string.Video_footage);
			// The record cell hides the play icon and duration, shows the label text and loads a
			// bundled resource image at 100×100.
			if (position==0 ){
				holder.videoIconView.setVisibility(View.GONE);
				holder.durationText.setVisibility(View.GONE);
				holder.sizeText.setText(toastText);
				ImageLoader.loadResizedImageCustom(holder.thumbnailView,"res://"+mContext.getPackageName()+"/2131558400",100,100);
			}else{
				// Video cells must set VISIBLE again, because a recycled view may have been the
				// record cell with these views hidden.
				holder.videoIconView.setVisibility(View.VISIBLE);
				VideoInfo info = videos.get(position - 1);
				holder.durationText.setVisibility(View.VISIBLE);
				holder.durationText.setText(DateTimeUtil.formatMillisAsClock(info.duration));
				holder.sizeText.setText(FileSizeUtil.formatFileSize(info.size));
				ImageLoader.loadResizedImageCustom(holder.thumbnailView,"file://"+info.path,100,100);
			}

			return view;
		}

		/**
		 * Caches the four child views of one grid cell so recycled rows skip findViewById.
		 */
		public class ViewHolder {
			public SimpleDraweeView thumbnailView;
			public ImageView videoIconView;
			public TextView durationText,sizeText;
		}
	}

}
