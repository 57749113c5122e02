/*
 * Base for single-row modules that show a header plus an inner RecyclerView over the entity's
 * items. Subclasses supply the item layout, per-item binding, layout manager and decoration
 * through the four abstract methods. Each bind rebuilds the header config and installs a fresh
 * layout manager and decoration from the subclass. It then sets a new quick adapter over items,
 * whose convert step forwards each item and its index to bindItem.
 */
package net.duohuo.magapp.binyangba.activity.infoflowmodule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import m.a.a.a.c.h.c.info.TopViewConfig;

import com.qianfanyun.qfui.recycleview.adapter.BaseQuickAdapter;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;

import java.util.List;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.commonview.ModuleTopView.ClassicModuleTopView;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.viewholder.BaseView;
import net.duohuo.magapp.binyangba.base.module.QfModuleAdapter;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.base.ModuleItemBaseData;

public abstract class InfoFlowCommonAdapter<T> extends QfModuleAdapter<ModuleItemBaseData<T>, BaseView> {

    public Context context;
    public ModuleItemBaseData<T> entity;
    /**
     * Taken from entity.items once in the constructor. Reassigning entity.items later does not
     * change this reference, though changes made inside the same list are seen.
     */
    public List<T> items;

    public InfoFlowCommonAdapter(Context context, ModuleItemBaseData entity) {
        this.context = context;
        this.entity = entity;
        this.items = entity.items;
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public LayoutHelper createLayoutHelper() {
        return new SingleLayoutHelper();
    }

    @NonNull
    @Override
    public BaseView onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_info_flow_custom, parent, false);
        return new BaseView(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseView holder, int position, int offsetTotal) {
        ClassicModuleTopView topView = holder.getView(R.id.top);
        TopViewConfig.TopViewConfigBuilder builder = new TopViewConfig.TopViewConfigBuilder();
        builder.setTitle(entity.title);//设置标题
        builder.setShowTitle(entity.show_title);//设置显示标题
        builder.setDescStatus(entity.desc_status);//设置右侧类型
        builder.setDescContent(entity.desc_content);//设置右侧常量
        builder.setDescDirect(entity.desc_direct);//设置右侧跳转地址
        topView.setConfig(builder.build());
        RecyclerView recyclerView = holder.getView(R.id.recyclerView);
        // The layout manager and decoration are requested from the subclass on every bind and
        // replace what a reused holder had.
        recyclerView.setLayoutManager(createLayoutManager());
        // Old decorations are cleared before adding one, so a rebound holder doesn't gain another
        // decoration per bind.
        for (int i = 0; i < recyclerView.getItemDecorationCount(); i++) {
            recyclerView.removeItemDecorationAt(i);
        }
        recyclerView.addItemDecoration(createItemDecoration());
        // A new adapter is built on every bind over the same items list, using the subclass's item
        // layout.
        recyclerView.setAdapter(new BaseQuickAdapter<T, BaseView>(getItemLayoutId(), items) {

            @Override
            public void convert(@NonNull BaseView holder, T item) {
                // indexOf returns the first element equal to item, so when items holds equal
                // entries each of them gets the first one's index.
                InfoFlowCommonAdapter.this.bindItem(holder, item, getData().indexOf(item));
            }

        });
    }

    //获取布局id
    public abstract int getItemLayoutId();

    //绑定item数据
    public abstract void bindItem(BaseView holder, T item, int index);

    //创建LayoutManager
    public abstract RecyclerView.LayoutManager createLayoutManager();

    //创建ItemDecoration
    public abstract RecyclerView.ItemDecoration createItemDecoration();

    @Override
    public ModuleItemBaseData<T> getEntity() {
        return entity;
    }

}
