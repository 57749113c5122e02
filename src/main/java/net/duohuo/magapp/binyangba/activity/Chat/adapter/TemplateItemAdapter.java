/*
 * Shows service push template settings as key/value rows, one row per entry of items, and redraws
 * everything when setItems swaps in a new list.
 */
package net.duohuo.magapp.binyangba.activity.Chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.BaseRecyclerViewAdapterHelper.BaseViewHolder;
import net.duohuo.magapp.binyangba.entity.chat.service.ServicePushTemplateEntity;

public class TemplateItemAdapter extends RecyclerView.Adapter<BaseViewHolder> {

	public Context context;
	public LayoutInflater inflater;
	/**
	 * Starts empty, so the list shows no rows before setItems is called.
	 */
	public List<ServicePushTemplateEntity.Setting> items = new ArrayList<>();

	public TemplateItemAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	@NonNull
	@Override
	public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View view = inflater.inflate(R.layout.item_service_push_template_setting, parent, false);
		return new BaseViewHolder(view);
	}

	@Override
	public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
		TextView key = holder.getView(R.id.tv_key);
		TextView value = holder.getView(R.id.tv_value);

		ServicePushTemplateEntity.Setting message = items.get(position);
		// Appends a full-width colon to the key, so a key of Name is shown as Name：.
		key.setText(message.getSetKey() + "：");
		value.setText(message.getSetValue());
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	public void setItems(List<ServicePushTemplateEntity.Setting> items) {
		// Keeps the caller's list itself rather than a copy, so later edits to it reach the screen
		// only after another notify; a null list makes getItemCount throw.
		this.items = items;
		notifyDataSetChanged();
	}

}
