/*
 * Fills a single horizontal row, the ClassifyLinearLayout from the item_level layout, with small
 * tag views built in code. bindUserTags builds rounded colored badges from a UserTagEntity's
 * groups and can end the row with a 12dp icon. bindTextTags builds grey text chips and can put a
 * red-packet icon before them. Each bind first clears the row and passes the ellipsize flag to it,
 * so the row only ever shows the latest call's tags. Pixel sizes are converted from dp once in
 * init.
 */
package net.duohuo.magapp.binyangba.wedgit;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import app.util.AppUtils;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.entity.my.UserTagEntity;

public class UserLevelLayout extends RelativeLayout {
    public LayoutInflater inflater;
    public View rootView;
    public Context context;
    public ClassifyLinearLayout rootLayout;
    /**
     * Set in init from dp: corner radius 2dp, badge side padding 4dp, gap between tags 6dp, chip
     * side padding 7dp.
     */
    public int cornerRadius;
    public int tagPadding;
    public int tagMargin;
    public int textPadding;

    public UserLevelLayout(Context context) {
        super(context);
        init(context);

    }

    public UserLevelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public final void init(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // Inflated without a parent, so addView gives the root the RelativeLayout default params,
        // which are wrap_content in both directions.
        rootView = inflater.inflate(R.layout.item_level, null);
        rootLayout = rootView.findViewById(R.id.ll_root);
        addView(rootView);
        cornerRadius = AppUtils.dpToPx(UserLevelLayout.this.context, 2);
        tagPadding = AppUtils.dpToPx(UserLevelLayout.this.context, 4);
        tagMargin = AppUtils.dpToPx(UserLevelLayout.this.context, 6);
        textPadding = AppUtils.dpToPx(UserLevelLayout.this.context, 7);
    }

    /**
     * Always asks the row to ellipsize at the end.
     */
    public void setUserTags(UserTagEntity userTagEntity) {
        bindUserTags(userTagEntity,true);
    }

    public void setTags(UserTagEntity userTagEntity) {
        setUserTags(userTagEntity);
    }

    public void setTags(List<String> tagContent, boolean hasRedPkt, boolean isEllipsizeEnd) {
        bindTextTags(tagContent, hasRedPkt, isEllipsizeEnd);
    }

    /**
     * The row is cleared and given the ellipsize flag before the null check, so a null entity
     * leaves it empty.
     */
    public void bindUserTags(UserTagEntity userTagEntity,boolean isEllipsizeEnd){
        rootLayout.removeAllViews();
        rootLayout.setEllipsizeEnd(isEllipsizeEnd);
        if (userTagEntity == null){
            return;
        }

        if(userTagEntity.getGroups() != null){
            for (int i = 0;i<userTagEntity.getGroups().size();i++){
                UserTagEntity.GroupsBean groups = userTagEntity.getGroups().get(i);
                // Groups with empty text are skipped, but i still counts them. If group 0 is
                // empty, the first badge shown has i equal to 1 and gets the left margin.
                if(!TextUtils.isEmpty(groups.getText())){

                    TextView userLevel = new TextView(context);
                    userLevel.setText(groups.getText());
                    userLevel.setGravity(Gravity.CENTER);
                    userLevel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
                    userLevel.setTextColor(Color.WHITE);
                    userLevel.setMaxLines(1);
                    int color;
                    // Falls back to grey bbbbbb when the color string is empty, or when
                    // Color.parseColor throws on a string it cannot parse.
                    try {
                        if(!TextUtils.isEmpty(groups.getBgcolor()))
                        color = Color.parseColor(groups.getBgcolor());
                        else
                            color = getResources().getColor(R.color.color_bbbbbb);
                    } catch (Exception e) {
                        e.printStackTrace();
                        color = getResources().getColor(R.color.color_bbbbbb);

                    }
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    gradientDrawable.setCornerRadius(cornerRadius);
                    gradientDrawable.setColor(color);
                    userLevel.setBackgroundDrawable(gradientDrawable);
                    // The gap goes on the left of each badge after index 0, so the row has no
                    // leading gap.
                    if(i != 0){
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                        layoutParams.leftMargin = tagMargin;
                        rootLayout.addView(userLevel,layoutParams);
                    }else {
                        rootLayout.addView(userLevel);
                    }

                    // Vertical padding is 1 raw pixel, not converted from dp.
                    userLevel.setPadding(tagPadding,1,tagPadding,1);
                }
            }

        }
        // When the entity's is_join_meet value is 1, a fixed 12x12dp icon is appended after all
        // badges, with the same left gap.
        if (userTagEntity.getIs_join_meet() == 1){
            ImageView ico_friend = new ImageView(context);
            ico_friend.setImageResource(R.mipmap.icon_lelvel_friend);
            LinearLayout.LayoutParams likeLayoutParams = new LinearLayout.LayoutParams(AppUtils.dpToPx(context, 12), AppUtils.dpToPx(context, 12));
            likeLayoutParams.leftMargin = tagMargin;
            rootLayout.addView(ico_friend,likeLayoutParams);
        }
    }
    /**
     * Puts the optional red-packet icon first, then a chip for each non-empty string. Every item
     * carries a right margin, so the last one leaves a trailing gap. A null list yields at most
     * the icon.
     */
    public void bindTextTags(List<String> tagContent, boolean hasRedPkt,boolean isEllipsizeEnd) {
        rootLayout.removeAllViews();
        rootLayout.setEllipsizeEnd(isEllipsizeEnd);
        if(hasRedPkt){
            ImageView ico_friend = new ImageView(context);
            ico_friend.setImageResource(R.mipmap.icon_title_red_packet);
            ico_friend.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Width is fixed at 12dp and height wraps; CENTER_CROP crops the image to fill that
            // box.
            LinearLayout.LayoutParams likeLayoutParams = new LinearLayout.LayoutParams(AppUtils.dpToPx(context, 12), LinearLayout.LayoutParams.WRAP_CONTENT);
            likeLayoutParams.rightMargin = tagMargin;

            rootLayout.addView(ico_friend, likeLayoutParams);
        }

        int textColor = context.getResources().getColor(R.color.color_999999);
        int backgroundColor = context.getResources().getColor(R.color.color_f7f7f7);

        if (tagContent != null) {
            for (int i = 0; i < tagContent.size(); i++) {
                String value = tagContent.get(i);
                if(!TextUtils.isEmpty(value)){

                    TextView tagView = new TextView(context);
                    tagView.setText(tagContent.get(i));
                    tagView.setGravity(Gravity.CENTER);
                    tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                    tagView.setTextColor(textColor);
                    tagView.setMaxLines(1);
                    tagView.setPadding(textPadding, 0, textPadding, 0);
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    gradientDrawable.setCornerRadius(cornerRadius);
                    gradientDrawable.setColor(backgroundColor);
                    tagView.setBackground(gradientDrawable);

                    LinearLayout.LayoutParams likeLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    likeLayoutParams.rightMargin = tagMargin;

                    rootLayout.addView(tagView, likeLayoutParams);
                }
            }
        }
    }
}
