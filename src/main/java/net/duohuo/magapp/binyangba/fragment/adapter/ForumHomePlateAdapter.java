/*
 * Feeds a RecyclerView with forum posts in three row layouts chosen by image count, followed by
 * one footer row that shows the load-more state. getItemViewType picks the layout,
 * onCreateViewHolder inflates it and onBindViewHolder fills it from plates, calling setTitle last
 * so the title gets its prefix icons. A tap on a row goes through startPostActivity, which drops
 * taps that come too soon, records the post id in clickedTids, rebinds that row so its title turns
 * grey, and then opens the post screen. The footer reads the shared state field, and its retry
 * view posts message 1 to handler.
 */
package net.duohuo.magapp.binyangba.fragment.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import app.image.ImageLoader;
import app.util.TextSpanFactory;

import app.util.Logger;
import app.util.StringUtils;
import app.common.UrlUtils;
import app.util.ImageTypes;

import java.util.List;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.Forum.PostActivity;
import net.duohuo.magapp.binyangba.entity.forum.ResultForumPlateEntity.ForumPlateEntity;

public class ForumHomePlateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * None of these public fields is null-checked before use, so context, plates, inflater,
     * handler and clickedTids must all be assigned before the first bind.
     */
    public Context context;
    public List<ForumPlateEntity> plates;//帖子列表
    public LayoutInflater inflater;

    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder; the footer
     * uses 3.
     */
    private static final int TYPE_PLATE_NO_IMAGE= 0;//帖子列表——无图
    private static final int TYPE_PLATE_ONE_IMAGE = 1;//帖子列表——单图
    private static final int TYPE_PLATE_MORE_IMAGE = 2;//帖子列表——多图
    private static final int TYPE_PLATE_FOOTER = 3;//加载更多

    public Handler handler;
    /**
     * Post ids the user has opened; rows whose tid is in this list draw their title in
     * color_8e8e8e. startPostActivity appends without checking, so an id can appear more than
     * once, which does not change the result of contains.
     */
    public List<Integer> clickedTids;//已点击的帖子列表

    @Override
    public int getItemViewType(int position) {
        // The footer always takes the last position, one past the posts, so plates is only read
        // for positions below plates.size().
        if(position+1==getItemCount()){
            return TYPE_PLATE_FOOTER;
        }
        // Image count picks the layout. 0 images gives the no-image row, 1 or 2 the single-image
        // row, and 3 or more the multi-image row. For example, a post with 2 images shows only its
        // first one.
        if (plates.get(position).getImgs().size() == 0){
            return TYPE_PLATE_NO_IMAGE;
        }else if (plates.get(position).getImgs().size() > 2){
            return TYPE_PLATE_MORE_IMAGE;
        }else{
            return TYPE_PLATE_ONE_IMAGE;
        }
    }

    @Override
    public int getItemCount() {
        // The extra slot is the footer, so an empty plates list still yields one row.
        return plates.size() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_PLATE_NO_IMAGE) {
            View view = inflater.inflate(R.layout.item_home_noimage, parent, false);
            return new PlateNoImageViewHolder(view);
        } else if (viewType == TYPE_PLATE_ONE_IMAGE) {
            View view = inflater.inflate(R.layout.item_home_oneimage_normal, parent, false);
            return new PlateOneImageViewHolder(view);
        } else if (viewType == TYPE_PLATE_MORE_IMAGE) {
            View view = inflater.inflate(R.layout.item_home_threeimage, parent, false);
            return new PlateMoreImageViewHolder(view);
        }else if(viewType==TYPE_PLATE_FOOTER){
            // The footer is inflated without a parent, so the layout's own params are not applied;
            // width is set to match the parent and height to wrap content explicitly.
            View view=inflater.inflate(R.layout.item_footer,null,false);
            view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new FooterViewHolder(view);
        }

        // A view type outside the four constants gets no holder.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each branch reads plates.get(position), which is valid because only the footer uses the
        // last position.
        if (holder instanceof PlateNoImageViewHolder) {//帖子列表-无图
            ForumPlateEntity plateEntity = plates.get(position);
            final PlateNoImageViewHolder plate = (PlateNoImageViewHolder) holder;
             /*

          设置标题颜色值

           */
            if (clickedTids.contains(plateEntity.getTid())) {
                // Opened posts get the grey title color. The else branch resets it because a
                // recycled holder may still carry the grey from another post.
                plate.tv_title.setTextColor(ContextCompat.getColor(context, R.color.color_8e8e8e));
            } else {
                plate.tv_title.setTextColor(ContextCompat.getColor(context, R.color.home_title_text_color));
            }
            // Concatenating with "" turns a null subject, reply count or date into the text "null"
            // rather than passing null. The title set here is replaced by setTitle at the end of
            // the branch.
            plate.tv_title.setText(plateEntity.getSubject() + "");
            plate.tv_comments_num.setText(plateEntity.getReplies() + "");
            plate.tv_post_time.setText(plateEntity.getPostdate() + "");

            String author = plateEntity.getAuthor();

            // An empty author hides the label. The VISIBLE branch restores it when a recycled
            // holder had hidden it.
            if(StringUtils.isEmpty(author)){
                plate.tv_author.setVisibility(View.GONE);
            }else {
                plate.tv_author.setVisibility(View.VISIBLE);
                plate.tv_author.setText(author);
            }

            // A show_ad value of exactly 1 shows the spread icon; any other value hides it.
            if (plateEntity.getShow_ad() == 1){
                plate.icon_spread.setVisibility(View.VISIBLE);
            }else{
                plate.icon_spread.setVisibility(View.GONE);
            }

            plate.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // position is captured at bind time and later handed to notifyItemChanged.
                    startPostActivity(plateEntity.getTid(), position);
                }
            });
            setTitle(plateEntity, plate.tv_title);
        } else if (holder instanceof PlateOneImageViewHolder) {//帖子列表-单图
            ForumPlateEntity plateEntity = plates.get(position);
            final PlateOneImageViewHolder plate = (PlateOneImageViewHolder) holder;
            boolean isClickedTid = clickedTids.contains(plateEntity.getTid());
            plate.tv_title.setText(plateEntity.getSubject() + "");
            if (isClickedTid) {
                plate.tv_title.setTextColor(ContextCompat.getColor(context, R.color.color_8e8e8e));
            } else {
                plate.tv_title.setTextColor(ContextCompat.getColor(context, R.color.home_title_text_color));
            }
            // The image is centered vertically when the title has fewer than 3 lines, and the rule
            // is removed otherwise so a recycled holder never keeps it from a previous post. The
            // count is taken from the plain subject just set, before setTitle adds its icons.
            if (plate.tv_title.getLineCount() < 3) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)plate.image.getLayoutParams();
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                plate.image.setLayoutParams(layoutParams);
            } else {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)plate.image.getLayoutParams();
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, 0);
                plate.image.setLayoutParams(layoutParams);
            }
            String author = plateEntity.getAuthor();

            if(StringUtils.isEmpty(author)){
                plate.tv_author.setVisibility(View.GONE);
            }else {
                plate.tv_author.setVisibility(View.VISIBLE);
                plate.tv_author.setText(author);
            }

            plate.tv_comments_num.setText(plateEntity.getReplies() + "");
            // Shows the attachment count followed by 图; for example, an attnum of "4" gives "4图".
            plate.tv_image_num.setText(plateEntity.getAttnum()+"图");

            if (plateEntity.getShow_ad() == 1){
                plate.icon_spread.setVisibility(View.VISIBLE);
            }else{
                plate.icon_spread.setVisibility(View.GONE);
            }

            String imageUrl = "";
            // Only the first image is shown in this layout. A missing or empty list, or an empty
            // url, leaves imageUrl as "", so Uri.parse gets an empty string rather than null.
            if(plateEntity.getImgs() != null && plateEntity.getImgs().size() != 0) {
                imageUrl = plateEntity.getImgs().get(0).getAttachurl();
            }

            if(StringUtils.isEmpty(imageUrl)){
                imageUrl = "";
            }
            // attnum is compared as a string. With exactly "1", the count label is hidden and the
            // gif badge shows only for a gif url. Any other value, including null, shows the count
            // and hides the badge.
            if ("1".equals(plateEntity.getAttnum())){//一张图显示GIF图标
                plate.tv_image_num.setVisibility(View.GONE);
                if(ImageTypes.isGif(imageUrl)){
                    plate.icon_gif.setVisibility(View.VISIBLE);
                }else{
                    plate.icon_gif.setVisibility(View.GONE);
                }
            }else{
                plate.icon_gif.setVisibility(View.GONE);
                plate.tv_image_num.setVisibility(View.VISIBLE);
            }

            plate.image.setImageURI(Uri.parse(imageUrl));

            plate.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startPostActivity(plateEntity.getTid(),position);
                }
            });
            setTitle(plateEntity, plate.tv_title);
        } else if (holder instanceof PlateMoreImageViewHolder) {//帖子列表-三图
            ForumPlateEntity plateEntity =   plates.get(position);
            final PlateMoreImageViewHolder plate = (PlateMoreImageViewHolder) holder;
            if (clickedTids.contains(plateEntity.getTid())) {
                plate.tv_title.setTextColor(ContextCompat.getColor(context, R.color.color_8e8e8e));
            } else {
                plate.tv_title.setTextColor(ContextCompat.getColor(context, R.color.home_title_text_color));
            }
            plate.tv_title.setText(plateEntity.getSubject() + "");
            String author = plateEntity.getAuthor();

            if(StringUtils.isEmpty(author)){
                plate.tv_author.setVisibility(View.GONE);
            }else {
                plate.tv_author.setVisibility(View.VISIBLE);
                plate.tv_author.setText(author);
            }
            plate.tv_comments_num.setText(plateEntity.getReplies() + "");
            plate.tv_post_time.setText(plateEntity.getPostdate() + "");
            if (plateEntity.getShow_ad() == 1){
                plate.icon_spread.setVisibility(View.VISIBLE);
            }else{
                plate.icon_spread.setVisibility(View.GONE);
            }
            // With no images the whole image strip is hidden. Otherwise the switch fills as many
            // of the three frames as there are urls and marks the rest INVISIBLE, which keeps
            // their space in the layout.
            if(plateEntity.getImgs() != null && plateEntity.getImgs().size() != 0) {
                String imageUrlFirst = "" ;
                String imageUrlSecond = "";
                String imageUrlThird = "";
                // default covers 3 or more images, and only the first three urls are read.
                switch (plateEntity.getImgs().size()){
                    case 1:
                        imageUrlFirst = plateEntity.getImgs().get(0).getAttachurl();
                        if(StringUtils.isEmpty(imageUrlFirst)){
                            imageUrlFirst = "";
                        }
                        plate.rl_first.setVisibility(View.VISIBLE);
                        plate.rl_second.setVisibility(View.INVISIBLE);
                        plate.rl_third.setVisibility(View.INVISIBLE);
                        break;
                    case 2:
                        imageUrlFirst = plateEntity.getImgs().get(0).getAttachurl();
                        imageUrlSecond = plateEntity.getImgs().get(1).getAttachurl();
                        if(StringUtils.isEmpty(imageUrlFirst)){
                            imageUrlFirst = "";
                        }
                        if(StringUtils.isEmpty(imageUrlSecond)){
                            imageUrlSecond = "";
                        }
                        plate.rl_first.setVisibility(View.VISIBLE);
                        plate.rl_second.setVisibility(View.VISIBLE);
                        plate.rl_third.setVisibility(View.INVISIBLE);
                        break;
                    default:
                        imageUrlFirst = plateEntity.getImgs().get(0).getAttachurl();
                        imageUrlSecond = plateEntity.getImgs().get(1).getAttachurl();
                        imageUrlThird = plateEntity.getImgs().get(2).getAttachurl();
                        if(StringUtils.isEmpty(imageUrlFirst)){
                            imageUrlFirst = "";
                        }
                        if(StringUtils.isEmpty(imageUrlSecond)){
                            imageUrlSecond = "";
                        }
                        if(StringUtils.isEmpty(imageUrlThird)){
                            imageUrlThird = "";
                        }
                        plate.rl_first.setVisibility(View.VISIBLE);
                        plate.rl_second.setVisibility(View.VISIBLE);
                        plate.rl_third.setVisibility(View.VISIBLE);
                        break;
                }
                plate.tv_image_num.setText(plateEntity.getAttnum()+"图");
                // A non-numeric attnum leaves imgCounts at 0, so the count label is hidden below.
                int imgCounts = 0;
                try {
                    imgCounts = Integer.valueOf(plateEntity.getAttnum());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                // More than 3 attachments shows the count label and hides the third gif badge; for
                // example, attnum "7" shows "7图". With 3 or fewer, the label is hidden and the
                // third badge follows whether the third url is a gif.
                if(imgCounts>3){
                    plate.tv_image_num.setVisibility(View.VISIBLE);
                    plate.icon_gif_third.setVisibility(View.GONE);
                }else{
                    plate.tv_image_num.setVisibility(View.GONE);
                    if(ImageTypes.isGif(imageUrlThird)){
                        plate.icon_gif_third.setVisibility(View.VISIBLE);
                    }else{
                        plate.icon_gif_third.setVisibility(View.GONE);
                    }
                }

                // Gif urls go through loadGifImage. Other urls, including "" for an unused frame,
                // are set with setImageURI.
                if(ImageTypes.isGif(imageUrlFirst)){
                    loadGifImage(plate.image_first,imageUrlFirst);
                }else{
                    plate.image_first.setImageURI(Uri.parse(imageUrlFirst));
                }

                if(ImageTypes.isGif(imageUrlSecond)){
                    loadGifImage(plate.image_second,imageUrlSecond);
                }else{
                    plate.image_second.setImageURI(Uri.parse(imageUrlSecond));
                }
                if(ImageTypes.isGif(imageUrlThird)){
                    loadGifImage(plate.image_third,imageUrlThird);
                }else{
                    plate.image_third.setImageURI(Uri.parse(imageUrlThird));
                }
                // Badges for the first two frames depend only on their urls; the third badge was
                // settled above together with the count label.
                if(ImageTypes.isGif(imageUrlFirst)){
                    plate.icon_gif_first.setVisibility(View.VISIBLE);
                }else{
                    plate.icon_gif_first.setVisibility(View.GONE);
                }
                if(ImageTypes.isGif(imageUrlSecond)){
                    plate.icon_gif_second.setVisibility(View.VISIBLE);
                }else{
                    plate.icon_gif_second.setVisibility(View.GONE);
                }

            }else {
                plate.ll_image.setVisibility(View.GONE);
            }

            plate.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startPostActivity(plateEntity.getTid(),position);
                }
            });
            setTitle(plateEntity, plate.tv_title);
        }else if(holder instanceof FooterViewHolder){
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            Logger.debug("FooterViewHolder","state"+state);

            // state selects which one of the four footer views is visible: 1 for the progress bar,
            // 2 for no more, 3 for retry and 4 for load more. Any other value leaves the views as
            // the last bind set them. A new value shows only after the footer row is rebound.
            switch (state){
                case 1:
                    footerViewHolder.progressBar.setVisibility(View.VISIBLE);
                    footerViewHolder.againView.setVisibility(View.GONE);
                    footerViewHolder.noMoreView.setVisibility(View.GONE);
                    footerViewHolder.loadMoreView.setVisibility(View.GONE);
                    break;
                case 2:
                    footerViewHolder.progressBar.setVisibility(View.GONE);
                    footerViewHolder.againView.setVisibility(View.GONE);
                    footerViewHolder.noMoreView.setVisibility(View.VISIBLE);
                    footerViewHolder.loadMoreView.setVisibility(View.GONE);
                    break;
                case 3:
                    footerViewHolder.progressBar.setVisibility(View.GONE);
                    footerViewHolder.againView.setVisibility(View.VISIBLE);
                    footerViewHolder.noMoreView.setVisibility(View.GONE);
                    footerViewHolder.loadMoreView.setVisibility(View.GONE);
                    break;
                case 4:
                    footerViewHolder.progressBar.setVisibility(View.GONE);
                    footerViewHolder.againView.setVisibility(View.GONE);
                    footerViewHolder.noMoreView.setVisibility(View.GONE);
                    footerViewHolder.loadMoreView.setVisibility(View.VISIBLE);
            }
            footerViewHolder.againView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The adapter does not change state itself; the handler's owner receives
                    // message 1 and decides what the footer shows next.
                    handler.sendEmptyMessage(1);
                }
            });
        }

    }




    /**
     * 播放Gif图片
     */
    public final void loadGifImage(SimpleDraweeView holderView, String gifUrl) {
        // A null view is ignored instead of throwing.
        if(holderView == null) {
            return;//holderView为空时不处理
        }
        // A url the checker rejects clears the image with an empty Uri. A valid one is passed to
        // ImageLoader with a size of 200 by 200.
        if (UrlUtils.checker.isInvalid(gifUrl)) {
            holderView.setImageURI(Uri.parse(""));
        } else {
            Logger.debug("playGifImage", "url===>" + gifUrl);
            ImageLoader.loadResizedImageCustom(holderView, gifUrl, 200, 200);
        }
    }

    public long lastClickTime;
    /**
     * Returns true when this call comes within 1000 ms of the previous call. lastClickTime is
     * updated on every call, rejected ones too, so taps at 0, 500 and 1400 ms open only the first:
     * 500 is 500 ms after 0, and 1400 is 900 ms after 500. The first call compares against a
     * lastClickTime of 0.
     */
    public boolean isRapidClick() {
        long currentTime = System.currentTimeMillis();
        long tempTime = currentTime - lastClickTime;
        lastClickTime = currentTime;
        if (tempTime <= 1000) {
            return true;
        }
        return false;
    }

    /**
     * 跳转到帖子详情
     */
    public final void startPostActivity(int tid,int pos){
        // The rapid check comes first, so a dropped tap neither marks the post nor rebinds the
        // row.
        if (!isRapidClick()) {
            Intent intent = new Intent(context, PostActivity.class);
            // tid is put into the extra as a String, not an int.
            intent.putExtra("tid", tid + "");
            // The id is added before notifyItemChanged, so the rebind of row pos finds it in
            // clickedTids and greys the title; the post screen opens after that.
            clickedTids.add(tid);
            notifyItemChanged(pos);
            context.startActivity(intent);
        }
    }

    /**
     * Footer mode read in onBindViewHolder. Values 1 to 4 are handled, and others leave the footer
     * unchanged.
     */
    public int state;

    public class HeadViewHolder extends RecyclerView.ViewHolder {

        protected HeadViewHolder() {
            super(null);
        }
    }
    public class SearchViewHolder extends RecyclerView.ViewHolder {

        protected SearchViewHolder() {
            super(null);
        }
    }

    public class PlateSelectorViewHolder extends RecyclerView.ViewHolder {

        protected PlateSelectorViewHolder() {
            super(null);
        }
    }
    /**
     * 帖子列表-无图item
     */
    public class PlateNoImageViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_title) public TextView tv_title;
        @BindView(R.id.tv_source) public TextView tv_author;
        @BindView(R.id.tv_view_num) public TextView tv_comments_num;
        @BindView(R.id.tv_time) public TextView tv_post_time;
        @BindView(R.id.icon_spread) public ImageView icon_spread;
        public View itemView;

        public PlateNoImageViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields from itemView; a missing required view makes binding
            // throw.
            ButterKnife.bind(this, itemView);
            this.itemView = itemView;
        }

    }

    /**
     * 帖子列表-单图item
     */
    public class PlateOneImageViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_title) public TextView tv_title;
        @BindView(R.id.ll_bottom) public LinearLayout ll_bottom;
        @BindView(R.id.image) public SimpleDraweeView image;
        @BindView(R.id.tv_source) public TextView tv_author;
        @BindView(R.id.tv_view_num) public TextView tv_comments_num;
        @BindView(R.id.tv_image_num) public TextView tv_image_num;
        @BindView(R.id.rl_image) public RelativeLayout rlImage;
        @BindView(R.id.icon_gif) public ImageView icon_gif;
        @BindView(R.id.icon_spread) public ImageView icon_spread;
        public View itemView;

        public PlateOneImageViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.itemView = itemView;
        }
    }

    /**
     * 帖子列表-多图item
     */
    public class PlateMoreImageViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_title) public TextView tv_title;
        @BindView(R.id.tv_source) public TextView tv_author;
        @BindView(R.id.tv_view_num) public TextView tv_comments_num;
        @BindView(R.id.tv_time) public TextView tv_post_time;
        @BindView(R.id.icon_spread) public ImageView icon_spread;
        @BindView(R.id.image_first) public SimpleDraweeView image_first;
        @BindView(R.id.image_second) public SimpleDraweeView image_second;
        @BindView(R.id.image_third) public SimpleDraweeView image_third;
        @BindView(R.id.tv_image_num) public TextView tv_image_num;
        @BindView(R.id.rl_first) public RelativeLayout rl_first;
        @BindView(R.id.rl_second) public RelativeLayout rl_second;
        @BindView(R.id.rl_third) public RelativeLayout rl_third;
        @BindView(R.id.ll_image) public LinearLayout ll_image;
        @BindView(R.id.icon_gif_first) public SimpleDraweeView icon_gif_first;
        @BindView(R.id.icon_gif_second) public SimpleDraweeView icon_gif_second;
        @BindView(R.id.icon_gif_third) public SimpleDraweeView icon_gif_third;
        public View itemView;

        public PlateMoreImageViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            ButterKnife.bind(this, itemView);
            // Gif badges start hidden; onBindViewHolder then shows or hides each one according to
            // its url.
            icon_gif_first.setVisibility(View.GONE);
            icon_gif_second.setVisibility(View.GONE);
            icon_gif_third.setVisibility(View.GONE);
        }

    }

    public class FooterViewHolder extends RecyclerView.ViewHolder{
        //上拉加载
        public TextView loadMoreView;
        //没有更多
        public TextView noMoreView;
        //重新加载
        public TextView againView;
        //圆形进度
        public ProgressBar progressBar;
        /**
         * Views are looked up by id without checks, so a footer layout lacking one of these ids
         * leaves that field null.
         */
        public FooterViewHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.pro_footer);
            noMoreView = (TextView) itemView.findViewById(R.id.tv_footer_nomore);
            againView = (TextView) itemView.findViewById(R.id.tv_footer_again);
            loadMoreView = (TextView) itemView.findViewById(R.id.tv_footer_loadmore);
        }

    }

    /**
     * 生成富文本
     */
    public final void setTitle(ForumPlateEntity plateEntity, TextView tv_title) {
        // Starts again from the plain subject, replacing the text set earlier in the bind. Each
        // prependImage puts its icon in front, so a red-packet post whose special is 4 ends up
        // with the sign icon first and the red-packet icon after it.
        SpannableStringBuilder content = new SpannableStringBuilder(plateEntity.getSubject());
        if(plateEntity.getRedpkg() == 1){//有红包，就在前面显示红包图标
            content = TextSpanFactory.prependImage(content,R.mipmap.icon_title_red_packet,true);
        }
        if(plateEntity.getSpecial()==4){//签到帖子前面显示 签到 图标
            content = TextSpanFactory.prependImage(content, R.mipmap.icon_title_sign,false);
        }
        tv_title.setText(content);
    }

}
