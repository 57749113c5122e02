/*
 * Shows a single static row inflated from the empty participate layout, with view type 1012.
 * getItems returns null and binding does nothing, so the row looks the same on every bind.
 */
package net.duohuo.magapp.binyangba.activity.infoflowmodule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.provider.AdDataProvider;
import app.provider.impl.DefaultAdDataProvider;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.module.QfModuleAdapter;

public class InfoFlowFriendRecommendEmptyAdapter extends QfModuleAdapter <Object, InfoFlowFriendRecommendEmptyAdapter.EmptyViewHolder>{
	
	public LayoutInflater inflater;
	public AdDataProvider helper;
	public int itemCount = 0;
	public Context context;
	
	public InfoFlowFriendRecommendEmptyAdapter(Context context){
		this.context = context;
		helper = new DefaultAdDataProvider();
		// getItemCount returns this field, so the count stays at one unless a caller writes the
		// public field.
		itemCount = 1;
		inflater = LayoutInflater.from(this.context);
	}
	
	@Override
	public int getItemCount() {
		return itemCount;
	}
	
	@Override
	public int getItemViewType(int position) {
		return 1012;
	}
	
	@Override
	public AdDataProvider createLayoutHelper() {
		return helper;
	}

	@Override
	public Object getItems() {
		return null;
	}

	@Override
	public EmptyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView = inflater.inflate(R.layout.item_participate_list_empty, parent, false);
		return new EmptyViewHolder(itemView);
	}
	
	@Override
	public void bindViewHolder(@NonNull EmptyViewHolder holder, int position, int useType) {
	}
		
		/**
		 * Keeps no view references, since nothing in the row is ever bound.
		 */
		public static class EmptyViewHolder extends RecyclerView.ViewHolder{
			public EmptyViewHolder(View itemView) {
				super(itemView);
			}

			@Override
			public void finalize() throws Throwable {
				super.finalize();
			}
		}



}
