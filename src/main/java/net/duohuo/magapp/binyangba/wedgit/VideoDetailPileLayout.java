/*
 * Shows a row of overlapping user avatars inside a PileLayout: a type icon first, then up to eight
 * avatar views, then a count label last. The icon, label and avatar views are inflated lazily and
 * reused on later calls; avatar views left over are hidden rather than removed. A null or empty
 * list hides the whole layout.
 */
package net.duohuo.magapp.binyangba.wedgit;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import app.util.ImageUtils;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.entity.common.CommonUserEntity;

/**
 * @brief 视频详情叠加的头像
 */
public class VideoDetailPileLayout extends PileLayout {

    public enum TYPE {REWARD, GIFT}

    /**
     * Pool of inflated avatar views, in child order; it only grows, up to eight.
     */
    public List<SimpleDraweeView> avatarViews = new ArrayList<>();
    public SimpleDraweeView typeIcon;
    public TextView countView;
    public LayoutInflater inflater;
    public Context context;

    public VideoDetailPileLayout(Context context) {
        this(context, null);
    }

    public VideoDetailPileLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoDetailPileLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }


    public void showAvatars(TYPE type, List<CommonUserEntity> avatars, int count) {
        if (avatars != null && avatars.size() > 0) {
            setVisibility(VISIBLE);
            // The icon image is chosen only when the icon is first created, so a later call with a
            // different type keeps the first image.
            if (typeIcon == null) {
                typeIcon = (SimpleDraweeView) inflater.inflate(R.layout.item_pai_detail_video_pile, this, false);
                if (type == TYPE.REWARD) {
                    ImageUtils.loadUri(typeIcon, Uri.parse("res:///2131559135"));
                } else if (type == TYPE.GIFT) {
                    ImageUtils.loadUri(typeIcon, Uri.parse("res:///2131559134"));
                }
                addView(typeIcon);
            }

            if (countView == null) {
                countView = (TextView) inflater.inflate(R.layout.item_pai_detail_video_pile_num, this, false);
                // The label is appended last. Avatar views are then inserted at getChildCount() -
                // 1, just before it, so the child order stays icon, avatars, label.
                addView(countView, getChildCount());
            }
            // Shows count as given, which may differ from the number of avatars drawn.
            countView.setText(count + "");

            if (avatars.size() > 8) {
                // subList is a view of the caller's list; it is only read here.
                avatars = avatars.subList(0, 8);
            }

            int avatarViewCount = avatarViews.size();

            // For example, a pool of 3 with 5 avatars inflates 2 more. A pool of 8 with 2 avatars
            // adds none, and the loop below hides 6.
            if (avatarViewCount < avatars.size()) {
                // 重置只需要添加多余的头像视图
                int needAddAvatarViews = avatars.size() - avatarViewCount;
                for (int i = 0; i < needAddAvatarViews; i++) {
                    SimpleDraweeView avatarView = (SimpleDraweeView) inflater.inflate(R.layout.item_pai_detail_video_pile, this, false);
                    avatarViews.add(avatarView);
                    addView(avatarView, getChildCount() - 1);
                }

            }

            for (int i = 0; i < avatarViews.size(); i++) {
                if (i < avatars.size()) {
                    avatarViews.get(i).setVisibility(VISIBLE);
                    ImageUtils.loadImage(context, avatarViews.get(i), avatars.get(i).getAvatar());
                } else {
                    avatarViews.get(i).setVisibility(GONE);
                }
            }
        } else {
            setVisibility(GONE);
        }
    }
}
