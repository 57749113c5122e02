/*
 * Shows the selectable profile backgrounds in a three-column grid and opens PersonBgChangeActivity
 * on the one the user taps. initData inflates the layout, binds the views and installs the toolbar
 * as action bar before setupViews runs, because setupViews calls getSupportActionBar. The
 * "cover_id" extra goes to PersonBgAdapter, and the tapped index leaves as the "select_bg_index"
 * extra. This screen closes itself before the next one starts.
 */
package net.duohuo.magapp.binyangba.activity.My;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.adapter.PersonBgAdapter;
import net.duohuo.magapp.binyangba.base.BaseActivity;

public class PersonBgActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.tool_bar)
    public Toolbar toolbar;
    public PersonBgAdapter adapter;

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_person_bg);
        ButterKnife.bind(this);
        setSlideBack();
        // Must come before setupViews; without it getSupportActionBar returns null there and the
        // title call throws.
        setSupportActionBar(toolbar);
        setupViews();
    }

    @Override
    public void initViews() {

    }

    public final void setupViews() {

        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setContentInsetsAbsolute(0, 0);
        // Falls back to 1 when the caller passed no "cover_id".
        int i = this.getIntent().getIntExtra("cover_id", 1);
        adapter = new PersonBgAdapter(this, i);
        recyclerView.setAdapter(adapter);
        // Three columns; 1 is StaggeredGridLayoutManager.VERTICAL, so the grid scrolls up and
        // down.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(3, 1);
        recyclerView.setLayoutManager(manager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setNestedScrollingEnabled(false);

        adapter.setOnBgSelectListener(new PersonBgAdapter.OnBgSelectListener() {
            @Override public void onBgSelected(int index) {
                Intent t = new Intent(PersonBgActivity.this.context, PersonBgChangeActivity.class);
                t.putExtra("select_bg_index", index);
                // Finishing first drops this grid from the back stack, so leaving the change
                // screen does not come back here.
                finish();
                PersonBgActivity.this.context.startActivity(t);
            }
        });
    }

    @OnClick({R.id.rl_finish})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_finish:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Back simply closes the screen, the same as the rl_finish button.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
}
