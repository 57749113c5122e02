/*
 * Lists tip messages about posts, followed by a single footer row. A message row shows the
 * friend's avatar and name, a 150x150 cover with a GIF badge when the cover is a GIF, an optional
 * replier name, the time, and either a like icon or linkified content. Tapping the avatar opens
 * PersonHomeActivity with the friend's uid, and tapping the row opens PaiDetailActivity with the
 * belong id. The message list belongs to the adapter and changes only through addMessages and
 * clearMessages. The footer mode changes through setFooterState, and each of these methods
 * refreshes the whole list. Tapping retry sends empty message 1 to the given Handler.
 */
package net.duohuo.magapp.binyangba.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import app.image.ImageLoader;
import app.util.ImageUtils;
import app.util.TextLinkifier;

import app.util.StringUtils;
import app.util.ImageTypes;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.My.PersonHomeActivity;
import net.duohuo.magapp.binyangba.activity.Pai.PaiDetailActivity;
import net.duohuo.magapp.binyangba.entity.my.TipMessageEntity;

public class PaiMessageAdapter extends
		RecyclerView.Adapter<RecyclerView.ViewHolder> {
	public Context context;
	public LayoutInflater inflater;
	public Handler handler;
	/**
	 * Starts at -1, which falls to the default case and hides the whole footer until
	 * setFooterState sets 1, 2 or 3.
	 */
	public  int footerState =-1;
	public List<TipMessageEntity> messages;

	public PaiMessageAdapter(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
		inflater = LayoutInflater.from(context);
		this.messages=new ArrayList<>();
	}
  /**
   * Calls notifyDataSetChanged so the footer is rebound with the new mode right away.
   */
  public void  setFooterState(int state){
  	footerState=state;
  	notifyDataSetChanged();
  }

	@Override
	public int getItemCount() {
		// The +1 is the footer, so an empty list shows only the footer row.
		return messages.size() + 1;
	}

	@Override
	public int getItemViewType(int position) {
		// Only the last position is the footer (type 1). Every other position is a message (type
		// 0), matching the two branches in onCreateViewHolder.
		if (position + 1 == getItemCount()) {
			return 1;
		}
		return 0;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder,
			int position) {
		if (holder instanceof PaiMessageViewHolder) {
			final PaiMessageViewHolder vh = (PaiMessageViewHolder) holder;
			final TipMessageEntity entity = messages.get(position);
			Uri.parse("" + entity.getFriend_icon());
			// Concatenation always passes a non-null String, even when the icon value is null.
			ImageUtils.loadImage(context,vh.avatar,""+entity.getFriend_icon());
			vh.authorText.setText(""+entity.getFriend_name());
			vh.avatar.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, PersonHomeActivity.class);
					intent.putExtra("uid", "" + entity.getFriend_id());
					context.startActivity(intent);
				}
			});
			// Forced visible on every bind because the row is recycled and the image is always
			// loaded.
			vh.image.setVisibility(View.VISIBLE);
			String url =""+ entity.getCover();
			// A GIF cover gets a converted URL and the GIF badge. A non-GIF cover hides the badge,
			// so a recycled row does not keep it.
			if (ImageTypes.isGif(url)) {
				vh.gifIcon.setVisibility(View.VISIBLE);
				url = ImageTypes.convertGifUrl(url);
			} else {
				vh.gifIcon.setVisibility(View.GONE);
			}
			ImageLoader.loadResizedImageCustom(vh.image, url, 150,150);
			String replyUsername = entity.getReply_username();
			// The "reply" label and the replier name are shown or hidden together, depending on
			// whether a reply username exists.
			if (StringUtils.isEmpty(replyUsername)) {
				vh.replyText.setVisibility(View.GONE);
				vh.replierText.setVisibility(View.GONE);

			} else {
				vh.replierText.setText(replyUsername);
				vh.replierText.setVisibility(View.VISIBLE);
				vh.replyText.setVisibility(View.VISIBLE);
			}
			vh.timeText.setText(""+entity.getTime());
			// For belong_type "0" or "2", the like icon replaces the text content. Calling equals
			// on the literal also handles a null type, which goes to the content branch.
			if ("0".equals(entity.getBelong_type())|| "2".equals(entity.getBelong_type())) {
				vh.likeIcon.setVisibility(View.VISIBLE);
				vh.contentText.setVisibility(View.GONE);
			} else {
				vh.likeIcon.setVisibility(View.GONE);
				vh.contentText.setVisibility(View.VISIBLE);
				vh.contentText.setText(TextLinkifier.linkifyTopics(context,vh.contentText, "" + entity.getContent()));	
			}
			vh.view.setOnClickListener(new View.OnClickListener() {	
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, PaiDetailActivity.class);
					// The detail screen receives belong_id as a String under the key "id".
					intent.putExtra("id", "" + entity.getBelong_id());
					context.startActivity(intent);
				}
			});

		} else if (holder instanceof FooterViewHolder) {
			FooterViewHolder fooHolder = (FooterViewHolder) holder;
			// The footer is made visible first because the default case may have hidden it on an
			// earlier bind.
			fooHolder.view.setVisibility(View.VISIBLE);
			switch (footerState) {
			case 1:
				fooHolder.progressBar.setVisibility(View.VISIBLE);
				fooHolder.retryText.setVisibility(View.GONE);
				fooHolder.noMoreText.setVisibility(View.GONE);
				break;
			case 2:
				fooHolder.progressBar.setVisibility(View.GONE);
				fooHolder.retryText.setVisibility(View.GONE);
				fooHolder.noMoreText.setVisibility(View.VISIBLE);
				break;
			case 3:
				fooHolder.progressBar.setVisibility(View.GONE);
				fooHolder.retryText.setVisibility(View.VISIBLE);
				fooHolder.noMoreText.setVisibility(View.GONE);
				break;
			default:
				fooHolder.view.setVisibility(View.GONE);
				break;
			}
			fooHolder.retryText.setOnClickListener(new View.OnClickListener() {		
				@Override
				public void onClick(View arg0) {
					handler.sendEmptyMessage(1);
				}
			});

		}
	}
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		if (viewType == 0) {
			View view = inflater.inflate(R.layout.item_pai_message_detail,
					parent, false);
			return new PaiMessageViewHolder(view);
		} else if(viewType==1) {
			View view = inflater.inflate(R.layout.item_footer, parent, false);
			return new FooterViewHolder(view);
		}
		// getItemViewType returns only 0 or 1, so this line is not reached by RecyclerView.
		return null;

	}
	public class FooterViewHolder extends RecyclerView.ViewHolder {
		public ProgressBar progressBar;
		public TextView noMoreText;
		public TextView retryText;
		public View view;
		
		public FooterViewHolder(View footerView) {
			super(footerView);
			this.view=footerView;
			progressBar = (ProgressBar) footerView.findViewById(R.id.pro_footer);
			noMoreText = (TextView) footerView.findViewById(R.id.tv_footer_nomore);
			retryText = (TextView) footerView.findViewById(R.id.tv_footer_again);
		}
	}
	
	
	 /**
	  * Caches the views of item_pai_message_detail. view is the whole row and receives the click
	  * that opens the detail screen.
	  */
	 public static class PaiMessageViewHolder  extends RecyclerView.ViewHolder {
	
	     public SimpleDraweeView avatar;
	     public TextView authorText;
	     public ImageView gifIcon;
	    public SimpleDraweeView image;
	    public TextView replyText;
	    public TextView replierText;
	    public TextView contentText;
        public ImageView likeIcon;
	    public TextView timeText;
	    public View view;
	    
		public PaiMessageViewHolder(View itemView) {
			super(itemView);
			this.view=itemView;
		  avatar = (SimpleDraweeView)itemView.findViewById(R.id.friend_head);
			authorText= (TextView)itemView.findViewById(R.id.tv_reply_author);
			replyText= (TextView)itemView.findViewById(R.id.tv_reply);
    	replierText= (TextView)itemView.findViewById(R.id.tv_replyer);
        contentText= (TextView)itemView.findViewById(R.id.tv_reply_content);
        timeText= (TextView)itemView.findViewById(R.id.tv_reply_time);
        likeIcon= (ImageView)itemView.findViewById(R.id.img__like);
        image= (SimpleDraweeView)itemView.findViewById(R.id.img);
        gifIcon= (ImageView) itemView.findViewById(R.id.img_gif);
	 
	    }
	}
	/**
	 * Appends the given entities to the adapter's own list, after the ones already there, and then
	 * rebinds every row.
	 */
	public void addMessages(List<TipMessageEntity> messages){
		this.messages.addAll(messages);
		notifyDataSetChanged();
	}
	
	/**
	 * Requires at least one message, because get(0) on an empty list throws
	 * IndexOutOfBoundsException.
	 */
	public TipMessageEntity  getFirstMessage() {
		return messages.get(0);
	}
	
	/**
	 * Empties the list, which leaves only the footer row.
	 */
	public void clearMessages(){
		this.messages.clear();
		notifyDataSetChanged();
	}
	
}
