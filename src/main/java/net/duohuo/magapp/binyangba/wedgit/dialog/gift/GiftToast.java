/*
 * Builds a long-lasting custom toast, shown left-centred, that names a user and the gift they
 * sent, with the gift's cover and count. The constructor inflates the layout, looks up the views,
 * sets the gravity and duration, and then swaps in a window animation by reflection. The views are
 * filled only in show(), so they reflect the entity's values at the moment show() is called.
 */
package net.duohuo.magapp.binyangba.wedgit.dialog.gift;

import android.content.Context;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;

import java.lang.reflect.Field;

import app.util.ImageUtils;
import app.util.AppUtils;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.entity.gift.GiftDisplayEntity;

public class GiftToast {
    public Context mContext;
    public Toast mToast;
    public GiftDisplayEntity mDisplayEntity;

    public SimpleDraweeView sdvUserAvatar;
    public TextView tvUserName;
    public TextView tvGiftName;
    public SimpleDraweeView sdvGiftCover;
    public TextView tvGiftNum;

    public GiftToast(Context mContext, GiftDisplayEntity entity) {
        this.mContext = mContext;
        this.mToast = new Toast(mContext);
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.layout_gift_toast, null, false);
        mToast.setView(view);
        // The toast sits 15dp from the left edge and is centred vertically.
        mToast.setGravity(Gravity.LEFT | Gravity.CENTER, AppUtils.dpToPx(mContext, 15.0f), 0);
        this.mDisplayEntity = entity;

        sdvUserAvatar = view.findViewById(R.id.sdv_avatar);
        tvUserName = view.findViewById(R.id.tv_user_name);
        tvGiftName = view.findViewById(R.id.tv_gift_name);
        sdvGiftCover = view.findViewById(R.id.sdv_gift_cover);
        tvGiftNum = view.findViewById(R.id.tv_gift_num);

        this.mToast.setDuration(Toast.LENGTH_LONG);
        this.setAnimation(R.style.anim_left_toast);
    }


    // Toast offers no public setter for its window animation, so it is set on the internal TN params
    private void setAnimation(int animationId) {
        try {
            // This reads Toast's private mTN field and then its window params; if either field is
            // missing, the exception is printed and the toast keeps its default animation.
            Field field = this.mToast.getClass().getDeclaredField("mTN");
            field.setAccessible(true);
            Object mTN = field.get(this.mToast);

            // Passing -1 skips the change.
            if (animationId != -1) {
                field = mTN.getClass().getDeclaredField("mParams");
                field.setAccessible(true);
                WindowManager.LayoutParams params = (WindowManager.LayoutParams) field.get(mTN);
                // The params object is the one held by mTN, so changing it in place takes effect
                // without writing it back.
                params.windowAnimations = animationId;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void show() {
        ImageUtils.loadUri(sdvUserAvatar, Uri.parse(mDisplayEntity.getAvatar()));
        tvUserName.setText(mDisplayEntity.getUserName());
        tvGiftName.setText(mDisplayEntity.getGiftName());
        sdvGiftCover.setImageURI(Uri.parse(mDisplayEntity.getGiftCover()));
        // A count of 3 shows as "×3".
        tvGiftNum.setText("×" + mDisplayEntity.getGiftCount());
        mToast.show();
    }
}
