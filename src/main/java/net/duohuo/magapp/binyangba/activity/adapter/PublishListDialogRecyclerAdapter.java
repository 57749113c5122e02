/*
 * Lists publish entries inside a PublishListDialog, each shown as an icon looked up by resource
 * entry name plus a caption. A touch listener on every row, not a click listener, drives
 * selection: pressing starts a shared scale animation, dragging outside the icon-and-caption area
 * marks the entry cancelled and stops it, and dragging back restores it. Lifting the finger on an
 * entry that is not cancelled dismisses the dialog and opens the entry's direct uri.
 */
package net.duohuo.magapp.binyangba.activity.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qianfanyun.skinlibrary.resource.ResourcesHelper;

import java.util.List;

import app.util.AppUtils;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.entity.EntranceEntity;
import net.duohuo.magapp.binyangba.wedgit.dialog.PublishListDialog;

public class PublishListDialogRecyclerAdapter extends RecyclerView.Adapter<PublishListDialogRecyclerAdapter.ViewHolder> {


    public Context context;
    public List<EntranceEntity> entrances;
    /**
     * One Animation instance is shared by every row; fill-after keeps a pressed row at its scaled
     * size until clearAnimation is called.
     */
    public Animation animation;
    public PublishListDialog dialog;

    public PublishListDialogRecyclerAdapter(List<EntranceEntity> entrances, Context context, PublishListDialog dialog) {
        this.entrances = entrances;
        this.context = context;
        this.dialog = dialog;//传递过来的Dialog
        animation = AnimationUtils.loadAnimation(context, R.anim.scale_big_slow);//动画
        animation.setFillAfter(true);//设置视图能够保持动画停止时的画面
    }

    @Override
    public PublishListDialogRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dialog_publish_list_rc_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        //设置文字和图标
        holder.text.setText(entrances.get(position).getEntrance().getText());
        // The icon comes from the mipmap whose entry name is the entrance's icon string.
        Drawable icon_drawable = ResourcesHelper.getMipmapDrawableByEntryName(context, entrances.get(position).getEntrance().getIcon());
        holder.icon.setImageDrawable(icon_drawable);
    }

    @Override
    public int getItemCount() {
        return entrances.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnTouchListener {
        public ImageView icon;
        public TextView text;

        public ViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.iv);
            text = (TextView) itemView.findViewById(R.id.tv);
            itemView.setOnTouchListener(this);
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // The cancel flag lives on the EntranceEntity of the touched row, so it persists
            // across the events of one gesture.
            EntranceEntity e = entrances.get(getPosition());
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN: {
                    // Each press clears the cancel flag, so a gesture cancelled earlier does not
                    // block the next one.
                    v.startAnimation(animation);
                    e.setCancel(false);

                    break;
                }
                //按住移动
                case MotionEvent.ACTION_MOVE: {
                    //在图标和文字区域内
                    if (event.getX() >= icon.getLeft() && event.getX() <= icon.getRight() &&
                            event.getY() >= icon.getTop() && event.getY() <= text.getBottom()
                            ) {
                        // Touch coordinates are compared with the icon's left and right edges and
                        // with the span from the icon's top to the caption's bottom; the flag and
                        // animation change only when crossing that boundary, not on every move.
                        if (e.isCancel()) {
                            e.setCancel(false);
                            v.startAnimation(animation);
                        }
                    } else {//在图标和文字区域外
                        if (!e.isCancel()) {
                            e.setCancel(true);
                            v.clearAnimation();
                        }
                    }

                    break;

                }
                // A cancelled gesture only stops the animation; the flag is left as it was.
                case MotionEvent.ACTION_CANCEL: {
                    v.clearAnimation();
                    break;
                }

                case MotionEvent.ACTION_UP: {
                    v.clearAnimation();
                    // The dialog is dismissed before the uri is opened, so it is already closed
                    // even if opening throws.
                    if (!e.isCancel()) {
                        dialog.dismiss();
                        AppUtils.openUri(context, e.getEntrance().getDirect(), true);
                    }
                    break;
                }

            }
            // Returning true consumes every event, so the row keeps receiving the MOVE and UP
            // events of the gesture.
            return true;
        }
    }
}
