/*
 * Shows the fixed entries above the contact list, each with avatar and nickname, and routes a tap
 * by the entry's target_type. Type 0 opens ChatActivity for target_val, 1 opens the fans list, 2
 * MyGroupActivity, 3 ChatSysMessageActivity and 4 ServiceAccountListActivity; other values do
 * nothing. ChatContactsAdapter creates one of these per top row and fills it through setItems.
 * ItemDivider is the decoration attached alongside, drawing a thin grey line between rows.
 */
package net.duohuo.magapp.binyangba.activity.Chat.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import app.util.AppUtils;
import app.util.ImageUtils;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.Chat.ChatActivity;
import net.duohuo.magapp.binyangba.activity.Chat.ChatSysMessageActivity;
import net.duohuo.magapp.binyangba.activity.Chat.MyGroupActivity;
import net.duohuo.magapp.binyangba.activity.Chat.ServiceAccountListActivity;
import net.duohuo.magapp.binyangba.base.BaseRecyclerViewAdapterHelper.BaseViewHolder;
import net.duohuo.magapp.binyangba.entity.chat.ResultContactsEntity;

/**
 * 顶部列表（置顶）
 * 1. 分割线
 */
public class ChatContactsTopAdapter extends RecyclerView.Adapter<BaseViewHolder> {

	public Context context ;
	public LayoutInflater inflater ;
	/**
	 * Starts empty so getItemCount works before setItems is called; it is later replaced by the
	 * caller's list rather than copied.
	 */
	public List<ResultContactsEntity.ContactsDataEntity.FixedEntity> items = new ArrayList<>();

	public ChatContactsTopAdapter(Context context){
		this.context = context ;
		this.inflater = LayoutInflater.from(context) ;
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public void onBindViewHolder(@NonNull BaseViewHolder baseViewHolder, int i) {
		SimpleDraweeView avatar = (SimpleDraweeView) baseViewHolder.getView(R.id.sdv_avatar);
		TextView name = (TextView) baseViewHolder.getView(R.id.tv_name) ;
		final ResultContactsEntity.ContactsDataEntity.FixedEntity item = items.get(i);

		ImageUtils.loadImage(context,avatar,item.getAvatar()+"");
		name.setText(item.getNickname()) ;

		baseViewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {


				switch (item.getTarget_type()){
					case 0:
						// Sends the uid, nickname and headimagename extras that ChatActivity
						// receives from the contact adapters, with empty nickname or avatar values
						// sent as empty strings.
						Intent intent = new Intent(context,ChatActivity.class) ;
						// The chat target is read from the row that was clicked.
						String uid = item.getTarget_val() + "" ;
						String nickname = item.getNickname() ;
						if (StringUtils.isEmpty(nickname))
							nickname = "" ;
						String headImage = item.getAvatar() ;
						if (StringUtils.isEmpty(headImage))
							headImage = "" ;

						intent.putExtra("uid",uid) ;
						intent.putExtra("nickname",nickname) ;
						intent.putExtra("headimagename",headImage) ;

						context.startActivity(intent);
						break;
					case 1:
						AppUtils.openFansList(context);
						break;
					case 2:
						Intent myGroupIntent = new Intent(context, MyGroupActivity.class) ;
						context.startActivity(myGroupIntent);
						break;
					case 3:
						//系统通知
						context.startActivity(new Intent(context, ChatSysMessageActivity.class));
						break;
					case 4:
						//服务号
						context.startActivity(new Intent(context, ServiceAccountListActivity.class));
						break;
					default:
						break;
				}
			}
		});
	}

	@NonNull
	@Override
	public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
		// Views are looked up through BaseViewHolder.getView, so this layout must contain
		// sdv_avatar and tv_name.
		return new BaseViewHolder(inflater.inflate(R.layout.chat_contacts_top,viewGroup,false));
	}

	/**
	 * Keeps the given list object. ChatContactsAdapter passes its own fixedEntities, so both
	 * adapters share one list, and changes made by its setData show here after the next bind.
	 */
	public void setItems(List<ResultContactsEntity.ContactsDataEntity.FixedEntity> items){
		this.items = items ;
		notifyDataSetChanged();
	}

	/**
	 * Draws a 1 px #E5E5E5 line under each row except the last, inset 14 dp from the left and 30
	 * dp from the right.
	 */
	public static class ItemDivider extends RecyclerView.ItemDecoration{
		public Paint paint ;
		public int dividerHeight ;
		public int leftMargin ;
		public int rightMargin ;//30

		public ItemDivider(Context context){
			paint = new Paint(Paint.ANTI_ALIAS_FLAG) ;
			paint.setColor(Color.parseColor("#E5E5E5")) ;
			// The height is in pixels, not dp, so the line stays one pixel thick at any screen
			// density.
			dividerHeight = 1 ;
			leftMargin = AppUtils.dpToPx(context,14) ;
			rightMargin = AppUtils.dpToPx(context,30) ;
		}

		@Override
		public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
			super.getItemOffsets(outRect, view, parent, state);
			// Reserves dividerHeight below every item, including the last, so the line drawn under
			// a row never overlaps the next one.
			outRect.bottom = dividerHeight ;
		}

		@Override
		public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
			super.onDraw(c, parent, state);
			int childCount = parent.getChildCount() ;
			// Stops before the last attached child, so no line is drawn after the final row. For
			// example, 3 children give 2 lines, each from child.getBottom() to one pixel below it.
			for (int i = 0 ; i < childCount - 1 ; i++){
				View child = parent.getChildAt(i) ;
				int top = child.getBottom() ;
				int bottom = top + dividerHeight ;
				c.drawRect(leftMargin,top,parent.getWidth() - rightMargin,bottom,paint);
			}
		}

		@Override
		public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
			super.onDrawOver(c, parent, state);
		}
	}
}
