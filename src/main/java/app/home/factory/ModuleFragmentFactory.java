/*
 * Builds the home tab fragment for one configured layout module. createModuleFragment reads the
 * module at the given position from the skin config, picks a fragment by the module's type string,
 * and attaches the module to the result. Most types receive a Bundle carrying the tab name under
 * "top_tab_name", while others get ids or fixed arguments instead. The result is null for
 * "publish" and for shop, video or define modules whose direct type is not 1.
 */
package app.home.factory;

import android.content.Context;
import android.os.Bundle;

import com.qianfanyun.skinlibrary.ConfigProvider;
import com.qianfanyun.skinlibrary.bean.config.Module;

import net.duohuo.magapp.binyangba.base.BaseHomeFragment;
import net.duohuo.magapp.binyangba.classify.fragment.ClassifyHomeFragment;
import net.duohuo.magapp.binyangba.fragment.ChatFragment;
import net.duohuo.magapp.binyangba.fragment.HomeFragment;
import net.duohuo.magapp.binyangba.fragment.PaiCustomFragment;
import net.duohuo.magapp.binyangba.fragment.Pai_WeekorMonthHotWithChooseFragment;
import net.duohuo.magapp.binyangba.fragment.ShortVideoFragment;
import net.duohuo.magapp.binyangba.fragment.channel.ChannelFragment;
import net.duohuo.magapp.binyangba.fragment.discover.DiscoveryFragment;
import net.duohuo.magapp.binyangba.fragment.forum.ForumCustomFragment;
import net.duohuo.magapp.binyangba.fragment.forum.ForumPlateFragment;
import net.duohuo.magapp.binyangba.fragment.home.HomeAllForumFragment;
import net.duohuo.magapp.binyangba.fragment.my.MyFragment;
import net.duohuo.magapp.binyangba.fragment.pai.PaiFriendFragment;
import net.duohuo.magapp.binyangba.util.StaticUtil;
import net.duohuo.magapp.binyangba.webviewlibrary.SystemWebViewFragment;

/**
 * 展示/对应混合tabs 模型fragment layout配置项
 */
public class ModuleFragmentFactory {
    public static BaseHomeFragment createModuleFragment(Context context, int position) {
        // The position must be a valid index into the configured modules list, because the list
        // lookup is not guarded.
        Module module = ConfigProvider.getInstance(context).getConfig().getLayout_setting().getModules().get(position);
        String type = module.getType();
        String topTabName= module.getTab_name();
        BaseHomeFragment fragment = null;
        Bundle args = new Bundle();
        args.putString("top_tab_name",topTabName);
        // A switch on a String throws NullPointerException when the module type is null.
        switch (type) {
            case "dynamic":
                fragment = HomeFragment.newInstance(args);
                break;
            case "quanzi":
                fragment = PaiCustomFragment.newInstance(args);
                break;
            case "make_friend":
                fragment = new PaiFriendFragment();
                break;
            case "message":
                // This fragment gets a fixed argument instead of args, so the tab name is not
                // passed to it.
                fragment = ChatFragment.newInstance(1);
                break;
            case "find":
                fragment = DiscoveryFragment.newInstance(args);
                break;
            case "community":
                fragment = ForumCustomFragment.newInstance(args);
                break;
            case "category_message":
                // Only this branch adds type 1 to args, alongside the tab name already stored
                // there.
                args.putInt("type", 1);
                fragment = ClassifyHomeFragment.newInstance(args);
                break;
            case "tiny_video":
                fragment = ShortVideoFragment.newInstance(StaticUtil.ShortVideoFragment.TYPE.HOME_TAB);
                break;
            case "paihot":
                fragment = Pai_WeekorMonthHotWithChooseFragment.newInstance(2,StaticUtil.Pai_WeekorMonthHotWithChooseFragment.TYPE.HOME_TAB);
                break;
            case "forum":
                // Receives the module's forum id and a fixed true flag instead of args.
                fragment = ForumPlateFragment.newInstance(module.getForum_id(), true);
                break;
            case "all_forum":
                fragment = new HomeAllForumFragment();
                break;
            case "channel":
                fragment = ChannelFragment.newInstance(module.getChannel_id(), true);
                break;
            // Leaves fragment null, so the caller receives null for a publish module.
            case "publish":
                break;
            case "my":
                fragment = MyFragment.newInstance(args);
                break;
            case "shop":
            case "video":
            // Shop, video and define modules share one branch.
            case "define":
                // 仅直接跳转类型为1时打开网页
                if (module.getDefine_direct_type() ==1){
                    // Only direct type 1 opens define_direct_url in a web view; any other value
                    // leaves the fragment null.
                    fragment = SystemWebViewFragment.newInstance(module.getDefine_direct_url(),"",true,false);
                }
                break;
            default:
                // Any type not listed above still gets a fragment, a web view with an empty URL.
                fragment = SystemWebViewFragment.newInstance("","",true,false);
                break;

        }

        // The check is needed because the publish branch and the shop, video and define branch can
        // leave fragment null.
        if (fragment!=null) {
            fragment.setModule(module);
        }


        return fragment;
    }

}
