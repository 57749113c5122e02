/*
 * Module adapter that shows a single carpool entry as exactly one row with one fixed view type.
 * onBindItem fills the departure time, remarks, tags, a source–destination title with an optional
 * category badge, the done icon and the pin label, and wires a phone button and a row tap. Binding
 * runs inside one try block, so an exception at any step is printed and the remaining views keep
 * their previous state. A row tap opens the item's direct uri, marks the adapter clicked, posts
 * the item's info id on the app bus and rebinds the row so the title turns grey.
 */
package net.duohuo.magapp.binyangba.classify.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.qianfanyun.skinlibrary.helper.ConfigHelper;

import app.util.StringUtils;
import app.provider.AdDataProvider;
import app.provider.impl.DefaultAdDataProvider;

import app.util.AppUtils;
import app.util.DateTimeUtil;
import app.ui.dialog.PhoneDialer;
import app.ui.badge.BadgeDrawable;
import app.ui.span.DrawableClickSpan;
import app.dialog.model.ValueHolder;
import app.account.UserSession;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.LoginActivity;
import net.duohuo.magapp.binyangba.base.BaseRecyclerViewAdapterHelper.BaseViewHolder;
import net.duohuo.magapp.binyangba.base.module.QfModuleAdapter;
import net.duohuo.magapp.binyangba.classify.entity.ClassifyItemEntity;
import net.duohuo.magapp.binyangba.classify.entity.VarInListEntity;
import net.duohuo.magapp.binyangba.wedgit.UserLevelLayout;

/**
 * 顺风车
 */
public class CarpoolAdapter extends QfModuleAdapter<ClassifyItemEntity, BaseViewHolder> {

    public Context context;
    /**
     * Set true after the first tap that opens a target and never reset, so the title stays grey
     * for the life of this adapter even if item.isClicked is false.
     */
    public boolean itemClicked;
    /**
     * Created on the first dial and reused for later taps.
     */
    public PhoneDialer callHelper;
    /**
     * The only entity shown; getItemEntity returns it and every bind reads it, whatever the
     * position.
     */
    public ClassifyItemEntity item;

    public CarpoolAdapter(Context context, ClassifyItemEntity item) {
        this.context = context;
        this.item = item;
    }

    @Override
    public ClassifyItemEntity getItemEntity() {
        return item;
    }

    @Override
    public int getItemViewType(int position) {
        return 316;
    }

