/*
 * Builds the standard BottomSheetDialog. Once the dialog is shown, it finds the sheet view inside
 * it and switches the sheet's behavior to open fully and to close without stopping half-way.
 */
package net.duohuo.magapp.binyangba.wedgit.vpbs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * A bottom sheet holding a ViewPager of lists. The sheet opens fully and skips its half-open
 * state, so a drag on a page's list scrolls the list and the sheet only closes when dragged down
 * from the top of it.
 */
public class ViewPagerBottomSheetDialogFragment extends BottomSheetDialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // The sheet is looked up when the dialog shows rather than here. The null check keeps the
        // default behaviour when the dialog has no design_bottom_sheet view.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                View sheet = dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
                if (sheet != null) {
                    BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(sheet);
                    // With skipCollapsed, a drag down from the expanded state hides the sheet
                    // instead of resting at the collapsed height.
                    behavior.setSkipCollapsed(true);
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }
        });
        return dialog;
    }
}
