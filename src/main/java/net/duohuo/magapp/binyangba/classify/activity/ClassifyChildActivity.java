/*
 * Shows a list of subcategories passed in through the launching Intent. When one is tapped, it
 * asks GroupActions to check publish permission for it while a spinner is shown. initData does all
 * the setup: layout, view binding, toolbar, title and list. The click handler reads the tapped
 * entry from childData, the same list the adapter displays, and the progress dialog is created
 * once and reused across taps. onResume resets the rapid-click timer that the click handler
 * consults.
 */
package net.duohuo.magapp.binyangba.classify.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.util.StringUtils;

import java.util.ArrayList;

import app.group.publish.GroupActions;
import app.util.AppUtils;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.classify.adapter.ClassifyChildAdapter;
import net.duohuo.magapp.binyangba.classify.entity.CategoryDetailEntity;
import net.duohuo.magapp.binyangba.classify.entity.RequestResultCallback;

/**
 * 分类选择子类页面
 */
public class ClassifyChildActivity extends BaseActivity {


    public ArrayList<CategoryDetailEntity> childData;
    @BindView(R.id.publish_forum_toolbar)
    public Toolbar toolbar;
    @BindView(R.id.rv_select_content)
    public RecyclerView rv_select_content;
    @BindView(R.id.ll_finish)
    public LinearLayout ll_finish;
    @BindView(R.id.publish_forum_title)
    public TextView publish_forum_title;
    @BindView(R.id.tv_forum_commit)
    public TextView tv_forum_commit;
    public ProgressDialog progressDialog;

    @Override
    public void initViews() {
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, since binding looks up the annotated
        // views in it.
        setContentView(R.layout.activity_type_select);
        ButterKnife.bind(this);
        setSlideBack();

        setSupportActionBar(toolbar);

        tv_forum_commit.setVisibility(View.GONE);
        // Removes the toolbar's side insets so the custom title views sit flush to its edges.
        toolbar.setContentInsetsAbsolute(0, 0);

        if (getIntent() != null) {
            String title = getIntent().getStringExtra("TITLE");
            publish_forum_title.setText(title);

            // This is an unchecked cast: the extra must hold an ArrayList of CategoryDetailEntity.
            childData = (ArrayList<CategoryDetailEntity>) getIntent().getSerializableExtra("CHILD_DATA");
        }


        LinearLayoutManager manager = new LinearLayoutManager(this);
        rv_select_content.setLayoutManager(manager);

        ClassifyChildAdapter adapter = new ClassifyChildAdapter(this, childData);
        rv_select_content.setAdapter(adapter);

        adapter.setOnItemClickListener(new ClassifyChildAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Taps that arrive too soon after the previous one are ignored.
                if (AppUtils.isRapidClickDefault()) {
                    return;
                }
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(context);
                }
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setMessage("加载中...");
                progressDialog.show();
                CategoryDetailEntity gf = childData.get(position);
                // An empty id maps to forum id 0; an id of "12" becomes 12.
                int fid= 0;
              if (!StringUtils.isEmpty(gf.getId())){
                  fid = Integer.valueOf(gf.getId());
              }else{
                  fid = 0;
              }
                // The dialog is dismissed whatever result code comes back; the code itself is not
                // inspected here.
                GroupActions.checkPublishPermission(context, fid, gf.getName(), new RequestResultCallback() {
                    @Override
                    public void result(int code) {
                        progressDialog.dismiss();
                    }
                });

            }
        });





        ll_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ClassifyChildActivity.this.finish();
            }
        });

    }


    @Override
    public void onBackPressed() {
        // Back simply finishes, the same as the finish button.
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the last-click time so the first tap after returning to this screen is not taken
        // as a rapid click.
        AppUtils.resetClickTime();
    }

}
