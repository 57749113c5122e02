/*
 * Shows a user's own posts as a dated timeline in a RecyclerView, followed by one footer row whose
 * look depends on footerState. The owner appends pages with addData, empties the list with
 * clearData and reports paging progress with setFooterState, and each of these redraws every row
 * with notifyDataSetChanged. The constructor registers the adapter on the application bus so
 * onEvent can drop a post by id, so unregisterBus has to be called to end that subscription. Row 0
 * is drawn as a new-post slot that opens the photo picker, and each later row hides its date when
 * it falls on the same day as the row above it.
 */
package net.duohuo.magapp.binyangba.activity.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.event.PositionEvent;
import app.util.ActivityLauncher;
import app.util.AppUtils;
import app.util.DateTimeUtil;
import app.util.TextLinkifier;

import app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.entity.my.NewMyPublishOrReplyEntity;
import net.duohuo.magapp.binyangba.wedgit.AutoSquaredUpFour;

public class MyPaiPublishAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	public Context context;
	public Activity activity;
	public Handler handler;
	public List<NewMyPublishOrReplyEntity.FeedEntity> feeds;
	public LayoutInflater inflater;
	/**
	 * Footer mode read when the footer is bound: 1 loading, 2 no more data, 3 load failed. The
	 * starting -1, like any other value, hides the footer.
	 */
	public int footerState = -1;

	public MyPaiPublishAdapter(Context context, Activity activity, Handler handler) {
		this.context = context;
		this.activity = activity;
		this.handler = handler;

		// Subscribes onEvent to the application bus; pair it with unregisterBus when the screen
		// goes away.
		MyApplication.getBus().register(this);

		feeds = new ArrayList<>();
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getItemCount() {
		// One extra row for the footer, so an empty list still has exactly one row: the footer.
		return feeds.size() + 1;
	}

	@Override
	public int getItemViewType(int position) {
		int type = 0;
		// The last position is the footer (type 1) and every other position is a post (type 0);
		// with 3 feeds the count is 4 and position 3 is the footer.
		if (position + 1 == getItemCount()) {
			type = 1;
		}
		return type;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

		if (holder instanceof PaiPublishViewHoler) {
			final PaiPublishViewHoler holer = (PaiPublishViewHoler) holder;
			final NewMyPublishOrReplyEntity.FeedEntity feed = feeds.get(position);

			holer.dayText.getPaint().setFakeBoldText(true);
			// The dateline is a count of seconds held as a string; appending "000" turns it into
			// milliseconds, e.g. "1234567890" becomes 1234567890000.
			Long dateLong = Long.valueOf(feed.getData().getDateline() + "000");
			holer.dayText.setText(DateTimeUtil.getDayOfMonth(dateLong) + "");

			// Same seconds-to-milliseconds step done by arithmetic: parse the seconds here and
			// multiply by 1000 below.
			Long dateMonth = Long.valueOf(feed.getData().getDateline());// 10位转13位
			holer.monthText.setText(DateTimeUtil.getChineseMonth(dateMonth * 1000) + "");

			//有图片
			if (feed.getData().getImages().size() > 0) {
				// With images, the image column shows them in the grid and the text-only block is
				// hidden. Without images, the text-only block shows the linkified content and
				// opens the post's direct link on tap.
				holer.rightLayout.setVisibility(View.VISIBLE);
				holer.textOnlyLayout.setVisibility(View.GONE);
				holer.squareLayout.setDatas(feed.getData().getImages());
			} else {
				//没图片
				holer.rightLayout.setVisibility(View.GONE);
				holer.textOnlyLayout.setVisibility(View.VISIBLE);
				holer.textOnlyContent.setText(TextLinkifier.linkifyReply(
						context,
						holer.textOnlyContent,
						feed.getData().getContent(),
						feed.getData().getContent(),
						false,
						feed.getData().getTags(),
						0,
						0,
						false));
				// Drops any touch listener this recycled view may still carry before it is reused.
				holer.textOnlyContent.setOnTouchListener(null);
				holer.textOnlyLayout.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						AppUtils.openUri(context, feed.getData().getDirect(), false);
					}
				});
			}
			// contentText is filled whichever block is visible, so both branches above share it.
			holer.contentText.setText(TextLinkifier.linkifyReply(
					context,
					holer.contentText,
					feed.getData().getContent(),
					feed.getData().getContent(),
					false,
					feed.getData().getTags(),
					0,
					0,
					false));
			holer.contentText.setOnTouchListener(null);

			// For rows after the first, the video marker replaces the photo count only when the
			// video exists, has a non-empty URL and a positive width. The date is shown, the
			// "today" label is hidden, and both the image column and the grid open the post.
			if (position != 0) {
				//是否有视频
				if (feed.getData().getVideo() == null
						|| StringUtils.isEmpty(feed.getData().getVideo().getUrl())
						|| feed.getData().getVideo().getWidth() <= 0) {
					holer.videoImage.setVisibility(View.GONE);
					holer.photoNumText.setVisibility(View.VISIBLE);
				} else {
					holer.videoImage.setVisibility(View.VISIBLE);
					holer.photoNumText.setVisibility(View.GONE);
				}
				holer.dayText.setVisibility(View.VISIBLE);
				holer.monthText.setVisibility(View.VISIBLE);
				holer.todayText.setVisibility(View.GONE);

				holer.photoNumText.setText(feed.getData().getImgstr());
				//点击进入帖子详情
				holer.rightLayout.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						AppUtils.openUri(context, feed.getData().getDirect(), false);
					}
				});
				holer.squareLayout.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						AppUtils.openUri(context, feed.getData().getDirect(), false);
					}
				});
			}

			// Row 0 is the new-post slot whatever feed is stored there: date, photo count and
			// video marker are hidden, the "today" label is shown, the divider is 5dp, and tapping
			// the grid opens the photo picker instead of a post.
			if (position == 0) {//如果是发布一条帖子
				holer.dayText.setVisibility(View.GONE);
				holer.monthText.setVisibility(View.GONE);
				holer.todayText.setVisibility(View.VISIBLE);
				holer.photoNumText.setVisibility(View.GONE);
				holer.videoImage.setVisibility(View.GONE);
				// Removes the post-opening click that a recycled view may have kept from a later
				// position.
				holer.rightLayout.setOnClickListener(null);

				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						AppUtils.dpToPx(context, 5.0f));
				holer.divider.setLayoutParams(layoutParams);
				holer.squareLayout.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						ActivityLauncher.openPhotoPickerDefault(activity);
					}
				});
			} else {//和上一个Item对比
				//是否是同一天
				boolean isSameDay = AppUtils.isSameDay(Long.valueOf(feed.getData().getDateline()) * 1000, Long.valueOf(feeds.get(position - 1).getData().getDateline()) * 1000);
				// Both timestamps are in milliseconds. On the same day the date text is blanked
				// and the divider stays 5dp, so a run of posts from one day shows its date only on
				// the first of them. A new day gets a 30dp divider as a gap. The divider height is
				// set on every bind because rows are recycled.
				if (isSameDay) {
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
							AppUtils.dpToPx(context, 5.0f));
					holer.divider.setLayoutParams(layoutParams);
					holer.dayText.setText("");
					holer.monthText.setText("");
				} else {
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
							AppUtils.dpToPx(context, 30.0f));
					holer.divider.setLayoutParams(layoutParams);
				}
			}

		} else {//如果是最后一条
			// Any holder that is not a post row is the footer.
			final FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
			footerViewHolder.footerView.setVisibility(View.VISIBLE);
			switch (footerState) {
				case 1://加载中
					footerViewHolder.progressBar.setVisibility(View.VISIBLE);
					footerViewHolder.againText.setVisibility(View.GONE);
					footerViewHolder.noMoreText.setVisibility(View.GONE);
					break;
				case 2://没有更多
					footerViewHolder.progressBar.setVisibility(View.GONE);
					footerViewHolder.againText.setVisibility(View.GONE);
					footerViewHolder.noMoreText.setVisibility(View.VISIBLE);
					break;
				case 3://加载失败
					footerViewHolder.progressBar.setVisibility(View.GONE);
					footerViewHolder.againText.setVisibility(View.VISIBLE);
					footerViewHolder.noMoreText.setVisibility(View.GONE);
					break;
				default:
					footerViewHolder.footerView.setVisibility(View.GONE);
					break;
			}
			// The retry text posts an empty message with what 1 to the handler the owner passed
			// in.
			footerViewHolder.againText.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					handler.sendEmptyMessage(1);
				}
			});
		}

	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		if (viewType == 0) {
			View view = inflater.inflate(R.layout.item_my_pai_publish_detail, parent, false);
			return new PaiPublishViewHoler(view);
		} else if (viewType == 1) {
			// Inflated without a parent, so the layout params are set here by hand: full width,
			// height wrapping the content.
			View view = inflater.inflate(R.layout.item_footer, null, false);
			view.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
			return new FooterViewHolder(view);
		} else {
			// Not reached, since getItemViewType returns only 0 or 1.
			return null;
		}
	}

	/**
	 * The event's position is turned into a string and matched against each feed's id. Only the
	 * first match is removed, followed by a full redraw. With no match the list is left unchanged.
	 */
	public void onEvent(PositionEvent event) {
		String id = event.getPosition() + "";
		for (int i = 0; i < feeds.size(); i++) {
			if (id.equals(feeds.get(i).getData().getId())) {
				feeds.remove(i);
				notifyDataSetChanged();
				break;
			}
		}
	}

	/** 添加新数据**/
	public void addData(List<NewMyPublishOrReplyEntity.FeedEntity> feedArray) {
		// Appends a page after the posts already held.
		feeds.addAll(feedArray);
		notifyDataSetChanged();
	}

	/**
	 * Ends the bus subscription made in the constructor.
	 */
	public void unregisterBus() {
		MyApplication.getBus().unregister(this);
	}

	public class PaiPublishViewHoler extends RecyclerView.ViewHolder {
		public View       divider;//横线
		public TextView   dayText,      //几号
				   monthText,  //月份
				   contentText,//内容
				   photoNumText, todayText, textOnlyContent;
		public RelativeLayout rightLayout,
					   textOnlyLayout;
		public AutoSquaredUpFour squareLayout;
		public ImageView videoImage;

		public PaiPublishViewHoler(View itemView) {
			super(itemView);
			divider = itemView.findViewById(R.id.divier);
			dayText = itemView.findViewById(R.id.day);
			monthText = itemView.findViewById(R.id.month);

			rightLayout = itemView.findViewById(R.id.ll_right);
			squareLayout = itemView.findViewById(R.id.squareupfour);
			contentText = itemView.findViewById(R.id.content);
			photoNumText = itemView.findViewById(R.id.photo_num);
			videoImage = itemView.findViewById(R.id.imv_video);

			todayText = itemView.findViewById(R.id.tv_today);

			textOnlyLayout = itemView.findViewById(R.id.ll_right_only_text);
			textOnlyContent = itemView.findViewById(R.id.tv_content);
		}
	}

	/**
	 * Changing the footer mode redraws every row, not only the footer.
	 */
	public void setFooterState(int footerState) {
		this.footerState = footerState;
		notifyDataSetChanged();
	}

	/**
	 * Empties the posts, leaving only the footer row.
	 */
	public void clearData() {
		feeds.clear();
		notifyDataSetChanged();
	}

	public class FooterViewHolder extends RecyclerView.ViewHolder {
		public View        footerView;
		public ProgressBar progressBar;
		public TextView noMoreText, againText;

		public FooterViewHolder(View itemView) {
			super(itemView);
			footerView = itemView;
			progressBar = (ProgressBar) itemView.findViewById(R.id.pro_footer);
			noMoreText = (TextView) itemView.findViewById(R.id.tv_footer_nomore);
			againText = (TextView) itemView.findViewById(R.id.tv_footer_again);
		}
	}
}
