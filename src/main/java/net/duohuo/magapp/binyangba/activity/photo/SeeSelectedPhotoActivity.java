/*
 * Shows already-selected photos full screen in a swipeable pager, lets the user delete them one at
 * a time, and returns the outcome to the caller. initData builds the layout, reads the start
 * position and image list from the intent, and then wires the listeners. The pager adapter must
 * exist before bindListeners registers its click listener. imageUrls is the working list. On each
 * exit, removeUnselectedPhotos reconciles the app-wide selection in MyApplication with it, and the
 * result passes the caller's ADD_POSITION back as BACK_POSITION. Tapping a photo toggles a sliding
 * top bar.
 */
package net.duohuo.magapp.binyangba.activity.photo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.photo.adapter.SelectPhotoAdapter;
import net.duohuo.magapp.binyangba.activity.photo.photodraweeview.MultiTouchViewPager;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.wedgit.slideback.SwipePanel;

public class SeeSelectedPhotoActivity extends BaseActivity {
    public SelectPhotoAdapter adapter;

    @BindView(R.id.btn_del)
    public Button btn_del;
    /**
     * Working list shown by the pager and shrunk by deletes; it is compared against the global
     * selection when the screen closes.
     */
    public ArrayList<String> imageUrls;

    @BindView(R.id.rl_top)
    public RelativeLayout rlTop;

    @BindView(R.id.rl_finish)
    public RelativeLayout rl_finish;

    @BindView(R.id.tv_select)
    public TextView tv_select;

    @BindView(R.id.viewpager)
    public MultiTouchViewPager viewpager;
    /**
     * Page to open first and, before any swipe, the index used in the "n/total" counter.
     */
    public int currentPosition = 0;
    /**
     * Taken from ADD_POSITION (default -1) and only echoed back to the caller as BACK_POSITION.
     */
    public int addPosition = 0;

