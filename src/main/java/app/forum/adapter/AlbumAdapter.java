/*
 * Feeds a ListView with one row per user album plus a footer row that is always last. Callers load
 * rows with replaceAlbums or appendAlbums and switch the footer between loading, no-more, retry
 * and load-more with setFooterState; each of these notifies the list. getView reuses holders per
 * view type, binds each album's date and photo grid, and sends footer taps to the
 * LoadMoreListener. A photo tap opens the photo viewer with the whole album list and the photo's
 * overall index.
 */
package app.forum.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.home.listener.OnIndexChangedListener;
import app.util.StringUtils;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.photo.PhotoSeeAndSaveActivity;
import net.duohuo.magapp.binyangba.entity.AttachesEntity;
import net.duohuo.magapp.binyangba.entity.pai.UserAlbumEntity;
import net.duohuo.magapp.binyangba.wedgit.AlbumLayout.AlbumLayout;

public class AlbumAdapter extends BaseAdapter {

	public static int TYPE_ITEM = 0;
	public static int TYPE_FOOTER = 1;
	public Context context;
	public List<UserAlbumEntity.DataEntity> albums = new ArrayList<>();
	/**
	 * Footer state read by getView: 1 loading, 2 no more data or message, 3 retry, 4 load more; it
	 * starts at 1, so a new list shows the spinner.
	 */
	public int footerState = 1;
	/**
	 * Used only in footer state 2; when non-empty it replaces the no-more text.
	 */
	public String emptyMessage;
	public int userId;
	/**
	 * May be null, and footer taps then do nothing.
	 */
	public LoadMoreListener listener;

	public AlbumAdapter(Context context, int userId) {
		this.context = context;
		this.userId = userId;
	}

	public void clearAlbums() {
		// Does not call notifyDataSetChanged, so old rows stay on screen until the next notify,
		// for example from setFooterState.
		if (albums != null) {
			albums.clear();
		}
	}

	public void replaceAlbums(List<UserAlbumEntity.DataEntity> albumList) {
		// Clearing first makes the new list replace the rows rather than extend them; a null
		// albumList makes addAll throw after the old rows are already gone.
		albums.clear();
		albums.addAll(albumList);
		notifyDataSetChanged();
	}

	public void setListener(LoadMoreListener listener) {
		this.listener = listener;
	}

