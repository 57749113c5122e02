/*
 * Shows the result of a share-word check: an image, a title, a "from" line, and buttons to follow
 * the link or close. setData fills the views and wires both buttons only when the response and its
 * data are present. It then shows the dialog in every case. Outside taps do not close it.
 */
package app.home.factory;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import app.image.ImageLoader;

import app.util.AppUtils;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.entity.CheckShareWordEntity;

public class ShareWordDialog extends Dialog {


    public Context context;
    public SimpleDraweeView image;
    public TextView contentText;
    public TextView fromText;
    public Button jumpButton;
    public ImageView closeImage;

    public ShareWordDialog(Context context) {
        super(context, R.style.DialogTheme);
        this.context = context;
        initViews();

    }
    public final void initViews() {
        setContentView(R.layout.dialog_share_word);
        setCanceledOnTouchOutside(false);
        image = (SimpleDraweeView) findViewById(R.id.simpleDraweeView);
        contentText = (TextView) findViewById(R.id.tv_content);
        fromText = (TextView) findViewById(R.id.tv_from);
        jumpButton = (Button) findViewById(R.id.btn_jump);
        closeImage = (ImageView) findViewById(R.id.imv_close);
    }

    public void setData(BaseEntity<CheckShareWordEntity.DataBean> data){
        if (data != null && data.getData() != null) {
            final CheckShareWordEntity.DataBean dataBean = data.getData();
            // The image is requested resized to 300 by 300.
            ImageLoader.loadResizedImageCustom(image,dataBean.getImage(),300,300);
            contentText.setText(dataBean.getTitle());
            // With no sender name the line is cleared, so a reused dialog never shows an earlier
            // sender.
            if (!TextUtils.isEmpty(dataBean.getFrom_username())) {
                fromText.setText(String.format(context.getString(R.string.laizixxxdeshouling),dataBean.getFrom_username()));
            } else {
                fromText.setText("");
            }
            jumpButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The link is turned into an intent by the shared URI parser. The dialog
                    // closes after the activity starts.
                    Intent web_intent = AppUtils.parseUriToIntent(context,dataBean.getDirect(),null);
                    context.startActivity(web_intent);
                    dismiss();
                }
            });
            closeImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

        }
        // Runs even when data is null; the views then keep whatever they held before.
        show();
    }
}
