/*
 * Binds each hot-video entry of one horizontal list: like count, content and, when the bean has a
 * cover, a cover image, with the last entry bound to a different set of views.
 * InfoFlowHotVideoAdapter supplies the layout, the list and the module position, and is kept as
 * owner so that HotVideoItemClickListener, attached to every row on bind, can reach the module's
 * own link through it.
 */
package net.duohuo.magapp.binyangba.activity.infoflowmodule;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qianfanyun.qfui.recycleview.adapter.BaseQuickAdapter;
import com.qianfanyun.qfui.recycleview.adapter.BaseViewHolder;

import app.image.ImageLoader;
import app.util.StringUtils;

import java.util.List;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.InfoFlowHotVideoEntity;

public class HotVideoItemAdapter extends BaseQuickAdapter<InfoFlowHotVideoEntity.ItemsBean, BaseViewHolder> {
    public final InfoFlowHotVideoAdapter owner;
    /**
     * The module's realPosition in the outer list; within these files it is used only for click
     * tracking.
     */
    public final int position;

    public HotVideoItemAdapter(InfoFlowHotVideoAdapter owner, int layoutResId, List<InfoFlowHotVideoEntity.ItemsBean> data, int position) {
        super(layoutResId, data);
        this.owner = owner;
        this.position = position;
    }

    // Gives the click listener access to the adapter's data list
    List<InfoFlowHotVideoEntity.ItemsBean> getItemList() {
        return y;
    }

    // Gives the click listener access to the adapter's context
    Context getHostContext() {
        return v;
    }

    @Override
    public void a(@NonNull BaseViewHolder holder, InfoFlowHotVideoEntity.ItemsBean bean) {
        holder.a(R.id.rv_dian_zan, "" + bean.like_num);
        holder.a(R.id.content, bean.content);
        // The else branch makes the image visible again, because a recycled row may still be
        // hidden from an earlier item that had no cover.
        if (StringUtils.isEmpty(bean.cover)) {
            holder.a(R.id.simpleDraweeView).setVisibility(View.GONE);
        } else {
            holder.a(R.id.simpleDraweeView).setVisibility(View.VISIBLE);
            ImageLoader.loadImage((SimpleDraweeView) holder.a(R.id.simpleDraweeView), "" + bean.cover);
        }
        // A fresh listener on each bind holds this bean, so a recycled row opens its current item
        // and not the one it showed before.
        holder.b().setOnClickListener(new HotVideoItemClickListener(this, bean));

        // For three items the third has index 2 and size()-1 is also 2, so only that item takes
        // the first branch. indexOf returns the first equal entry, so a bean equal to an earlier
        // one is judged by that earlier index. Both branches touch the same four views so that a
        // recycled row does not keep the other state.
        if (y.indexOf(bean) == y.size() - 1) {
            //最后一个
            holder.b(R.id.rl_more, true);
            holder.b(R.id.rv_dian_zan, false);
            holder.b(R.id.content, false);
            holder.a(R.id.v_zhe_zhao).setVisibility(View.VISIBLE);
        } else {
            holder.b(R.id.rl_more, false);
            holder.b(R.id.rv_dian_zan, true);
            holder.b(R.id.content, true);
            holder.a(R.id.v_zhe_zhao).setVisibility(View.GONE);
        }
    }
}
