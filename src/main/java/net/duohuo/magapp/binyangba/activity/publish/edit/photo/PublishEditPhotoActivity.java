/*
 * Previews one photo before it is posted, with all photo work delegated to a PhotoPresenter.
 * initData inflates the layout, binds the views, builds the presenter from the path in the
 * launching intent and then wires the click handlers. The presenter calls showPhoto back with the
 * file to display. Every way out of the screen except "next" deletes the photo through the
 * presenter first.
 */
package net.duohuo.magapp.binyangba.activity.publish.edit.photo;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import app.image.ImageLoader;
import app.photo.contract.PhotoContract;
import app.photo.contract.PhotoPreviewView;
import app.photo.presenter.PhotoPresenter;
import app.util.SystemBarUtils;

import app.network.AppConstants;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.BaseActivity;

public class PublishEditPhotoActivity extends BaseActivity implements PhotoPreviewView, View.OnClickListener {


    @BindView(R.id.imv_next_step)
    public ImageView imvNextStep;
    @BindView(R.id.imv_back)
    public ImageView imvBack;
    @BindView(R.id.simpleDraweeView)
    public SimpleDraweeView simpleDraweeView;
    @BindView(R.id.rl_back)
    public RelativeLayout rlBack;
    public PhotoContract presenter;


    @Override
    public void initViews() {

    }

    @Override
    public void initData(Bundle bundle) {
        // The layout must be set before ButterKnife.bind, or the bound views cannot be found.
        setContentView(R.layout.activity_publish_edit_photo);
        ButterKnife.bind(this);
        // The path comes from the intent's "edit_photo_path" extra and goes straight to the
        // presenter. A missing extra passes null.
        String postPhotoPath = getIntent().getStringExtra("edit_photo_path");
        presenter = new PhotoPresenter(this, this, postPhotoPath);
        initListener();
    }

    public final void initListener() {
        rlBack.setOnClickListener(this);
        imvBack.setOnClickListener(this);
        imvNextStep.setOnClickListener(this);
    }

    @Override
    public void setPresenter(PhotoContract presenter) {

    }

    @Override
    public void showPhoto(String finalPath) {
        ImageLoader.loadResizedImageCustom(simpleDraweeView, "file:///" + finalPath, AppConstants.IMAGE_WIDTH, AppConstants.IMAGE_HEIGHT);
    }

    @Override
    public void onBackPressed() {
        // Back deletes the photo the same way the back views do in onClick. super is not called,
        // so finish() alone closes the screen.
        presenter.deletePhoto();
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imv_back:
            case R.id.rl_back:
                presenter.deletePhoto();
                finish();
                break;
            case R.id.imv_next_step:
                // "Next" keeps the photo and hands this activity to the presenter's confirm step.
                presenter.confirm(this);
                break;
        }
    }

    @Override
    public void onDestroyView() {

    }

    @Override
    public void onResume() {
        // The navigation bar is hidden again on every resume, before super runs.
        SystemBarUtils.hideNavigationBar(this);
        super.onResume();
    }
}
