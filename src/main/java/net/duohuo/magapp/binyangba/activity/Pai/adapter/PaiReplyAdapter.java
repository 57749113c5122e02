/*
 * Shows one reply to a post as a single-row module with its own SingleLayoutHelper, so each reply
 * gets its own adapter instance whose item count is fixed at one. bindViewHolder fills the row
 * from the stored PaiReplyEntity: avatar, tags, reward or gift marker, name, time and content.
 * Taps on the row or the text post a PagingState on the app bus with the reply id, this adapter's
 * position and the replier's name. Long presses open a ReplyDialog with copy plus report, or copy
 * plus delete when the reply belongs to the current user. Delete goes through deleteReply, which
 * calls the API and on success posts a removal through BusPoster with this adapter's position.
 */
package net.duohuo.magapp.binyangba.activity.Pai.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import app.api2.TopicSideApi;
import app.event.BusPoster;
import app.model.bean.PagingState;
import app.network.ReportHelper;
import app.ui.dialog.ReplyDialog;
import app.util.AppUtils;
import app.util.TextLinkifier;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;

import app.image.ImageLoader;
import app.network.ApiClient;
import app.account.UserSession;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.LoginActivity;
import net.duohuo.magapp.binyangba.activity.My.PersonHomeActivity;
import net.duohuo.magapp.binyangba.base.module.QfModuleAdapter;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.pai.newpai.PaiReplyEntity;
import net.duohuo.magapp.binyangba.wedgit.LayerIconsAvatar;
import net.duohuo.magapp.binyangba.wedgit.UserLevelLayout;

/**
 * Each instance holds exactly one reply; position is the slot this module occupies in the
 * enclosing list, and it is sent with every tap, report and delete event.
 */
public class PaiReplyAdapter extends QfModuleAdapter<PaiReplyEntity, PaiReplyAdapter.ReplyHolder> {
    public Context context;
    public LayoutInflater inflater;
    public int itemCount = 0;
    public PaiReplyEntity reply;
    public int position;
    public LayoutHelper helper;

