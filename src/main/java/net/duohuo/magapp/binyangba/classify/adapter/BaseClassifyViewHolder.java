/*
 * Binds one classify list entry from a ClassifyItemEntity into views that the constructor looks up
 * by id. Any view may be absent from a given row layout, so bind checks most of them for null
 * before use. The categoryTag passed to bind decides what appears. Tags -1, 100 and 101 can show
 * operate time and the view count; other tags show up to two log lines; tag 2 never shows the pin
 * label.
 */
package net.duohuo.magapp.binyangba.classify.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import app.util.StringUtils;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.classify.entity.ClassifyItemEntity;
import net.duohuo.magapp.binyangba.classify.entity.VarInListEntity;
import net.duohuo.magapp.binyangba.wedgit.UserLevelLayout;
import net.duohuo.magapp.binyangba.wedgit.lineSpacetextview.LineSpaceExtraTextView;

/**
 * 分类信息列表基础ViewHolder
 */
public class BaseClassifyViewHolder extends RecyclerView.ViewHolder {

    /**
     * Each view is null when the inflated row has no view with that id.
     */
    public SimpleDraweeView coverImage;
    public LineSpaceExtraTextView contentText;
    public TextView readNumText;//浏览量
    public TextView setTopText;//置顶文案
    public UserLevelLayout userLevelLayout;
    public ConstraintLayout contentContainer;
    public ImageView doneIcon;
    public TextView tagText;
    public TextView logsText;

    public BaseClassifyViewHolder(View itemView) {
        super(itemView);
        coverImage = itemView.findViewById(R.id.smv_image);
        readNumText = itemView.findViewById(R.id.tv_read_num);
        contentText = itemView.findViewById(R.id.tv_content);
        setTopText = itemView.findViewById(R.id.tv_set_top);
        userLevelLayout = itemView.findViewById(R.id.userLayout);
        contentContainer = itemView.findViewById(R.id.cl_container);
        doneIcon = itemView.findViewById(R.id.iv_done);
        logsText = itemView.findViewById(R.id.tv_logs);
        tagText = itemView.findViewById(R.id.tv_tag);
    }

    /**
     * read is a caller-supplied flag. The title turns grey when it or the entity's clicked flag is
     * set, and stays dark otherwise.
     */
    public void bind(Context context, ClassifyItemEntity itemEntity, boolean read, int categoryTag) {
        if (itemEntity == null || context == null || itemEntity.getVarInList() == null) {
            // Returning here leaves every view showing what it held for the previous item bound to
            // this holder.
            return;
        }
        VarInListEntity varInListEntity = itemEntity.getVarInList();
        if (coverImage != null
                && varInListEntity.getImages() != null
                && varInListEntity.getImages().getVal() != null
                && varInListEntity.getImages().getVal().size() > 0
                && !TextUtils.isEmpty(varInListEntity.getImages().getVal().get(0).getUrl())) {
            // Only the first image's url is used as the cover.
            coverImage.setImageURI(Uri.parse(varInListEntity.getImages().getVal().get(0).getUrl()));
        } else if (coverImage != null) {
            // Clears the image when no cover url is present.
            coverImage.setImageURI("");
        }
        if (contentText != null) {
            contentText.setText(varInListEntity.getTitle().getVal());
            if (!read && !itemEntity.isClicked()) {
                contentText.setTextColor(ContextCompat.getColor(context, R.color.color_333333));
            } else {
                contentText.setTextColor(ContextCompat.getColor(context, R.color.color_8e8e8e));
            }
        }
        if (userLevelLayout != null) {
            // A missing tag list passes null, and the second argument is true only when
            // getRedpackage is non-null.
            userLevelLayout.setTags(varInListEntity != null && varInListEntity.getTags() != null ? varInListEntity.getTags().getVal() : null,
                    itemEntity.getRedpackage() != null, false);
        }
        // For categoryTag 2 the pin label is always cleared. Otherwise a pinned item shows 置顶 in
        // orange. An unpinned item shows its operate time in grey only for tags -1, 100 and 101
        // when that time is non-empty, and an empty label in every other case.
        if (categoryTag != 2 && setTopText != null) {
            if (itemEntity.isTop_effective()) {
                setTopText.setText("置顶");
                setTopText.setTextColor(context.getResources().getColor(R.color.color_ffa103));
            } else {
                if ((categoryTag == -1 || categoryTag == 100 || categoryTag == 101) && !StringUtils.isEmpty(itemEntity.getOperate_time())) {
                    setTopText.setText(itemEntity.getOperate_time());
                    setTopText.setTextColor(context.getResources().getColor(R.color.color_999999));
                } else {
                    setTopText.setText("");
                }
            }
        } else if (setTopText != null) {
            setTopText.setText("");
        }

        // Log branch for tags other than -1, 100 and 101. Only non-empty entries at indices 0 and
        // 1 are taken, each followed by a newline. For logs a, empty, c the loop appends a and a
        // newline, skips the empty entry, then stops at index 2 and drops c.
        if (categoryTag != -1 && categoryTag != 101 && categoryTag != 100 && logsText != null) {
            StringBuilder stringBuilder = new StringBuilder();
            if (itemEntity.getNewestLogs()!=null && itemEntity.getNewestLogs().size() > 0) {
                for (int i = 0; i < itemEntity.getNewestLogs().size(); i++) {
                    if (!TextUtils.isEmpty(itemEntity.getNewestLogs().get(i).getPretty_content())) {
                        if (i >= 2) {
                            break;
                        }
                        stringBuilder.append(itemEntity.getNewestLogs().get(i).getPretty_content());
                        if (i < itemEntity.getNewestLogs().size()) {
                            stringBuilder.append("\n");
                        }
                    }
                }
            }
            // tagText is filled only when the category has a name; otherwise it keeps its old
            // text.
            if (itemEntity.getCategory() != null && !TextUtils.isEmpty(itemEntity.getCategory().getName())) {
                String categoryName = itemEntity.getCategory().getName();
                tagText.setText(categoryName);
                logsText.setText(stringBuilder);
            } else {
                logsText.setText(stringBuilder);
            }
            // The view count is cleared in the log branch.
            if (readNumText != null) readNumText.setText("");
        } else if (categoryTag != -1 && categoryTag != 101 && categoryTag != 100 || readNumText == null) {
            if (logsText != null) logsText.setText("");
            if (readNumText != null) readNumText.setText("");
        } else {
            // Tags -1, 100 and 101 with a view-count view: the log text is cleared and the view
            // count is shown.
            logsText.setText("");
            if (itemEntity.getCategory() != null && !TextUtils.isEmpty(itemEntity.getCategory().getName())) {
                String categoryName = itemEntity.getCategory().getName();
                tagText.setText(categoryName);
                readNumText.setText(itemEntity.getViews());
            } else {
                readNumText.setText(itemEntity.getViews());
            }
        }

        // The done icon also needs the container to be present. It is shown only when getDone is 1
        // and hidden for any other value.
        if(contentContainer!=null && doneIcon!=null ){
            if(itemEntity.getDone()==1){
                doneIcon.setVisibility(View.VISIBLE);
            }else{
                doneIcon.setVisibility(View.GONE);
            }
        }
    }
}
