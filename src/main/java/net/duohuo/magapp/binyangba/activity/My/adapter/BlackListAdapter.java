/*
 * Lists blocked users with a toggle button per row and a status footer as the last row. Rows come
 * in through appendData and clearData, and the host drives the footer through setFooterState and
 * receives a message on its Handler when the retry text is tapped. Tapping a row's button sends a
 * request through UserApi.sendSmsCode while a shared ProgressDialog spins. On success it flips the
 * row's remove flag, redraws, and passes the change to ChatUtils. A toggle does not delete the
 * row, so a user can be unblocked and blocked again from the same list.
 */
package net.duohuo.magapp.binyangba.activity.My.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import app.api.UserApi;
import app.util.ChatUtils;
import app.util.ImageUtils;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.chat.Chat_BadManEntity;
import net.duohuo.magapp.binyangba.entity.my.BlackListEntity;

import retrofit2.Call;

public class BlackListAdapter extends RecyclerView.Adapter {

    public Context context;
    public Handler handler;
    /**
     * Starts at 5, so a fresh list shows the progress spinner in its footer until the host calls
     * setFooterState.
     */
    public int footerState = 5;
    /**
     * A single dialog shared by the add and remove requests, created up front with the adapter's
     * context.
     */
    public ProgressDialog progressDialog;
    public List<BlackListEntity.BadMan> dataList;
    public UserApi<Chat_BadManEntity> requestHelper;

    public BlackListAdapter(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        dataList = new ArrayList<>();
        requestHelper = new UserApi<>();
        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    }

    /**
     * Redraws only the last position, which is always the footer because getItemCount adds one to
     * the data size. With 4 users the footer sits at position 4.
     */
    public void setFooterState(int state) {
        this.footerState = state;
        notifyItemChanged(getItemCount() - 1);
    }

    @Override
    public int getItemCount() {
        // The extra slot is the footer, so even an empty list has one row, and getItemViewType
        // returns 1 for position 0.
        return dataList.size() + 1;
    }

