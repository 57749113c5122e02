/*
 * RecyclerView adapter for a red-packet record list: position 0 is a header with the total sum and
 * count, positions 1 to n are the records in items, and the last position is a load-state footer.
 * setData replaces the header data and the records and sets type, appendItems adds a further page,
 * and setFooterState redraws only the footer. The type field decides the header wording and
 * whether the luck label appears. The header menu and the footer retry do not load anything
 * themselves; they send empty messages to the owner's handler.
 */
package net.duohuo.magapp.binyangba.fragment.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.network.ApiClient;
import app.util.Logger;

import java.util.ArrayList;
import java.util.List;

import app.api2.InitApi;
import app.util.AppUtils;
import app.home.factory.BottomDialog;
import app.ui.tab.DebouncedClickListener;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.InitIndexModel;
import net.duohuo.magapp.binyangba.entity.packet.RedPacketShareEntity;
import net.duohuo.magapp.binyangba.util.SpanUtils;
import net.duohuo.magapp.binyangba.webviewlibrary.SystemWebviewActivity;
import retrofit2.Call;

public class RedPacketShareAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public LayoutInflater inflater;

    /**
     * 1 selects the received wording in the header; any other value uses the sent wording. Only 2
     * shows the luck label on records.
     */
    public int type = 0;
    /**
     * Starts at 1103, so the footer shows a progress bar until setFooterState changes it.
     */
    public int footerState = 1103;
    public List<RedPacketShareEntity.DataBean.ListBean> items;
    public RedPacketShareEntity.DataBean data;
    public Handler handler;
    public static final String TAG = RedPacketShareAdapter.class.getSimpleName();
    /**
     * Built lazily on the first tap of llSendMe and then reused for the life of the adapter.
     */
    public BottomDialog shareDialog;

    @Override
    public int getItemCount() {
        // Two extra slots for the header and the footer, so an empty list still yields 2 rows.
        return items.size() + 2;
    }


    @Override
    public int getItemViewType(int position) {
        // With 3 records the count is 5: position 0 gives 1205 (header), position 4 gives 1203
        // (footer), and positions 1 to 3 give 1204 (records).
        if (position == 0) {
            return 1205;
        } else if ((position + 1) == getItemCount()) {
            return 1203;
        } else {
            return 1204;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
            // While data is null the header is not filled in and gets no click listeners.
            if (data != null) {
                headerHolder.tvMoney.setText(data.getSum());
                if (type == 1) {
                    headerHolder.tvSendTop.setText("共收到");
                    SpanUtils spanUtils = new SpanUtils();
                    spanUtils.append("共收到");
                    spanUtils.append(data.getNum());
                    spanUtils.setForegroundColor(context.getResources().getColor(R.color.color_ec4348));
                    spanUtils.append("个红包");
                    headerHolder.tvSendTop.setText(spanUtils.create());
                    headerHolder.tvSendRight.setText("我收到的");
                } else {
                    SpanUtils spanUtils = new SpanUtils();
                    spanUtils.append("共发出");
                    spanUtils.append(data.getNum());
                    spanUtils.setForegroundColor(context.getResources().getColor(R.color.color_ec4348));
                    spanUtils.append("个红包");
                    headerHolder.tvSendTop.setText(spanUtils.create());
                    headerHolder.tvSendRight.setText("我发出的");
                }
                // Each debounced tap requests the init index anew and opens SystemWebviewActivity
                // with red_package_rank_url under the key "url". A failure or other return code
                // does nothing visible.
                headerHolder.tvLookRank.setOnClickListener(new DebouncedClickListener() {
                    @Override
                    public void onSafeClick(View v) {
                        ApiClient.create(InitApi.class).getInitIndex().enqueue(new QfCallback<BaseEntity<InitIndexModel>>() {
                            @Override
                            public void onSuc(BaseEntity<InitIndexModel> entity) {
                                Bundle bundle = new Bundle();
                                bundle.putString("url", entity.getData().red_package_rank_url);
                                Intent intent = new Intent(context, SystemWebviewActivity.class);
                                intent.putExtras(bundle);
                                context.startActivity(intent);
                            }

                            @Override
                            public void onAfter() {
                            }

                            @Override
                            public void onFail(Call<BaseEntity<InitIndexModel>> call, Throwable t, int code) {
                            }

                            @Override
                            public void onOtherRet(BaseEntity<InitIndexModel> entity, int ret) {
                            }
                        });
                    }
                });
                headerHolder.llSendMe.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog and its two listeners are created once. The listeners read
                        // the type field when clicked, not when created, so later setData calls
                        // still affect them.
                        if (shareDialog == null) {
                            shareDialog = new BottomDialog(context);
                            shareDialog.setTexts("我收到的", "我发出的");
                            shareDialog.setClickListeners(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The first option sends what=1 only when the list is not
                                    // already type 1; the second does so only when it is not type
                                    // 2. With the default type 0, both send. The dialog closes in
                                    // every case.
                                    if (type != 1) {
                                        handler.sendEmptyMessage(1);
                                    }
                                    shareDialog.dismiss();
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (type != 2) {
                                        handler.sendEmptyMessage(1);
                                    }
                                    shareDialog.dismiss();
                                }
                            });
                        }
                        shareDialog.show();
                    }
                });
            }
        } else if (holder instanceof RecordViewHolder) {
            RecordViewHolder recordHolder = (RecordViewHolder) holder;
            // The header takes position 0, so record k is at position k+1; position 1 reads
            // items[0].
            final RedPacketShareEntity.DataBean.ListBean item = items.get(position - 1);
            if (item != null) {
                recordHolder.tvUserName.setText(item.getTitle());
                recordHolder.tvTime.setText(item.getTime());
                recordHolder.tvUserMoney.setText(item.getRead_amt());
                // The luck label needs type 2 and a non-empty state; otherwise it is hidden so
                // that a recycled row does not keep an old label.
                if (type == 2 && !TextUtils.isEmpty(item.getState())) {
                    recordHolder.tvLuck.setVisibility(View.VISIBLE);
                    recordHolder.tvLuck.setText(item.getState());
                } else {
                    recordHolder.tvLuck.setVisibility(View.GONE);
                }
                // An entry type of 1 shows the pin icon; any other value hides it.
                if (item.getType() == 1) {
                    recordHolder.ivPin.setVisibility(View.VISIBLE);
                } else {
                    recordHolder.ivPin.setVisibility(View.GONE);
                }
                // Tapping a record passes its direct value to AppUtils.openUri.
                recordHolder.clRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppUtils.openUri(context, item.getDirect(), false);
                    }
                });
            }
        } else if (holder instanceof RedPacketFooterViewHolder) {
            // bindFooter casts without checking, so it must only receive a
            // RedPacketFooterViewHolder.
            bindFooter(holder);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // These three codes are the only values getItemViewType returns: 1205 for the header, 1204
        // for a record and 1203 for the footer.
        switch (viewType) {
            case 1205: {
                View header = inflater.inflate(R.layout.item_packet_share_header, parent, false);
                return new HeaderViewHolder(header);
            }
            case 1204: {
                View view = inflater.inflate(R.layout.item_red_packet_share, parent, false);
                return new RecordViewHolder(view);
            }
            case 1203: {
                View footer = inflater.inflate(R.layout.item_footer, parent, false);
                return new RedPacketFooterViewHolder(footer);
            }
            default: {
                Logger.log(TAG, "onCreateViewHolder,no such type");
                return null;
            }
        }
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView tvSendTop;
        public TextView tvMoney;
        public TextView tvLookRank;
        public TextView tvSendRight;
        public LinearLayout llSendMe;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            tvSendTop = (TextView) itemView.findViewById(R.id.tv_send_top);
            tvMoney = (TextView) itemView.findViewById(R.id.tv_money);
            tvSendRight = (TextView) itemView.findViewById(R.id.tv_send_right);
            llSendMe = (LinearLayout) itemView.findViewById(R.id.ll_send_me);
            tvLookRank = (TextView) itemView.findViewById(R.id.tv_look_paihang);
        }
    }

    public class RecordViewHolder extends RecyclerView.ViewHolder {
        public ConstraintLayout clRoot;
        public TextView tvUserName;
        public TextView tvTime;
        public TextView tvUserMoney;
        public TextView tvLuck;
        public ImageView ivPin;

        public RecordViewHolder(View itemView) {
            super(itemView);
            clRoot = (ConstraintLayout) itemView.findViewById(R.id.cl_root);
            tvUserName = (TextView) itemView.findViewById(R.id.tv_user_name);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvUserMoney = (TextView) itemView.findViewById(R.id.tv_user_money);
            tvLuck = (TextView) itemView.findViewById(R.id.tv_luck);
            ivPin = (ImageView) itemView.findViewById(R.id.iv_pin);
        }
    }

    public class RedPacketFooterViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;
        public TextView tvNoMore;
        public TextView tvAgain;
        public TextView tvLoadMore;

        public RedPacketFooterViewHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.pro_footer);
            tvNoMore = (TextView) itemView.findViewById(R.id.tv_footer_nomore);
            tvAgain = (TextView) itemView.findViewById(R.id.tv_footer_again);
            tvLoadMore = (TextView) itemView.findViewById(R.id.tv_footer_loadmore);
            LinearLayout contentView = (LinearLayout) itemView.findViewById(R.id.ll_footer);
        }
    }

    /**
     * Starts with an empty list, so getItemCount is 2 and only the header and footer are drawn
     * until data arrives.
     */
    public RedPacketShareAdapter(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        this.inflater = LayoutInflater.from(context);
        this.items = new ArrayList<>();
    }

    /**
     * The footer is always the last position; with 10 records this rebinds position 11 only.
     */
    public void setFooterState(int footerState) {
        this.footerState = footerState;
        notifyItemChanged(getItemCount() - 1);
    }

    /**
     * type is set even when data is null, but no refresh happens then. A non-null data replaces
     * the header source and clears the records, and a null or empty list leaves only the header
     * and footer.
     */
    public void setData(int type, RedPacketShareEntity.DataBean data) {
        this.type = type;
        if (data != null) {
            this.data = data;
            this.items.clear();
            if (data.getList() != null && data.getList().size() > 0) {
                this.items.addAll(data.getList());
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Adds a page after the existing records; a null list is ignored.
     */
    public void appendItems(List<RedPacketShareEntity.DataBean.ListBean> items) {
        if (items != null) {
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    /**
     * 1103 shows the progress bar, 1104 the load-more text, 1105 the no-more text and 1106 the
     * retry text. Any other value hides all four.
     */
    public final void bindFooter(RecyclerView.ViewHolder holder) {
        RedPacketFooterViewHolder footerHolder = (RedPacketFooterViewHolder) holder;
        switch (footerState) {
            case 1103: {
                footerHolder.progressBar.setVisibility(View.VISIBLE);
                footerHolder.tvLoadMore.setVisibility(View.GONE);
                footerHolder.tvNoMore.setVisibility(View.GONE);
                footerHolder.tvAgain.setVisibility(View.GONE);
                break;
            }
            case 1104: {
                footerHolder.progressBar.setVisibility(View.GONE);
                footerHolder.tvLoadMore.setVisibility(View.VISIBLE);
                footerHolder.tvNoMore.setVisibility(View.GONE);
                footerHolder.tvAgain.setVisibility(View.GONE);
                break;
            }
            case 1105: {
                footerHolder.progressBar.setVisibility(View.GONE);
                footerHolder.tvLoadMore.setVisibility(View.GONE);
                footerHolder.tvNoMore.setVisibility(View.VISIBLE);
                footerHolder.tvAgain.setVisibility(View.GONE);
                break;
            }
            case 1106: {
                footerHolder.tvLoadMore.setVisibility(View.GONE);
                footerHolder.progressBar.setVisibility(View.GONE);
                footerHolder.tvNoMore.setVisibility(View.GONE);
                footerHolder.tvAgain.setVisibility(View.VISIBLE);
                // The retry tap sends 1103 to the handler. The listener is set only in this state
                // and remains on a recycled holder, but tvAgain is hidden in every other state.
                footerHolder.tvAgain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handler.sendEmptyMessage(1103);
                    }
                });
                break;
            }
            default: {
                footerHolder.progressBar.setVisibility(View.GONE);
                footerHolder.tvLoadMore.setVisibility(View.GONE);
                footerHolder.tvNoMore.setVisibility(View.GONE);
                footerHolder.tvAgain.setVisibility(View.GONE);
                break;
            }
        }
    }
}
