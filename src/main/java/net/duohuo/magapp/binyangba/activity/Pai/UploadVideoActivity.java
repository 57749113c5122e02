/*
 * Lists the current user's saved video posts whose upload is still pending and shows live compress
 * and upload progress from the upload service. At start it lays out the list, fills it from the
 * local database, then binds to UpLoadService and installs itself as the service's listener. The
 * service's callbacks are moved onto the main thread and forwarded to the adapter by publish id; a
 * finished upload removes its row, and the screen closes when none are left. On destroy it hands
 * the service back the listener it had before and unbinds.
 */
package net.duohuo.magapp.binyangba.activity.Pai;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.greendao.Pai_PublishEntityDao;
import com.wangjing.dbhelper.model.Pai_PublishEntity;

import app.database.DaoManager;
import app.account.UserSession;
import app.util.Logger;

import app.util.DateTimeUtil;
import app.util.FileSizeUtil;
import app.util.FileUtils;
import app.util.VideoFileUtils;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.Pai.adapter.UploadVideoAdapter;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.base.ModuleDataEntity;
import net.duohuo.magapp.binyangba.entity.pai.Pai_PublishSuccessEntity;
import net.duohuo.magapp.binyangba.entity.video.VideoUploadStateEntity;
import net.duohuo.magapp.binyangba.service.UpLoadService;

import org.greenrobot.greendao.query.QueryBuilder;

public class UploadVideoActivity extends BaseActivity implements View.OnClickListener,  UpLoadService.UploadListener {

    @BindView(R.id.btn_finish)
    public RelativeLayout btnFinish;

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    /**
     * adapter
     */
    public UploadVideoAdapter adapter;

    /**
     * Built up by getData() and given to the adapter; later row removals go through the adapter,
     * whose own list is read back to check for emptiness.
     */
    public List<VideoUploadStateEntity> items;

    /**
     * Needs the adapter from setupViews(), since it ends by handing the list to it.
     */
    public final void getData(){
        QueryBuilder<Pai_PublishEntity> queryBuilder = DaoManager.getInstance().getPaiPublishQueryBuilder();

        // Only posts owned by the signed-in uid are read, newest first because ids are ordered
        // descending.
        queryBuilder.where(Pai_PublishEntityDao.Properties.Uid.eq(UserSession.getInstance().getUid())).orderDesc(Pai_PublishEntityDao.Properties.Id);

        List<Pai_PublishEntity> pai_publishList =  queryBuilder.list();

        Logger.log("pai_publishList size====>"+pai_publishList.size());

        // Created on first use and never cleared here, so each call appends to whatever the list
        // already holds.
        if(items==null){
            items=new ArrayList<>();
        }

        if(null!=pai_publishList){
            for(Pai_PublishEntity pai_publishEntity:pai_publishList){
                if(pai_publishEntity.getVideo()!=null){
                    // Only posts in state 1 or 2 get a row; any other state is skipped even when a
                    // video is attached.
                    if(pai_publishEntity.getState()==1||pai_publishEntity.getState()==2){
                        // A post whose video file is no longer on disk is skipped, since duration
                        // and size are both read from that file.
                        if(FileUtils.isFileExists(pai_publishEntity.getPublishVideoEntity().getUrl())==true){
                            int duration=VideoFileUtils.getVideoDuration(pai_publishEntity.getPublishVideoEntity().getUrl());
                            VideoUploadStateEntity videoUploadStateEntity=new VideoUploadStateEntity();
                            videoUploadStateEntity.setId(pai_publishEntity.getId());
                            videoUploadStateEntity.setPath(pai_publishEntity.getPublishVideoEntity().getUrl());
                            // Both progress values start at zero; the service callbacks below move
                            // them forward.
                            videoUploadStateEntity.setCompressProgress(0);
                            videoUploadStateEntity.setUploadProgress(0);
                            videoUploadStateEntity.setState(pai_publishEntity.getState());
                            videoUploadStateEntity.setDuration(DateTimeUtil.formatDuration((long)duration));
                            videoUploadStateEntity.setFileSize(FileSizeUtil.getSizeInUnit(pai_publishEntity.getPublishVideoEntity().getUrl(),2));
                            items.add(videoUploadStateEntity);
                        }
                    }
                }
            }
        }

        adapter.setItems(items);
    }