	public void appendAlbums(List<UserAlbumEntity.DataEntity> albumList) {
		albums.addAll(albumList);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// The extra 1 is the footer, so an empty albums list gives a count of 1 and shows only the
		// footer.
		return albums.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public int getViewTypeCount() {
		// Must match the two values getItemViewType returns, so the ListView recycles a
		// convertView only into a row of the same type and the holder casts below hold.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Only the last position is the footer: with 3 albums getCount is 4, so position 3 is
		// TYPE_FOOTER and positions 0 to 2 are TYPE_ITEM.
		if (position + 1 == getCount()) {
			return TYPE_FOOTER;
		} else {
			return TYPE_ITEM;
		}
	}

	@Override
	public View getView(final int position, View convertView,
			ViewGroup parent) {

		int viewType = getItemViewType(position);
		AlbumHolder holder = null;
		FooterHolder footerHolder = null;

		// With nothing to recycle, the layout for this type is inflated and its holder is stored
		// as the tag; otherwise that tag is read back.
		if (null == convertView) {

			if (viewType == TYPE_ITEM) {

				convertView = LayoutInflater.from(context).inflate(R.layout.item_person_album, parent, false);
				holder = new AlbumHolder(convertView);
				convertView.setTag(holder);

			} else if (viewType == TYPE_FOOTER) {

				footerHolder = new FooterHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.item_footer, parent, false);
				footerHolder.noMoreView = (TextView) convertView.findViewById(R.id.tv_footer_nomore);
				footerHolder.retryView = (TextView) convertView.findViewById(R.id.tv_footer_again);
				footerHolder.progressBar = (ProgressBar) convertView.findViewById(R.id.pro_footer);
				footerHolder.loadMoreView = (TextView) convertView.findViewById(R.id.tv_footer_loadmore);
				footerHolder.permissionLayout = (RelativeLayout) convertView.findViewById(R.id.ll_permission_msg);
				footerHolder.messageView = (TextView) convertView.findViewById(R.id.tv_msg);
				convertView.setTag(footerHolder);
			}

		} else {

			if (viewType == TYPE_ITEM) {

				holder = (AlbumHolder) convertView.getTag();
			} else if (viewType == TYPE_FOOTER) {

				footerHolder = (FooterHolder) convertView.getTag();
			}
		}

		if (viewType == TYPE_FOOTER) {
			footerHolder.loadMoreView.setText("加载更多");
			// 底部加载更多item的显示状态
			switch (footerState) {
			// A footerState outside 1 to 4 matches no case, and each footer view keeps whatever
			// visibility it already had.
			case 1:
				// loading
				footerHolder.progressBar.setVisibility(View.VISIBLE);
				footerHolder.retryView.setVisibility(View.GONE);
				footerHolder.noMoreView.setVisibility(View.GONE);
				footerHolder.loadMoreView.setVisibility(View.GONE);
				footerHolder.permissionLayout.setVisibility(View.GONE);

				break;
			case 2:
				// no more data, or a permission message when one is set
				footerHolder.progressBar.setVisibility(View.GONE);
				footerHolder.retryView.setVisibility(View.GONE);
				footerHolder.loadMoreView.setVisibility(View.GONE);
				if (!StringUtils.isEmpty(emptyMessage)) {
					footerHolder.permissionLayout.setVisibility(View.VISIBLE);
					footerHolder.messageView.setText(emptyMessage);
					footerHolder.noMoreView.setVisibility(View.GONE);
				} else {
					footerHolder.permissionLayout.setVisibility(View.GONE);
					footerHolder.noMoreView.setVisibility(View.VISIBLE);
				}
				break;
			case 3:
				// retry
				footerHolder.progressBar.setVisibility(View.GONE);
				footerHolder.retryView.setVisibility(View.VISIBLE);
				footerHolder.noMoreView.setVisibility(View.GONE);
				footerHolder.loadMoreView.setVisibility(View.GONE);
				footerHolder.permissionLayout.setVisibility(View.GONE);
				break;

			case 4:
				// load more
				footerHolder.progressBar.setVisibility(View.GONE);
				footerHolder.retryView.setVisibility(View.GONE);
				footerHolder.noMoreView.setVisibility(View.GONE);
				footerHolder.permissionLayout.setVisibility(View.GONE);
				footerHolder.loadMoreView.setVisibility(View.VISIBLE);

				break;
			}
			// Listeners are set again on every bind; retry and load more both lead to the same
			// onLoadMore call.
			footerHolder.retryView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onLoadMore();
					}
				}
			});
			footerHolder.loadMoreView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onLoadMore();
					}
				}
			});

		} else if (viewType == TYPE_ITEM) {

			UserAlbumEntity.DataEntity dataEntity = albums.get(position);
			holder.dateView.setText(dataEntity.getDateline());
			holder.albumLayout.setAttaches(dataEntity.getAttaches());
			// A new listener on each bind captures this row's final position, so a recycled view
			// never reports the position of an earlier row.
			holder.albumLayout.setOnAlbumClickListener(new OnIndexChangedListener() {
				@Override
				public void onIndexChanged(int index) {
					Intent intent = new Intent(context, PhotoSeeAndSaveActivity.class);
					// The whole list is sent so that the viewer can show every loaded photo, and
					// position counts across all of them.
					intent.putExtra("album_list", (Serializable) albums);
					intent.putExtra("uid", userId);
					// photos of all earlier rows come before this row's photos
					int totalPosition = 0;
					for (int i = 0; i < position; i++) {
						totalPosition += albums.get(i).getAttaches().size();
					}
					// Example: at position 2, rows with 3 and 2 photos before it and index 1 give
					// 3 + 2 + 1 = 6.
					totalPosition = totalPosition + index;
					intent.putExtra("position", totalPosition);
					context.startActivity(intent);
				}
			});
		}
		return convertView;
	}

	/**
	 * 刷新底部加载更多相关状态显示风格
	 */
	public void setFooterState(int state) {
		this.footerState = state;
		notifyDataSetChanged();
	}

	public void setEmptyMessage(String emptyMessage) {
		// Does not notify; the message appears on the next redraw, such as the one after
		// setFooterState(2).
		this.emptyMessage = emptyMessage;
	}

	/**
	 * Side id of the last photo of the last album, or 0 when there are no albums or the last album
	 * has no photos; if the last photos have side ids 10 and 11, the result is 11.
	 */
	public int getLastSideId() {
		int lastSideId = 0;
		int sizeAll = albums.size();
		if (albums.size() > 0) {
			if (albums.get(sizeAll - 1).getAttaches().size() > 0) {
				List<AttachesEntity> lastAttaches = albums.get(sizeAll - 1).getAttaches();
				if (lastAttaches.size() > 0) {
					lastSideId = lastAttaches.get(lastAttaches.size() - 1).getSide_id();
				}
			}
		}
		return lastSideId;
	}

	/**
	 * Not static, so each holder keeps a reference to its adapter; bindViews finds the date text
	 * and the photo grid once per inflate.
	 */
	public class AlbumHolder {
		public View itemView;
		public TextView dateView;
		public AlbumLayout albumLayout;

		public AlbumHolder(View itemView) {
			this.itemView = itemView;
			bindViews();
		}

		public final void bindViews() {
			dateView = (TextView) itemView.findViewById(R.id.tv_date);
			albumLayout = (AlbumLayout) itemView.findViewById(R.id.albumLayout);
		}
	}

	public static class FooterHolder {
		public TextView noMoreView;
		public ProgressBar progressBar;
		public TextView retryView;
		public TextView loadMoreView;
		public RelativeLayout permissionLayout;
		public TextView messageView;
	}

	/** Footer clicks that ask for the next page. */
	public interface LoadMoreListener {
		void onLoadMore();
	}
}
