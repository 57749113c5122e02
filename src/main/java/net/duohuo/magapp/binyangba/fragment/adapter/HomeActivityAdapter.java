/*
 * Binds home activity entries plus one footer row into a RecyclerView. Each entry row shows a
 * title, a time, a cover requested at 400x400, a category label with an optional background colour
 * and a like count. Ad entries also get a badge and a close button, and status codes 1 to 4 pick
 * the state label. A tap opens the entry's target and counts the event. The footer's look depends
 * on the viewType field, and a retry tap sends message 1 to handler. Nothing sets the public
 * fields context, items, inflater, viewType and handler, so the owner assigns them before use.
 */
package net.duohuo.magapp.binyangba.fragment.adapter;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import app.util.StringUtils;

import java.util.List;

import app.util.AppUtils;
import app.util.UmengEventTracker;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.entity.home.HomeActivitysEntity;

/**
* @描述： 已废弃
*
*/
@Deprecated
public class HomeActivityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	public Context context;
	public List<HomeActivitysEntity.DataEntity> items ;
	public LayoutInflater inflater ;
	/**
	 * Read only when binding the footer. The viewType parameter of onCreateViewHolder is a
	 * different value: the row type.
	 */
	public int viewType;
	/**
	 * Receives an empty message with what 1 each time the footer's retry view is tapped.
	 */
	public Handler handler;


	@Override
	public int getItemCount() {
		// The last slot is kept for the footer, so an empty list gives count 1.
		return items.size()+1;
	}
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
		if (viewHolder instanceof ActivityViewHolder) {
			
			// Any exception thrown while binding an entry is printed, and the row keeps whatever
			// had been set before the throw.
			try {
				final ActivityViewHolder holder = (ActivityViewHolder) viewHolder;
				final HomeActivitysEntity.DataEntity item = items.get(position);
				// Concatenating with "" turns a null name into the text "null" instead of passing
				// null to setText.
				holder.titleView.setText(""+item.getName());
				holder.timeView.setText(""+item.getTime_str());
				//判断是否有广告标志
				if(item.getIs_ad()==1) {
					// Ad entries show the badge and a close button.
					holder.adIconView.setVisibility(View.VISIBLE);
					holder.adCloseView.setVisibility(View.VISIBLE);
					holder.adCloseView.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// The handler captures the position from bind time, removes that index
							// and rebinds everything, so every later entry moves up by one.
							items.remove(position);
							notifyDataSetChanged();
						}
					});
				}else {
					holder.adIconView.setVisibility(View.GONE);
					holder.adCloseView.setVisibility(View.GONE);
				}
				//第一条的时候去除内部分割线
				if (position == 0) {
					// Only the first row hides its divider.
					holder.dividerView.setVisibility(View.GONE);
				}
				// ResizeOptions asks Fresco to decode the cover at about 400x400, and the view's
				// old controller is passed in so Fresco can reuse it when the row is rebound.
				ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(""+item.getCover())) ;
				builder.setResizeOptions(new ResizeOptions(400, 400));
				ImageRequest request = builder.build();
				AbstractDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder();
				controllerBuilder.setOldController(holder.coverView.getController());
				controllerBuilder.setImageRequest(request) ;
				DraweeController controller = controllerBuilder.build();
				holder.coverView.setController(controller);
				holder.categoryView.setText(""+item.getCategory_name());
				if (!StringUtils.isEmpty(item.getCategory_color())) {
					// The stored colour has no leading #; for example, ff6600 becomes #ff6600.
					// parseColor throws on a malformed value, and the surrounding catch absorbs
					// it.
					holder.categoryView.setBackgroundColor(Color.parseColor("#"+item.getCategory_color()));
				}
				holder.interestView.setText(Html.fromHtml(""+item.getLike_num()));
				final int  status = item.getStatus();
				// Status 1 shows the join label and the arrow; 2 to 4 show the not-running label
				// with different text; any other value leaves these views as they were last bound.
				switch (status) {
				case 1:
					holder.runningView.setText("立即参加");
					holder.runningView.setVisibility(View.VISIBLE);
					holder.arrowView.setVisibility(View.VISIBLE);
					holder.notRunningView.setVisibility(View.GONE);
					break;

				case 2:
					holder.notRunningView.setText("尚未开始");
					holder.notRunningView.setVisibility(View.VISIBLE);
					holder.runningView.setVisibility(View.GONE);
					holder.arrowView.setVisibility(View.GONE);
					break;
				case 3:
					holder.notRunningView.setText("已结束");
					holder.notRunningView.setVisibility(View.VISIBLE);
					holder.runningView.setVisibility(View.GONE);
					holder.arrowView.setVisibility(View.GONE);
					break;
				case 4:
					holder.notRunningView.setText("截止报名");
					holder.notRunningView.setVisibility(View.VISIBLE);
					holder.runningView.setVisibility(View.GONE);
					holder.arrowView.setVisibility(View.GONE);
					break;

				default:
					break;
				}
				//点击事件
				holder.layoutContainer.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						//跳转统一逻辑
						AppUtils.openJumpTarget(context, item.getBelong_type(), item.getBelong_id()+"", "", item.getUrl(), item.getIs_skip(), item.getDirect_url());
						// Counts the tap under category "9", using the entry id as a string.
						UmengEventTracker.trackAdvertCount(context, 0, "9", String.valueOf(item.getId()));

					}
				});
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else {
			// The footer's look comes from the viewType field, not from the position.
			switch (viewType) {
			case 1:
				FooterViewHolder footerViewHolder = (FooterViewHolder) viewHolder;
				footerViewHolder.retryView.setVisibility(View.VISIBLE);
				footerViewHolder.progressBar.setVisibility(View.VISIBLE);
				footerViewHolder.retryView.setVisibility(View.GONE);
				footerViewHolder.noMoreView.setVisibility(View.GONE);
				break;
				
			case 2:
				footerViewHolder = (FooterViewHolder) viewHolder;
				footerViewHolder.progressBar.setVisibility(View.GONE);
				footerViewHolder.retryView.setVisibility(View.GONE);
				footerViewHolder.noMoreView.setVisibility(View.VISIBLE);
				break;
			case 3:
				footerViewHolder = (FooterViewHolder) viewHolder;
				footerViewHolder.progressBar.setVisibility(View.GONE);
				footerViewHolder.noMoreView.setVisibility(View.GONE);

				break;

			default:
				break;
			}
				// The retry listener is attached on every footer bind, whatever the state.
				FooterViewHolder footerViewHolder = (FooterViewHolder) viewHolder;
				footerViewHolder.retryView.setOnClickListener(new View.OnClickListener() {
	
					@Override
					public void onClick(View v) {
						handler.sendEmptyMessage(1);
					}
				});
		}
	}
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Type 0 is an entry row; every other type is the footer, and getItemViewType only ever
		// returns 1 for it.
		if (viewType==0) {
			View view  = inflater.inflate(R.layout.item_homeactivity_adapter, parent,false);
			return new ActivityViewHolder(view);
		}else {
			View view  = inflater.inflate(R.layout.item_footer, parent,false);
			return new FooterViewHolder(view);
		}
	}
	
	public static class ActivityViewHolder extends RecyclerView.ViewHolder{
		public SimpleDraweeView coverView;
		public TextView titleView;
		public TextView timeView;
		public TextView categoryView;
		public TextView runningView;
		public ImageView arrowView;
		public TextView notRunningView;
		public TextView interestView;
		public LinearLayout layoutContainer;
		public View dividerView;
		public ImageView adIconView;
		public ImageView  adCloseView;
		public ActivityViewHolder(View view) {
			super(view);
			titleView = (TextView) view.findViewById(R.id.tv_title);
			timeView = (TextView) view.findViewById(R.id.tv_time);
			categoryView = (TextView) view.findViewById(R.id.category_name);
			runningView = (TextView) view.findViewById(R.id.activity_state_running);
			arrowView = (ImageView) view.findViewById(R.id.imv_jiantou);
			notRunningView = (TextView) view.findViewById(R.id.activity_state_not_running);
			coverView = (SimpleDraweeView) view.findViewById(R.id.simpleDraweeView);
			layoutContainer = (LinearLayout) view.findViewById(R.id.ll_layout);
			interestView = (TextView) view.findViewById(R.id.tv_interest_num);
			dividerView = view.findViewById(R.id.divider);
			adIconView = (ImageView) view.findViewById(R.id.imv_ad);
			adCloseView = (ImageView) view.findViewById(R.id.image_close_ad);

		}
	}
	
	public static class FooterViewHolder extends  RecyclerView.ViewHolder {
        public TextView noMoreView;
        public TextView retryView;
        public ProgressBar progressBar;
		public FooterViewHolder(View view) {
			super(view);
			noMoreView = (TextView) view.findViewById(R.id.tv_footer_nomore);
			retryView = (TextView) view.findViewById(R.id.tv_footer_again);
			progressBar = (ProgressBar) view.findViewById(R.id.pro_footer);
		}
	}
	
	@Override
	public int getItemViewType(int position) {
		// Only the last position is the footer.
		if (position+1==getItemCount())
			return 1;
		return 0;
	}

}
