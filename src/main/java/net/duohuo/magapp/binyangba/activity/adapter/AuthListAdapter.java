/*
 * Shows AuthListEntity rows between a header row at position 0 and a trailing empty-state row at
 * position size+1, so the item count is always the number of entities plus two. The header shows
 * headerText with topics linkified, or shrinks to 1 pixel tall when that text is empty. The
 * empty-state row fills the parent only when there are no entities and headerText is set. Each
 * item shows its name, optional action text and colour, and a long divider if it is last or a
 * short one otherwise; tapping it opens the entity's direct target through AppUtils.openPage. Both
 * replaceEntities and setHeaderText rebind every row.
 */
package net.duohuo.magapp.binyangba.activity.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import app.util.AppUtils;
import app.util.TextLinkifier;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.entity.my.AuthListEntity;

public class AuthListAdapter extends RecyclerView.Adapter {

    public List<AuthListEntity> entities;
    public LayoutInflater inflater;
    public String headerText;
    public Context context;

    public AuthListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        entities = new ArrayList<>();
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // With no entities the count is 2: just the header and the empty-state row.
        return entities.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        } else if (position == entities.size() + 1) {
            // For 3 entities, position 0 is the header, 1 to 3 are items and 4 is the empty-state
            // row.
            return 2;
        }
        return 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder itemHolder = (ViewHolder) holder;
            // Subtracts the header row, so position 1 maps to entities[0].
            final AuthListEntity entity = entities.get(position - 1);
            if (entity != null) {
                ViewHolder.getNameView(itemHolder).setText(entity.getName());
                final String direct = entity.getDirect();
                // Text and colour are applied only when present; otherwise the view keeps whatever
                // the layout or the holder's last bind gave it.
                if (!StringUtils.isEmpty(entity.getText())) {
                    ViewHolder.getGoAuthView(itemHolder).setText(entity.getText());
                }
                if (!StringUtils.isEmpty(entity.getColor())) {
                    // The colour arrives as hex digits without '#', for example "ff6600" becomes
                    // "#ff6600"; Color.parseColor throws IllegalArgumentException on a value it
                    // cannot parse.
                    ViewHolder.getGoAuthView(itemHolder).setTextColor(Color.parseColor("#" + entity.getColor()));
                }
                // Only the last entity gets the long divider, which closes off the list; every
                // other entity gets the short one.
                if (position - 1 == (entities.size() - 1)) {
                    ViewHolder.getLongLine(itemHolder).setVisibility(View.VISIBLE);
                    ViewHolder.getShortLine(itemHolder).setVisibility(View.GONE);
                } else {
                    ViewHolder.getLongLine(itemHolder).setVisibility(View.GONE);
                    ViewHolder.getShortLine(itemHolder).setVisibility(View.VISIBLE);
                }
                itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // direct is captured at bind time, so the tap opens the target of the
                        // entity bound to this row.
                        AppUtils.openPage(context, direct);
                    }
                });
            }

        } else if (holder instanceof HeaderHolder) {
            HeaderHolder headerHolder = (HeaderHolder) holder;
            if (!StringUtils.isEmpty(headerText)) {
                // Restores wrap-content height whenever text exists, because a recycled header may
                // have been shrunk to 1 pixel by an earlier bind.
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                HeaderHolder.getHeaderLayout(headerHolder).setLayoutParams(layoutParams);
                HeaderHolder.getHeaderText(headerHolder).setText(TextLinkifier.linkifyTopics(context,HeaderHolder.getHeaderText(headerHolder), headerText));
            } else {
                // The header is shrunk to 1 pixel rather than hidden, so it stays in the list as
                // position 0.
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
                HeaderHolder.getHeaderLayout(headerHolder).setLayoutParams(layoutParams);
            }

        } else if (holder instanceof EmptyHolder) {
            EmptyHolder emptyHolder = (EmptyHolder) holder;
            // Edits the row's existing layout params and sets them back, so only the height
            // changes.
            ViewGroup.LayoutParams layoutParams = EmptyHolder.getEmptyLayout(emptyHolder).getLayoutParams();
            // The empty state shows only after header text has arrived and the list is still
            // empty; with no header text it stays hidden even when there are no entities.
            if (entities.size() == 0 && !StringUtils.isEmpty(headerText)) {
                layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
                EmptyHolder.getEmptyLayout(emptyHolder).setLayoutParams(layoutParams);
                EmptyHolder.getEmptyLayout(emptyHolder).setVisibility(View.VISIBLE);
            }else {
                layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                EmptyHolder.getEmptyLayout(emptyHolder).setLayoutParams(layoutParams);
                EmptyHolder.getEmptyLayout(emptyHolder).setVisibility(View.GONE);
            }

        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new ViewHolder(inflater.inflate(R.layout.item_auth_list, parent, false));
        } else if (viewType == 0) {
            return new HeaderHolder(inflater.inflate(R.layout.item_auth_tips, parent, false));
        } else if (viewType == 2) {
            return new EmptyHolder(inflater.inflate(R.layout.item_auth_empty, parent, false));
        }
        // getItemViewType only produces 0, 1 or 2, so the null return is not reached for those
        // types.
        return null;
    }

    public void replaceEntities(List<AuthListEntity> entities) {
        this.entities.clear();
        this.entities.addAll(entities);
        notifyDataSetChanged();
    }

    public void setHeaderText(String headerText) {
        this.headerText = headerText;
        notifyDataSetChanged();
    }

    /**
     * Static accessors take the holder as an argument and return its views, which were looked up
     * once when the row was inflated.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public TextView goAuthView;// 去认证
        public View longLine;
        public View shortLine;

        public ViewHolder(View itemView) {
            super(itemView);
            goAuthView = itemView.findViewById(R.id.tv_go_auth);
            nameView = itemView.findViewById(R.id.tv_auth_name);
            longLine = itemView.findViewById(R.id.long_line);
            shortLine = itemView.findViewById(R.id.short_line);
        }

        public static TextView getNameView(final ViewHolder holder) {
            return holder.nameView;
        }

        public static TextView getGoAuthView(final ViewHolder holder) {
            return holder.goAuthView;
        }

        public static View getLongLine(final ViewHolder holder) {
            return holder.longLine;
        }

        public static View getShortLine(final ViewHolder holder) {
            return holder.shortLine;
        }
    }

    /**
     * Header row views: the tip text and the layout whose height onBindViewHolder switches between
     * wrap-content and 1 pixel.
     */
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

    /**
     * Wraps the empty-state layout whose visibility and height onBindViewHolder toggles.
     */
    public static class EmptyHolder extends RecyclerView.ViewHolder {

        public LinearLayout emptyLayout;

        public EmptyHolder(View itemView) {
            super(itemView);
            emptyLayout = itemView.findViewById(R.id.ll_empty);
        }

        public static LinearLayout getEmptyLayout(final EmptyHolder holder) {
            return holder.emptyLayout;
        }
    }
}