    @Override
    public AdDataProvider createDataProvider() {
        return new DefaultAdDataProvider();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows use the carpool layout whatever viewType is passed.
        View view = LayoutInflater.from(context).inflate(R.layout.item_classify_carpool, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindItem(@NonNull BaseViewHolder holder, int position, int viewType) {
        try {
            // getStart, getRemarks, getSrc, getDest and getMobile are dereferenced without null
            // checks. A null one throws, and the catch below stops the bind at that step.
            VarInListEntity varInListEntity = item.getVarInList();
            if (varInListEntity != null) {
                //出发时间
                String name = varInListEntity.getStart().getName();
                String timeString = "";
                if (!StringUtils.isEmpty(varInListEntity.getStart().getVal())) {
                    // The start value is treated as a seconds string and rendered as yyyy-MM-dd
                    // HH:mm. If formatting yields null, the text becomes the field name, a
                    // full-width colon and nothing after it.
                    timeString = DateTimeUtil.formatSecondsString(varInListEntity.getStart().getVal(), "yyyy-MM-dd HH:mm");
                    if (timeString == null) {
                        timeString = "";
                    }
                }
                holder.setText2(R.id.tv_company, (CharSequence) (name + "：" + timeString));
                String remarks = varInListEntity.getRemarks().getVal();
                String remarksName = varInListEntity.getRemarks().getName();
                TextView textView = (TextView) holder.getView(R.id.tv_bak);
                // The remarks line is hidden when its value is empty and otherwise shown as
                // name：value.
                if (StringUtils.isEmpty(remarks)) {
                    textView.setVisibility(View.GONE);
                } else {
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(remarksName + "：" + remarks);
                }
                UserLevelLayout userLevelLayout = (UserLevelLayout) holder.getView(R.id.ull_tags);
                userLevelLayout.setTags(varInListEntity.getTags() != null ? varInListEntity.getTags().getVal() : null,
                        item.getRedpackage() != null, false);

                // Source and destination are joined by a dash, so A and B give A—B.
                String title = varInListEntity.getSrc().getVal() + "—" + varInListEntity.getDest().getVal();

                if (item.getCategory() != null && !TextUtils.isEmpty(item.getCategory().getName())) {
                    // The leading # is a placeholder: the span over index 0 to 1 draws the
                    // category badge in its place, and the space keeps it apart from the title, so
                    // A—B renders as badge, space, A—B.
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("# " + title);
                    // Badge text is white on the skin's main colour.
                    BadgeDrawable badgeDrawable = new BadgeDrawable(context, item.getCategory().getName(), Color.WHITE, ConfigHelper.getColorMainInt(context), true);
                    badgeDrawable.setBounds(0, 0, badgeDrawable.getIntrinsicWidth(), badgeDrawable.getIntrinsicHeight());
                    DrawableClickSpan badgeSpan = new DrawableClickSpan(badgeDrawable);
                    spannableStringBuilder.setSpan(badgeSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.setText2(R.id.tv_title, spannableStringBuilder);
                } else {
                    holder.setText2(R.id.tv_title, (CharSequence) title);
                }
                // The title is grey when either this adapter's own flag or the entity's clicked
                // flag is set.
                if (itemClicked || item.isClicked()) {
                    holder.setTextColor(R.id.tv_title, ContextCompat.getColor(context, R.color.color_8e8e8e));
                } else {
                    holder.setTextColor(R.id.tv_title, ContextCompat.getColor(context, R.color.color_333333));
                }

                ImageView ivDone = (ImageView) holder.getView(R.id.iv_done);
                // The done icon shows only when getDone is 1.
                if (item.getDone() == 1) {
                    ivDone.setVisibility(View.VISIBLE);
                } else {
                    ivDone.setVisibility(View.GONE);
                }

                // Read once per bind and captured by the phone listener below.
                String mobile = varInListEntity.getMobile().getVal();

                ImageView imageView = (ImageView) holder.getView(R.id.iv_phone);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A logged-out user is sent to LoginActivity and no call is placed; a new
                        // tap is needed after logging in.
                        if (!UserSession.getInstance().isLoggedIn()) {
                            Intent intent = new Intent(context, LoginActivity.class);
                            context.startActivity(intent);
                        } else {
                            // An empty number makes the tap do nothing.
                            if (!StringUtils.isEmpty(mobile)) {
                                if (callHelper == null) {
                                    callHelper = new PhoneDialer(context);
                                }
                                callHelper.dial(mobile);
                            }
                        }
                    }
                });
                // The pin label is visible only while the item is pinned.
                if (item.isTop_effective()) {
                    holder.getView(R.id.tv_set_top).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.tv_set_top).setVisibility(View.GONE);
                }

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only items with a direct target react to a tap. The uri opened is
                        // getDirect, not getLink.
                        if(!StringUtils.isEmpty(item.getDirect())) {
                            if (AppUtils.isRapidClickDefault()) {
                                return;
                            }
                            AppUtils.openUri(context, item.getDirect(), false);
                            // Setting the flag before notifyItemChanged makes the rebind keep the
                            // title grey, while the direct setTextColor below greys it at once.
                            // The bus post carries the item's info id in a ValueHolder.
                            itemClicked = true;
                            MyApplication.getBus().post(new ValueHolder(item.getInfo_id()));
                            holder.setTextColor(R.id.tv_title, ContextCompat.getColor(context, R.color.color_8e8e8e));
                            // position is the value captured when this row was bound.
                            notifyItemChanged(position);
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Exactly one row, matching the single item.
        return 1;
    }
}
