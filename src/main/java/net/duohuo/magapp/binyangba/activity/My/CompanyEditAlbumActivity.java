/*
 * Lets the user reorder, delete and add photos of a company album shown in a three-column grid,
 * then submits the whole ordered list. The adapter's item list is the single record of the album:
 * drags reach the ItemTouchHelper through the adapter's drag listener, deletions refresh the add
 * button, and picker results are appended from the application-wide selected-image list. save
 * builds the ordered list of ids or keys. If any local photo has no upload key yet, save starts
 * UpLoadService, registers on the bus and returns. onEventMainThread then records the returned
 * keys in uploaded and calls save again; that second pass finds nothing left to upload and posts
 * the list.
 */
package net.duohuo.magapp.binyangba.activity.My;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.api2.UserApi;
import app.forum.post.PostDraft;
import app.network.ApiClient;

import butterknife.ButterKnife;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.My.adapter.CompanyAlbumAdapter;
import net.duohuo.magapp.binyangba.activity.helper.MyItemTouchCallback;
import net.duohuo.magapp.binyangba.activity.photo.PhotoActivity;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.common.CommonAttachEntity;
import net.duohuo.magapp.binyangba.entity.my.ResultUploadAvatarEntity;
import net.duohuo.magapp.binyangba.service.UpLoadService;

import retrofit2.Call;

/**
 * Edits the album of a company page (started by the header adapters with "COMPANY_ALBUM" and
 * "MAX_NUM", request code 1000): photos are reordered by drag, removed in edit mode and added
 * from the picker up to MAX_NUM; saving uploads the added photos (UpLoadService), then sends the
 * new order and answers RESULT_OK so that the page reloads.
 */
