/*
 * Opens a share dialog for a post when its share button is tapped. The dialog is built on the
 * first click and reused after that, while its content is rebuilt from the entity on every click.
 * Share data comes from the post's share block when it exists. Otherwise it comes from the post's
 * own text, link and image, with a title built from the author's nickname.
 */
package app.pai.click;

import android.content.Context;
import android.view.View;

import com.qianfanyun.skinlibrary.helper.ConfigHelper;

import app.account.UserSession;
import app.ui.dialog.ShareDialog;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.InfoFlowPaiEntity;
import net.duohuo.magapp.binyangba.entity.pai.newpai.PaiShareEntity;
import net.duohuo.magapp.binyangba.entity.webview.LocalShareEntity;
import net.duohuo.magapp.binyangba.entity.webview.ShareEntity;

/**
 * Description: 转发按钮点击事件
 */
public class ShareClickListener implements View.OnClickListener {

    public Context context;
    public InfoFlowPaiEntity entity;
    public ShareDialog shareDialog;

    public ShareClickListener(Context context, InfoFlowPaiEntity entity) {
        this.context = context;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        // The builder flags are fixed at the first build. One follows MyApplication.getIsAdmin(),
        // another is true only when the logged-in user wrote the post, and favorites are always
        // enabled.
        if (shareDialog == null) {
            ShareDialog.Builder shareBuilder = new ShareDialog.Builder(context, 1);
            shareBuilder.setWechat(MyApplication.getIsAdmin());
            shareBuilder.setMoments(UserSession.getInstance().isLoggedIn() && UserSession.getInstance().getUserId() == entity.getUser_id());
            shareBuilder.setFavorite(true);
            shareDialog = shareBuilder.build();
        }
        String shareId = entity.getId() + "";
        String shareContent;
        String shareUrl;
        String shareImg;
        String shareTitle;
        PaiShareEntity shareEntity = entity.getShare();
        // Each field is concatenated with an empty string, so a null value becomes the text "null"
        // instead of causing an error.
        if (null != shareEntity) {
            shareContent = shareEntity.getContent() + "";
            shareUrl = shareEntity.getUrl() + "";
            shareImg = shareEntity.getImage() + "";
            shareTitle = shareEntity.getTitle() + "";
        } else {
            shareContent = entity.getTextViewContent() + "";
            shareUrl = entity.getShare_url() + "";
            shareImg = entity.getShare_img() + "";
            shareTitle = "来自" + entity.getNickname() + "的" + ConfigHelper.getPaiName(context);
        }
        // Packs the id, title, url, content and image together with the post's redpkg, direct and
        // mini-program values for the dialog.
        ShareEntity shareEntity1 = new ShareEntity(shareId, shareTitle, shareUrl, shareContent, shareImg, 1, 0, entity.getRedpkg(), 1, entity.getDirect());
        shareEntity1.setWxParams(entity.getWxMiniProgram());
        // Carries the report details: the author's id, report type 1 and the post id as the owning
        // id.
        LocalShareEntity localShareEntity = new LocalShareEntity(shareId, shareUrl, 1, 0, entity.getRedpkg(), 0, null);
        localShareEntity.setReportUid(entity.getUser_id());
        localShareEntity.setReportType(1);
        localShareEntity.setReportBelongId(entity.getId());
        shareDialog.showShareContent(shareEntity1, localShareEntity, null);
    }
}
