/*
 * Shows one classified listing as a single-row module: its first image, its title led by a
 * category badge, tags, address, a pinned marker, a done marker and a call button. Tapping the row
 * opens the listing's direct link, greys the title, posts the listing id on the application bus
 * and asks for a rebind. Tapping the phone icon either sends the user to log in or dials the
 * listing's number. The clicked flag and the lazily built dialer live on the adapter, so they
 * persist across rebinds of the row.
 */
package net.duohuo.magapp.binyangba.classify.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.qianfanyun.skinlibrary.helper.ConfigHelper;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;

import app.account.UserSession;
import app.util.StringUtils;

import app.dialog.model.ValueHolder;
import app.ui.span.DrawableClickSpan;
import app.ui.badge.BadgeDrawable;
import app.ui.dialog.PhoneDialer;
import app.util.AppUtils;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.LoginActivity;
import net.duohuo.magapp.binyangba.base.BaseRecyclerViewAdapterHelper.BaseViewHolder;
import net.duohuo.magapp.binyangba.base.module.QfModuleAdapter;
import net.duohuo.magapp.binyangba.classify.entity.ClassifyItemEntity;
import net.duohuo.magapp.binyangba.classify.entity.VarInListEntity;
import net.duohuo.magapp.binyangba.wedgit.UserLevelLayout;

public class HouseKeepAdapter extends QfModuleAdapter<ClassifyItemEntity, BaseViewHolder> {
    public Context context;
    public ClassifyItemEntity entity;
    /**
     * Created on the first dial and reused for later ones.
     */
    public PhoneDialer callHelper;
    /**
     * Set by a row tap. Once true, the title keeps the grey colour on every later bind, as it does
     * for an entity already marked clicked.
     */
    public boolean clicked = false;

    public HouseKeepAdapter(Context context, ClassifyItemEntity entity) {
        this.context = context;
        this.entity = entity;
    }

    @Override
    public ClassifyItemEntity getEntity() {
        return entity;
    }

    @Override
    public LayoutHelper createLayoutHelper() {
        return new SingleLayoutHelper();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_classify_phone, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void bindItem(@NonNull BaseViewHolder holder, int position, int type) {
        // Most entity accessors below are chained without null checks; any failure is caught at the
        // bottom and leaves the row partly bound.
        try {
            VarInListEntity var = entity.getVarInList();
            // The image is skipped when the images list is missing or empty.
            if (var.getImages() != null && var.getImages().getVal() != null && !var.getImages().getVal().isEmpty()) {
                holder.setImageUriString(R.id.smv_image, var.getImages().getVal().get(0).getUrl());
            }
            if (entity.getCategory() != null && !TextUtils.isEmpty(entity.getCategory().getName())) {
                // The leading '#' is only a placeholder: the span over index 0 to 1 draws the
                // category badge in its place, and the space separates the badge from the title.
                SpannableStringBuilder spannableString = new SpannableStringBuilder("# " + (var.getTitle() == null ? "" : var.getTitle().getVal()));
                BadgeDrawable drawable = new BadgeDrawable(context, entity.getCategory().getName(), -1, ConfigHelper.getColorMainInt(context), true);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                DrawableClickSpan topicSpan = new DrawableClickSpan(drawable);
                spannableString.setSpan(topicSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.setText2(R.id.tv_content, spannableString);
            } else {
                holder.setText2(R.id.tv_content, (CharSequence) (var.getTitle() == null ? "" : var.getTitle().getVal()));
            }
            if (clicked || entity.isClicked()) {
                holder.setTextColor(R.id.tv_content, ContextCompat.getColor(context, R.color.color_8e8e8e));
            } else {
                holder.setTextColor(R.id.tv_content, ContextCompat.getColor(context, R.color.color_333333));
            }
            UserLevelLayout ll_level = (UserLevelLayout) holder.getView(R.id.userLayout);
            // The second argument is true when getRedpackage() returns a non-null object, whatever
            // its contents.
            ll_level.setTags(var.getTags() == null ? null : var.getTags().getVal(), entity.getRedpackage() != null, false);
            ImageView iv_phone = (ImageView) holder.getView(R.id.iv_phone);

            final String mobile = var.getMobile() == null ? null : var.getMobile().getVal();
            if (StringUtils.isEmpty(mobile)) {
                // INVISIBLE keeps the icon's space, so the layout does not shift between listings
                // with and without a number.
                iv_phone.setVisibility(View.INVISIBLE);
            } else {
                iv_phone.setVisibility(View.VISIBLE);
            }
            // The listener is set even when the icon is hidden; it re-checks mobile so an empty
            // number never reaches the dialer.
            iv_phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Logged-out users are sent to LoginActivity, and no call is made on this tap.
                    if (!UserSession.getInstance().isLoggedIn()) {
                        Intent intent = new Intent(context, LoginActivity.class);
                        context.startActivity(intent);
                    } else {
                        if (!StringUtils.isEmpty(mobile)) {
                            if (callHelper == null) {
                                callHelper = new PhoneDialer(context);
                            }
                            callHelper.dial(mobile);
                        }
                    }
                }
            });
            holder.setText2(R.id.tv_location, (CharSequence) (var.getAddress() == null ? "" : var.getAddress().getVal()));
            TextView tv_set_top = ((TextView) holder.getView(R.id.tv_set_top));
            if (entity.isTop_effective()) {
                tv_set_top.setVisibility(View.VISIBLE);
            } else {
                tv_set_top.setVisibility(View.INVISIBLE);
            }
            ImageView iv_done = ((ImageView) holder.getView(R.id.iv_done));
            // Only a done value of exactly 1 shows the icon. GONE, unlike the top marker's
            // INVISIBLE, removes the icon's space otherwise.
            if (entity.getDone() == 1) {
                iv_done.setVisibility(View.VISIBLE);
            } else {
                iv_done.setVisibility(View.GONE);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tap does nothing without a direct target, which is what it opens.
                    if (!StringUtils.isEmpty(entity.getDirect())) {
                        // Rapid repeat taps are dropped before any navigation or bus post.
                        if (AppUtils.isRapidClickDefault())
                            return;
                        AppUtils.openUri(context, entity.getDirect(), false);
                        clicked = true;
                        MyApplication.getBus().post(new ValueHolder(entity.getInfo_id()));
                        // The colour is set directly for immediate feedback. notifyItemChanged
                        // then rebinds the row at the position captured when it was bound, and the
                        // clicked flag keeps the title grey.
                        holder.setTextColor(R.id.tv_content, ContextCompat.getColor(context, R.color.color_8e8e8e));
                        notifyItemChanged(position);
                    }
                }
            });

        } catch (Exception e) {
            // Exceptions are printed and not rethrown, so binding errors do not propagate to the
            // RecyclerView.
            e.printStackTrace();
        }
    }
    @Override
    public int getItemCount() {
        // Always one row for the single listing.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 316;
    }
}