public class CompanyEditAlbumActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code for the photo picker; onActivityResult ignores any other request code.
     */
    public static final int REQUEST_PICK_PHOTO = 520;

    public TextView tv_toolbar_title;
    public RecyclerView rv_album;
    public Button btn_save;
    public LinearLayout ll_add;
    public Toolbar tool_bar;
    public TextView tv_right;

    /**
     * Its item list decides the add button's visibility, the picker's free slots and what save
     * sends, in the order the user dragged.
     */
    public CompanyAlbumAdapter adapter;
    /**
     * Read from the MAX_NUM extra and 0 when that extra is absent; with 0 the add button stays
     * hidden and picker results add nothing, since the size check in onActivityResult always
     * skips.
     */
    public int maxNum;
    /**
     * Toggled by the right toolbar text and pushed into the adapter by setEditing.
     */
    public boolean editing;
    /**
     * Created on the first save and reused afterwards; dismissed by the request's onAfter or by an
     * upload failure.
     */
    public ProgressDialog progressDialog;
    /** The upload keys of the added photos, by their local url. */
    public Map<String, String> uploaded = new HashMap<>();

    @Override
    public void initViews() {

    }

    @Override
    @SuppressWarnings("unchecked")
    public void initData(Bundle savedInstanceState) {
        // The layout must be set and bound before any view field is used, because ButterKnife
        // fills those fields from it.
        setContentView(R.layout.activity_company_edit_album);
        ButterKnife.bind(this);
        setSlideBack();
        tool_bar.setContentInsetsAbsolute(0, 0);
        tv_toolbar_title.setText("编辑相册");
        maxNum = getIntent().getIntExtra("MAX_NUM", 0);
        // Unchecked cast of the serialized extra; when it is missing the grid starts empty.
        List<CommonAttachEntity> album = (List<CommonAttachEntity>) getIntent().getSerializableExtra("COMPANY_ALBUM");
        adapter = new CompanyAlbumAdapter(this, R.layout.item_company_album);
        rv_album.setLayoutManager(new GridLayoutManager(this, 3));
        rv_album.setAdapter(adapter);
        // The helper is final so that the drag listener below can call startDrag on it;
        // MyItemTouchCallback moves the items inside the adapter.
        final ItemTouchHelper touchHelper = new ItemTouchHelper(new MyItemTouchCallback(adapter));
        touchHelper.attachToRecyclerView(rv_album);
        adapter.setDragListener(new CompanyAlbumAdapter.OnStartDragListener() {
            @Override
            public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
                touchHelper.startDrag(viewHolder);
            }
        });
        // Nothing is needed on a reorder, since save reads the adapter's order at the time it
        // runs.
        adapter.setChangeListener(new CompanyAlbumAdapter.OnOrderChangedListener() {
            @Override
            public void onChanged() {
            }
        });
        adapter.setDeleteListener(new CompanyAlbumAdapter.OnDeleteListener() {
            @Override
            public void onDeleted() {
                updateAddButton();
            }
        });
        if (album != null) {
            adapter.setItems(album);
        }
        // Starts outside edit mode, so the delete marks are hidden and the right text shows its
        // non-editing label.
        setEditing(false);
        updateAddButton();
    }

    /**
     * Keeps the flag, the toolbar label and the adapter's delete marks in step; within this class
     * it is the only method that writes editing.
     */
    public final void setEditing(boolean editing) {
        this.editing = editing;
        tv_right.setText(editing ? "完成" : "编辑");
        adapter.setShowDelete(editing);
    }

    /** The add button shows while the album holds fewer than MAX_NUM photos. */
    public final void updateAddButton() {
        // For example, with maxNum 9 and 9 photos the button is hidden; deleting one shows it
        // again through the delete listener.
        ll_add.setVisibility(adapter.getItems().size() < maxNum ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_finish:
                finish();
                break;
            case R.id.tv_right:
                setEditing(!editing);
                break;
            case R.id.ll_add:
                // The picker writes its choices into this shared list, so it is emptied first to
                // keep paths from an earlier pick from being added again.
                MyApplication.getmSeletedImg().clear();
                Intent intent = new Intent(this, PhotoActivity.class);
                intent.putExtra("show_take_photo", true);
                // Only the free slots are offered: with 9 allowed and 6 present, the picker may
                // take 3.
                intent.putExtra("PHOTO_NUM", maxNum - adapter.getItems().size());
                startActivityForResult(intent, REQUEST_PICK_PHOTO);
                break;
            case R.id.btn_save:
                save();
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or the result of another request, leaves the album as it was.
        if (requestCode != REQUEST_PICK_PHOTO || resultCode != RESULT_OK) {
            return;
        }
        // A copy is extended and then handed to setItems, so the adapter gets the whole new list
        // at once.
        List<CommonAttachEntity> items = new ArrayList<>(adapter.getItems());
        for (String path : MyApplication.getmSeletedImg()) {
            // Empty paths are skipped, and once the album reaches maxNum any further paths are
            // dropped even if the picker returned more.
            if (TextUtils.isEmpty(path) || items.size() >= maxNum) {
                continue;
            }
            CommonAttachEntity entity = new CommonAttachEntity();
            entity.setUrl(path.startsWith("/") ? "file://" + path : path);
            items.add(entity);
        }
        // Emptied after use so that the next pick starts from nothing.
        MyApplication.getmSeletedImg().clear();
        adapter.setItems(items);
        updateAddButton();
    }

    /**
     * Sends the album in its new order (attachment ids, new photos by their upload key); photos
     * not yet uploaded go up first and onEventMainThread sends it.
     */
    public final void save() {
        List<String> album = new ArrayList<>();
        ArrayList<CommonAttachEntity> photos = new ArrayList<>();
        for (CommonAttachEntity entity : adapter.getItems()) {
            album.add(entity.getAid() > 0 ? String.valueOf(entity.getAid()) : uploaded.containsKey(entity.getUrl()) ? uploaded.get(entity.getUrl()) : entity.getUrl());
            if (entity.getAid() <= 0 && entity.getUrl().startsWith("file://") && !uploaded.containsKey(entity.getUrl())) {
                photos.add(entity);
            }
        }
        Map<String, Object> params = new HashMap<>();
        params.put("album", album);
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setMessage("正在提交中。。。");
        progressDialog.show();
        // Stays disabled until the request ends or the upload fails, so a second tap cannot start
        // another save.
        btn_save.setEnabled(false);
        if (!photos.isEmpty()) {
            // The activity may still be registered from an earlier attempt, so it registers only
            // when it is not.
            if (!MyApplication.getBus().isRegistered(this)) {
                MyApplication.getBus().register(this);
            }
            Intent intent = new Intent(this, UpLoadService.class);
            intent.putExtra("type", 19);
            // The service gets the photos that need uploading; its outcome comes back as a
            // PostDraft on the bus.
            intent.putExtra("company_params", photos);
            startService(intent);
            // Returning here leaves the progress dialog showing; the album is sent only when
            // onEventMainThread calls save again.
            return;
        }
        ApiClient.create(UserApi.class).updateUser(params).enqueue(new QfCallback<BaseEntity<ResultUploadAvatarEntity.AvatarEntity>>() {
            @Override
            public void onAfter() {
                // Runs after success or failure, so the dialog closes and saving can be tried
                // again.
                progressDialog.dismiss();
                btn_save.setEnabled(true);
            }

            @Override
            public void onSuc(BaseEntity<ResultUploadAvatarEntity.AvatarEntity> entity) {
                Intent intent = new Intent();
                // The caller gets the album in its new order, with added photos still under their
                // local urls.
                intent.putExtra("COMPANY_ALBUM", new ArrayList<>(adapter.getItems()));
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onOtherRet(BaseEntity<ResultUploadAvatarEntity.AvatarEntity> entity, int ret) {

            }

            @Override
            public void onFail(Call<BaseEntity<ResultUploadAvatarEntity.AvatarEntity>> call, Throwable t, int code) {
                Toast.makeText(CompanyEditAlbumActivity.this, getString(R.string.http_request_failed), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The added photos' upload (UpLoadService type 19): once all are up the album is sent, else
     * the save can be tapped again.
     */
    public void onEventMainThread(PostDraft postDraft) {
        // On the success marker, each returned attachment maps its origin url to its new key. Keys
        // are added to uploaded and never removed, so a later save reuses them instead of
        // uploading again.
        if ("classify_qiniu_key".equals(postDraft.getImageUrl())) {
            MyApplication.getBus().unregister(this);
            for (CommonAttachEntity attach : postDraft.getAttaches()) {
                uploaded.put(attach.getOrigin_url(), attach.getUrl());
            }
            save();
        } else if ("image_upload_fail".equals(postDraft.getImageUrl()) || "qiniu_image_fail".equals(postDraft.getImageUrl())) {
            // Either failure marker ends the wait and undoes what save set up, so the user can tap
            // save again.
            MyApplication.getBus().unregister(this);
            progressDialog.dismiss();
            btn_save.setEnabled(true);
            Toast.makeText(this, "图片上传失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters only if still registered, which is the case when the screen closes while an
        // upload is running.
        if (MyApplication.getBus().isRegistered(this)) {
            MyApplication.getBus().unregister(this);
        }
        super.onDestroy();
    }
}
