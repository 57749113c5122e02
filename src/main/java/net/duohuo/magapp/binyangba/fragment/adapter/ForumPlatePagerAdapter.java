/*
 * Pager adapter for a forum board (版块) that builds one page per server-supplied tab. The tab_id
 * picks the fragment type: 1 is the reply list, 2 the publish list and 3 the hot list. getItem
 * fills a Bundle with fid, typeid and tabid, reuses or creates that type's single fragment, and
 * records it in the fragments slot for the position. refreshTab later reads that slot, so it needs
 * getItem to have run for the same position first.
 */
package net.duohuo.magapp.binyangba.fragment.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

import net.duohuo.magapp.binyangba.entity.infoflowmodule.base.ModuleDataEntity;
import net.duohuo.magapp.binyangba.fragment.forum.ForumPlateHotFragment;
import net.duohuo.magapp.binyangba.fragment.forum.ForumPlatePublishFragment;
import net.duohuo.magapp.binyangba.fragment.forum.ForumPlateReplyFragment;

/*
    版块里 Viewpager适配器
    管理回贴置顶和发贴置顶
 */
public class ForumPlatePagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Only one fragment per tab type is kept, so two tabs with the same tab_id would share one
     * instance.
     */
    public ForumPlatePublishFragment publishFragment;//发贴置顶
    public ForumPlateReplyFragment replyFragment;//回贴置顶
    public ForumPlateHotFragment hotFragment;
    /**
     * Indexed like tabs; a slot stays null until getItem has produced the page for that position.
     */
    public ArrayList<Fragment>fragments=new ArrayList<>();

    public ArrayList<ModuleDataEntity.DataEntity.ExtEntity.Tabs>tabs;
    public int typeId=-1;
    public String fid;
    public ForumPlatePagerAdapter(FragmentManager fm, String fid, String titles[],int typeId,ArrayList<ModuleDataEntity.DataEntity.ExtEntity.Tabs>tabs) {
        super(fm);
        this.fid=fid;
        this.typeId=typeId;
        this.tabs=tabs;
        fragments=new ArrayList<Fragment>();
        // one slot a tab: the pager asks for its current page first, which need not be the first tab
        for (int i = 0; i < tabs.size(); i++) fragments.add(null);
    }

    /**
     * Re-reads the slot that getItem filled. If getItem has not run for position i, the slot is
     * still null and the method call after the cast throws. Tab id 1 only stops the refresh
     * indicator, while tab ids 2 and 3 reload their lists.
     */
    public void refreshTab(int i) {
        Fragment fragment = fragments.get(i);
        int tab_id = tabs.get(i).getTab_id();
        if (tab_id == 1) {
            ((ForumPlateReplyFragment)fragment).stopRefreshing();
        } else if (tab_id == 2) {
            ((ForumPlatePublishFragment)fragment).refreshList();
        }else if (tab_id == 3) {
            ((ForumPlateHotFragment)fragment).refreshList();
        }
    }

    @Override
    public int getCount() {
        // The page count follows the tab list, so tabs must not be null or change without
        // notifying the pager.
        return  tabs.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Arguments are rebuilt on every call. The cached fragment gets fresh fid, typeid and
        // tabid values each time its page is requested.
        Bundle b = new Bundle();
        b.putString("fid", fid);
        b.putInt("typeid",typeId);
        String message = "getItem: "+position;
        int tab_id = tabs.get(position).getTab_id();
        b.putInt("tabid",tab_id);
        // Creates the reply fragment lazily on first request, then reuses it and stores it in this
        // position's slot.
        if(tab_id==1){
            if(replyFragment==null){
                replyFragment = new ForumPlateReplyFragment();
            }
            replyFragment.setArguments(b);
            fragments.set(position,replyFragment);
            return replyFragment;
        }else if(tab_id==2){
            if(publishFragment==null){
                publishFragment = new ForumPlatePublishFragment();
            }
            publishFragment.setArguments(b);
            fragments.set(position,publishFragment);
            return publishFragment;
        }else if(tab_id==3) {
            if (hotFragment == null) {
                hotFragment = new ForumPlateHotFragment();
            }
        hotFragment.setArguments(b);
        fragments.set(position,hotFragment);
        return hotFragment;
        }else {
            // Any tab id other than 1, 2 or 3 gives no fragment and leaves the slot null.
            return null;
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).getTab_name();
    }


}
