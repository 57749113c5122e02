/*
 * Checks how the InfoFlowDelegateAdapter of a VLayoutDisplayActivity turns parsed page data into
 * module adapters. Most tests build module JSON, parse it with fastjson into
 * ModuleDataEntity.DataEntity and pass it to addData on the activity's adapter. They then compare
 * the simple class names from getAdapters(), in order. The other tests work on one adapter at a
 * time, PaiLoadingAdapter or TopicAdapter, by creating and binding its view holder directly. setUp
 * builds a new activity before every test, so adapter contents never carry from one test to the
 * next.
 */
package net.duohuo.magapp.binyangba.activity.infoflowmodule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.duohuo.magapp.binyangba.activity.VLayoutDisplayActivity;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.delegateadapter.InfoFlowDelegateAdapter;
import net.duohuo.magapp.binyangba.base.BaseRecyclerViewAdapterHelper.BaseViewHolder;
import net.duohuo.magapp.binyangba.base.module.QfModuleAdapter;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.TextTopicEntiy;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.base.ModuleDataEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The rules the info-flow pages rest on: which module type makes which adapter, and when a module is left out. */
@RunWith(RobolectricTestRunner.class)
public class InfoFlowModulesTest {
    /**
     * Built again for each test; the tests read its adapter and recyclerView fields directly.
     */
    private VLayoutDisplayActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(VLayoutDisplayActivity.class).setup().get();
    }

    @Test
    public void eachModuleTypeMakesItsAdapter() {
        // Three items give every list module a non-empty list; the next test shows that two items
        // are too few for types 203, 205 and 214.
        String items = "\"items\":[{\"title\":\"a\"},{\"title\":\"b\"},{\"title\":\"c\"}]";
        // Thirteen modules go in and twelve names come out: the unknown type 99999 makes no
        // adapter, and the two type-101 modules make different adapters according to their inner
        // data.type, 1 or 2. The 2104 end_time is in seconds (milliseconds / 1000) and one hour
        // ahead, so the count down is still running.
        List<String> made = show(
                "{\"type\":111,\"data\":{\"title\":\"t\"}}",
                "{\"type\":112,\"data\":{\"title\":\"t\"}}",
                "{\"type\":113,\"data\":{\"title\":\"t\"}}",
                "{\"type\":101,\"data\":{\"type\":1," + items + "}}",
                "{\"type\":101,\"data\":{\"type\":2," + items + "}}",
                "{\"type\":2103,\"data\":{" + items + "}}",
                "{\"type\":201,\"data\":{" + items + "}}",
                "{\"type\":2104,\"data\":{\"end_time\":" + (System.currentTimeMillis() / 1000 + 3600) + "," + items + "}}",
                "{\"type\":2106,\"data\":{" + items + "}}",
                "{\"type\":212,\"data\":{" + items + "}}",
                "{\"type\":213,\"data\":{" + items + "}}",
                "{\"type\":503,\"data\":{\"position\":1}}",
                "{\"type\":99999,\"data\":{}}");
        // Names come back in feed order, so the adapters follow the order of the modules in the
        // page.
        assertEquals(List.of("InfoFlowNoImageAdapter", "InfoFlowOneImageAdapter", "InfoFlowThreeImageAdapter", "InfoFlowViewpagerAdMainAdapter",
                "InfoFlowViewpagerAdPaiAdapter", "InfoFlowBigPicBannerAdapter", "InfoFlowIconEntranceAdapter", "InfoFlowCountDownAdapter",
                "InfoFlowTextGridAdapter", "InfoFlowTopicRecommendAdapter", "InfoFlowPaiHotAdapter", "InfoFlowScreenAdapter"), made);
    }

    @Test
    public void modulesShortOfTheirItemsAreLeftOut() {
        String two = "\"items\":[{\"title\":\"a\"},{\"title\":\"b\"}]";
        // No adapter at all comes from these: three list modules with two items each, and a
        // type-101 module whose items list is empty.
        assertEquals(List.of(), show("{\"type\":203,\"data\":{" + two + "}}", "{\"type\":205,\"data\":{" + two + "}}",
                "{\"type\":214,\"data\":{" + two + "}}", "{\"type\":101,\"data\":{\"type\":1,\"items\":[]}}"));
    }

    @Test
    public void headComesBeforeFeedAndPagesAppend() {
        InfoFlowDelegateAdapter adapter = activity.adapter;
        // The first argument is the feed, so 111 is feed and 212 is head; the head module makes an
        // adapter even with an empty items list, and it is listed first.
        adapter.addData(data("{\"type\":111,\"data\":{\"title\":\"feed\"}}", "{\"type\":212,\"data\":{\"items\":[]}}"));
        // A second addData adds to what is there rather than replacing it, so the page-two module
        // comes after the first page's feed.
        adapter.addData(data("{\"type\":112,\"data\":{\"title\":\"page 2\"}}"));
        assertEquals(List.of("InfoFlowTopicRecommendAdapter", "InfoFlowNoImageAdapter", "InfoFlowOneImageAdapter"), names(adapter));
        // the footer follows the modules, and only its "more" state lets a page ask for the next one
        assertEquals(adapter.getItemCount() - 1, adapter.getAdapters().stream().mapToInt(QfModuleAdapter::getItemCount).sum());
        // Footer states are set by code; in these asserts only 1104 makes isFooterLoadMore true.
        adapter.setFooterState(1105);
        assertEquals(false, adapter.isFooterLoadMore());
        adapter.setFooterState(1104);
        assertEquals(true, adapter.isFooterLoadMore());
    }

    @Test
    public void countDownLeavesWhenItsTimeIsUp() {
        // An end_time one second in the past, in seconds, with a plain module after it to show
        // that only the count down goes.
        show("{\"type\":2104,\"data\":{\"end_time\":" + (System.currentTimeMillis() / 1000 - 1) + ",\"items\":[{\"title\":\"a\"}]}}",
                "{\"type\":111,\"data\":{\"title\":\"t\"}}");
        // laying the list out binds the count down, which finds its time up
        activity.recyclerView.measure(1080, 1920);
        activity.recyclerView.layout(0, 0, 1080, 1920);
        // Moving the looper clock on one second runs what the bind posted, which removes the
        // count-down adapter.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(List.of("InfoFlowNoImageAdapter"), names(activity.adapter));
    }

    @Test
    public void failedPlaceholderRetriesOnTap() {
        PaiLoadingAdapter loading = new PaiLoadingAdapter(activity);
        // A one-element array so the lambda can count calls.
        int[] retries = {0};
        loading.showRetry(9999, v -> retries[0]++);
        // View type 1014 is passed as it stands; binding position 0 fills the holder's views.
        BaseViewHolder holder = loading.onCreateViewHolder(activity.recyclerView, 1014);
        loading.bindModuleData(holder, 1014, 0);
        View view = holder.getRootView();
        // Attaching the view to the activity's content puts it in a window, so the touch events
        // below reach it.
        activity.addContentView(view, view.getLayoutParams());
        // Exact specs fix the view at 1080×1600, so the touch at (540, 800) lands at its centre.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1600);
        // a finger on the failure text
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // MotionEvent.obtain takes down time, event time, action, x, y and meta state; a DOWN
            // then an UP at one point makes a tap.
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 540, 800, 0));
        }
        // Android runs the click that follows ACTION_UP as a posted task, so the looper must run
        // before the count is read.
        ShadowLooper.idleMainLooper();
        assertEquals(1, retries[0]);
    }

    @Test
    public void seventhTopicOpensItsLink() {
        TopicAdapter topics = new TopicAdapter(activity);
        List<String> items = new ArrayList<>();
        for (int i = 1; i <= 7; i++) items.add("{\"id\":" + i + ",\"name\":\"t" + i + "\",\"direct\":\"binyangba://sidetag?tid=" + i + "\"}");
        // Seven topics whose direct link ends in their id; the number passed to setData is used as
        // it stands.
        topics.setData(JSON.parseObject("{\"items\":[" + String.join(",", items) + "]}", TextTopicEntiy.class).getItems(), 1);
        RecyclerView.ViewHolder holder = topics.onCreateViewHolder(activity.recyclerView, 1026);
        // Position 6 is the seventh topic, zero-based, so its link ends in tid=7.
        topics.onBindViewHolder(holder, 6);
        holder.itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("binyangba://sidetag?tid=7", String.valueOf(next.getData()));
    }

    /** A page's answer with these modules (the first ones as head when a head is wanted). */
    private static ModuleDataEntity.DataEntity data(String feed, String... head) {
        // The head varargs may be empty, giving "head":[]; top and ext are always empty.
        return JSON.parseObject("{\"head\":[" + String.join(",", head) + "],\"top\":[],\"feed\":[" + feed + "],\"ext\":{}}", ModuleDataEntity.DataEntity.class);
    }

    private List<String> show(String... modules) {
        // Every module goes into the feed, with an empty head.
        ModuleDataEntity.DataEntity d = JSON.parseObject("{\"head\":[],\"top\":[],\"feed\":[" + String.join(",", modules) + "],\"ext\":{}}",
                ModuleDataEntity.DataEntity.class);
        // Adds to the activity's shared adapter, so the names returned include anything added
        // earlier in the same test.
        activity.adapter.addData(d);
        return names(activity.adapter);
    }

    private static List<String> names(InfoFlowDelegateAdapter adapter) {
        List<String> l = new ArrayList<>();
        // Simple class names only, in the order getAdapters() returns them.
        for (QfModuleAdapter m : adapter.getAdapters()) l.add(m.getClass().getSimpleName());
        return l;
    }
}
