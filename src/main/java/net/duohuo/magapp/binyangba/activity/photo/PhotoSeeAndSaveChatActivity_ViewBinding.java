/*
 * Connects the activity's view fields to views found under the given root and sends btn_look
 * clicks to the activity's OnClick through a debouncing listener. unbind undoes this, clearing the
 * fields, the listener and the stored target.
 */
package net.duohuo.magapp.binyangba.activity.photo;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.photo.photodraweeview.MultiTouchViewPager;

public class PhotoSeeAndSaveChatActivity_ViewBinding implements Unbinder {
	public PhotoSeeAndSaveChatActivity target;

	public View btnLookView;

	@UiThread
	public PhotoSeeAndSaveChatActivity_ViewBinding(final PhotoSeeAndSaveChatActivity activity, View source) {
		this.target = activity;

		// Each lookup throws if the view is missing or of the wrong type, naming the field in the
		// message.
		activity.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", MultiTouchViewPager.class);
		activity.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
		activity.btn_save = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btn_save'", Button.class);
		activity.imageView = Utils.findRequiredViewAsType(source, R.id.img, "field 'imageView'", ImageView.class);
		View view;
		view = Utils.findRequiredView(source, R.id.btn_look, "field 'btn_look' and method 'OnClick'");
		activity.btn_look = Utils.castView(view, R.id.btn_look, "field 'btn_look'", Button.class);
		// Kept so unbind can remove the click listener after the activity field is cleared.
		btnLookView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				activity.OnClick(view);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		PhotoSeeAndSaveChatActivity activity = this.target;
		// target is nulled on the first call, so calling unbind twice throws.
		if (activity == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		activity.viewpager = null;
		activity.tv_num = null;
		activity.btn_save = null;
		activity.imageView = null;
		activity.btn_look = null;

		btnLookView.setOnClickListener(null);
		btnLookView = null;
	}
}
