/*
 * Drives a two-type ListView over the public dynamics list: rows 0 to size-1 are activity entries,
 * and one extra last row is a footer whose look follows footerState. getView inflates a layout and
 * view holder per type on first use and reuses them through convertView tags. It then binds either
 * the footer's three state views or an entry's author, time, hits, text, up to three thumbnails
 * and an optional count label. Clicking an entry opens a detail or post screen by its source, a
 * thumbnail opens the photo viewer at that index, and the footer's retry text calls an optional
 * Callback. Callers edit dynamics through the field or getDynamics and must then call
 * notifyDataSetChanged, which setFooterState already does.
 */
package app.forum.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.util.ImageUtils;
import app.util.StringUtils;
import app.util.TextLinkifier;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.Forum.PostActivity;
import net.duohuo.magapp.binyangba.activity.Pai.PaiDetailActivity;
import net.duohuo.magapp.binyangba.activity.photo.PhotoSeeAndSaveActivity;
import net.duohuo.magapp.binyangba.entity.AttachesEntity;
import net.duohuo.magapp.binyangba.entity.my.ResultUserDynamicEntity;

/**
 * ListView adapter for a user's activity feed. The last position is always a footer row that shows
 * the loading, no-more or retry state.
 */
public class HomepageDynamicAdapter extends BaseAdapter {
    /**
     * Used both to inflate rows and to start screens on click; startActivity here adds no new-task
     * flag, so this should be an Activity context.
     */
    public Context context;
    /**
     * Created once from context in the constructor and reused for every inflate.
     */
    public LayoutInflater inflater;
    /**
     * Returned by getItemViewType for every row except the last; getView also branches on it.
     */
    public static int TYPE_ITEM = 0;
    /**
     * The footer index is dynamics.size(). With 3 items, positions 0 to 2 are items and position 3
     * is the footer.
     */
    public static int TYPE_FOOTER = 1;
    /**
     * Only the values 1, 2 and 3 change the footer; any other value leaves its views exactly as
     * they were last bound.
     */
    public int footerState = 1; // 1加载中 2没有更多数据 3重试
    /**
     * May stay null; the retry click checks for null before calling it.
     */
    public Callback callback;
    /**
     * Shared mutable state: getDynamics returns this same instance and every bind reads it, so
     * edits through either reference appear after the next notifyDataSetChanged.
     */
    public List<ResultUserDynamicEntity.UserDynamicEntity> dynamics = new ArrayList<>();

