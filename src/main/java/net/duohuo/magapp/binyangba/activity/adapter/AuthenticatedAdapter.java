/*
 * Shows AuthListEntity rows between a header row at position 0 and an empty-state row at position
 * size+1, with the same header and empty-state rules as the other auth list. Each item shows its
 * name, tag groups through UserLevelLayout, a VIP icon, and a show or hide button whose label
 * follows is_show. A tap on that button only reports the entity index to the
 * AuthItemClickListener; the adapter itself does not change the entity. getEntities hands out the
 * backing list itself, so a caller can edit an entity and then rebind.
 */
package net.duohuo.magapp.binyangba.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import app.util.TextLinkifier;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.entity.my.AuthListEntity;
import net.duohuo.magapp.binyangba.entity.my.UserTagEntity;
import net.duohuo.magapp.binyangba.wedgit.UserLevelLayout;

public class AuthenticatedAdapter extends RecyclerView.Adapter {

	public List<AuthListEntity> entities;
	public LayoutInflater inflater;
	public String headerText;
	public AuthItemClickListener listener;
	public Context context;

	public AuthenticatedAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		entities = new ArrayList<>();
		this.context = context;

	}

	@Override
	public int getItemCount() {
		// Two extra rows for the header and the empty state, so an empty list still yields 2 rows.
		return entities.size() + 2;
	}

	@Override
	public int getItemViewType(int position) {
		if (position == 0) {
			return 0;
		} else if (position == entities.size() + 1) {
			// For 2 entities, positions 1 and 2 are items and position 3 is the empty-state row.
			return 2;
		}
		return 1;
	}

	@Override
	public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
		if (holder instanceof ViewHolder) {
			ViewHolder itemHolder = (ViewHolder) holder;
			// Subtracts the header row; the entity is used without a null check.
			final AuthListEntity entity = entities.get(position - 1);
			ViewHolder.getNameView(itemHolder).setText(entity.getName());
			List<UserTagEntity.GroupsBean> groups = entity.getTag();
			if (groups != null && groups.size() > 0) {
				ViewHolder.getTagLayout(itemHolder).setVisibility(View.VISIBLE);
				// The tag list is wrapped in a new UserTagEntity because setTags takes an entity
				// rather than a list.
				UserTagEntity tagEntity = new UserTagEntity();
				tagEntity.setGroups(groups);
				ViewHolder.getTagLayout(itemHolder).setTags(tagEntity);
			}else{
				ViewHolder.getTagLayout(itemHolder).setVisibility(View.GONE);
			}
			// Only is_show == 1 counts as shown, giving a grey "去隐藏" button; any other value gives
			// a blue "去展示" button.
			if (entity.getIs_show() == 1) {//可以展示
				ViewHolder.getGoAuthView(itemHolder).setText("去隐藏");
				ViewHolder.getGoAuthView(itemHolder).setTextColor(context.getResources().getColor(R.color.color_999999));
			} else {
				ViewHolder.getGoAuthView(itemHolder).setText("去展示");
				ViewHolder.getGoAuthView(itemHolder).setTextColor(context.getResources().getColor(R.color.color_4c9ee8));
			}
			// The button appears only when allow_change is 1, so entities that cannot be changed
			// show no button at all.
			if (entity.getAllow_change() == 1) {
				ViewHolder.getGoAuthView(itemHolder).setVisibility(View.VISIBLE);
			}else{
				ViewHolder.getGoAuthView(itemHolder).setVisibility(View.GONE);
			}
			if (entity.getIs_vip() == 1) {
				ViewHolder.getVipIcon(itemHolder).setVisibility(View.VISIBLE);
			} else {
				ViewHolder.getVipIcon(itemHolder).setVisibility(View.GONE);
			}
			// The last entity gets the long divider and all others the short one.
			if (position-1 == (entities.size() - 1)) {
				ViewHolder.getLongLine(itemHolder).setVisibility(View.VISIBLE);
				ViewHolder.getShortLine(itemHolder).setVisibility(View.GONE);
			} else {
				ViewHolder.getLongLine(itemHolder).setVisibility(View.GONE);
				ViewHolder.getShortLine(itemHolder).setVisibility(View.VISIBLE);
			}
			ViewHolder.getGoAuthView(itemHolder).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Reports the index as of bind time, not the holder's current position, so
					// list changes must be followed by a full rebind; setListener must have been
					// called before any tap.
					listener.onItemClick(position - 1);
				}
			});
		} else if (holder instanceof HeaderHolder) {
			HeaderHolder headerHolder = (HeaderHolder) holder;
			if (!StringUtils.isEmpty(headerText)) {
				ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				HeaderHolder.getHeaderLayout(headerHolder).setLayoutParams(layoutParams);
				HeaderHolder.getHeaderText(headerHolder).setText(TextLinkifier.linkifyTopics(context,HeaderHolder.getHeaderText(headerHolder), headerText));
			} else {
				ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
				HeaderHolder.getHeaderLayout(headerHolder).setLayoutParams(layoutParams);
			}

		} else if (holder instanceof EmptyHolder) {
			EmptyHolder emptyHolder = (EmptyHolder) holder;
			// Visible only when there are no entities and header text is set; the row's height is
			// left as inflated.
			if (entities.size() == 0 && !StringUtils.isEmpty(headerText)) {
				EmptyHolder.getEmptyLayout(emptyHolder).setVisibility(View.VISIBLE);
			} else {
				EmptyHolder.getEmptyLayout(emptyHolder).setVisibility(View.GONE);
			}
		}
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		if (viewType == 1) {
			return new ViewHolder(inflater.inflate(R.layout.item_authenticated, parent, false));

		} else if (viewType == 0) {
			return new HeaderHolder(inflater.inflate(R.layout.item_auth_tips, parent, false));

		} else if (viewType == 2) {
			return new EmptyHolder(inflater.inflate(R.layout.item_auth_empty, parent, false));

		}
		// Not reached for the three types that getItemViewType returns.
		return null;
	}


	public void replaceEntities(List<AuthListEntity> entities) {
		this.entities.clear();
		this.entities.addAll(entities);
		notifyDataSetChanged();
	}
    public List<AuthListEntity> getEntities(){
    	// Returns the live list rather than a copy, so changes made through it show only after a
    	// notify call.
    	return this.entities;
	}
	public void setHeaderText(String headerText) {
		this.headerText = headerText;
		// Rebinds every row, which also refreshes the header and empty-state rows.
		notifyDataSetChanged();
	}

	public void setListener(AuthItemClickListener listener) {
		// Must be set before any button tap, because onBindViewHolder's click handler calls it
		// without a null check.
		this.listener = listener;
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {

		public TextView nameView;
		public TextView goAuthView;
		public View longLine;
		public View shortLine;
		public UserLevelLayout tagLayout;
		public ImageView vipIcon;

		public ViewHolder(View itemView) {
			super(itemView);
			goAuthView = itemView.findViewById(R.id.tv_go_auth);
			nameView = itemView.findViewById(R.id.tv_auth_name);
			longLine = itemView.findViewById(R.id.long_line);
			shortLine = itemView.findViewById(R.id.short_line);
			tagLayout = itemView.findViewById(R.id.ull_tag);
			vipIcon = itemView.findViewById(R.id.iv_vip);
		}

		public static TextView getNameView(final ViewHolder holder) {
			return holder.nameView;
		}
		public static UserLevelLayout getTagLayout(final ViewHolder holder) {
			return holder.tagLayout;
		}
		public static TextView getGoAuthView(final ViewHolder holder) {
			return holder.goAuthView;
		}
		public static ImageView getVipIcon(final ViewHolder holder) {
			return holder.vipIcon;
		}
		public static View getLongLine(final ViewHolder holder) {
			return holder.longLine;
		}

		public static View getShortLine(final ViewHolder holder) {
			return holder.shortLine;
		}
	}

	public static class HeaderHolder extends RecyclerView.ViewHolder {

		public TextView headerText;
		public LinearLayout headerLayout;

		public HeaderHolder(View itemView) {
			super(itemView);
			headerText = itemView.findViewById(R.id.tv_content);
			headerLayout = itemView.findViewById(R.id.rl_item);
		}

		public static LinearLayout getHeaderLayout(final HeaderHolder holder) {
			return holder.headerLayout;
		}

		public static TextView getHeaderText(final HeaderHolder holder) {
			return holder.headerText;
		}

	}

	public static class EmptyHolder extends RecyclerView.ViewHolder {


		public LinearLayout emptyLayout;
		public TextView emptyText;

		public EmptyHolder(View itemView) {
			super(itemView);
			emptyLayout = itemView.findViewById(R.id.ll_empty);
			emptyText = itemView.findViewById(R.id.text_loadingview_empty);
			// The empty-state text is fixed once when the holder is created and is never changed
			// on bind.
			emptyText.setText("空空如也");
		}

		public static LinearLayout getEmptyLayout(final EmptyHolder holder) {
			return holder.emptyLayout;
		}

	}

	/**
	 * position is an index into entities, with the header row already subtracted.
	 */
	public interface AuthItemClickListener {
		void onItemClick(int position);
	}

}
