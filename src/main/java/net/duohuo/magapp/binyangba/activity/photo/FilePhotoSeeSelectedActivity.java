/*
 * Changes only the layout that PreviewPhotoActivity inflates and inherits all of its behaviour, so
 * that layout must carry every view id the parent binds.
 */
package net.duohuo.magapp.binyangba.activity.photo;

import net.duohuo.magapp.binyangba.R;

/**
 * The chosen photos only (the picker's "preview" button): the same pages, check box and strip as
 * PreviewPhotoActivity, so a photo can be taken out of the choice before committing.
 */
public class FilePhotoSeeSelectedActivity extends PreviewPhotoActivity {

    @Override
    public int getLayoutRes() {
        return R.layout.activity_file_photo_see_selected;
    }
}
