/*
 * Handles the server response for a topic-tag page and drives PaiTagActivity from it. On the first
 * successful response it stores share data, builds a fragment for each known tab, attaches the
 * pager adapter and tab strip, and marks the tag as loaded so later responses skip that step. Any
 * success whose first head item has type 119 refreshes the topic header, intro web view, share
 * title and follow icon. Error returns and network failures switch loading views and attach retry
 * listeners; the tab, page and retry listeners each hold this callback so they can reach the
 * activity.
 */
package net.duohuo.magapp.binyangba.activity.Pai;

import android.view.View;

import com.qianfanyun.skinlibrary.helper.ConfigHelper;

import app.network.host.ApiUrls;

import app.util.StringUtils;

import java.util.ArrayList;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.base.ModuleDataEntity;
import net.duohuo.magapp.binyangba.entity.pai.Pai_Tag_Detail_Entity;
import net.duohuo.magapp.binyangba.fragment.pai.Pai_Topic_HotFragment;
import net.duohuo.magapp.binyangba.fragment.pai.Pai_Topic_NewFragment;
import net.duohuo.magapp.binyangba.wedgit.LoadingView;

import retrofit2.Call;

public class PaiTagDataCallback extends QfCallback<BaseEntity<ModuleDataEntity.DataEntity>> {

    /**
     * onFail shows its failure view only when this is 1, and so does the final error branch of
     * onOtherRet.
     */
    public final int page;
    public final String tagId;
    public final PaiTagActivity tagActivity;

    public PaiTagDataCallback(PaiTagActivity activity, String tagId, int page) {
        this.tagActivity = activity;
        this.tagId = tagId;
        this.page = page;
    }

    @Override
    public void onSuc(BaseEntity<ModuleDataEntity.DataEntity> entity) {
        // The overlay is hidden only when the activity currently has one.
        LoadingView defaultLoadingView = PaiTagActivity.getDefaultLoadingViewOrNull(tagActivity);
        if (defaultLoadingView != null) {
            PaiTagActivity.getDefaultLoadingView(tagActivity).hideAll();
        }
        if (tagActivity.icon_pai_photo.getVisibility() != View.VISIBLE) {
            tagActivity.icon_pai_photo.setVisibility(View.VISIBLE);
        }
        final ModuleDataEntity.DataEntity.ExtEntity ext = entity.getData().getExt();
        if (ext != null) {
            // This guard runs tab setup once per activity, so a refresh of an already loaded tag
            // updates only the header part below.
            if (!PaiTagActivity.isTagLoaded(tagActivity)) {
                ArrayList<ModuleDataEntity.DataEntity.ExtEntity.Tabs> tabs_list = ext.getTabs();
                PaiTagActivity.setPlateShareEntity(tagActivity, ext.getShare());
                if (PaiTagActivity.getPlateShareEntity(tagActivity) != null) {
                    PaiTagActivity.setShareImage(tagActivity, PaiTagActivity.getPlateShareEntity(tagActivity).getImage());
                    PaiTagActivity.setShareUrl(tagActivity, PaiTagActivity.getPlateShareEntity(tagActivity).getUrl());
                    // A share text is set only when share data exists and the first head item is
                    // of type 119.
                    if (entity.getData().getHead().size() > 0) {
                        if (entity.getData().getHead().get(0).getType() == 119) {
                            Pai_Tag_Detail_Entity detailEntity = PaiTagActivity.getInfoFlowEntity(entity.getData().getHead().get(0).getData(), Pai_Tag_Detail_Entity.class);
                            if (detailEntity != null) {
                                // An empty share-entity title falls back to a phrase built from the topic
                                // title.
                                if (StringUtils.isEmpty(PaiTagActivity.getPlateShareEntity(tagActivity).getTitle())) {
                                    PaiTagActivity.setShareDesc(tagActivity, "快来参加" + detailEntity.title + "话题");
                                } else {
                                    // The string concatenation turns the share entity's title into
                                    // a String.
                                    PaiTagActivity.setShareDesc(tagActivity, "" + PaiTagActivity.getPlateShareEntity(tagActivity).getTitle());
                                }
                            }
                        }
                    }
                }
                Pai_Topic_NewFragment newFragment;
                Pai_Topic_HotFragment hotFragment;
                // Tab id 1 gets a newest fragment and tab id 2 gets a hot fragment; a tab with any
                // other id adds no fragment.
                for (ModuleDataEntity.DataEntity.ExtEntity.Tabs tabs : tabs_list) {
                    if (tabs.getTab_id() == 1) {
                        PaiTagActivity.setNewTopicFragment(tagActivity, Pai_Topic_NewFragment.newInstance(tagId));
                        newFragment = PaiTagActivity.getNewTopicFragment(tagActivity);
                        PaiTagActivity.getNewTopicFragment(tagActivity).setListener(new PaiTagNewTabListener(this));
                        PaiTagActivity.getFragments(tagActivity).add(newFragment);
                    }
                    if (tabs.getTab_id() == 2) {
                        PaiTagActivity.setHotTopicFragment(tagActivity, Pai_Topic_HotFragment.newInstance(tagId));
                        hotFragment = PaiTagActivity.getHotTopicFragment(tagActivity);
                        PaiTagActivity.getHotTopicFragment(tagActivity).setScrollListener(new PaiTagHotTabListener(this));
                        PaiTagActivity.getFragments(tagActivity).add(hotFragment);
                    }
                }
                // A limit of 2 keeps both the newest and hot pages alive while the user swipes.
                tagActivity.viewpager.setOffscreenPageLimit(2);
                PaiTagActivity.setPagerAdapter(tagActivity, tagActivity.new TagPagerAdapter(tagActivity.getSupportFragmentManager(), PaiTagActivity.getFragments(tagActivity), tabs_list));
                tagActivity.viewpager.setAdapter(PaiTagActivity.getPagerAdapter(tagActivity));

                tagActivity.tabLayout.setupWithViewPager(tagActivity.viewpager);
                tagActivity.tabLayout.setTabsFromPagerAdapter(PaiTagActivity.getPagerAdapter(tagActivity));
                tagActivity.viewpager.setCurrentItem(0);
                // The page listener records which tab is selected; see PaiTagPageChangeListener.
                tagActivity.viewpager.addOnPageChangeListener(new PaiTagPageChangeListener(this));
                // Setting this flag after the adapter is attached stops later successes from
                // adding the same fragments to the list again.
                PaiTagActivity.setTagLoaded(tagActivity, true);
            }
        }
        // With no head items, nothing below runs; this also applies to responses whose ext was
        // null.
        if (entity.getData().getHead().size() <= 0) {
            return;
        }
        if (entity.getData().getHead().get(0).getType() == 119) {
            Pai_Tag_Detail_Entity detailEntity = PaiTagActivity.getInfoFlowEntity(entity.getData().getHead().get(0).getData(), Pai_Tag_Detail_Entity.class);
            // Share is enabled as soon as a type-119 head arrives, even if its data then fails to
            // convert.
            tagActivity.rl_share.setEnabled(true);
            if (detailEntity != null) {
                tagActivity.bindTagDetail(detailEntity, entity.getData().getChat_group());
                // An empty introduce hides the web view and the strip above it; otherwise the HTML
                // is loaded against the API base URL.
                if (StringUtils.isEmpty(detailEntity.introduce)) {
                    tagActivity.webview.setVisibility(View.GONE);
                    tagActivity.view_webview_top.setVisibility(View.GONE);
                } else {
                    tagActivity.webview.setVisibility(View.VISIBLE);
                    tagActivity.view_webview_top.setVisibility(View.VISIBLE);
                    tagActivity.webview.loadDataWithBaseURL(ApiUrls.getBaseUrl() + "", detailEntity.introduce + "", "text/html; charset=UTF-8", null, null);
                }
                // For a topic titled T, the share title becomes the app name followed by "话题 : "
                // and T.
                PaiTagActivity.setShareTitle(tagActivity, PaiTagActivity.getAppContext(tagActivity).getString(R.string.app_name) + "话题 : " + detailEntity.title);
                PaiTagActivity.setFollowState(tagActivity, detailEntity.is_follow);
                tagActivity.flPaiLike.setVisibility(View.VISIBLE);
                // A follow state of 0 shows the untinted unlike icon. Any other value shows the
                // like icon tinted with the main color.
                if (PaiTagActivity.getFollowState(tagActivity) == 0) {
                    tagActivity.ivTopicLike.setImageResource(R.mipmap.icon_pai_tag_unlike);
                    tagActivity.ivTopicLike.clearColorFilter();
                } else {
                    tagActivity.ivTopicLike.setImageResource(R.mipmap.icon_pai_tag_like);
                    tagActivity.ivTopicLike.setColorFilter(ConfigHelper.getColorMainInt(PaiTagActivity.getMainColor(tagActivity)));
                }
            }
        }
    }