    /**
     * Can be set at any time; footer listeners read the field when clicked, not when bound, so a
     * callback set later still gets retries.
     */
    public void setCallback(Callback callback) {
        this.callback = callback;
    }
    /**
     * The list starts empty and footerState at 1, so a fresh adapter shows only the footer row
     * with its progress bar.
     */
    public HomepageDynamicAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The extra 1 is the footer, so an empty list still yields one row.
        return dynamics.size() + 1;
    }

    @Override
    public int getViewTypeCount() {
        // The view type count must be larger than every value getItemViewType returns (0 and 1
        // here).
        return 2 + 2;
    }

    @Override
    public Object getItem(int position) {
        // The footer position has no backing entity, so it returns null.
        if (position + 1 == getCount()) {
            return null;
        } else {
            return dynamics.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they are not stable across inserts; hasStableIds keeps
        // BaseAdapter's default of false.
        return position;
    }

    /**
     * Setting the state triggers a full refresh so the footer row gets rebound.
     */
    public void setFooterState(int footerState) {
        // For example, setFooterState(3) after a failed load shows the retry text; a later
        // setFooterState(1) hides it and shows the progress bar again.
        this.footerState = footerState;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // With an empty list, getCount is 1, so position 0 is the footer.
        if (position + 1 == getCount()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Exactly one of these two holders gets filled for a given position; the other stays null.
        DynamicViewHolder dynamicViewHolder = null;
        FooterViewHolder footerViewHolder = null;
        int type = getItemViewType(position);
        // The holder type follows the view type, and ListView only hands back a convertView of the
        // same type, so the casts in the else branch match.
        if (convertView == null) {
            if (type == TYPE_FOOTER) {
                footerViewHolder = new FooterViewHolder();
                // Inflating against parent with attachToRoot false keeps the layout's own size
                // parameters while leaving attachment to the ListView.
                convertView = inflater.inflate(R.layout.item_footer, parent,false);
                footerViewHolder.noMoreText = (TextView) convertView.findViewById(R.id.tv_footer_nomore);
                footerViewHolder.againText = (TextView) convertView.findViewById(R.id.tv_footer_again);
                footerViewHolder.progress = (ProgressBar) convertView.findViewById(R.id.pro_footer);
                convertView.setTag(footerViewHolder);
            } else if (type == TYPE_ITEM) {
                // Every view is looked up once here and kept in the holder, so rebinding a
                // recycled row needs no findViewById calls.
                dynamicViewHolder = new DynamicViewHolder();
                convertView = inflater.inflate(R.layout.item_homepage_dynamic, parent,false);
                dynamicViewHolder.avatar = (SimpleDraweeView) convertView.findViewById(R.id.img_head);
                dynamicViewHolder.username = (TextView) convertView.findViewById(R.id.tv_username);
                dynamicViewHolder.postTime = (TextView) convertView.findViewById(R.id.tv_post_time);
                dynamicViewHolder.viewNum = (TextView) convertView.findViewById(R.id.tv_view_num);
                dynamicViewHolder.subject = (TextView) convertView.findViewById(R.id.tv_subject);
                dynamicViewHolder.imageRow = (LinearLayout) convertView.findViewById(R.id.ll_image);
                dynamicViewHolder.firstRow = (RelativeLayout) convertView.findViewById(R.id.rl_image_first);
                dynamicViewHolder.firstImage = (SimpleDraweeView) convertView.findViewById(R.id.image_first);
                dynamicViewHolder.firstGif = (SimpleDraweeView) convertView.findViewById(R.id.icon_gif_first);
                dynamicViewHolder.secondRow = (RelativeLayout) convertView.findViewById(R.id.rl_image_second);
                dynamicViewHolder.secondImage = (SimpleDraweeView) convertView.findViewById(R.id.image_second);
                dynamicViewHolder.secondGif = (SimpleDraweeView) convertView.findViewById(R.id.icon_gif_second);
                dynamicViewHolder.thirdRow = (RelativeLayout) convertView.findViewById(R.id.rl_image_third);
                dynamicViewHolder.thirdImage = (SimpleDraweeView) convertView.findViewById(R.id.image_third);
                dynamicViewHolder.thirdGif = (SimpleDraweeView) convertView.findViewById(R.id.icon_gif_third);
                dynamicViewHolder.imageCount = (TextView) convertView.findViewById(R.id.tv_image_num);
                convertView.setTag(dynamicViewHolder);
            }
        }else {
            if (type == TYPE_FOOTER) {
                footerViewHolder = (FooterViewHolder) convertView.getTag();
            } else {
                // A non-footer convertView always carries a DynamicViewHolder tag, since only the
                // two branches above set tags.
                dynamicViewHolder = (DynamicViewHolder) convertView.getTag();
            }
        }

        if (type == TYPE_FOOTER) {
            switch (footerState) {
                case 1:
                    footerViewHolder.progress.setVisibility(View.VISIBLE);
                    footerViewHolder.againText.setVisibility(View.GONE);
                    footerViewHolder.noMoreText.setVisibility(View.GONE);
                    break;
                case 2:
                    footerViewHolder.progress.setVisibility(View.GONE);
                    footerViewHolder.againText.setVisibility(View.GONE);
                    footerViewHolder.noMoreText.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    footerViewHolder.progress.setVisibility(View.GONE);
                    footerViewHolder.againText.setVisibility(View.VISIBLE);
                    footerViewHolder.noMoreText.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
            // The retry listener is attached whatever the state, but it only matters while
            // againText is visible, in state 3.
            footerViewHolder.againText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        if (callback!=null){
                            callback.onRetryClick();
                        }
                }
            });
        } else if (type == TYPE_ITEM && dynamicViewHolder != null) {
            // position is below dynamics.size() here, since the footer took the last index.
            final ResultUserDynamicEntity.UserDynamicEntity dynamic = dynamics.get(position);
            String face = dynamic.getFace();
            // Missing strings are replaced with "", so setText and Uri.parse never receive null.
            if (StringUtils.isEmpty(face)) {
                face = "";
            }
            // An empty face becomes Uri.parse(""), an empty URI passed to ImageUtils.loadUri.
            ImageUtils.loadUri(dynamicViewHolder.avatar, Uri.parse(face));
            String username = dynamic.getAuthor();
            if (StringUtils.isEmpty(username)) {
                username = "";
            }
            dynamicViewHolder.username.setText(username);
            String postTime = dynamic.getDateline();
            if (StringUtils.isEmpty(postTime)) {
                postTime = "";
            }
            dynamicViewHolder.postTime.setText(postTime);
            // Concatenating with "" turns the hit count into text, e.g. 25 becomes "25", so
            // setText gets a string and not an int it would read as a resource id.
            String viewNumber = "" + dynamic.getHits();
            if (StringUtils.isEmpty(viewNumber)) {
                viewNumber = "";
            }
            dynamicViewHolder.viewNum.setText(viewNumber);
            String subject;
            // Source 1 takes its text from getContent, and every other source takes it from
            // getSubject.
            if (dynamic.getSource() == 1) {
                subject = dynamic.getContent(); // 派接口
            } else {
                subject = dynamic.getSubject(); // 贴接口
            }
            if (StringUtils.isEmpty(subject)) {
                subject = "";
            }
            // The subject text goes to TextLinkifier together with its TextView, and the returned
            // text is what gets shown.
            dynamicViewHolder.subject.setText(TextLinkifier.linkifyTopics(context, dynamicViewHolder.subject, "" + subject));

            List<ResultUserDynamicEntity.UserDynamicEntity.ImgsEntity> imgs = dynamic.getImgs();
            if (imgs == null || imgs.size() == 0) {
                // A GONE image row also hides any pictures and listeners left from an earlier bind
                // of this view.
                dynamicViewHolder.imageRow.setVisibility(View.GONE);
            } else {
                dynamicViewHolder.imageRow.setVisibility(View.VISIBLE);
                // Every visibility is reset before filling, because recycled rows still carry the
                // state of an earlier item. The second and third slots use INVISIBLE rather than
                // GONE so the first image keeps its width.
                dynamicViewHolder.firstRow.setVisibility(View.VISIBLE);
                dynamicViewHolder.secondRow.setVisibility(View.INVISIBLE);
                dynamicViewHolder.thirdRow.setVisibility(View.INVISIBLE);
                dynamicViewHolder.firstGif.setVisibility(View.GONE);
                dynamicViewHolder.secondGif.setVisibility(View.GONE);
                dynamicViewHolder.thirdGif.setVisibility(View.GONE);
                // picNumber sets how many of the three slots get filled; for example, 2 images
                // fill the first two slots and leave the third INVISIBLE with an empty URL.
                int picNumber = dynamic.getImgs().size();
                // Read once for the suffix rule below; the row click handler reads it again at
                // click time.
                int source = dynamic.getSource();
                // Each URL starts empty, so unused slots end up with Uri.parse("").
                String firstImageUrl = "";
                String secondImageUrl = "";
                String thirdImageUrl = "";
                if (picNumber >= 1) {
                    firstImageUrl = imgs.get(0).getAttachurl();
                    if (StringUtils.isEmpty(firstImageUrl)) {
                        firstImageUrl = "";
                    }
                    // The URL is checked with a substring match, not the true file type. For
                    // source 1, animated images get "/format/jpg" appended so a still frame is
                    // loaded, and the badge marks them as animated.
                    if (firstImageUrl.contains(".gif") || firstImageUrl.contains(".webp")) {
                        dynamicViewHolder.firstGif.setVisibility(View.VISIBLE);
                        if (source == 1) {
                            // For example, a source-1 URL ending in photo.gif becomes
                            // photo.gif/format/jpg; other sources keep the animated URL but still
                            // show the badge.
                            firstImageUrl = firstImageUrl + "/format/jpg";
                        }
                    }
                }

                if (picNumber >= 2) {
                    dynamicViewHolder.secondRow.setVisibility(View.VISIBLE);
                    secondImageUrl = imgs.get(1).getAttachurl();
                    if (StringUtils.isEmpty(secondImageUrl)) {
                        secondImageUrl = "";
                    }
                    if (secondImageUrl.contains(".gif") || secondImageUrl.contains(".webp")) {
                        dynamicViewHolder.secondGif.setVisibility(View.VISIBLE);
                        if (source == 1) {
                            secondImageUrl = secondImageUrl + "/format/jpg";
                        }
                    }
                }

                // The third slot fills when there are 3 or more images. With 4 or more the count
                // label covers it to show the total.
                if (picNumber >= 3) {
                    dynamicViewHolder.thirdRow.setVisibility(View.VISIBLE);
                    thirdImageUrl = imgs.get(2).getAttachurl();
                    if (StringUtils.isEmpty(thirdImageUrl)) {
                        thirdImageUrl = "";
                    }
                    if (thirdImageUrl.contains(".gif") || thirdImageUrl.contains(".webp")) {
                        dynamicViewHolder.thirdGif.setVisibility(View.VISIBLE);
                        if (source == 1) {
                            thirdImageUrl = thirdImageUrl + "/format/jpg";
                        }
                    }
                }

                // Slots with no image get an empty URI, which clears any picture left over from a
                // recycled row.
                dynamicViewHolder.firstImage.setImageURI(Uri.parse(firstImageUrl));
                dynamicViewHolder.secondImage.setImageURI(Uri.parse(secondImageUrl));
                dynamicViewHolder.thirdImage.setImageURI(Uri.parse(thirdImageUrl));

                // A new listener is created for each slot on every bind, and each one copies the
                // full image list of this item.
                dynamicViewHolder.firstRow.setOnClickListener(new ImageClickListener(position));
                dynamicViewHolder.secondRow.setOnClickListener(new ImageClickListener(position));
                dynamicViewHolder.thirdRow.setOnClickListener(new ImageClickListener(position));
            }

            String imgcount = dynamic.getImgcount(); // 多图个数
            // When a multi-image count is present, the label covers the third slot, so that slot's
            // GIF badge is hidden even after the earlier loop set it.
            if (StringUtils.isEmpty(imgcount)) {
                // Hidden explicitly, since a recycled row may have shown a count for its previous
                // item.
                dynamicViewHolder.imageCount.setVisibility(View.GONE);
            } else {
                // 此时不应该显示GIF
                dynamicViewHolder.thirdGif.setVisibility(View.GONE);
                dynamicViewHolder.imageCount.setVisibility(View.VISIBLE);
                dynamicViewHolder.imageCount.setText(imgcount);
            }

            // The row listener captures this bind's entry, so a recycled row opens the item it
            // currently shows.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = null;
                    int source = dynamic.getSource();
                    // Source 1 opens the detail screen with the key "id", and source 0 opens the
                    // post screen with "tid". Any other source does nothing.
                    if (source == 1) {
                        intent = new Intent(context, PaiDetailActivity.class);
                        // The tid is sent as a string under either key, e.g. tid 123 goes out as
                        // "123".
                        intent.putExtra("id", "" + dynamic.getTid());
                    } else if (source == 0) {
                        intent = new Intent(context, PostActivity.class);
                        intent.putExtra("tid", "" + dynamic.getTid());
                    }
                    if (intent != null) {
                        context.startActivity(intent);
                    }
                }
            });
        }
        return convertView;
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<ResultUserDynamicEntity.UserDynamicEntity> getDynamics() {
        return dynamics;
    }

    /**
     * Description: 点击重试回调
     */
    public interface Callback{

        /**
         * The adapter leaves footerState unchanged on retry, so the retry text stays until
         * setFooterState is called.
         */
        void onRetryClick();
    }

    /**
     * Views of the footer row: progress for state 1, noMoreText for state 2, againText for state
     * 3.
     */
    public static class FooterViewHolder {

        public TextView againText, noMoreText;
        public ProgressBar progress;
    }

    /**
     * Views of one entry row, filled once per inflated layout; firstGif, secondGif and thirdGif
     * are the animated-image badges over each thumbnail.
     */
    public static class DynamicViewHolder {
        public SimpleDraweeView avatar;
        public TextView username;
        public TextView postTime;
        public TextView viewNum;
        public TextView subject;
        public LinearLayout imageRow;
        public RelativeLayout firstRow;
        public SimpleDraweeView firstImage;
        public SimpleDraweeView firstGif;
        public RelativeLayout secondRow;
        public SimpleDraweeView secondImage;
        public SimpleDraweeView secondGif;
        public RelativeLayout thirdRow;
        public SimpleDraweeView thirdImage;
        /**
         * Count label that overlaps the third slot when imgcount is non-empty.
         */
        public TextView imageCount;
        public SimpleDraweeView thirdGif;
    }

    /**
     * The constructor builds the viewer intent once with the full photo list. Each click then adds
     * the slot index taken from the clicked view's id.
     */
    public class ImageClickListener implements View.OnClickListener {
        /**
         * Captured at construction, so the listener keeps this entry's photos even if dynamics
         * changes later.
         */
        public ResultUserDynamicEntity.UserDynamicEntity dynamic;
        public Intent intent;
        /**
         * One entry per image, each of type 0, in the same order as getImgs, so slot k opens photo
         * k.
         */
        public List<AttachesEntity> attachments = new ArrayList<>();

        public ImageClickListener(int position) {
            // position must be a valid entry index; the footer position would make dynamics.get
            // throw.
            this.dynamic = dynamics.get(position);
            this.intent = new Intent(context, PhotoSeeAndSaveActivity.class);
            // The loop reads getImgs() with no null check, so it relies on the caller. Listeners
            // are only created in the branch where imgs is non-null and non-empty.
            if (dynamic != null) {
                for (ResultUserDynamicEntity.UserDynamicEntity.ImgsEntity img : this.dynamic.getImgs()) {
                    AttachesEntity attachesEntity = new AttachesEntity();
                    attachesEntity.setType(0);
                    attachesEntity.setWidth(img.getWidth());
                    attachesEntity.setHeight(img.getHeight());
                    // The empty-string prefix turns null URLs into the text "null" instead of
                    // null.
                    attachesEntity.setUrl("" + img.getAttachurl());
                    attachesEntity.setBig_url("" + img.getBig_url());
                    attachments.add(attachesEntity);
                }
            }
            this.intent.putExtra("photo_list", (Serializable) attachments);
        }

        @Override
        public void onClick(View v) {
            // The position extra is overwritten on each click, so reusing the same listener and
            // intent is fine for the three known ids.
            switch (v.getId()) {
                case R.id.rl_image_first:
                    // The slot index matches the photo list index, so the third slot opens the
                    // third image even when there are more images.
                    intent.putExtra("position", 0);
                    break;
                case R.id.rl_image_second:
                    intent.putExtra("position", 1);
                    break;
                case R.id.rl_image_third:
                    intent.putExtra("position", 2);
                    break;
                default:
                    // unknown view: drop the intent so nothing is started
                    intent = null;
                    break;
            }
            if (intent != null) {
                context.startActivity(intent);
            }
        }
    }

}
