/*
 * RecyclerView adapter that shows a list of InfoFlowPaiEntity rows followed by exactly one footer
 * row whose visible widgets follow loadState. getItemCount adds one slot for the footer,
 * getItemViewType marks the last position as type 1, and onCreateViewHolder turns that type into a
 * PaiTagFooterViewHolder and type 0 into an InfoFlowPaiViewHolder. The public fields are assigned
 * by the owner and must be non-null before the adapter is attached, because items, inflater,
 * context and handler are dereferenced without checks. Item rows pass a listener into bindPai so
 * that delete and blacklist events edit items in place and refresh the list.
 */
package net.duohuo.magapp.binyangba.fragment.adapter;

import android.content.Context;
import android.os.Handler;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.core.base.common.util.BlacklistUtils;
import app.ui.dialog.PaiItemDialog;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.viewholder.InfoFlowPaiViewHolder;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.InfoFlowPaiEntity;

public class Pai_Tag_NewFragmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public Handler handler;
    public List<InfoFlowPaiEntity> items;
    public LayoutInflater inflater;
    public FragmentManager fragmentManager;
    public SparseBooleanArray checkedItems;
    public int loadState;

    @Override
    public int getItemCount() {
        // One extra slot for the footer, so an empty list still shows a single footer row.
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position is the footer; with 3 items the count is 4, so position 3 gives
        // type 1 and positions 0 to 2 give type 0.
        if ((position + 1) == getItemCount() ) {
            return 1;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof PaiTagFooterViewHolder) {
            ((PaiTagFooterViewHolder)holder).contentView.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            // loadState 1 shows the progress bar, 4 the load tip, 3 the retry text and 2 the
            // no-more text, each hiding the other three widgets.
            switch (loadState) {
                case 1://正在加载...
                    ((PaiTagFooterViewHolder)holder).pro_load.setVisibility(View.VISIBLE);
                    ((PaiTagFooterViewHolder)holder).tv_again.setVisibility(View.GONE);
                    ((PaiTagFooterViewHolder)holder).tv_nomore.setVisibility(View.GONE);
                    ((PaiTagFooterViewHolder) holder).tv_loadTip.setVisibility(View.GONE);
                    break;
                case 4:
                    ((PaiTagFooterViewHolder)holder).pro_load.setVisibility(View.GONE);
                    ((PaiTagFooterViewHolder)holder).tv_again.setVisibility(View.GONE);
                    ((PaiTagFooterViewHolder)holder).tv_nomore.setVisibility(View.GONE);
                    ((PaiTagFooterViewHolder) holder).tv_loadTip.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    ((PaiTagFooterViewHolder)holder).pro_load.setVisibility(View.GONE);
                    ((PaiTagFooterViewHolder)holder).tv_again.setVisibility(View.VISIBLE);
                    ((PaiTagFooterViewHolder)holder).tv_nomore.setVisibility(View.GONE);
                    ((PaiTagFooterViewHolder) holder).tv_loadTip.setVisibility(View.GONE);
                    break;
                case 2:
                    ((PaiTagFooterViewHolder)holder).pro_load.setVisibility(View.GONE);
                    ((PaiTagFooterViewHolder)holder).tv_again.setVisibility(View.GONE);
                    ((PaiTagFooterViewHolder)holder).tv_nomore.setVisibility(View.VISIBLE);
                    ((PaiTagFooterViewHolder) holder).tv_loadTip.setVisibility(View.GONE);
                    break;
                // Any other value leaves the visibilities as they were, so a recycled footer keeps
                // its previous look.
                default:
                    break;
            }

            ((PaiTagFooterViewHolder) holder).tv_again.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handler.sendEmptyMessage(1);
                }
            });
        } else if (holder instanceof InfoFlowPaiViewHolder){
           ((InfoFlowPaiViewHolder)holder).bindPai(context, items.get(position), position, fragmentManager, this, new PaiItemDialog.PaiItemListener() {
                @Override
                public void onDeleted(int infoFlowId) {
                    // Removes only the first entry whose id matches. notifyItemRemoved(i) is
                    // correct because the list index equals the adapter position.
                    for (int i = 0; i < items.size(); i++) {
                        if (items.get(i).getId() == infoFlowId) {
                            items.remove(i);
                            notifyItemRemoved(i);
                            break;
                        }
                    }
                }

                @Override
                public void onBlacklisted(int userId) {
                    // Walks backwards so that removing an entry does not shift the indices still
                    // to be checked; every entry by that user is dropped.
                    for (int i = items.size() - 1; i >= 0; i--) {
                        if (items.get(i).getUser_id() == userId) {
                            items.remove(i);
                        }
                    }
                    // The removed rows can be scattered, so the whole list is refreshed instead of
                    // notifying each position.
                    notifyDataSetChanged();
                    BlacklistUtils.addToBlacklist(userId + "");
                }
            }, checkedItems, null);
            // The first row has no divider above it, and every later row shows one; both branches
            // are needed because holders are recycled.
            if (position == 0) {
                ((InfoFlowPaiViewHolder)holder).hideDivider();
            }else {
                ((InfoFlowPaiViewHolder)holder).showDivider();
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 0 gets a Pai item row; every other type, in practice only 1, gets the footer.
        if (0 == viewType) {
            return new InfoFlowPaiViewHolder(inflater.inflate(R.layout.item_info_flow_pai, parent, false));
        } else {
            View footer = inflater.inflate(R.layout.item_footer, parent, false);
            return new PaiTagFooterViewHolder(footer);
        }
    }

    public static class PaiTagFooterViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_nomore;
        public TextView tv_again;
        public ProgressBar pro_load;
        public TextView tv_loadTip;
        public LinearLayout contentView;

        public PaiTagFooterViewHolder(View itemView) {
            super(itemView);
            tv_nomore = itemView.findViewById(R.id.tv_footer_nomore);
            tv_again = itemView.findViewById(R.id.tv_footer_again);
            pro_load = itemView.findViewById(R.id.pro_footer);
            contentView = itemView.findViewById(R.id.ll_footer);
            tv_loadTip = itemView.findViewById(R.id.tv_footer_loadmore);
        }
    }

}
