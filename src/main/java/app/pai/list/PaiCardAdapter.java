/*
 * Supplies a list of user cards to an adapter view, binding each entry's avatar, distance, name,
 * age, height, constellation and like total into a recycled layout. getView inflates item_pai_card
 * only when no view is passed in. It keeps the card's child views in a ViewHolder stored as the
 * view's tag, so later binds skip the lookups. Optional fields hide both their text and the
 * divider beside it, so a card never shows a dangling separator.
 */
package app.pai.list;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.imagepipeline.common.ImageDecodeOptionsBuilder;

import java.util.List;

import app.util.ImageUtils;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.entity.pai.PaiFriendMeetEntity;

public class PaiCardAdapter extends BaseAdapter {

    /**
     * getCount, getItem and getView all read from this list directly, so it must be non-null.
     */
    public List<PaiFriendMeetEntity.PaiFriendMeetData.PaiFriendMeetList> items;
    public LayoutInflater inflater;

    public PaiCardAdapter(Context context, List<PaiFriendMeetEntity.PaiFriendMeetData.PaiFriendMeetList> items) {
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position is used as the id, so ids do not stay stable when the list changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;

        // A null view means there is nothing to recycle. A new card is inflated without attaching
        // it to the parent, and its child lookups are cached in a ViewHolder tag.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = inflater.inflate(R.layout.item_pai_card, viewGroup, false);
            viewHolder.avatarView = (SimpleDraweeView)view.findViewById(R.id.smv_image);
            viewHolder.distanceView = (TextView)view.findViewById(R.id.tv_distance);
            viewHolder.nameView = (TextView)view.findViewById(R.id.tv_name);
            viewHolder.ageView = (TextView)view.findViewById(R.id.tv_age);
            viewHolder.heightView = (TextView)view.findViewById(R.id.tv_height);
            viewHolder.constellationView = (TextView)view.findViewById(R.id.tv_constellation);
            viewHolder.likeTimesView = (TextView)view.findViewById(R.id.tv_heart_num);
            viewHolder.ageDivider = view.findViewById(R.id.line1);
            viewHolder.heightDivider = view.findViewById(R.id.line2);
            viewHolder.playIcon = (ImageView)view.findViewById(R.id.imv_play);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        PaiFriendMeetEntity.PaiFriendMeetData.PaiFriendMeetList item = items.get(i);
        // Builds an image request for the avatar URL with decoding forced to a static image, so an
        // animated source shows one frame. The request is attached through a Fresco pipeline
        // controller.
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(item.getUser_avatar()));
        ImageDecodeOptionsBuilder processor = new ImageDecodeOptionsBuilder<>();
        processor.setForceStaticImage(true);
        builder.setImageDecodeOptions(processor.build());
        ImageRequest request = builder.build();
        AbstractDraweeControllerBuilder controllerBuilder = com.facebook.drawee.backends.pipeline.Fresco.getDraweeControllerBuilderSupplier().get();
        controllerBuilder.setImageRequest(request);
        AbstractDraweeController controller = ((PipelineDraweeControllerBuilder) controllerBuilder).build();
        viewHolder.avatarView.setController(controller);

        // The avatar URL goes through ImageUtils.escapeHash and is prefixed with an empty string,
        // so a null result becomes the text "null".
        viewHolder.avatarView.setImageURI("" + ImageUtils.escapeHash(item.getUser_avatar()));
        viewHolder.distanceView.setText("" + item.getDistance());
        viewHolder.nameView.setText("" + item.getUser_name());
        viewHolder.ageView.setText("" + item.getAge());
        // An age text of exactly "0岁" hides the age and its divider. Any other value, including
        // null, keeps both visible.
        if ("0岁".equals(item.getAge())) {
            viewHolder.ageView.setVisibility(View.GONE);
            viewHolder.ageDivider.setVisibility(View.GONE);
        } else {
            viewHolder.ageView.setVisibility(View.VISIBLE);
            viewHolder.ageDivider.setVisibility(View.VISIBLE);
            viewHolder.ageView.setText(item.getAge());
        }
        // Avatar type 2 shows the play overlay. Every other type hides it, which also clears an
        // overlay left on a recycled view.
        if (item.getUser_avatar_type() == 2) {
            viewHolder.playIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.playIcon.setVisibility(View.GONE);
        }
        // Height and its divider are shown only when the height is non-null and non-empty. For
        // example, an item with age "0岁" and an empty height shows neither age nor height, and
        // neither divider.
        if (!TextUtils.isEmpty(item.getHeight())) {
            viewHolder.heightView.setText("" + item.getHeight());
            viewHolder.heightView.setVisibility(View.VISIBLE);
            viewHolder.heightDivider.setVisibility(View.VISIBLE);
        } else {
            viewHolder.heightView.setVisibility(View.GONE);
            viewHolder.heightDivider.setVisibility(View.GONE);
        }

        viewHolder.constellationView.setText("" + item.getConstellation());
        viewHolder.likeTimesView.setText(item.getLike_times_total());

        return view;
    }

    /**
     * Holds the child views of one inflated card, so rebinding a recycled view needs no
     * findViewById calls.
     */
    public class ViewHolder {

        public SimpleDraweeView avatarView;
        public TextView distanceView;
        public TextView nameView;
        public TextView ageView;
        public TextView heightView;
        public TextView constellationView;
        public TextView likeTimesView;
        public View ageDivider;
        public View heightDivider;
        public ImageView playIcon;

    }

}
