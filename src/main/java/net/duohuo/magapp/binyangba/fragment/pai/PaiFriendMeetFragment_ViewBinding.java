/*
 * Looks up thirteen views in the PaiFriendMeetFragment layout by id and assigns each one to the
 * matching field of the fragment, cast to the declared widget type, such as the DragCardsView card
 * stack and the SimpleDraweeView image. unbind clears every one of those fields and drops the
 * reference to the fragment, so a second call throws.
 */
package net.duohuo.magapp.binyangba.fragment.pai;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.wedgit.DragCardsView;

public class PaiFriendMeetFragment_ViewBinding implements Unbinder
{
    /**
     * Set by the constructor and cleared by unbind; null marks the bindings as already cleared.
     */
    public PaiFriendMeetFragment target;

    @UiThread
    public PaiFriendMeetFragment_ViewBinding(PaiFriendMeetFragment target, View source)
    {
        this.target = target;

        // Each lookup is required: if the layout lacks one of these ids or the view has another
        // type, findRequiredViewAsType throws and binding stops there, leaving the later fields
        // unset.
        target.mDragCardsView = Utils.findRequiredViewAsType(source, R.id.dragCardsView, "field 'mDragCardsView'", DragCardsView.class);
        target.btn_dislike = Utils.findRequiredViewAsType(source, R.id.btn_dislike, "field 'btn_dislike'", ImageView.class);
        target.btn_like = Utils.findRequiredViewAsType(source, R.id.btn_like, "field 'btn_like'", ImageView.class);
        target.rl_time = Utils.findRequiredViewAsType(source, R.id.rl_time, "field 'rl_time'", RelativeLayout.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        target.btn_again = Utils.findRequiredViewAsType(source, R.id.btn_again, "field 'btn_again'", Button.class);
        target.rl_edit = Utils.findRequiredViewAsType(source, R.id.rl_edit, "field 'rl_edit'", RelativeLayout.class);
        target.btn_edit = Utils.findRequiredViewAsType(source, R.id.btn_edit, "field 'btn_edit'", Button.class);
        target.smv_pai_friend = Utils.findRequiredViewAsType(source, R.id.smv_pai_friend, "field 'smv_pai_friend'", SimpleDraweeView.class);
        target.rl_tips = Utils.findRequiredViewAsType(source, R.id.rl_tips, "field 'rl_tips'", RelativeLayout.class);
        target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
        target.rl_nodata = Utils.findRequiredViewAsType(source, R.id.rl_nodata, "field 'rl_nodata'", RelativeLayout.class);
        target.iv_magnifying_glass = Utils.findRequiredViewAsType(source, R.id.iv_magnifying_glass, "field 'iv_magnifying_glass'", ImageView.class);
    }

    @CallSuper @Override public void unbind()
    {
        PaiFriendMeetFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the check above rejects any later unbind call.
        this.target = null;

        // Each field nulled here matches one assignment in the constructor; a field added to one
        // list must be added to the other.
        target.mDragCardsView = null;
        target.btn_dislike = null;
        target.btn_like = null;
        target.rl_time = null;
        target.tv_time = null;
        target.btn_again = null;
        target.rl_edit = null;
        target.btn_edit = null;
        target.smv_pai_friend = null;
        target.rl_tips = null;
        target.tv_tips = null;
        target.rl_nodata = null;
        target.iv_magnifying_glass = null;
    }
}