    // the last position is the footer (type 1), all others are items (type 0)
    @Override
    public int getItemViewType(int position) {
        if (position + 1 == getItemCount()) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            // Item rows index dataList directly. The footer's position equals dataList.size() and
            // never reaches this branch.
            final BlackListEntity.BadMan badMan = dataList.get(position);
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            ImageUtils.loadUri(itemViewHolder.head, Uri.parse(badMan.getAvatar()));
            itemViewHolder.txNickname.setText(badMan.getNickname());
            // A true remove flag means the user was taken off the blacklist here. The button then
            // offers to add them back, and the click below calls addToBlackList.
            if (badMan.isRemove()) {
                itemViewHolder.btnRemove.setBackgroundResource(R.drawable.selector_add_black);
                itemViewHolder.btnRemove.setText(R.string.person_pull_into_blacklist);
            } else {
                itemViewHolder.btnRemove.setBackgroundResource(R.drawable.selector_remove_black);
                itemViewHolder.btnRemove.setText(R.string.person_pull_out_blacklist);
            }
            itemViewHolder.btnRemove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (badMan.isRemove()) {
                        addToBlackList(badMan.getUser_id(), position);
                    } else {
                        removeFromBlackList(badMan.getUser_id(), position);
                    }
                }
            });
        } else if (holder instanceof FooterViewHolder) {
            bindFooter(holder);
        }
    }

    // footer states: 5 progress, 6 load more, 7 hidden, 8 retry
    public final void bindFooter(RecyclerView.ViewHolder holder) {
        // The caller has already checked the holder type; any other holder would fail this cast.
        FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
        switch (footerState) {
            case 5:
                footerViewHolder.proFooter.setVisibility(View.VISIBLE);
                footerViewHolder.tvFooterLoadMore.setVisibility(View.GONE);
                footerViewHolder.tvFooterNomore.setVisibility(View.GONE);
                footerViewHolder.tvFooterAgain.setVisibility(View.GONE);
                break;
            case 6:
                footerViewHolder.proFooter.setVisibility(View.GONE);
                footerViewHolder.tvFooterLoadMore.setVisibility(View.VISIBLE);
                footerViewHolder.tvFooterNomore.setVisibility(View.GONE);
                footerViewHolder.tvFooterAgain.setVisibility(View.GONE);
                break;
            case 7:
                footerViewHolder.proFooter.setVisibility(View.GONE);
                footerViewHolder.tvFooterLoadMore.setVisibility(View.GONE);
                footerViewHolder.tvFooterNomore.setVisibility(View.GONE);
                footerViewHolder.tvFooterAgain.setVisibility(View.GONE);
                break;
            case 8:
                footerViewHolder.proFooter.setVisibility(View.GONE);
                footerViewHolder.tvFooterLoadMore.setVisibility(View.GONE);
                footerViewHolder.tvFooterNomore.setVisibility(View.GONE);
                footerViewHolder.tvFooterAgain.setVisibility(View.VISIBLE);
                // The listener is attached only in state 8. In the other states the retry text is
                // GONE, so a listener left from an earlier bind cannot be tapped.
                footerViewHolder.tvFooterAgain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // asks the host to reload
                        handler.sendEmptyMessage(1204);
                    }
                });
                break;
            // Any other state leaves the footer views as they were after the previous bind.
            default:
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_black_list, parent, false);
            return new ItemViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_footer, parent, false);
            return new FooterViewHolder(view);
        }

    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.head)
        public SimpleDraweeView head;
        @BindView(R.id.tx_nickname)
        public TextView txNickname;
        @BindView(R.id.btn_remove)
        public Button btnRemove;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public class FooterViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.pro_footer)
        public ProgressBar proFooter;
        @BindView(R.id.tv_footer_nomore)
        public TextView tvFooterNomore;
        @BindView(R.id.tv_footer_again)
        public TextView tvFooterAgain;
        @BindView(R.id.ll_footer)
        public LinearLayout llFooter;
        @BindView(R.id.tv_footer_loadmore)
        public TextView tvFooterLoadMore;

        public FooterViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Adds a page of users after the current ones and ignores an empty page. From an empty list it
     * redraws everything; otherwise it announces only the inserted range. For example, 10 existing
     * users and 5 new ones give inserted positions 10 to 14, and the footer moves from 10 to 15.
     * The argument must be non-null.
     */
    public void appendData(List<BlackListEntity.BadMan> list) {
        if (list.size() > 0) {
            int startIndex = dataList.size();
            if (startIndex == 0) {
                dataList.addAll(list);
                notifyDataSetChanged();
            } else {
                dataList.addAll(dataList.size(), list);
                notifyItemRangeInserted(startIndex, list.size());
            }
        }
    }

    /**
     * 清空数据源
     */
    public void clearData() {
        // Clears the rows but keeps footerState, so the lone remaining footer shows whatever state
        // was last set.
        dataList.clear();
        notifyDataSetChanged();
    }

    /**
     * Asks the server to take userId off the blacklist. On success it marks the row at position as
     * removed, so its button switches to the add action.
     */
    public final void removeFromBlackList(final long userId, final int position) {
        progressDialog.setMessage("正在移出黑名单...");
        // A dialog left open by an earlier request is dismissed and shown again, so overlapping
        // requests share one visible dialog.
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog.show();
        }
        // The first argument selects the operation, "1" here and "0" in addToBlackList. The user
        // id is sent as a decimal string.
        requestHelper.sendSmsCode("1", userId + "", new QfCallback<BaseEntity<Void>>() {
            // A network failure and a non-success response both close the dialog and show the same
            // short error toast, and the row is left unchanged.
            @Override
            public void onFail(Call<BaseEntity<Void>> call, Throwable t, int rspCode) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Toast.makeText(context, "出错啦",
                        Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onOtherRet(BaseEntity<Void> entity, int rspCode) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Toast.makeText(context, "出错啦",
                        Toast.LENGTH_SHORT).show();
            }

            // Nothing runs on completion; each of the other callbacks closes the dialog itself.
            @Override
            public void onAfter() {

            }

            @Override
            public void onSuc(BaseEntity<Void> data) {
                // Success updates the row by its bound position. An exception here, such as an
                // out-of-range index after clearData, is printed and dropped; by then the success
                // toast has already been shown.
                try {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Toast.makeText(context, "移出成功",
                            Toast.LENGTH_SHORT).show();
                    dataList.get(position).setRemove(true);
                    notifyDataSetChanged();
                    // The chat-side list is updated only after the server accepted the change and
                    // the row was redrawn.
                    ChatUtils.removeFromBlacklist(String.valueOf(userId));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Blocks a user again, with the same dialog handling and error toasts as removeFromBlackList,
     * but the row is updated only when the response's ret is 0.
     */
    public final void addToBlackList(final long userId, final int position) {
        progressDialog.setMessage("正在加入黑名单...");
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog.show();
        }
        requestHelper.sendSmsCode("0", userId + "", new QfCallback<BaseEntity<Void>>() {
            @Override
            public void onFail(Call<BaseEntity<Void>> call, Throwable t, int rspCode) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Toast.makeText(context, "出错啦",
                        Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onOtherRet(BaseEntity<Void> entity, int rspCode) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Toast.makeText(context, "出错啦",
                        Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onAfter() {

            }

            @Override
            public void onSuc(BaseEntity<Void> data) {
                try {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    // Any other ret closes the dialog without a toast or a row change.
                    if (data.getRet() == 0) {
                        Toast.makeText(context, "加入成功",
                                Toast.LENGTH_SHORT).show();
                        // Clearing the flag turns the button back into the remove action on the
                        // redraw.
                        dataList.get(position).setRemove(false);
                        notifyDataSetChanged();
                        ChatUtils.addToBlacklist(String.valueOf(userId));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }
}
