/*
 * Lists accounts, each shown as an avatar and a name, and opens a chat with an account when its
 * row is tapped. The owner fills the list with updateData, which either appends a page or replaces
 * everything, and can empty it with clearData. Each change redraws the whole list.
 */
package net.duohuo.magapp.binyangba.activity.Chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import app.util.ActivityLauncher;
import app.util.ImageUtils;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.BaseRecyclerViewAdapterHelper.BaseViewHolder;
import net.duohuo.magapp.binyangba.entity.chat.EnterServiceListEntity;

/**
 * 公众号列表
 */

public class ServiceAccountListAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    public List<EnterServiceListEntity.DataEntity> dataList;

    public Context context;

    public static Context getContext(ServiceAccountListAdapter adapter) {
        return adapter.context;
    }

    public ServiceAccountListAdapter(Context context) {
        this.context = context;
        // The field has no initializer, so this check always creates the empty list here.
        if (dataList == null) {
            dataList = new ArrayList<EnterServiceListEntity.DataEntity>();
        }
    }


    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final BaseViewHolder viewHolder, int position) {
        SimpleDraweeView avatar = (SimpleDraweeView) viewHolder.getView(R.id.sdv_avatar);
        final EnterServiceListEntity.DataEntity entity = dataList.get(position);
        final TextView nickName = (TextView) viewHolder.getView(R.id.tv_name);

        ImageUtils.loadImage(context, avatar, entity.getAvatar());

        String content = entity.getAvatar() + "";

        nickName.setText(entity.getUsername());

        // Opens the chat with the row's uid, username and avatar, using the context given to the
        // constructor.
        viewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityLauncher.openChatActivity(getContext(ServiceAccountListAdapter.this), entity.getUid(), entity.getUsername(), entity.getAvatar());
            }
        });


    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Every row uses the same layout; BaseViewHolder then looks up its views by id in
        // onBindViewHolder.
        View view = LayoutInflater.from(context).inflate(R.layout.item_service_account_list, viewGroup, false);
        return new BaseViewHolder(view);
    }


    public void clearData() {
        if (dataList != null) {
            dataList.clear();
            notifyDataSetChanged();
        }
    }

    public void updateData(List<EnterServiceListEntity.DataEntity> data, boolean isLoad) {
        // True appends the page to what is shown, and false replaces the list. In either case a
        // null list adds nothing, so false with null just empties it.
        if (isLoad == true) {
            if (data != null) {
                dataList.addAll(data);
            }
        } else {
            dataList.clear();
            if (data != null) {
                dataList.addAll(data);
            }
        }
        notifyDataSetChanged();
    }
}
