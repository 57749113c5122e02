/*
 * Shows a single row holding a tab bar built from a list of forum tab entities. The constructor
 * stores the list and the selection listener. Each TabViewHolder then turns every entity into a
 * ForumTabItem titled with its tab info and hands the items and the listener to the
 * CommonTabLayout. Binding does nothing, so the tabs reflect the list as it stood when the holder
 * was created.
 */
package net.duohuo.magapp.binyangba.activity.infoflowmodule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.provider.AdDataProvider;
import app.provider.impl.TabStyle;

import java.util.ArrayList;
import java.util.List;

import app.ui.tab.TabItem;
import app.ui.tab.TabSelectionListener;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.module.QfModuleAdapter;
import net.duohuo.magapp.binyangba.entity.forum.ForumTabEntity;
import net.duohuo.magapp.binyangba.wedgit.CommonTabLayout;

public class InfoFlowForumTabAdapter extends QfModuleAdapter<List<ForumTabEntity>, RecyclerView.ViewHolder> {

    public Context context;
    public LayoutInflater inflater;
    /**
     * May be null; then a new holder gets neither tab data nor a selection listener.
     */
    public List<ForumTabEntity> tabEntities;
    public TabSelectionListener tabListener;

    public InfoFlowForumTabAdapter(Context context, TabSelectionListener tabListener, List<ForumTabEntity> tabEntities){
        this.context=context;
        this.tabListener=tabListener;
        this.inflater= LayoutInflater.from(context);
        this.tabEntities=tabEntities;
    }

    @Override
    public AdDataProvider createLayoutHelper() {
        return new TabStyle();
    }

    @Override
    public List<ForumTabEntity> getItems() {
        return tabEntities;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TabViewHolder(inflater.inflate(R.layout.item_info_flow_forum_tab,parent,false));
    }

    @Override
    public void bindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, int useType) {

    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Fixed view type returned for every position of this one-row module.
        return 1013;
    }


    /**
     * Non-static inner class so its constructor can read the adapter's tabEntities and tabListener
     * while building the tabs.
     */
    public class TabViewHolder extends RecyclerView.ViewHolder {
        public CommonTabLayout tabLayout;

        public TabViewHolder(View itemView) {
            super(itemView);
            tabLayout=itemView.findViewById(R.id.tabLayout);
            if(tabEntities!=null){
                ArrayList<TabItem> tabItems=new ArrayList<>();
                for(ForumTabEntity entity:tabEntities){
                    // Both icon ids are passed as 0, so each tab is defined by its title alone.
                    tabItems.add(new ForumTabItem(entity.getTab_info(),0,0));
                }
                tabLayout.setTabData(tabItems);
                tabLayout.setOnTabSelectListener(tabListener);
            }
        }
    }

    /**
     * Plain value holder that adapts a title and two icon ids to the TabItem interface.
     */
    public class ForumTabItem implements TabItem {
        public String title;
        public int selectedIcon;
        public int unselectedIcon;

        public ForumTabItem(String title, int selectedIcon, int unselectedIcon) {
            this.title = title;
            this.selectedIcon = selectedIcon;
            this.unselectedIcon = unselectedIcon;
        }

        @Override
        public int getTabSelectedIcon() {
            return selectedIcon;
        }

        @Override
        public String getTabTitle() {
            return title;
        }

        @Override
        public int getTabUnselectedIcon() {
            return unselectedIcon;
        }
    }

}