    @Override
    public void onOtherRet(BaseEntity<ModuleDataEntity.DataEntity> entity, int statusCode) {
        LoadingView otherLoadingView = PaiTagActivity.getOtherLoadingViewOrNull(tagActivity);
        if (otherLoadingView != null) {
            PaiTagActivity.getOtherLoadingView(tagActivity).hideAll();
        }
        // A ret of 404 shows the server's text in the empty view, and a click on it retries page
        // 1. A ret of 1211 turns sharing off and shows a fixed error text. Any other ret shows a
        // failure view, but only for page 1.
        if (entity.getRet() == 404) {
            PaiTagActivity.getEmptyLoadingView(tagActivity).showEmptyText(entity.getText() + "", true);
            PaiTagActivity.getLoadingView(tagActivity).setOnEmptyClickListener(new PaiTagEmptyRetryListener(this));
            tagActivity.rl_share.setEnabled(false);
        } else if (entity.getRet() == 1211) {
            PaiTagActivity.setShareEnabled(tagActivity, false);
            tagActivity.rl_share.setEnabled(false);
            PaiTagActivity.getLoadingView2(tagActivity).showEmptyText(tagActivity.getString(R.string.pai_topic_error), true);
        } else {
            tagActivity.rl_share.setEnabled(false);
            if (page == 1) {
                PaiTagActivity.getLoadingView3(tagActivity).showFailedWithTopOffset(true, entity.getRet());
                PaiTagActivity.getLoadingView4(tagActivity).setOnFailedClickListener(new PaiTagErrorRetryListener(this));
            }
        }
    }

    @Override
    public void onFail(Call<BaseEntity<ModuleDataEntity.DataEntity>> call, Throwable t, int errCode) {
        // A network failure on a page other than 1 changes nothing on screen.
        if (page == 1) {
            tagActivity.rl_share.setEnabled(false);
            PaiTagActivity.getLoadingView5(tagActivity).showFailedWithTopOffset(true, errCode);
            PaiTagActivity.getLoadingView6(tagActivity).setOnFailedClickListener(new PaiTagFailRetryListener(this));
        }
    }

    @Override
    public void onAfter() {
        // This runs after the response is handled, so the pull-to-refresh spinner stops whichever
        // branch ran.
        if (tagActivity.swiperefreshlayout != null) {
            if (tagActivity.swiperefreshlayout.isRefreshing()) {
                tagActivity.swiperefreshlayout.setRefreshing(false);
            }
        }
    }
}
