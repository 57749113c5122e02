/*
 * Shows a three-column grid of a user's photos, passed in the launching intent, and decides on
 * each tap whether to open the full-size viewer or a prompt. initData(Bundle) sets the layout,
 * binds views and registers on the app bus, then initData() reads the extras and builds a list of
 * AttachesEntity items parallel to photoInfos for the viewer. showPhoto chooses its branch from
 * the tile position, maskStatus, reviewStatus and tipsStatus. reviewStatus can change later
 * through onEvent, which receives posts from the bus between registration in initData(Bundle) and
 * unregistration in onDestroy.
 */
package net.duohuo.magapp.binyangba.activity.photo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import app.event.IndexHolder;
import app.home.factory.CustomTextDialog;
import app.home.factory.ConfirmDialog;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.LoginActivity;
import net.duohuo.magapp.binyangba.activity.My.EditPersonInfoActivity;
import net.duohuo.magapp.binyangba.activity.photo.adapter.MakeFriAdapter;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.entity.AttachesEntity;
import net.duohuo.magapp.binyangba.entity.my.PhotoInfoEntity;

/**
 *  交友中心 相册预览
 */

public class MakeFriendPhotoActivity extends BaseActivity {

    /**
     * Filled by ButterKnife.bind in initData(Bundle), so it is null before that call.
     */
    @BindView(R.id.rv_content)
    public RecyclerView rv_content;
    public MakeFriAdapter adapter;
    /**
     * photoInfos and attaches come from the same intent list in the same order, so index i in one
     * is the same photo as index i in the other.
     */
    public List<PhotoInfoEntity> photoInfos;
    public ArrayList<AttachesEntity> attaches;
    /**
     * Read from MASK_STATUS, default 0; 3 lets the first tile open the whole album, and 1 turns on
     * the review check for the other tiles.
     */
    public int maskStatus;
    // 提示类型
    public int tipsStatus;
    public ConfirmDialog hintDialog;
    public CustomTextDialog tipDialog;
    /**
     * -1 means no review status was supplied, which skips the review check; onEvent may overwrite
     * it.
     */
    public int reviewStatus = -1;

    @Override
    public void initViews() {
    }

    @OnClick
    public void onClick(View view) {
        // Every click routed here closes the activity.
        finish();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, or rv_content could not be found.
        setContentView(R.layout.activity_make_friend_photo);
        ButterKnife.bind(this);
        setSlideBack();
        // Registration lets onEvent receive IndexHolder posts until onDestroy unregisters it.
        MyApplication.getBus().register(this);
        initData();
    }

