/*
 * Lists the signed-in user's saved drafts in a swipeable list and lets the user delete one draft
 * or clear them all. initData sends a signed-out user to the login screen; otherwise setupViews
 * builds the confirm dialog, the adapter and the swipe menu, then initListener wires the dialog's
 * buttons. onResume, pull-to-refresh and HeaderBean bus events all reload the list through
 * getData. Deleting one draft removes its row and the publish, video, image-path, image and
 * classify rows linked to it. Clearing all deletes the user's rows across several publish tables,
 * empties four publish tables outright and deletes two cache directories.
 */
package net.duohuo.magapp.binyangba.activity.My;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.greendao.AddImgTextEntityDao;
import com.greendao.ForumQiNiuKeyEntityDao;
import com.greendao.Forum_PublishEntityDao;
import com.greendao.ImageEntityDao;
import com.greendao.ImagePathEntityDao;
import com.greendao.Pai_PublishEntityDao;
import com.greendao.PublishVideoEntityDao;
import com.greendao.TypesBeanDao;
import com.wangjing.dbhelper.model.ImageEntity;
import com.wangjing.dbhelper.model.ImagePathEntity;
import com.wangjing.dbhelper.model.MyDraftEntity;
import com.wangjing.dbhelper.model.Pai_PublishEntity;
import com.wangjing.dbhelper.model.PublishVideoEntity;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import app.database.DaoManager;
import app.account.UserSession;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;

import java.util.List;

import app.localdb.LocalDbHelper;
import app.model.bean.HeaderBean;
import app.util.AppUtils;
import app.util.FileUtils;
import app.home.factory.ConfirmDialog;
import app.network.AppConstants;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.LoginActivity;
import net.duohuo.magapp.binyangba.activity.My.adapter.MyDraftAdapter;
import net.duohuo.magapp.binyangba.base.BaseActivity;

/**
 * 草稿箱页面
 */
public class MyDraftActivity extends BaseActivity {

    @BindView(R.id.rl_finish) RelativeLayout rl_finish;
    @BindView(R.id.tv_clean) TextView tv_clean;
    @BindView(R.id.recyclerView) SwipeMenuRecyclerView mRecyclerView;
    @BindView(R.id.swiperefreshlayout) SwipeRefreshLayout swiperefreshlayout;
    @BindView(R.id.tool_bar) Toolbar toolbar;

    /**
     * The list from the last getData call, handed to the adapter; it is not changed by later
     * deletes.
     */
    private List<MyDraftEntity> drafts;
    /**
     * Created in setupViews, so it is null until a signed-in user reaches that step.
     */
    private ConfirmDialog clearDialog;

