/*
 * Shows saved drafts in a swipe-menu list and starts the matching editor when a row is tapped.
 * getItemViewType sorts each draft into plain text, single image or video, and onCreateContentView
 * and onCompatCreateViewHolder turn that type into the same layout and holder. Binding fills the
 * shared text views through bindDraftItem and then loads the picture for image and video rows.
 * clearDrafts, removeItem and setDrafts each redraw the whole list.
 */
package net.duohuo.magapp.binyangba.activity.My.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.wangjing.dbhelper.model.MyDraftEntity;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;

import app.util.TextLinkifier;
import app.image.ImageLoader;
import app.util.Logger;
import app.util.StringUtils;
import app.util.TimeRangeUtil;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.Forum.ForumPublishActivity;
import net.duohuo.magapp.binyangba.activity.Pai.PaiPublishActivity;
import net.duohuo.magapp.binyangba.classify.activity.ClassifyPublishActivity;

public class MyDraftAdapter extends SwipeMenuAdapter <
		RecyclerView.ViewHolder> {
	public List<MyDraftEntity> drafts;
	public Context context;
	public LayoutInflater inflater;
	public ProgressDialog progressDialog;
	public Activity activity;

	public MyDraftAdapter(Context context) {
		this.context = context;
		// The context must be an Activity, or this cast throws; the activity is finished after a
		// forum draft is opened.
		activity = (Activity) context;
		drafts = new ArrayList<>();
		progressDialog = new ProgressDialog(context);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View onCreateContentView(ViewGroup parent, int viewType) {
		// View type 1 is single image, 2 is video, and 0 or any other value gets the plain text
		// layout; onCompatCreateViewHolder must keep the same mapping so each holder finds its
		// ids.
		switch (viewType) {
			case 1:
				return inflater.inflate(R.layout.item_my_draft_image, parent, false);
			case 2:
				return inflater.inflate(R.layout.item_my_draft_video, parent, false);
			case 0:
			default:
				return inflater.inflate(R.layout.item_my_draft, parent, false);
		}
	}

	@Override
	public RecyclerView.ViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
		switch (viewType) {
			case 1:
				return new ImageViewHolder(realContentView);
			case 2:
				return new VideoViewHolder(realContentView);
			case 0:
			default:
				return new MyViewHolder(realContentView);
		}
	}

	public void clearDrafts() {
		drafts.clear();
		notifyDataSetChanged();
	}

	/**
	 * Throws IndexOutOfBoundsException for a position outside the list.
	 */
	public void removeItem(int position) {
		drafts.remove(position);
		notifyDataSetChanged();
	}

	public MyDraftEntity getItem(int i) {
		return drafts.get(i);
	}

	@Override
	public int getItemCount() {
		return drafts.size();
	}

	/**
	 * Traced cases: empty url with imageType 0 gives 0; empty url with imageType 1 also gives 0,
	 * since the first test only excludes type 2; a non-empty url with imageType 1 gives 2; empty
	 * url with imageType 2, or a non-empty url with another type, gives 1. A null url does not
	 * equal the empty string, so it never takes the first branch.
	 */
	@Override
	public int getItemViewType(int position) {
		//图片为空且type不为2 代表纯文字
		if ("".equals(drafts.get(position).getImageUrl()) && drafts.get(position).getImageType() != 2) {
			return 0;
		}
		//type为1代表视频
		else if (drafts.get(position).getImageType() == 1) {
			return 2;
		}
		//否则代表单图
		return 1;
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

		final MyDraftEntity getDraftEntityDraft = drafts.get(position);

		// Image and video holders extend MyViewHolder, so this branch runs for every row and fills
		// the text views; the later branches only add the picture.
		if (holder instanceof MyViewHolder) {
			//设置投稿标题和来源显示
			MyViewHolder myViewHolder = (MyViewHolder) holder;
			{
				if (position < drafts.size()) {
					bindDraftItem(myViewHolder, getDraftEntityDraft);
				}
			}
		}

		if (holder instanceof ImageViewHolder) {
			ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
			imageViewHolder.draft_image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			{
				if (position < drafts.size()) {
					if (!StringUtils.isEmpty(getDraftEntityDraft.getImageUrl())) {
						if (getDraftEntityDraft.getImageUrl().contains("http")) {
							//图片指定大小加载
							ImageLoader.loadResizedImageCustom(imageViewHolder.draft_image, getDraftEntityDraft.getImageUrl() + "", 150, 150);
						} else {
							//本地图片指定大小加载
							ImageLoader.loadResizedImageCustom(imageViewHolder.draft_image, "file://" + getDraftEntityDraft.getImageUrl(), 150, 150);
						}
					} else {
						//无图时加载应用内默认图片
						ImageLoader.loadResizedImageCustom(imageViewHolder.draft_image, "res://" + context.getPackageName() + "/2131558416", 150, 150);
					}
				}
			}
		}

		if (holder instanceof VideoViewHolder) {
			VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
			{
				if (position < drafts.size()) {
					// Video rows show their cover with the same remote or local rule as image
					// rows.
					if (getDraftEntityDraft.getImageUrl().contains("http")) {
						//图片指定大小加载
						ImageLoader.loadResizedImageCustom(videoViewHolder.draft_image, getDraftEntityDraft.getImageUrl() + "", 150, 150);
					} else {
						//本地图片指定大小加载
						ImageLoader.loadResizedImageCustom(videoViewHolder.draft_image, "file://" + getDraftEntityDraft.getImageUrl(), 150, 150);
					}
				}
			}
		}
	}

	/**
	 * The title falls back to the content, then to a fixed placeholder when both are empty.
	 */
	public final void bindDraftItem(MyViewHolder myViewHolder, final MyDraftEntity entity) {
		String title = !TextUtils.isEmpty(entity.getTitle()) ?
				entity.getTitle() :
				!TextUtils.isEmpty(entity.getContent()) ? entity.getContent() : "暂无内容";

		myViewHolder.draft_title.setText(TextLinkifier.linkifyAtList(context, myViewHolder.draft_title, title, false, false));
		// Names shorter than 8 characters are shown whole; at 8 or more the first 8 are kept and
		// ... is added, so ABCDEFGHIJ becomes ABCDEFGH... and an 8-character name also gains the
		// ellipsis.
		if (entity.getTypeString().length() < 8) {
			myViewHolder.draft_type.setText(entity.getTypeString());
		} else {
			myViewHolder.draft_type.setText(entity.getTypeString().substring(0, 8) + "...");
		}
		myViewHolder.draft_time.setText(TimeRangeUtil.formatTime(entity.getTime()));

		myViewHolder.root_view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent;
				// The draft type picks the editor: 1 opens PaiPublishActivity, 0 opens
				// ForumPublishActivity and finishes the hosting activity, 2 opens
				// ClassifyPublishActivity; each passes the draft's database id.
				switch (entity.getType()) {
					case 1: {
						intent = new Intent(context, PaiPublishActivity.class);
						//imageType为1代表视频草稿
						if (entity.getImageType() == 1) {
							intent.putExtra("is_video_saved", true);
							// Every jpg in the cover path is replaced with mp4, so /drafts/a.jpg
							// becomes /drafts/a.mp4; this points at the video only when it sits
							// beside the cover under the same name.
							intent.putExtra("VIDEO_PATH", entity.getImageUrl().replace("jpg", "mp4"));
							intent.putExtra("COVER_PATH", entity.getImageUrl());
						}
						intent.putExtra("long_click_publish_text", entity.isLongClickPublishText());
						intent.putExtra("publish_item_sending_index", 0);
						intent.putExtra("edit_draft_pai", true);
						intent.putExtra("edit_draft_database_id", entity.getId());
						//编辑草稿不需启动相册选择界面
						intent.putExtra("need_start_photo_select_activity", false);
						context.startActivity(intent);
					}
					break;
					case 0: {
						intent = new Intent(context, ForumPublishActivity.class);
						intent.putExtra("edit_draft_forum", true);
						intent.putExtra("edit_draft_database_id", entity.getId());
						// Appending an empty string turns the id and name into strings; a null
						// name becomes the text null.
						intent.putExtra("fid", entity.getTypeId()+"");
						intent.putExtra("fname", entity.getTypeString()+"");
						context.startActivity(intent);
						activity.finish();
					}
					break;
					case 2: {
						intent = new Intent(context, ClassifyPublishActivity.class);
						intent.putExtra("forum_draft", true);
						intent.putExtra("edit_draft_database_id", entity.getId());
						context.startActivity(intent);
					}
					default:
						Logger.log("MyDraftAdapter", "type:" + entity.getType());
						break;
				}
			}
		});
	}

	/**
	 * The adapter keeps the caller's list object itself, so clearDrafts and removeItem later
	 * change that same list.
	 */
	public void setDrafts(List<MyDraftEntity> list) {
		this.drafts = list;
		notifyDataSetChanged();
	}

	public static class MyViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.draft_title)
		public TextView draft_title;
		@BindView(R.id.draft_type)
		public TextView draft_type;
		@BindView(R.id.draft_time)
		public TextView draft_time;
		@BindView(R.id.draft_resend)
		public Button btn_draft_resend;
		@BindView(R.id.root_view)
		public RelativeLayout root_view;

		public MyViewHolder(View view) {
			super(view);
			ButterKnife.bind(this, view);
		}
	}

	/**
	 * Redeclares the shared fields under the same names, hiding MyViewHolder's; both sets are
	 * bound to the same views, and bindDraftItem writes through the MyViewHolder ones.
	 */
	public static class ImageViewHolder extends MyViewHolder {
		@BindView(R.id.draft_image)
		public SimpleDraweeView draft_image;
		@BindView(R.id.draft_title)
		public TextView draft_title;
		@BindView(R.id.draft_type)
		public TextView draft_type;
		@BindView(R.id.draft_time)
		public TextView draft_time;
		@BindView(R.id.draft_resend)
		public Button btn_draft_resend;
		@BindView(R.id.root_view)
		public RelativeLayout root_view;

		public ImageViewHolder(View view) {
			super(view);
			ButterKnife.bind(this, view);
		}
	}

	public static class VideoViewHolder extends MyViewHolder {
		@BindView(R.id.draft_image)
		public SimpleDraweeView draft_image;
		@BindView(R.id.draft_title)
		public TextView draft_title;
		@BindView(R.id.draft_type)
		public TextView draft_type;
		@BindView(R.id.draft_time)
		public TextView draft_time;
		@BindView(R.id.draft_resend)
		public Button btn_draft_resend;
		@BindView(R.id.root_view)
		public RelativeLayout root_view;

		public VideoViewHolder(View view) {
			super(view);
			ButterKnife.bind(this, view);
		}
	}

}
