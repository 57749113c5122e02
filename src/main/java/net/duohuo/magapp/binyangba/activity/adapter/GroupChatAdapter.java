package net.duohuo.magapp.binyangba.activity.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import app.util.DrawableTintUtil;

import java.util.List;

import app.util.GroupJoinHelper;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.BaseRecyclerViewAdapterHelper.BaseQuickAdapter;
import net.duohuo.magapp.binyangba.base.BaseRecyclerViewAdapterHelper.BaseViewHolder;
import net.duohuo.magapp.binyangba.entity.my.GroupChatEntity;

/**
 * Binds group-chat rows through BaseQuickAdapter. Each row shows the group's name, description and
 * cover, plus one button whose icon depends on the group's is_in value. Tapping the button passes
 * the group's gid, eid, name and cover to GroupJoinHelper.joinGroup. Only the callback's onAllowed
 * case is handled here, by showing a short toast with a fixed message.
 */
public class GroupChatAdapter extends BaseQuickAdapter<GroupChatEntity> {
    public Context context;

    /**
     * The layout id and list go to BaseQuickAdapter; the context is kept for drawables, colours
     * and the toast.
     */
    public GroupChatAdapter(Context context, int layoutResId, List<GroupChatEntity> list) {
        super(layoutResId, list);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, final GroupChatEntity item) {
        helper.setText(R.id.tv_group_name, item.getName());
        helper.setText(R.id.tv_desc, item.getDesc());
        helper.setImageUriString(R.id.sdv_cover, item.getCover());

        final ImageView addGroup = helper.getView(R.id.btn_add_group);
        // is_in 0 gets the join icon tinted one colour; any other value gets the chat icon tinted
        // another colour.
        if (item.getIs_in() == 0) {
            addGroup.setImageDrawable(DrawableTintUtil.tintDrawable(ContextCompat.getDrawable(context,R.mipmap.icon_join_group),
                    ContextCompat.getColor(context,R.color.color_78a1ff)));
        } else {
            addGroup.setImageDrawable(DrawableTintUtil.tintDrawable(ContextCompat.getDrawable(context,R.mipmap.icon_add_chat),
                    ContextCompat.getColor(context,R.color.color_F2ac3c)));
        }
        addGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GroupJoinHelper.joinGroup(context, item.getGid(), item.getEid(), item.getName(), item.getCover(), new GroupJoinHelper.GroupJoinCallback() {
                    @Override
                    public void onAllowed() {
                        Toast.makeText(context, "啊哦~你来晚了一步，看看别的群吧！", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });


    }
}
