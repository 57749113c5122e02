/*
 * Lists the signed-in user's browsing history from the local greenDAO database and lets the user
 * delete entries by swiping or clear them all. initData binds the views, creates the adapter,
 * fills it with loadHistory, then attaches it in setupViews. setupViews also installs the swipe
 * handler and the click listeners. An empty result hides the clear button and shows the loading
 * view's empty state, and the same empty state appears after a confirmed clear.
 */
package net.duohuo.magapp.binyangba.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.greendao.ViewHistoryItemEntityDao;
import com.wangjing.dbhelper.model.ViewHistoryItemEntity;

import app.database.DaoManager;
import app.account.UserSession;

import java.util.List;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.adapter.ViewHistoryAdapter;
import net.duohuo.magapp.binyangba.base.BaseActivity;

import org.greenrobot.greendao.query.QueryBuilder;

import app.home.factory.ConfirmDialog;

public class ViewHistoryActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.tool_bar)
    public Toolbar toolbar;
    @BindView(R.id.rl_finish)
    public RelativeLayout rl_finish;
    @BindView(R.id.rl_clear_msg)
    public RelativeLayout rl_clear_msg;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    /**
     * Created in initData before loadHistory, which fills it; setupViews attaches it to the list
     * afterward.
     */
    public ViewHistoryAdapter adapter;

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_view_history);
        // Binding must come before loadHistory because that method toggles rl_clear_msg.
        ButterKnife.bind(this);
        setSlideBack();
        adapter = new ViewHistoryAdapter(this);
        loadHistory();
        setupViews();
    }

    @Override
    public void initViews() {

    }

    /**
     * Called from the end of setupViews; the activity itself handles both clicks in onClick.
     */
    public final void initListener() {
        rl_finish.setOnClickListener(this);
        rl_clear_msg.setOnClickListener(this);
    }

    public final void loadHistory() {
        try {
            QueryBuilder<ViewHistoryItemEntity> qb = DaoManager.getDaoSession().queryViewHistory();
            // only the current user's entries, sorted by id
            qb.where(ViewHistoryItemEntityDao.Properties.Uid.eq(UserSession.getInstance().getUserId()));
            qb.orderAsc(ViewHistoryItemEntityDao.Properties.Id);
            // qb.list runs the query synchronously on the calling thread and returns every
            // matching row at once.
            List<ViewHistoryItemEntity> list = qb.list();
            // The clear button appears only when there is at least one entry.
            if (list.size() > 0) {
                adapter.setItems(list);
                rl_clear_msg.setVisibility(View.VISIBLE);
            } else {
                rl_clear_msg.setVisibility(View.GONE);
                loadingView.showEmptyResourceWithFlag(R.mipmap.icon_empty, "\u6d4f\u89c8\u7684\u5185\u5bb9\uff0c\u4ee5\u540e\u90fd\u4f1a\u85cf\u5728\u8fd9\u91cc\u54e6~", true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void setupViews() {
        toolbar.setContentInsetsAbsolute(0, 0);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Drag flags 0 and swipe flag LEFT mean items cannot be reordered and can only be swiped
        // left.
        ItemTouchHelper helper = new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT
        ) {
            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
                // Returning false rejects any move, although the drag flags already disable
                // dragging.
                return false;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
                // The second argument of onSwiped is the swipe direction, so the row index comes
                // from the holder's current adapter position.
                int dataPos = viewHolder.getAdapterPosition();
                adapter.removeItem(dataPos);
            }
        });
        helper.attachToRecyclerView(recyclerView);

        initListener();
    }


    @Override
    public void onBackPressed() {
        this.finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_finish:
                onBackPressed();
                break;
            case R.id.rl_clear_msg:
                // A new dialog is built on every click; OK clears the adapter and shows the empty
                // state, while Cancel only closes the dialog.
                ConfirmDialog dialog = new ConfirmDialog(this);
                dialog.setContent("\u786e\u5b9a\u8981\u6e05\u7a7a\u5417", "\u6e05\u7a7a", "\u53d6\u6d88");
                dialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        adapter.clearHistory();
                        loadingView.showEmptyResourceWithFlag(R.mipmap.icon_empty, "\u6d4f\u89c8\u7684\u5185\u5bb9\uff0c\u4ee5\u540e\u90fd\u4f1a\u85cf\u5728\u8fd9\u91cc\u54e6~", true);
                        dialog.dismiss();
                    }
                });
                dialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                break;
            default:
                break;
        }
    }
}
