/*
 * Lets the user pick one of two groups of a classify category before publishing. initData sets the
 * layout, registers on the app event bus and reads CATEGORY_ID and CATEGORY_NAME from the intent.
 * It then runs setupViews before loadClassifyGroups, because loading needs the request objects and
 * title views that setupViews creates. loadClassifyGroups fills the upper and lower tiles with the
 * first two groups returned. Tapping the upper tile opens ClassifyPublishActivity with upGroupId;
 * tapping the lower tile runs loadPublishedGroups with downGroupId and hands the reply to
 * GroupActions.showPublishDialog. A TextEvent on the bus closes the screen, and onDestroy undoes
 * the bus registration.
 */
package net.duohuo.magapp.binyangba.classify.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.squareup.okhttp.Request;

import java.util.List;

import app.network.ApiCallback;
import app.util.AppUtils;
import app.jsevent.TextEvent;
import app.api.ClassifyApi;
import app.group.publish.GroupActions;
import app.util.DrawableTintUtil;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.classify.entity.ClassifyGroupInfoEntity;
import net.duohuo.magapp.binyangba.classify.entity.GroupInfoEntity;
import net.duohuo.magapp.binyangba.classify.entity.GroupPublishedEntity;

/**
 * 选择身份
 */
public class SelectUserStatusAtivity extends BaseActivity {

    /**
     * Upper tile; its click listener, set in initData, starts publishing with upGroupId.
     */
    public FrameLayout fl_person;
    public FrameLayout flMedium;
    /**
     * Both request objects are created in setupViews and stay null until it runs, so neither load
     * method may be called earlier.
     */
    public ClassifyApi<ClassifyGroupInfoEntity> classifyGroupRequest;
    public ClassifyApi<GroupPublishedEntity> publishedGroupRequest;
    /**
     * Filled from the intent; categoryId is 0 when the CATEGORY_ID extra is absent, and
     * categoryName may be null.
     */
    public int categoryId;
    public String categoryName;
    public TextView tv_down_title;
    public TextView tv_up_title;
    /**
     * Both group ids stay 0 until loadClassifyGroups succeeds. With a one-group reply downGroupId
     * is never set, so the lower tile then sends 0.
     */
    public int upGroupId;
    public int downGroupId;

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void initViews() {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register call in initData so this screen stops receiving bus events once it
        // is destroyed.
        MyApplication.getBus().unregister(this);
    }

    /**
     * Called by the bus for any posted TextEvent; the event's content is ignored and the screen
     * simply closes.
     */
    public void onEvent(TextEvent event) {
        finish();
    }

    public final void loadPublishedGroups() {
        // Requests the lower group, so it relies on downGroupId having been set by
        // loadClassifyGroups.
        publishedGroupRequest.getCategoryGroup(categoryId, downGroupId, new ApiCallback<GroupPublishedEntity>() {
            @Override
            public void onSuccess(GroupPublishedEntity groupPublishedEntity) {
                super.onSuccess(groupPublishedEntity);
                try {
                    // Only a reply with ret 0 and non-null data opens the dialog. Any other reply,
                    // or an error, leaves the screen unchanged, with no loading or failure view.
                    if (groupPublishedEntity != null && groupPublishedEntity.getRet() == 0 && groupPublishedEntity.getData() != null) {
                        int next = groupPublishedEntity.getData().getNext();
                        GroupInfoEntity group = groupPublishedEntity.getData().getGroup();
                        GroupActions.showPublishDialog(context, next, group, categoryId, categoryName);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onError(Request request, Exception e, int code) {
                super.onError(request, e, code);
            }
        });
    }

    public final void loadClassifyGroups() {
        // The loading view shown here is hidden on success or replaced by a failure view in
        // onError.
        loadingView.showLoadingWithTitle(true);
        classifyGroupRequest.getCategoryDetail(categoryId, new ApiCallback<ClassifyGroupInfoEntity>() {
            @Override
            public void onSuccess(ClassifyGroupInfoEntity groupInfoEntity) {
                super.onSuccess(groupInfoEntity);
                try {
                    loadingView.hideAll();
                    // A null reply or a non-zero ret shows the centred empty view, just as an
                    // empty group list does.
                    if (groupInfoEntity != null && groupInfoEntity.getRet() == 0) {
                        List<GroupInfoEntity> groupInfoList = groupInfoEntity.getData();
                        // Only the first two entries are used: for a list of three groups, entry 0
                        // fills the upper tile, entry 1 the lower, and entry 2 is ignored.
                        if (groupInfoList != null && groupInfoList.size() > 0) {
                            tv_up_title.setText(groupInfoList.get(0).getGroup_name());
                            upGroupId = groupInfoList.get(0).getGroup_id();
                            if (groupInfoList.size() > 1) {
                                tv_down_title.setText(groupInfoList.get(1).getGroup_name());
                                downGroupId = groupInfoList.get(1).getGroup_id();
                            }
                        } else {
                            loadingView.showEmptyCentered(true);
                        }
                    } else {
                        //错误状态
                        loadingView.showEmptyCentered(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onError(Request request, Exception e, int code) {
                super.onError(request, e, code);
                // The failure view shows the error code and retries by calling loadClassifyGroups
                // again, which shows the loading view anew.
                loadingView.showFailedByCode(code);
                loadingView.setOnFailedClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadClassifyGroups();
                    }
                });
            }
        });
    }

    public final void setupViews() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        fl_person = (FrameLayout) findViewById(R.id.fl_person);
        ImageView ivUpArrow = (ImageView) findViewById(R.id.iv_up_arrow);
        ImageView ivDownArrow = (ImageView) findViewById(R.id.iv_down_arrow);
        tv_up_title = (TextView) findViewById(R.id.tv_up_title);
        tv_down_title = (TextView) findViewById(R.id.tv_down_title);
        flMedium = (FrameLayout) findViewById(R.id.fl_medium);

        // Both arrows use the same right-arrow icon tinted white.
        ivDownArrow.setImageDrawable(DrawableTintUtil.tintDrawable(this, R.mipmap.icon_arrow_right, ContextCompat.getColor(this, R.color.white)));
        ivUpArrow.setImageDrawable(DrawableTintUtil.tintDrawable(this, R.mipmap.icon_arrow_right, ContextCompat.getColor(this, R.color.white)));
        setToolbarTitle(toolbar, "");
        classifyGroupRequest = new ClassifyApi<>();
        publishedGroupRequest = new ClassifyApi<>();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The layout must be set before setupViews looks up views by id.
        setContentView(R.layout.activity_user_status);
        setSlideBack();
        // The isRegistered check keeps a second initData run from registering this screen twice.
        if (!MyApplication.getBus().isRegistered(this)) {
            MyApplication.getBus().register(this);
        }
        if (getIntent() != null) {
            Intent intent = getIntent();
            categoryId = intent.getIntExtra("CATEGORY_ID", 0);
            categoryName = intent.getStringExtra("CATEGORY_NAME");
        }
        setupViews();
        loadClassifyGroups();
        fl_person.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap is dropped when AppUtils.isRapidClickDefault reports true.
                if (AppUtils.isRapidClickDefault()) {
                    return;
                }
                Intent intent = new Intent(context, ClassifyPublishActivity.class);
                intent.putExtra("CATEGORY_ID", categoryId);
                intent.putExtra("GROUP_ID", upGroupId);
                context.startActivity(intent);
            }
        });

        flMedium.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the upper tile, this tap has no rapid-click check, so each tap sends a
                // new request.
                loadPublishedGroups();
            }
        });
    }
}
