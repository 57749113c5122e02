/*
 * Shows a paged news feed from an external content service in a pull-to-refresh list. Built with a
 * column id, the fragment first loads the column's settings through HomeApi to learn the content
 * type and floating button, then loads the feed; built with only a source type, it loads the feed
 * at once. Each feed load goes through AppSettingsManager to BaseSettingCallback, which reuses or
 * fetches an access token before calling loadPage. loadPage turns the reply into module items with
 * buildEntity, fires the impression URLs with reportShowDc and hands the result to the list, whose
 * own page counter sets most page numbers.
 */
package net.duohuo.magapp.binyangba.fragment;

import android.widget.FrameLayout;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.qianfanyun.skinlibrary.bean.config.FloatEntrance;
import com.qianfanyun.skinlibrary.bean.config.Module;

import app.network.ApiClient;
import app.util.AppContext;
import app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import app.floatentry.FloatPlaceholder;
import app.util.AppSettingsManager;

import app.api2.BaiduInfoApi;
import app.api2.HomeApi;
import app.floatbutton.FloatButtonHelper;
import app.floatentry.FloatEntranceHolder;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.BaseColumnFragment;
import net.duohuo.magapp.binyangba.base.module.BaseQfDelegateAdapter;
import net.duohuo.magapp.binyangba.base.module.ModuleDivider;
import net.duohuo.magapp.binyangba.base.module.QfModuleAdapter;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.baiduflow.BaiduInfoData;
import net.duohuo.magapp.binyangba.entity.baiduflow.BaiduInfoFlowParameter;
import net.duohuo.magapp.binyangba.entity.baiduflow.BaiduInfoItem;
import net.duohuo.magapp.binyangba.entity.baiduflow.BaiduInfoVideo;
import net.duohuo.magapp.binyangba.entity.baiduflow.BaseResult;
import net.duohuo.magapp.binyangba.entity.home.InfoFlowEntity;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.InfoFlowListEntity;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.base.ModuleDataEntity;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.base.ModuleItemEntity;
import net.duohuo.magapp.binyangba.fragment.channel.ChannelFragment;
import net.duohuo.magapp.binyangba.wedgit.QfPullRefreshRecycleView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BaiduNewsInfoFlowFragment extends BaseColumnFragment {

    /**
     * Filled in by BaiduNewsInfoFlowFragment_ViewBinding from the layout and set back to null when
     * it unbinds.
     */
    @BindView(R.id.prv_list)
    public QfPullRefreshRecycleView pullRefreshRecycleView;
    public BaseQfDelegateAdapter adapter;
    public int colId;
    public int channelId;
    public boolean isInChannel;

    /**
     * Column reply kept by loadColumnData; buildEntity copies its head section into page 1 so the
     * column header stays above the first feed items. In source mode it stays null and page 1 has
     * no head.
     */
    public BaseEntity<ModuleDataEntity.DataEntity> cachedEntity;

    /**
     * Stays -1 until it is read from the arguments or from the column reply's content type, and is
     * passed as is into every feed request.
     */
    public int sourceType = -1;

    public BaiduNewsInfoFlowFragment() {
        new ArrayList<>();
    }

    @Override
    public void initView() {
        // Registers only once; onDestroy unregisters, and while registered, onEvent receives
        // FloatPlaceholder posts.
        if (!MyApplication.getBus().isRegistered(this)) {
            MyApplication.getBus().register(this);
        }

        loadingView.showLoading(false);

        // Arguments come from newInstance (column mode) or newInstanceForSource, which stores no
        // "colId", so getInt returns 0 there and the source type is read instead.
        if (getArguments() != null) {

            colId = getArguments().getInt("colId");
            isInChannel = getArguments().getBoolean("is_in_channel");
            channelId = getArguments().getInt("channel_id", 0);

            if (colId != 0) {
                loadColumnData();
            } else {
                sourceType = getArguments().getInt("sourceType");
                loadInfoFlow(pullRefreshRecycleView.getmPage());
            }
        }

        pullRefreshRecycleView.setLoadingView(loadingView);
        // addAdapters adds nothing of its own; rows come only from the entities later passed to
        // setData.
        adapter = new BaseQfDelegateAdapter(AppContext.getContext(), pullRefreshRecycleView.getRecycleView().getRecycledViewPool(), pullRefreshRecycleView.getmLayoutManager()) {
            @Override
            public void addAdapters(List<QfModuleAdapter> adapters, ModuleItemEntity moduleItemEntity) {
            }
        };
        pullRefreshRecycleView.setAdapter(adapter);
        pullRefreshRecycleView.setLoadListener(new QfPullRefreshRecycleView.LoadListener() {
            @Override
            public void refrishOrLoadMore(int page) {
                // Page 1 is a refresh: column mode reloads the column settings, which then chain
                // into the feed, while later pages go straight to loadInfoFlow with the page asked
                // for.
                if (page == 1) {
                    if (colId != 0) {
                        loadColumnData();
                    } else {
                        sourceType = getArguments().getInt("sourceType");
                        loadInfoFlow(pullRefreshRecycleView.getmPage());
                    }

                } else {
                    loadInfoFlow(page);
                }
            }
        });
        // The divider is given the adapter's list of adapters, so it has to be set after the
        // adapter exists.
        pullRefreshRecycleView.setItemDecoration(new ModuleDivider(context, adapter.getAdapters()));
        // Inside a channel, pull-down refresh is off; page 1 is then reloaded through the
        // empty-view click or a FloatPlaceholder event.
        if (isInChannel) {
            pullRefreshRecycleView.setRefreshEnabled(false);
        }

    }

    @Override
    public void onDestroy() {
        if (MyApplication.getBus().isRegistered(this)) {
            MyApplication.getBus().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Reloads only the feed at page 1; the column settings and cached head are not fetched again.
     */
    public void onEvent(FloatPlaceholder floatPlaceholder) {
        loadInfoFlow(1);
    }


    @Override
    public void pause() {
        pullRefreshRecycleView.stopRefresh();
    }


    @Override
    public int getLayoutResId() {
        return R.layout.fragment_baidu_news_info_flow;
    }


    @Override
    public FloatEntrance getFloatEntrance() {
        return floatEntrance;
    }

    /**
     * Fetches the column's page-1 settings. On success the content type becomes sourceType, the
     * reply is cached for the head section, and a floating entrance is built; in a channel it is
     * posted on the bus as a FloatEntranceHolder, otherwise shown in this fragment's root view,
     * which the cast needs to be a FrameLayout. Only then is the feed loaded, so the feed never
     * runs with a column's unset type. Failures and other return codes show their status on the
     * list.
     */
    public final void loadColumnData() {
        ApiClient.create(HomeApi.class).getTabDataByChannel(colId, channelId, 1, 0, "").enqueue(new QfCallback<BaseEntity<ModuleDataEntity.DataEntity>>() {
            @Override
            public void onSuc(BaseEntity<ModuleDataEntity.DataEntity> dataEntityBaseEntity) {
                sourceType = dataEntityBaseEntity.getData().getExt().getContent_type();
                cachedEntity = dataEntityBaseEntity;
                floatEntrance = FloatButtonHelper.createEntrance(dataEntityBaseEntity.getData().getExt().getFloat_btn(), context);
                if (isInChannel) {
                    MyApplication.getBus().post(new FloatEntranceHolder(floatEntrance));
                } else {
                    FloatButtonHelper.showEntrance(floatEntrance, (FrameLayout) getView());
                }
                loadInfoFlow(pullRefreshRecycleView.getmPage());
            }

            @Override
            public void onAfter() {

            }

            @Override
            public void onFail(Call<BaseEntity<ModuleDataEntity.DataEntity>> call, Throwable throwable, int i) {
                pullRefreshRecycleView.showStatus(i);
            }

            @Override
            public void onOtherRet(BaseEntity<ModuleDataEntity.DataEntity> dataEntityBaseEntity, int i) {
                pullRefreshRecycleView.showStatus(i);
            }
        });
    }


    @Override
    public void onVisible() {
    }

    @Override
    public void onInvisible() {
    }

    @Override
    public void setupModule(Module channelEntity) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_baidu_news_info_flow;
    }


    @Override
    public void onFirstShow() {
    }


    /**
     * Column mode: no source type is stored, since loadColumnData takes it from the column reply.
     */
    public static BaiduNewsInfoFlowFragment newInstance(int columnId, int channelId, boolean isInChannel) {
        Bundle bundle = new Bundle();
        bundle.putInt("colId", columnId);
        bundle.putInt("channel_id", channelId);
        bundle.putBoolean("is_in_channel", isInChannel);
        BaiduNewsInfoFlowFragment fragment = new BaiduNewsInfoFlowFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Source mode: no column id or channel id is stored, so both read as 0 and initView loads the
     * feed directly with this source type.
     */
    public static BaiduNewsInfoFlowFragment newInstanceForSource(int sourceType, boolean isInChannel) {
        Bundle bundle = new Bundle();
        bundle.putInt("sourceType", sourceType);
        bundle.putBoolean("is_in_channel", isInChannel);
        BaiduNewsInfoFlowFragment fragment = new BaiduNewsInfoFlowFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View getScrollView() {
        return null;
    }

    /**
     * 等基础设置就绪后，用缓存或新获取的 token 加载数据
     * @param page
     */
    public final void loadInfoFlow(final int page) {

        // The page is held in the callback, so the token step can run later and still request the
        // same page.
        AppSettingsManager.getInstance().attach(new BaseSettingCallback(this,page));
    }

    public void loadPage(int page, String token) {
        BaiduInfoFlowParameter baiduInfoFlowParameter = new BaiduInfoFlowParameter();
        // The request carries the page and current sourceType; 10 is passed as is as the last
        // argument.
        baiduInfoFlowParameter.setParmer(MyApplication.mContext, page, sourceType, 10);
        ApiClient.createExternal(BaiduInfoApi.class).getInfoFlow(BaiduInfoApi.HOST + "api/v2/content/get", token, baiduInfoFlowParameter).enqueue(new Callback<BaseResult<BaiduInfoData> >() {
            @Override
            public void onFailure(Call<BaseResult<BaiduInfoData> > call, Throwable t) {
                // A network failure shows status 200 on the list, the same code used below for an
                // unusable reply.
                pullRefreshRecycleView.showStatus(200);
            }

            @Override
            public void onResponse(Call<BaseResult<BaiduInfoData> > call, Response<BaseResult<BaiduInfoData> > response) {
                loadingView.dismissLoadingView();
                // Content is used only with HTTP 200, a body and non-null data; anything else
                // falls through to showStatus(200).
                if (response.code() == 200 && response.body() != null && response.body().data != null) {
                    BaiduInfoData data = response.body().data;
                    // Only an empty first page, judged by the list's page counter rather than the
                    // page argument, shows the empty view; an empty later page goes to the else
                    // branch and adds no rows.
                    if (pullRefreshRecycleView.getmPage() == 1 && (response.body().data.getItems() == null || response.body().data.getItems().size() == 0)) {
                        loadingView.dismissLoadingView();
                        if (isInChannel) {
                            // In a channel, the empty view appears only when the parent
                            // ChannelFragment shows no content, so it does not cover the parent's
                            // own content.
                            ChannelFragment fragment = (ChannelFragment) getParentFragment();
                            if (!fragment.isContentShown()) {
                                loadingView.showEmptyCentered(false);
                                loadingView.setOnEmptyClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        loadInfoFlow(pullRefreshRecycleView.getmPage());
                                    }
                                });
                            }
                        } else {
                            loadingView.showEmptyCentered(false);
                            // 点击空页面刷新
                            loadingView.setOnEmptyClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loadInfoFlow(pullRefreshRecycleView.getmPage());
                                }
                            });
                        }
                    } else {

                        loadingView.dismissLoadingView();
                        // 上报展示数接口
                        reportShowDc(data.getItems());

                        BaseEntity<ModuleDataEntity.DataEntity> baseEntity = buildEntity(data.getItems());
                        pullRefreshRecycleView.setData(baseEntity);
                    }
                } else {
                    pullRefreshRecycleView.showStatus(200);
                }
            }
        });
    }

    /**
     * 上报展示数据
     * @param items
     */
    public final void reportShowDc(List<BaiduInfoItem> items) {
        // Each non-empty URL in each item's showDc list gets one GET whose reply is ignored; for
        // example, three items with two URLs each send six requests. A null list sends none.
        if (items == null) {
            return;
        }
        for (BaiduInfoItem item : items) {
            List<String> showDc = item.showDc;

            if (showDc != null) {
                for (String url : showDc) {
                    if (!StringUtils.isEmpty(url)) {
                        ApiClient.createExternal(BaiduInfoApi.class).fetchByUrl(url).enqueue(new Callback<Void>() {
                            @Override
                            public void onFailure(Call<Void> call, Throwable t) {
                                t.getMessage();
                            }

                            @Override
                            public void onResponse(Call<Void> call, Response<Void> response) {

                            }
                        });
                    }

                }
            }
        }
    }

    /**
     * Wraps the feed items as a successful BaseEntity (ret 0) for the list's setData. Each item
     * gets a row type from its item type: 111 without image, 112 one image, 113 three images, 114
     * video; any other type is dropped.
     */
    public final BaseEntity<ModuleDataEntity.DataEntity> buildEntity(List<BaiduInfoItem> infoItems) {
        BaseEntity<ModuleDataEntity.DataEntity> entity = new BaseEntity<>();
        entity.setRet(0);
        entity.setText("success");
        ModuleDataEntity.DataEntity dataEntity = new ModuleDataEntity.DataEntity();
        // The head is copied only on the first page so it is not repeated when later pages are
        // added.
        if (pullRefreshRecycleView.getmPage() == 1) {
            if (cachedEntity != null) {
                dataEntity.setHead(cachedEntity.getData().getHead());
            }
        }
        List<ModuleItemEntity> itemList = new ArrayList<>();
        if (infoItems != null) {
            for (BaiduInfoItem item : infoItems) {
                ModuleItemEntity itemEntity = new ModuleItemEntity();
                itemEntity.setLine(2);

                int typeIndex = -1;
                InfoFlowListEntity infoFlowEntity = null;
                if (item.getItemType() == BaiduInfoItem.NOIMAGE) {
                    typeIndex = 111;

                    infoFlowEntity = new InfoFlowListEntity();
                    infoFlowEntity.setInfo_flow_id(item.id);
                    infoFlowEntity.setTitle_tag_text(item.catInfo.getName());
                    infoFlowEntity.setTitle(item.title);
                    infoFlowEntity.setDesc(item.source);
                    // Text rows show the read count with a suffix, for example 25 reads becomes
                    // "25阅读".
                    infoFlowEntity.setPublishState(item.readCounts + "阅读");
                    infoFlowEntity.setTime_text(item.getUpdateTime());
                }
                if (item.getItemType() == BaiduInfoItem.ONEIMAGE) {
                    typeIndex = 112;
                    infoFlowEntity = new InfoFlowListEntity();
                    infoFlowEntity.setInfo_flow_id(item.id);
                    infoFlowEntity.setTitle_tag_text(item.catInfo.getName());
                    infoFlowEntity.setTitle(item.title);

                    infoFlowEntity.setDesc(item.source);
                    infoFlowEntity.setPublishState(item.readCounts + "阅读");

                    infoFlowEntity.setTime_text(item.getUpdateTime());
                    // The attachment count equals the number of image URLs, one AttacheEntity per
                    // URL in the same order.
                    infoFlowEntity.setAttach_num(item.images.size());

                    List<InfoFlowEntity.AttacheEntity> attaches = new ArrayList<>();
                    for (String url : item.images) {
                        InfoFlowEntity.AttacheEntity attacheEntity = new InfoFlowEntity.AttacheEntity();
                        attacheEntity.setUrl(url);
                        attaches.add(attacheEntity);
                    }
                    infoFlowEntity.setAttaches(attaches);
                }
                if (item.getItemType() == BaiduInfoItem.THREEIMAGE) {
                    typeIndex = 113;
                    infoFlowEntity = new InfoFlowListEntity();
                    infoFlowEntity.setInfo_flow_id(item.id);
                    infoFlowEntity.setTitle_tag_text(item.catInfo.getName());
                    infoFlowEntity.setTitle(item.title);
                    infoFlowEntity.setDesc(item.source);
                    infoFlowEntity.setPublishState(item.readCounts + "阅读");

                    infoFlowEntity.setTime_text(item.getUpdateTime());
                    infoFlowEntity.setAttach_num(item.images.size());

                    List<InfoFlowEntity.AttacheEntity> attaches = new ArrayList<>();
                    for (String url : item.images) {
                        InfoFlowEntity.AttacheEntity attacheEntity = new InfoFlowEntity.AttacheEntity();
                        attacheEntity.setUrl(url);
                        attaches.add(attacheEntity);
                    }
                    infoFlowEntity.setAttaches(attaches);

                }
                if (item.getItemType() == BaiduInfoItem.VIDEO) {
                    typeIndex = 114;
                    infoFlowEntity = new InfoFlowListEntity();
                    infoFlowEntity.setInfo_flow_id(item.id);
                    infoFlowEntity.setTitle_tag_text(item.catInfo.getName());
                    infoFlowEntity.setTitle(item.title);
                    infoFlowEntity.setDesc(item.source);
                    // Video rows show the play count instead of the read count.
                    infoFlowEntity.setPublishState(item.extend.video.play_counts + "播放");
                    infoFlowEntity.setTime_text(item.getUpdateTime());
                    //只有一个视频，图片为大图片，显示逻辑为大图
                    List<InfoFlowEntity.AttacheEntity> attaches = new ArrayList<>();
                    BaiduInfoVideo video = item.extend.video;
                    InfoFlowEntity.AttacheEntity attacheEntity = new InfoFlowEntity.AttacheEntity();
                    // A video has one attachment, the big picture URL with width and height 0,
                    // plus a play-button flag 1 and a duration label such as 95 becoming "95s".
                    attacheEntity.setUrl(item.getBigPicUrl());
                    attacheEntity.setWidth(0);
                    attacheEntity.setHeight(0);
                    attaches.add(attacheEntity);

                    infoFlowEntity.setAttaches(attaches);
                    infoFlowEntity.setPlay_button(1);
                    infoFlowEntity.setVideo_time(video.duration + "s");
                }

                // 不支持的类型不展示
                if (infoFlowEntity == null) {
                    // Dropped items make the page hold fewer rows than the reply had items.
                    continue;
                }

                // Each row keeps the detail URL and the click and show tracking lists, marked as
                // coming from this feed.
                infoFlowEntity.setFromBaiduFlow(true);
                infoFlowEntity.setBaidu_flow_url(item.detailUrl);
                infoFlowEntity.setClickDc(item.clickDc);
                infoFlowEntity.setShowDc(item.showDc);
                itemEntity.setType(typeIndex);
                // The row data is stored as a fastjson JSONObject converted from the entity, since
                // setData takes that type.
                itemEntity.setData((JSONObject) JSON.toJSON(infoFlowEntity));

                itemList.add(itemEntity);
            }
        }

        dataEntity.setFeed(itemList);

        entity.setData(dataEntity);
        return entity;
    }

}
