/*
 * Turns each module entity into a display adapter chosen by its numeric type, and lets a like
 * toggle update a dynamic item already on screen. appendAdapters parses the entity's data into the
 * typed entity for that type, builds the matching adapter, copies the entity's line setting where
 * that adapter takes one, and appends it. A type with no case, or a parse that yields null, adds
 * nothing. updateLikeState later searches the adapters held by the base class for the dynamic item
 * with a given id and rewrites its like flag and count.
 */
package net.duohuo.magapp.binyangba.fragment.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;

import app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.magapp.binyangba.base.module.BaseQfDelegateAdapter;
import net.duohuo.magapp.binyangba.base.module.QfModuleAdapter;
import net.duohuo.magapp.binyangba.classify.adapter.HomeOneImageAdapter;
import net.duohuo.magapp.binyangba.classify.entity.ClassifyItemEntity;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.base.ModuleItemEntity;
import net.duohuo.magapp.binyangba.entity.my.DongtaiItemEntity;
import net.duohuo.magapp.binyangba.entity.my.NoDataEntity;
import net.duohuo.magapp.binyangba.entity.my.RenZhengItemEntity;

/**
 * 功能：混合类型提供列表
 */

public class BlendDelegateAdapter extends BaseQfDelegateAdapter{

    /**
     * Row index handed to each dynamic-module adapter built later; set it before appendAdapters
     * runs, since adapters created earlier keep the old value.
     */
    public int position;

    public BlendDelegateAdapter(Context mContext, RecyclerView.RecycledViewPool pool, VirtualLayoutManager layoutManager) {
        super(mContext, pool, layoutManager);
    }

    /**
     * Called once per module entity. Only types 139, 138, 140 and 316 produce an adapter, and the
     * order of calls fixes the order of blocks on screen.
     */
    @Override
    public void appendAdapters(List<QfModuleAdapter> adapters, ModuleItemEntity entity) {
        switch (entity.getType()) {
            case 139: {//认证
                RenZhengItemEntity renZhengEntity = parseData(entity.getData(), RenZhengItemEntity.class);
                if (renZhengEntity != null) {
                    CompanyRenZhengAdapter adapter = new CompanyRenZhengAdapter(context, renZhengEntity);
                    adapter.setLine(entity.getLine());
                    adapters.add(adapter);
                }
                break;
            }
            case 138: {//动态模块
                DongtaiItemEntity dongtaiEntity = parseData(entity.getData(), DongtaiItemEntity.class);
                if (dongtaiEntity != null) {
                    // The current position value is copied into the adapter here, so calling
                    // setPosition afterwards does not reach adapters already built.
                    DongTaiItemAdapter adapter = new DongTaiItemAdapter(context, dongtaiEntity,position);
                    adapter.setLine(entity.getLine());
                    adapters.add(adapter);
                }
                break;
            }
            case 140: {//没有更多数据
                NoDataEntity noDataEntity = parseData(entity.getData(), NoDataEntity.class);
                if (noDataEntity != null) {
                    // Unlike the other branches, this adapter is not given the line setting.
                    NoDataAdapter easyAdapter = new NoDataAdapter(context,noDataEntity);
                    adapters.add(easyAdapter);
                }
                break;
            }
            case 316: {//大图
                ClassifyItemEntity itemEntity = parseData(entity.getData(), ClassifyItemEntity.class);

                if (itemEntity != null) {
                    HomeOneImageAdapter adapter = new HomeOneImageAdapter(context,itemEntity, -1, 0);
                    adapter.setLine(entity.getLine());
                    adapters.add(adapter);
                }
                break;
            }
        }
    }

    public void setPosition(int position){
        this.position = position;
    }
    /**
     * Walks the adapters in their current order and collects the dynamic-item ones. It changes
     * only the first one whose info carries the given tid; a tid that matches none changes
     * nothing.
     */
    public void updateLikeState (int tid,boolean isLike){
        List<DongTaiItemAdapter> list = new ArrayList<>();
        for (DelegateAdapter.Adapter adapter:this.getAdapters()){
            if (adapter instanceof DongTaiItemAdapter){
              list.add((DongTaiItemAdapter) adapter);
            }
        }
        if (list.size()>0){
            for (DongTaiItemAdapter dongTaiItemAdapter:list) {
                DongtaiItemEntity entity = dongTaiItemAdapter.getEntity();
                if (entity.getInfo().getTid()==tid){
                    entity.getInfo().setIs_like(isLike?1:0);
                    // An empty count string counts as zero, and a non-numeric one makes
                    // Integer.valueOf throw NumberFormatException. For example, "5" becomes "6" on
                    // a like.
                    int like = StringUtils.isEmpty(entity.getInfo().getLike_num())?0:Integer.valueOf(entity.getInfo().getLike_num());
                    if (isLike){
                        like++;
                        entity.getInfo().setLike_num(String.valueOf(like));
                    }else{
                        like--;
                        // The count is floored at zero: unliking with "0" gives -1, which is reset
                        // to "0".
                        if (like<0){
                            like = 0;
                        }
                        entity.getInfo().setLike_num(String.valueOf(like));
                    }
                    // Only the matched adapter is redrawn, and the return stops the search, so a
                    // second adapter with the same tid keeps its old values.
                    dongTaiItemAdapter.notifyDataSetChanged();
                    return;
                }
            }
        }
    }

}