    /**
     * 上传服务的binder
     */
    public UpLoadService.LocalBinder localBinder;

    /**
     * The service's listener before this screen took it, handed back at destroy.
     */
    public UpLoadService.UploadListener previousListener;


    /**
     * Holds the binder once the service connects and takes the service's callbacks from then on;
     * the binder stays null until then and is not reset on disconnect.
     */
    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // Kept so onDestroy can reach the service again; it stays null if the connection never
            // comes up.
            localBinder = (UpLoadService.LocalBinder) iBinder;
            // Saved before the next line replaces it, so onDestroy can give the service back its
            // earlier listener.
            previousListener = localBinder.getService().compressListener;
            localBinder.getService().setUploadListener(UploadVideoActivity.this);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {

        }
    };

    /**
     * 绑定
     */
    public final void bindUploadService() {
        Intent intent = new Intent(this, UpLoadService.class);
        // BIND_AUTO_CREATE starts the service for this binding if it is not already running, so
        // callbacks can begin as soon as it connects.
        bindService(intent, serviceConnection, BIND_AUTO_CREATE);
    }

    @Override
    public void initData(Bundle bundle) {
        // Order matters: the layout must be set before ButterKnife.bind fills btnFinish and
        // recyclerView, setupViews needs those views to create the adapter, and getData needs the
        // adapter.
        setContentView(R.layout.activity_upload_video);
        ButterKnife.bind(this);
        setSlideBack();
        setupViews();
        getData();
        // Bound last, so the rows already exist by the time the service begins reporting progress
        // by id.
        bindUploadService();
    }

    @Override
    public void initViews() {

    }

    /**
     * 初始化视图
     * */
    public final void setupViews() {
        adapter=new UploadVideoAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        btnFinish.setOnClickListener(this);
    }


    @Override
    public void onBackPressed() {
        // Back closes the screen directly, the same as the finish button.
        finish();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_finish) {
            finish();
        }
    }

    @Override
    public void onVideoCompressStart(final long id) {
        // Each callback posts its work with runOnUiThread so adapter and view changes happen on
        // the main thread, whichever thread the service calls from.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Logger.log("id===>"+id+"  onVideoCompressStart");
                adapter.markUploading(id);
            }
        });
    }

    @Override
    public void onVideoCompressProgress(final long id,final double progress) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Logger.log("id===>"+id+"compress progress====>"+progress);
                adapter.updateCompressProgress(id,progress);
            }
        });
    }

    @Override
    public void onVideoCompressFinish(final long id) {
        // Compression finishing only logs; the row changes again when the upload start callback
        // arrives.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Logger.log("id===>"+id+"  onVideoCompressFinish");
            }
        });
    }

    @Override
    public void onVideoUploadStart(final long id, final double totalSize) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The size reported at upload start replaces the file size worked out in
                // getData().
                adapter.updateFileSize(id,totalSize);
                Logger.log("id===>"+id+"  onVideoUploadStart");
            }
        });
    }

    @Override
    public void onVideoUploadProgress(final long id, final double progress) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.updateUploadProgress(id,progress);
                Logger.log("id===>"+id+"  onVideoUploadProgress"+"===>"+progress);
            }
        });
    }

    @Override
    public void onVideoUploadFinish(final long id) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Logger.log("id===>"+id+"  onVideoUploadFinish");
                // After removing the finished row, the screen closes once no rows remain: with two
                // pending uploads, the first finish leaves one row and the second leaves none and
                // calls finish().
                adapter.removeById(id);
                List<VideoUploadStateEntity> list=adapter.getItems();
                if(list.size()<=0){
                    finish();
                }
            }
        });
    }


    /**
     * This and the other two callbacks below are left empty, so publish results and returned data
     * do not change this screen.
     */
    @Override
    public void onPublishSuccess(Pai_PublishSuccessEntity.DataEntity data) {
    }

    @Override
    public void onPublishFailure() {

    }

    @Override
    public void onDataReturn(ModuleDataEntity.DataEntity dataEntity) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Restoring only if the service ever connected; otherwise there is no binder to reach it
        // through.
        if (localBinder != null) {
            localBinder.getService().setUploadListener(previousListener);
        }
        // The connection was bound in initData, so it is released here on every destroy.
        unbindService(serviceConnection);
    }
}
