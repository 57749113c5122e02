/*
 * Lists a user's replies in a RecyclerView, followed by one footer row that shows the paging
 * state. The owner appends pages with addData, resets the list with clearData and sets the footer
 * mode with setFooterState, and each call redraws every row. Each reply row shows the user name
 * with linked tags, a thumbnail, the time and the linked content. Tapping the row or the content
 * opens the reply's direct link through openLink, and the footer's retry text posts message 1 to
 * the owner's handler.
 */
package net.duohuo.magapp.binyangba.activity.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;
import app.util.TextLinkifier;
import app.image.ImageLoader;

import com.facebook.drawee.view.SimpleDraweeView;

import app.util.ImageTypes;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.entity.my.NewMyPublishOrReplyEntity;

public class MyPaiReplyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	public Context context;
	public Handler handler;
	public List<NewMyPublishOrReplyEntity.FeedEntity> feeds;
	public       LayoutInflater inflater;

	/**
	 * Footer mode: 1 loading, 2 no more data, 3 load failed. The starting -1, like any other
	 * value, hides the footer.
	 */
	public int footerState = -1;

	public MyPaiReplyAdapter(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;

		feeds = new ArrayList<>();
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getItemCount() {
		// One extra row for the footer, so an empty list still shows the footer.
		return feeds.size() + 1;
	}

	@Override
	public int getItemViewType(int position) {
		int type = 0;
		// The last position is the footer (type 1) and every other position is a reply (type 0).
		if (position + 1 == getItemCount()) {
			type = 1;
		}
		return type;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

		if (holder instanceof PaiReplyViewHoler) {
			final PaiReplyViewHoler holer = (PaiReplyViewHoler) holder;
			final NewMyPublishOrReplyEntity.FeedEntity feed
					= feeds.get(position);
			// Prefixing with "" always hands a String to the linkifier; a null name shows as the
			// text "null".
			holer.replierText.setText(
					TextLinkifier.linkifyTopicList(context, true, holer.replierText, "" + feed.getData().getUsername(), feed.getData().getTags())
			);
			// For a GIF, the gif marker is shown and the URL is swapped for a thumbnail URL.
			// Otherwise the marker is hidden again, since the view may be recycled from a GIF row.
			String url = "" + feed.getData().getImage().getUrl();
			if (ImageTypes.isGif(url)) {
				holer.gifIcon.setVisibility(View.VISIBLE);
				url = ImageTypes.toThumbnailUrl(url);
			} else {
				holer.gifIcon.setVisibility(View.GONE);
			}
			// The image is loaded resized to 150 by 150.
			ImageLoader.loadResizedImageCustom(holer.avatarImage, url, 150, 150);
			// The dateline is shown as given, with no conversion.
			holer.timeText.setText(feed.getData().getDateline());
			holer.contentText.setText(TextLinkifier.linkifyReply(
					context,
					holer.contentText,
					""+feed.getData().getContent(),
					""+feed.getData().getContent(),
					false,
					feed.getData().getTags(),
					0,
					0,
					false));

			// The content text gets its own listener as well as the row. Both open the same direct
			// link.
			holer.contentText.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					openLink(feed.getData().getDirect());
				}
			});
			holer.rootView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					openLink(feed.getData().getDirect());
				}
			});
		} else if (holder instanceof FooterViewHolder) {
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
			View view = inflater.inflate(R.layout.item_my_pai_reply_detail, parent, false);
			return new PaiReplyViewHoler(view);
		} else if (viewType == 1) {
			// Inflated without a parent, so full-width, wrap-height layout params are set by hand.
			View view = inflater.inflate(R.layout.item_footer, null, false);
			view.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
			return new FooterViewHolder(view);
		} else {
			// Not reached, since getItemViewType returns only 0 or 1.
			return null;
		}
	}

	public class PaiReplyViewHoler extends RecyclerView.ViewHolder {
		public View        rootView;
		public SimpleDraweeView avatarImage;
		public ImageView gifIcon;
		public TextView   replierText,
				   timeText,
				   contentText;

		public PaiReplyViewHoler(View itemView) {
			super(itemView);
			rootView = itemView;

			avatarImage = itemView.findViewById(R.id.img);
			gifIcon = itemView.findViewById(R.id.img_gif);
			replierText = itemView.findViewById(R.id.replyer);
			timeText = itemView.findViewById(R.id.time);
			contentText = itemView.findViewById(R.id.content);
		}
	}

	/**
	 * Shared by both click listeners; opens the link through AppUtils.openUri with the false flag.
	 */
	public final void openLink(String url) {
		AppUtils.openUri(context, url, false);
	}

	/**
	 * Lets the owner read the current footer mode.
	 */
	public int getFooterState() {
		return footerState;
	}

	public void setFooterState(int footerState) {
		this.footerState = footerState;
		notifyDataSetChanged();
	}

	public void addData(List<NewMyPublishOrReplyEntity.FeedEntity> feedArray) {
		feeds.addAll(feedArray);
		notifyDataSetChanged();
	}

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
			progressBar = itemView.findViewById(R.id.pro_footer);
			noMoreText = itemView.findViewById(R.id.tv_footer_nomore);
			againText = itemView.findViewById(R.id.tv_footer_again);
		}
	}
}