    private MyDraftAdapter adapter;
    /**
     * Gives every row a single right-side menu item, 65dp wide. Its height of -1 is the value of
     * ViewGroup.LayoutParams.MATCH_PARENT, so the item fills the row's height.
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            int width = AppUtils.dpToPx(context, 65.0F);
            SwipeMenuItem copy = new SwipeMenuItem(context);
            copy.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
            copy.setText("删除");
            copy.setTextColor(Color.WHITE);
            copy.setTextSize(16);
            copy.setWidth(width);
            copy.setHeight(-1);

            rightMenu.addMenuItem(copy);
        }
    };

    /**
     * The creator adds only one item, so menu position 0 is the delete action. The draft id is
     * read from the adapter before removeItem runs. Removing the row first would shift the
     * positions, and getItem would then return the next row's draft.
     */
    private SwipeMenuItemClickListener menuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge closeable) {
            // The row's index in the adapter, as opposed to the index of the tapped item inside
            // the menu.
            int adapterPosition = closeable.getAdapterPosition();
            int menuPosition = closeable.getPosition();
            closeable.closeMenu();
            if (menuPosition == 0){//删除
                deleteDateById(adapter.getItem(adapterPosition).getId());
                adapter.removeItem(adapterPosition);

            }

        }
    };

    @OnClick({R.id.rl_finish, R.id.tv_clean})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.rl_finish:
                finish();
                break;
            case R.id.tv_clean:
                clearDialog.setContent("确定是清空草稿箱", "确定", "取消");
                break;

        }
    }

    /**
     * Expects the id of a draft that exists, since draft is used without a null check. When the
     * draft is linked to a pai publish (pid), the video is deleted first. The video id is only
     * available from the pai row, so that row must still exist at that point. The pai row and its
     * image paths are deleted next. The draft, its images (keyed by the draft id) and its
     * classify-publish data are then deleted in every case.
     */
    public void deleteDateById(Long id) {
        MyDraftEntity draft = LocalDbHelper.getDraftById(id);
        if (draft.getPid() != null) {
            org.greenrobot.greendao.query.QueryBuilder<Pai_PublishEntity> qb_s = DaoManager.getPaiPublishDao().queryBuilder();
            qb_s.where(Pai_PublishEntityDao.Properties.Id.eq(draft.getPid()));
            Pai_PublishEntity pai_publish = qb_s.unique();

            // When no pai row matches, only the video delete is skipped. The pai and image-path
            // deletes below still run and simply match nothing.
            if (pai_publish != null) {
                org.greenrobot.greendao.query.QueryBuilder<PublishVideoEntity> qb = DaoManager.getPublishVideoDao().queryBuilder();
                qb.where(PublishVideoEntityDao.Properties.Id.eq(pai_publish.getVideo()));
                qb.buildDelete().executeDeleteWithoutDetachingEntities();
            }
            org.greenrobot.greendao.query.QueryBuilder<Pai_PublishEntity> qb = DaoManager.getPaiPublishDao().queryBuilder();
            qb.where(Pai_PublishEntityDao.Properties.Id.eq(draft.getPid()));
            qb.buildDelete().executeDeleteWithoutDetachingEntities();
            org.greenrobot.greendao.query.QueryBuilder<ImagePathEntity> qbs = DaoManager.getImagePathDao().queryBuilder();
            qbs.where(ImagePathEntityDao.Properties.PaiPublish.eq(draft.getPid()));
            qbs.buildDelete().executeDeleteWithoutDetachingEntities();
        }
        DaoManager.getMyDraftDao().delete(draft);
        // draft.getId() is still read after the delete because the in-memory entity keeps its id.
        org.greenrobot.greendao.query.QueryBuilder<ImageEntity> qb = DaoManager.getImageDao().queryBuilder();
        qb.where(ImageEntityDao.Properties.Pid.eq(draft.getId()));
        qb.buildDelete().executeDeleteWithoutDetachingEntities();

        LocalDbHelper.deleteClassifyPublish(id);
    }

    /**
     * Marks every draft read, then loads the drafts for the current user. The user id is turned
     * into a string to match how uid is stored. Callers clear the adapter before calling this,
     * except onEvent.
     */
    private void getData() {
        LocalDbHelper.markAllDraftsRead();
        drafts = LocalDbHelper.getDraftsByUid(String.valueOf(UserSession.getInstance().getUserId()));
        // An empty list shows the hint and hides the clear button; a non-empty list shows the
        // button again.
        if (drafts.size() == 0){//没有草稿
            loadingView.showEmptyText("取消发送或发送失败的内容可以被存为草稿", true);
            tv_clean.setVisibility(View.INVISIBLE);
        }else {
            loadingView.hideAll();
            tv_clean.setVisibility(View.VISIBLE);
        }
        for (MyDraftEntity e : drafts) {
            String content = "type:" + e.getContent() + "title:" + e.getTitle();
        }
        adapter.setDrafts(drafts);

    }

    @Override
    public void initViews() {

    }

    /**
     * The OK button deletes per-user data in a fixed order. For each pai draft, its image paths
     * and its video go first, because both are found through the pai row that is deleted right
     * after. The forum, type, add-image-text and key tables follow, filtered by uid. The UI is
     * then reset and the cache directories removed.
     */
    public void initListener() {
        clearDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //删除数据库是所有草稿
                LocalDbHelper.deleteDraftsByUid(String.valueOf(UserSession.getInstance().getUserId()));
                //该用户全部的pai草稿
                org.greenrobot.greendao.query.QueryBuilder<Pai_PublishEntity> builderP = DaoManager.getPaiPublishDao().queryBuilder();
                // Uid is compared as a string, so the numeric user id is turned into text by
                // concatenation.
                builderP.where(Pai_PublishEntityDao.Properties.Uid.eq(""+UserSession.getInstance().getUserId()));
                List<Pai_PublishEntity> pai_entityList = builderP.list();
                // A null or empty result skips the loop, and the rest of the clean-up still runs.
                if (pai_entityList !=null && !pai_entityList.isEmpty()) {
                    for (int i = 0; i < pai_entityList.size(); i++) {
                        //删除pai文章的图片路径表
                        org.greenrobot.greendao.query.QueryBuilder<ImagePathEntity> qb_ip = DaoManager.getImagePathDao().queryBuilder();
                        qb_ip.where(ImagePathEntityDao.Properties.PaiPublish.eq(pai_entityList.get(i).getId()));
                        qb_ip.buildDelete().executeDeleteWithoutDetachingEntities();

                        //删除pai文章的视频表
                        org.greenrobot.greendao.query.QueryBuilder<PublishVideoEntity> qb_v = DaoManager.getPublishVideoDao().queryBuilder();
                        qb_v.where(PublishVideoEntityDao.Properties.Id.eq(pai_entityList.get(i).getVideo()));
                        qb_v.buildDelete().executeDeleteWithoutDetachingEntities();
                        //删除pai文章
                        DaoManager.getPaiPublishDao().delete(pai_entityList.get(i));
                    }
                }

                //删除论坛的表
                org.greenrobot.greendao.query.QueryBuilder builder_forum = DaoManager.getForumPublishDao().queryBuilder();
                builder_forum.where(Forum_PublishEntityDao.Properties.Uid.eq(""+UserSession.getInstance().getUserId()));
                builder_forum.buildDelete().executeDeleteWithoutDetachingEntities();
                //删除分类的表
                org.greenrobot.greendao.query.QueryBuilder builder_types = DaoManager.getTypesBeanDao().queryBuilder();
                builder_types.where(TypesBeanDao.Properties.Uid.eq(""+UserSession.getInstance().getUserId()));
                builder_types.buildDelete().executeDeleteWithoutDetachingEntities();
                //删除添加图文的表
                org.greenrobot.greendao.query.QueryBuilder builder_addimg = DaoManager.getAddImgTextDao().queryBuilder();
                builder_addimg.where(AddImgTextEntityDao.Properties.Uid.eq(""+UserSession.getInstance().getUserId()));
                builder_addimg.buildDelete().executeDeleteWithoutDetachingEntities();
                //删除论坛的七牛的key
                org.greenrobot.greendao.query.QueryBuilder builder_qiniu = DaoManager.getForumQiNiuKeyDao().queryBuilder();
                builder_qiniu.where(ForumQiNiuKeyEntityDao.Properties.Uid.eq(""+UserSession.getInstance().getUserId()));
                builder_qiniu.buildDelete().executeDeleteWithoutDetachingEntities();
                // These four deleteAll calls remove every row in their tables, with no filter by
                // user.
                DaoManager.getPublishCacheDao().deleteAll();
                DaoManager.getPublishTempDao().deleteAll();
                DaoManager.getPublishStateDao().deleteAll();
                DaoManager.getPublishRecordDao().deleteAll();
                adapter.clearDrafts();
                clearDialog.dismiss();
                // Puts the screen in the same state as getData gives for an empty list: the hint
                // is shown and the clear button is hidden.
                loadingView.showEmptyText("取消发送或发送失败的内容可以被存为草稿", true);
                tv_clean.setVisibility(View.INVISIBLE);
                FileUtils.deleteFiles(AppConstants.PUBLISH_CACHE_DIR);
                FileUtils.deleteFiles(AppConstants.PUBLISH_TEMP_DIR);
            }
        });
        clearDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearDialog.dismiss();
            }
        });
    }

    /**
     * Bus handler: any HeaderBean event reloads the drafts.
     */
    public void onEvent(HeaderBean event){
        getData();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_draft);
        ButterKnife.bind(this);

        // Registered before the login check, so the redirect path is also unregistered in
        // onDestroy.
        MyApplication.getBus().register(this);
        setSlideBack();
        // A signed-out user is sent to the login screen, and setupViews never runs, so adapter and
        // clearDialog stay null.
        if (!UserSession.getInstance().isLoggedIn()) {
            startActivity(new Intent(context, LoginActivity.class));
            finish();
            return;
        }
        setupViews();

    }


    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mRecyclerView.setAdapter(null);

        MyApplication.getBus().unregister(this);
    }

    /**
     * Clears the adapter and reloads each time the screen comes back to the front, so drafts saved
     * on another screen show up.
     */
    @Override
    public void onResume() {
        super.onResume();
        adapter.clearDrafts();
        getData();

    }

    private void setupViews() {
        //设置Toolbar的内边距
        toolbar.setContentInsetsAbsolute(0,0);
        // Must exist before initListener at the end of this method attaches handlers to its
        // buttons.
        clearDialog = new ConfirmDialog(this, R.style.DialogTheme);
        swiperefreshlayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        //开启刷新
        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            // 如果列表到顶部了，并且向下滑动，就启动刷新,设置刷新监听器
            @Override
            public void onRefresh() {
                adapter.clearDrafts();
                getData();
                // getData runs synchronously, so the spinner is stopped as soon as it returns.
                swiperefreshlayout.setRefreshing(false);
            }
        });

        // Created before the swipe listener can be used, because menuItemClickListener reads rows
        // through it.
        adapter = new MyDraftAdapter(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(adapter);
        // 设置菜单创建器。
        mRecyclerView.setSwipeMenuCreator(swipeMenuCreator);
        // 设置菜单Item点击监听。
        mRecyclerView.setSwipeMenuItemClickListener(menuItemClickListener);


        // Called last, because it dereferences clearDialog, which was created above.
        initListener();
    }
}