    // Drops selected images that were removed on this screen; videos stay selected.
    public final void removeUnselectedPhotos() {
        try {
            // Entries are collected first and removed afterwards, because removing while looping
            // over the same list by index would skip elements.
            ArrayList arrayList = new ArrayList();
            for (int i = 0; i < MyApplication.getmSeletedImg().size(); i++) {
                String imagePath = MyApplication.getmSeletedImg().get(i);
                // With nothing left on this screen, every non-.mp4 entry goes; e.g. selection
                // [a.jpg, b.mp4, c.jpg] with imageUrls [a.jpg] drops only c.jpg, while an empty
                // imageUrls drops a.jpg and c.jpg.
                if (this.imageUrls.size() == 0) {
                    if (!imagePath.endsWith(".mp4")) {
                        arrayList.add(imagePath);
                    }
                } else if (!this.imageUrls.contains(imagePath) && !imagePath.endsWith(".mp4")) {
                    arrayList.add(imagePath);
                }
            }
            MyApplication.getmSeletedImg().removeAll(arrayList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void showTopBar() {
        this.rlTop.post(new Runnable() {
            @Override
            public void run() {
                // Runs after layout via post() so getHeight() is real; the bar starts one height
                // above its place and slides down over 300 ms.
                SeeSelectedPhotoActivity.this.rlTop.setTranslationY(-SeeSelectedPhotoActivity.this.rlTop.getHeight());
                SeeSelectedPhotoActivity.this.rlTop.animate().translationY(0.0f).setDuration(300L).start();
            }
        });
    }

    public void setActivitySlidrCanBack() {
        setSlideBack(new SwipePanel.SlideBackListener() {
            @Override
            public void onSlideBack(SwipePanel swipePanel, int i) {
                swipePanel.close(true);
                SeeSelectedPhotoActivity.this.removeUnselectedPhotos();
                Intent intent = new Intent();
                intent.putExtra("BACK_POSITION", SeeSelectedPhotoActivity.this.addPosition);
                // -1 is Activity.RESULT_OK; a swipe-back closes the screen the same way as the
                // finish button and the back key.
                SeeSelectedPhotoActivity.this.setResult(-1, intent);
                SeeSelectedPhotoActivity.this.finish();
            }
        });
    }

    @Override
    public void initData(Bundle bundle) {
        setContentView(R.layout.activity_selectphoto);
        // Binding must follow setContentView so the annotated fields resolve, and readIntentExtras
        // must precede bindListeners because it creates the adapter used there.
        ButterKnife.bind(this);
        setActivitySlidrCanBack();
        readIntentExtras();
        bindListeners();
    }

    @Override
    public void initViews() {
        setStatusBarIconDark(false);
    }

    public final void hideTopBar() {
        this.rlTop.post(new Runnable() {
            @Override
            public void run() {
                SeeSelectedPhotoActivity.this.rlTop.animate().translationY(-SeeSelectedPhotoActivity.this.rlTop.getHeight()).setDuration(300L).start();
            }
        });
    }

    public final void readIntentExtras() {
        this.currentPosition = getIntent().getIntExtra("position", 0);
        ArrayList<String> stringArrayListExtra = getIntent().getStringArrayListExtra("IMAGE_URL");
        this.imageUrls = stringArrayListExtra;
        // Without an IMAGE_URL extra, a copy of the whole current selection is shown instead, so
        // later deletes do not touch the global list directly.
        if (stringArrayListExtra == null) {
            ArrayList<String> arrayList = new ArrayList<>();
            this.imageUrls = arrayList;
            arrayList.addAll(MyApplication.getmSeletedImg());
        }
        this.addPosition = getIntent().getIntExtra("ADD_POSITION", -1);
        try {
            // Counter is one-based, e.g. position 0 of 3 images reads "1/3".
            this.tv_select.setText((this.currentPosition + 1) + "/" + this.imageUrls.size());
        } catch (Exception e) {
            e.printStackTrace();
        }
        setupViewPager();
    }

    public final void setupViewPager() {
        SelectPhotoAdapter selectPhotoAdapter = new SelectPhotoAdapter(this, this, this.imageUrls);
        this.adapter = selectPhotoAdapter;
        this.viewpager.setAdapter(selectPhotoAdapter);
        this.viewpager.setCurrentItem(this.currentPosition);
    }

    public final void bindListeners() {
        this.rl_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SeeSelectedPhotoActivity.this.removeUnselectedPhotos();
                Intent intent = new Intent();
                intent.putExtra("BACK_POSITION", SeeSelectedPhotoActivity.this.addPosition);
                SeeSelectedPhotoActivity.this.setResult(-1, intent);
                SeeSelectedPhotoActivity.this.finish();
            }
        });
        this.btn_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Guard against deleting from an empty list, which would make remove() throw.
                    if (SeeSelectedPhotoActivity.this.imageUrls.isEmpty() || SeeSelectedPhotoActivity.this.imageUrls.size() <= 0) {
                        return;
                    }
                    Intent intent = new Intent();
                    intent.putExtra("BACK_POSITION", SeeSelectedPhotoActivity.this.addPosition);
                    // With more than one image, the current page is removed in place and the
                    // screen stays open; the counter is recomputed from the pager's index after
                    // the adapter refresh.
                    if (SeeSelectedPhotoActivity.this.imageUrls.size() > 1) {
                        SeeSelectedPhotoActivity.this.imageUrls.remove(SeeSelectedPhotoActivity.this.viewpager.getCurrentItem());
                        SeeSelectedPhotoActivity.this.adapter.notifyDataSetChanged();
                        SeeSelectedPhotoActivity.this.tv_select.setText((SeeSelectedPhotoActivity.this.viewpager.getCurrentItem() + 1) + "/" + SeeSelectedPhotoActivity.this.imageUrls.size());
                        return;
                    }
                    // Deleting the last image empties imageUrls, so removeUnselectedPhotos then
                    // strips every non-video from the global selection before closing.
                    SeeSelectedPhotoActivity.this.imageUrls.remove(SeeSelectedPhotoActivity.this.viewpager.getCurrentItem());
                    SeeSelectedPhotoActivity.this.adapter.notifyDataSetChanged();
                    SeeSelectedPhotoActivity.this.removeUnselectedPhotos();
                    SeeSelectedPhotoActivity.this.setResult(-1, intent);
                    SeeSelectedPhotoActivity.this.finish();
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure still closes the screen with RESULT_OK, but without the
                    // BACK_POSITION extra.
                    SeeSelectedPhotoActivity.this.setResult(-1);
                    SeeSelectedPhotoActivity.this.finish();
                }
            }
        });
        this.viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float f, int i2) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }

            @Override
            public void onPageSelected(int i) {
                SeeSelectedPhotoActivity.this.tv_select.setText((i + 1) + "/" + SeeSelectedPhotoActivity.this.imageUrls.size());
            }
        });
        this.adapter.setOnItemClickListener(new SelectPhotoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int i) {
                // A negative translation means hideTopBar moved the bar up, so this tap brings it
                // back.
                if (SeeSelectedPhotoActivity.this.rlTop.getTranslationY() < 0.0f) {
                    SeeSelectedPhotoActivity.this.showTopBar();
                } else {
                    SeeSelectedPhotoActivity.this.hideTopBar();
                }
            }
        });
    }

    /**
     * Back key applies the same reconciliation and result as the finish button instead of the
     * default cancel.
     */
    @Override
    public void onBackPressed() {
        removeUnselectedPhotos();
        Intent intent = new Intent();
        intent.putExtra("BACK_POSITION", this.addPosition);
        setResult(-1, intent);
        finish();
    }
}
