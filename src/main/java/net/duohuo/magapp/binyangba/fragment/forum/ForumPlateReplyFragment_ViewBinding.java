/*
 * Finds the required `rv_content` view in the source view and assigns it to the fragment when
 * constructed. `unbind` sets that field back to null.
 */
package net.duohuo.magapp.binyangba.fragment.forum;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.wedgit.QfPullRefreshRecycleView;

public class ForumPlateReplyFragment_ViewBinding implements Unbinder {
	public ForumPlateReplyFragment target;

	@UiThread
	public ForumPlateReplyFragment_ViewBinding(ForumPlateReplyFragment target, View source) {
		this.target = target;

		target.rv_content = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rv_content'", QfPullRefreshRecycleView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		ForumPlateReplyFragment target = this.target;
		// A second unbind throws, because target is cleared on the first call.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.rv_content = null;
	}
}