    public final void initData() {
        tipDialog = new CustomTextDialog(this);
        hintDialog = new ConfirmDialog(this);
        photoInfos = new ArrayList<>();
        attaches = new ArrayList<>();
        // When the extra is missing this is null, so both lists stay empty and the grid shows
        // nothing.
        ArrayList<PhotoInfoEntity> photoInfoList = (ArrayList<PhotoInfoEntity>) getIntent().getSerializableExtra("PHOTO_DETAIL");
        maskStatus = getIntent().getIntExtra("MASK_STATUS", 0);
        tipsStatus = getIntent().getIntExtra("TIPS_STATUS", 0);
        reviewStatus = getIntent().getIntExtra("review_status_me", -1);
        if (photoInfoList != null) {
            photoInfos.addAll(photoInfoList);
        }
        // 将photoInfo 的Entity 转化成AttachesEntity 以便唤起查看大图的接口
        for (int i = 0; photoInfoList != null && i < photoInfoList.size(); i++) {
            AttachesEntity attachesEntity = new AttachesEntity();
            PhotoInfoEntity photoInfoEntity = photoInfoList.get(i);
            // The entity is the same object already added to photoInfos, so the adapter also sees
            // the mask status.
            photoInfoEntity.setMaskStatus(maskStatus);
            attachesEntity.setUrl(photoInfoEntity.getUrl());
            attachesEntity.setBig_url(photoInfoEntity.getBig_url());
            attachesEntity.setWidth(photoInfoEntity.getWidth());
            attachesEntity.setHeight(photoInfoEntity.getHeight());
            attachesEntity.setVideo_url(photoInfoEntity.getVideo_url());
            attaches.add(attachesEntity);
        }
        adapter = new MakeFriAdapter(MakeFriendPhotoActivity.this, photoInfos);
        // Three columns, so for example 7 photos are laid out in rows of 3, 3 and 1.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        rv_content.setLayoutManager(gridLayoutManager);
        rv_content.setAdapter(adapter);
        adapter.setListener(new MakeFriAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The adapter position is used directly as an index into attaches.
                showPhoto(position);
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * 展示相册界面
     *
     * @param position
     */
    public final void showPhoto(int position) {
        // 第一张显示图片
        if (position == 0) {
            // For maskStatus 2 the viewer gets only the first photo; for 3 it gets the full list,
            // opened at index 0.
            final ArrayList<AttachesEntity> entities = new ArrayList<>();
            if (maskStatus != 3) {
                entities.add(attaches.get(0));
            } else {
                entities.addAll(attaches);
            }
            Intent intent = new Intent(this, PhotoSeeAndSaveActivity.class);
            intent.putExtra("photo_list", entities);
            // position is always 0 in this branch.
            intent.putExtra("position", position);
            startActivity(intent);
        } else {
            // 判断审核状态 如果是审核失败的状态
            if (maskStatus == 1 && reviewStatus != -1) {
                // 0 等待审核，2 审核失败
                if (reviewStatus == 2) {
                    // The review gate runs only when maskStatus is 1 and a review status was
                    // given; status 2 sets up the two-button dialog, whose ok button opens
                    // EditPersonInfoActivity with type 2.
                    hintDialog.setContent("对不起，您的资料未通过审核。更新资料并且通过，才能查看隐藏信息哦！", "去更新", "取消");
                    hintDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            hintDialog.dismiss();
                        }
                    });
                    hintDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            hintDialog.dismiss();
                            Intent editInfoIntent = new Intent(MakeFriendPhotoActivity.this, EditPersonInfoActivity.class);
                            editInfoIntent.putExtra("type", 2);
                            startActivity(editInfoIntent);
                        }
                    });
                    // Returning here keeps tipsStatus from being checked; review values other than
                    // 0 and 2 fall through to it.
                    return;
                } else if (reviewStatus == 0) {
                    // Status 0 shows a single-button message that only dismisses.
                    tipDialog.setTexts("资料审核中，请耐心等待", "确定");
                    tipDialog.show();
                    tipDialog.setSecondClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            tipDialog.dismiss();
                        }
                    });
                    return;
                }
            }

            // With tipsStatus 0 the full list opens at the tapped index; for example, tapping the
            // fifth tile opens the viewer at index 4.
            if (tipsStatus == 0) {
                // 加入查看大图的逻辑
                Intent intent = new Intent(this, PhotoSeeAndSaveActivity.class);
                intent.putExtra("photo_list", attaches);
                intent.putExtra("position", position);
                startActivity(intent);
            } else if (tipsStatus == 1) {
                // Statuses 1 and 2 show a single-button message that just closes the dialog.
                tipDialog.setTexts("对不起，此信息私密无权查看", "知道了");
                tipDialog.show();
                tipDialog.setSecondClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tipDialog.dismiss();
                    }
                });
            } else if (tipsStatus == 2) {
                tipDialog.setTexts("对不起，该用户设置了仅好友查看，需要相互关注哦", "知道了");
                tipDialog.show();
                tipDialog.setSecondClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tipDialog.dismiss();

                    }
                });
            } else if (tipsStatus == 3) {
                // Status 3 sets up the two-button dialog, whose ok button opens
                // EditPersonInfoActivity without the type extra.
                hintDialog.setContent("查看隐藏信息，需要先完善自己的资料哦！", "去完善", "取消");
                hintDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hintDialog.dismiss();
                    }
                });
                hintDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hintDialog.dismiss();
                        Intent editInfoIntent = new Intent(MakeFriendPhotoActivity.this, EditPersonInfoActivity.class);
                        startActivity(editInfoIntent);
                    }
                });
            } else if (tipsStatus == 4) {
                // 未登录
                hintDialog.setContent("想看隐藏信息，也先登录下嘛~", "立即登录", "取消");
                hintDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hintDialog.dismiss();
                    }
                });
                hintDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hintDialog.dismiss();
                        Intent loginIntent = new Intent(MakeFriendPhotoActivity.this, LoginActivity.class);
                        startActivity(loginIntent);
                    }
                });
            }
        }
    }

    //监听
    public void onEvent(IndexHolder holder) {
        // The posted index becomes the new review status, so the next tap re-runs the gate; for
        // example, index 0 with maskStatus 1 makes the next non-first tap show the waiting
        // message.
        this.reviewStatus = holder.getIndex();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData(Bundle), so no bus events arrive after
        // destruction.
        MyApplication.getBus().unregister(this);
    }
}