    /**
     * Fixes the item count at one and creates a SingleLayoutHelper, so this module always lays out
     * as a single row.
     */
    public PaiReplyAdapter(Context context, FragmentManager fm, PaiReplyEntity reply, int itemIndex, int position) {
        this.context = context;
        helper = new SingleLayoutHelper();
        itemCount = 1;
        this.reply = reply;
        this.position = position;
        inflater = LayoutInflater.from(context);

    }


    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        // A fixed constant: every holder from this adapter is a ReplyHolder inflated from the same
        // layout.
        return 123;
    }

    @Override
    public PaiReplyAdapter.ReplyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PaiReplyAdapter.ReplyHolder(inflater.inflate(R.layout.item_pai_details_replies, parent, false));
    }

    @Override
    public LayoutHelper getHelper() {
        return helper;
    }

    @Override
    public PaiReplyEntity getReply() {
        return reply;
    }


    @Override
    public void bindViewHolder(@NonNull PaiReplyAdapter.ReplyHolder holder, int position, int realPosition) {

        // The whole bind sits in one try block, so if a getter throws (for example on a null
        // user), the trace is printed and the rest of the row keeps what a recycled holder showed
        // before.
        try {
            // The uid is captured as a string before the listener is built, so the profile intent
            // carries "uid" as text.
            final String uid = "" + reply.getUser().getUid();
            holder.avatar.setAvatarAndIcons(reply.getUser().getAvatar(), reply.getUser().getBadges());
            holder.avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PersonHomeActivity.class);
                    intent.putExtra("uid", uid);
                    context.startActivity(intent);
                }
            });
            // Both branches set visibility, so a recycled row from another reply is always reset.
            if (reply.getUser().getGender() == 0 || reply.getUser().getGender() == 1 || reply.getUser().getGender() == 2) {
                holder.levelLayout.setVisibility(View.VISIBLE);
                holder.levelLayout.setTags(reply.getUser().getTags());
            } else {
                holder.levelLayout.setVisibility(View.GONE);
            }
            //评论类型 0文字回复 1积分打赏 2现金打赏 3礼物打赏
            switch (reply.getType()) {
                // Every branch sets both rewardIcon and giftView, so a recycled holder never keeps
                // the marker of a previous reply.
                case 0:
                    holder.giftView.setVisibility(View.GONE);
                    holder.rewardIcon.setVisibility(View.GONE);
                    break;
                case 1:
                    holder.rewardIcon.setVisibility(View.VISIBLE);
                    holder.rewardIcon.setImageResource(R.mipmap.ic_have_reward_gold);
                    holder.giftView.setVisibility(View.GONE);
                    break;
                case 2:
                    holder.rewardIcon.setVisibility(View.VISIBLE);
                    holder.rewardIcon.setImageResource(R.mipmap.ic_have_reward_cash);
                    holder.giftView.setVisibility(View.GONE);
                    break;
                case 3:
                    holder.rewardIcon.setVisibility(View.GONE);
                    holder.giftView.setVisibility(View.VISIBLE);
                    // Only gift replies read getGift(); concatenation turns a null URL into the
                    // text "null".
                    ImageLoader.loadResizedImageCustom(holder.giftView, "" + reply.getGift().getUrl(), 100, 100);
                    break;
                default:
                    holder.rewardIcon.setVisibility(View.GONE);
                    holder.giftView.setVisibility(View.GONE);
            }
            // Both branches set the colour, so recycled rows never keep the gift colour.
            if (reply.getType() == 3) {
                holder.contentView.setTextColor(Color.parseColor("#FF7A7A"));
            } else {
                holder.contentView.setTextColor(Color.parseColor("#444444"));
            }
            holder.nameView.setText("" + reply.getUser().getUsername());
            holder.timeView.setText("" + reply.getTime());

            // Content rendering has its own try block, so a failure here still lets the click and
            // long-click listeners below be attached.
            try {
                if (reply.getTo_user() == null) {
                    holder.contentView.setText(TextLinkifier.linkifyAtList(context, holder.contentView, reply.getContent() + "", true, true));
                } else {
                    // The built string is passed twice, as both text arguments of setReplyText,
                    // along with the replier's and target's ids.
                    String rep = "回复~`~" + reply.getTo_user().getUsername() + ":~`~" + reply.getContent();
                    TextLinkifier.setReplyText(context, holder.contentView, reply.getUser().getUid(), reply.getTo_user().getUid(), rep, rep, true);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Tapping the row and tapping the text behave the same; keep both listeners in step if
            // either changes.
            holder.replyLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PagingState pagingState;
                    // Logged-out users go to LoginActivity; logged-in users must still pass
                    // checkLoginAndBind, and a false result drops the tap.
                    if (UserSession.getInstance().isLoggedIn()) {
                        if (!AppUtils.checkLoginAndBind(context, 3)){
                            return;
                        }
                        pagingState = new PagingState();
                        //评论ID
                        pagingState.setCount(reply.getId());
                        //评论的位置
                        pagingState.setPage(getPositionOf(PaiReplyAdapter.this));
                        // PagingState serves as the event carrier here: keyword holds the
                        // replier's name, and the filled state is posted on MyApplication's bus.
                        pagingState.setKeyword(reply.getUser().getUsername());
                        MyApplication.getBus().post(pagingState);
                    } else {
                        context.startActivity(new Intent(context, LoginActivity.class));
                    }
                }
            });
            holder.contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    PagingState pagingState;
                    if (UserSession.getInstance().isLoggedIn()) {
                        if (!AppUtils.checkLoginAndBind(context, 3)){
                            return;
                        }
                        pagingState = new PagingState();
                        pagingState.setCount(reply.getId());
                        pagingState.setPage(getPositionOf(PaiReplyAdapter.this));
                        pagingState.setKeyword(reply.getUser().getUsername());
                        MyApplication.getBus().post(pagingState);
                    } else {
                        context.startActivity(new Intent(context, LoginActivity.class));
                    }
                }
            });

            //点击事件
            holder.replyLayout.setOnLongClickListener(new PaiReplyAdapter.ReplyLongClickListener(reply, position));
            // Fresh listeners are made on every bind, bound to the current reply and bind
            // position, so a recycled holder acts on the newly bound reply.
            holder.contentView.setOnLongClickListener(new PaiReplyAdapter.ReplyLongClickListener(reply, position));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Long-press handler holding its own reply and position; it uses context and deleteReply from
     * the enclosing adapter.
     */
    public class ReplyLongClickListener implements View.OnLongClickListener {
        public PaiReplyEntity reply;
        public int position;

        public ReplyLongClickListener(PaiReplyEntity reply, int position) {
            this.reply = reply;
            this.position = position;
        }

        @Override
        public boolean onLongClick(View v) {
            try {
                v.setTag("yc");
                // Other users' replies get copy and report; the current user's own replies get
                // copy and a delete action placed in the report slot.
                if (reply.getUser().getUid() != UserSession.getInstance().getUserId()) {
                    final ReplyDialog dialog = new ReplyDialog(context, reply.getId());

                    dialog.setCopyListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                            // Copies the raw reply content, not the rendered text with the reply
                            // prefix.
                            cm.setPrimaryClip(ClipData.newPlainText("reply", reply.getContent()));
                            Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
                            dialog.dismiss();
                        }
                    });
                    dialog.setReportListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The dialog is dismissed before reporting or redirecting to login, so
                            // it closes either way.
                            dialog.dismiss();
                            Intent intent;
                            if (UserSession.getInstance().isLoggedIn()) {
                                ReportHelper.report(context, getPositionOf(PaiReplyAdapter.this), reply.getUser().getUid(), reply.getId());
                            } else {
                                intent = new Intent(context, LoginActivity.class);
                                context.startActivity(intent);
                            }
                        }
                    });
                    dialog.show();
                } else {
                    final ReplyDialog dialog = new ReplyDialog(context, reply.getId());
                    dialog.setCopyListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                            cm.setPrimaryClip(ClipData.newPlainText("reply", reply.getContent()));
                            Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
                            dialog.dismiss();
                        }
                    });
                    // The report view is relabelled and its listener replaced directly, so this
                    // branch does not use setReportListener.
                    dialog.getReportView().setText("删除");
                    dialog.getReportView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The dialog stays open during the request; deleteReply dismisses it
                            // in onAfter.
                            deleteReply(reply.getId(), position, dialog);
                        }
                    });
                    dialog.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Always returns true, consuming the long press so the regular click listener does not
            // also fire.
            return true;
        }
    }

    /**
     * Asynchronous: it returns at once, and the toasts, bus post and dialog dismissal all happen
     * in the callbacks.
     */
    public final void deleteReply(final int replyId, final int position, final ReplyDialog dialog) {
        ApiClient.create(TopicSideApi.class).deleteReply(replyId).enqueue(new QfCallback<BaseEntity<Void>>() {


            @Override
            public void onFail(retrofit2.Call<BaseEntity<Void>> call, Throwable t, int code) {
                Toast.makeText(context, "删除失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuc(BaseEntity<Void> data) {
                Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
                // On success the bus gets this module's position and the reply id; this adapter
                // does not change its own item count.
                BusPoster.postRange(getPositionOf(PaiReplyAdapter.this),replyId, PaiReplyAdapter.this);
            }

            @Override
            public void onOtherRet(BaseEntity<Void> data, int ret) {

            }

            @Override
            public void onAfter() {
                dialog.dismiss();
            }
        });
    }


    /**
     * Caches the child views of item_pai_details_replies once per holder, so binding does no
     * lookups.
     */
    public static class ReplyHolder extends RecyclerView.ViewHolder {
        public LayerIconsAvatar avatar;
        public TextView nameView;
        public UserLevelLayout levelLayout;
        public TextView timeView;
        public ImageView rewardIcon;
        public TextView contentView;
        public LinearLayout replyLayout;
        public SimpleDraweeView giftView;

        public ReplyHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.ca_avatar);
            nameView = itemView.findViewById(R.id.tv_name);
            levelLayout = itemView.findViewById(R.id.user_level);
            timeView = itemView.findViewById(R.id.tv_time);
            contentView = itemView.findViewById(R.id.tv_content);
            View dividerTop = itemView.findViewById(R.id.divider_reply_top);
            rewardIcon = itemView.findViewById(R.id.imv_have_reward);
            replyLayout = itemView.findViewById(R.id.ll_reply);
            giftView = itemView.findViewById(R.id.sdv_gift);

        }

        @Override
        public void finalize() throws Throwable {
            super.finalize();
        }
    }

    public static Context getContext(PaiReplyAdapter paiReplyAdapter){
        return paiReplyAdapter.context;
    }
    /**
     * The listeners call this at click time, so they read the current position field, not a value
     * captured at bind.
     */
    public static int getPositionOf(PaiReplyAdapter paiReplyAdapter) {
        return paiReplyAdapter.position;
    }
    public static PaiReplyEntity getReplyOf(PaiReplyAdapter paiReplyAdapter) {
        return paiReplyAdapter.reply;
    }
    public static void deleteReplyFrom(PaiReplyAdapter paiReplyAdapter, int id, int position, ReplyDialog dialog) {
        paiReplyAdapter.deleteReply(id, position, dialog);
    }
}
