/*
 * Works on two lists: photos, the pages, fixed when the screen opens, and the shared chosen list,
 * which the check box and the strip edit and read. initData fills photos, clamps the start
 * position, wires the pager, strip and buttons, then shows the first page. Page changes go through
 * showPage and ticks through toggleCurrent; both end in updateCommit, which keeps the button text
 * and strip visibility in step with the count. Both buttons and back end in close, which always
 * returns RESULT_OK, so the picker redraws on every return.
 */
package net.duohuo.magapp.binyangba.activity.photo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.photo.adapter.FilePhotoSeeSelected_RecyclerView_Adapter;
import net.duohuo.magapp.binyangba.activity.photo.adapter.SelectPhotoAdapter;
import net.duohuo.magapp.binyangba.activity.photo.photodraweeview.MultiTouchViewPager;
import net.duohuo.magapp.binyangba.base.BaseActivity;

/**
 * Pages through photos of the picker (extra IMAGE_URL, else the chosen ones) from "position"; the
 * check box adds or removes the photo shown from the chosen ones (MyApplication.getmSeletedImg(),
 * at most PHOTO_NUM), and the strip at the bottom shows the chosen ones. Closing returns RESULT_OK;
 * the commit button also sets the extra "commit", which tells the picker to finish too.
 */
public class PreviewPhotoActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    public RelativeLayout toolbar;
    @BindView(R.id.rl_finish)
    public RelativeLayout rl_finish;
    @BindView(R.id.btn_commit)
    public Button btn_commit;
    @BindView(R.id.viewpager)
    public MultiTouchViewPager viewpager;
    @BindView(R.id.tv_current_select)
    public TextView tv_current_select;
    @BindView(R.id.rel_select)
    public RelativeLayout rel_select;
    @BindView(R.id.cb_seclect)
    public CheckBox cb_seclect;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.ll_bottom)
    public LinearLayout ll_bottom;

    public List<String> photos = new ArrayList<>();
    public int maxNum = 9;
    public SelectPhotoAdapter pagerAdapter;
    public FilePhotoSeeSelected_RecyclerView_Adapter selectedAdapter;

    /**
     * A subclass overrides this to inflate its own layout, which must carry the same view ids,
     * since the bindings and initData are shared.
     */
    public int getLayoutRes() {
        return R.layout.activity_preview_photo;
    }

    @Override
    public void initViews() {
        setStatusBarIconDark(false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(getLayoutRes());
        ButterKnife.bind(this);
        ArrayList<String> urls = getIntent().getStringArrayListExtra("IMAGE_URL");
        // A copy, so unticking a photo keeps its page and it can be ticked again.
        photos.addAll(urls != null ? urls : MyApplication.getmSeletedImg());
        maxNum = getIntent().getIntExtra("PHOTO_NUM", 9);
        // Clamped into the page range: position 7 with 3 photos gives 2, a negative one gives 0,
        // and no photos gives 0.
        int position = Math.max(0, Math.min(getIntent().getIntExtra("position", 0), Math.max(photos.size() - 1, 0)));

        pagerAdapter = new SelectPhotoAdapter(this, this, photos);
        pagerAdapter.setOnItemClickListener(new SelectPhotoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int i) {
                // One tap hides or shows the top and bottom bars together.
                int visibility = toolbar.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
                toolbar.setVisibility(visibility);
                ll_bottom.setVisibility(visibility);
            }
        });
        viewpager.setAdapter(pagerAdapter);
        // The strip lists the chosen photos, so its index i refers to the chosen list, not to
        // photos.
        selectedAdapter = new FilePhotoSeeSelected_RecyclerView_Adapter(this, MyApplication.getmSeletedImg());
        selectedAdapter.setListener(new FilePhotoSeeSelected_RecyclerView_Adapter.OnItemClickListener() {
            @Override
            public void onItemClick(int i) {
                // Maps the strip item to its page; indexOf gives -1 when that chosen photo is not
                // among the pages (an IMAGE_URL list), and the pager then stays put.
                int index = photos.indexOf(MyApplication.getmSeletedImg().get(i));
                if (index >= 0) {
                    viewpager.setCurrentItem(index);
                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(selectedAdapter);
        viewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                showPage(i);
            }
        });
        rel_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleCurrent();
            }
        });
        // The whole rel_select row does the toggling, and the box shows only what the code sets.
        cb_seclect.setClickable(false);
        rl_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close(false);
            }
        });
        btn_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close(true);
            }
        });
        // A start at page 0 fires no onPageSelected, so showPage is called directly.
        viewpager.setCurrentItem(position);
        showPage(position);
    }

    public final void showPage(int position) {
        // No page to read, so the counter reads "0/0" and the box is cleared.
        if (photos.isEmpty()) {
            tv_current_select.setText("0/0");
            cb_seclect.setChecked(false);
        } else {
            // Zero-based page to one-based counter: page 0 of 5 reads "1/5".
            tv_current_select.setText((position + 1) + "/" + photos.size());
            String path = photos.get(position);
            cb_seclect.setChecked(MyApplication.getmSeletedImg().contains(path));
            selectedAdapter.setSelectedPath(path);
        }
        updateCommit();
    }

    /** Adds the photo shown to the chosen ones, or takes it out; no more than maxNum are chosen. */
    public final void toggleCurrent() {
        // With no pages, getCurrentItem() is 0 and photos.get(0) would throw.
        if (photos.isEmpty()) {
            return;
        }
        String path = photos.get(viewpager.getCurrentItem());
        List<String> selected = MyApplication.getmSeletedImg();
        if (selected.contains(path)) {
            selected.remove(path);
        } else if (selected.size() >= maxNum) {
            Toast.makeText(this, "最多只能选择" + maxNum + "张", Toast.LENGTH_SHORT).show();
            return;
        } else {
            selected.add(path);
        }
        // Read back from the list, so the box matches what the edit actually did.
        cb_seclect.setChecked(selected.contains(path));
        selectedAdapter.notifyDataSetChanged();
        updateCommit();
    }

    public final void updateCommit() {
        int count = MyApplication.getmSeletedImg().size();
        btn_commit.setText(count > 0 ? "完成(" + count + "/" + maxNum + ")" : "完成");
        // The strip is hidden while nothing is chosen.
        recyclerView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    public final void close(boolean commit) {
        Intent intent = new Intent();
        // The flag, not the result code, separates commit from close; the picker commits only when
        // it is true.
        intent.putExtra("commit", commit);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back is a close without commit; ticks made here stay in the shared list.
        close(false);
    }
}
