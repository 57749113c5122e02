/*
 * Shows the paged list of group notices and acts on taps on them. initData sets the layout, binds
 * the views, builds the reversed RecyclerView in setupViews and fetches page 1 through
 * loadInformList. Scrolling to the end of the list bumps the shared page counter and fetches
 * again, and each response either replaces or extends the adapter's items. A tap branches on the
 * notice type into a review screen, a join check through checkCanAddGroup, or a group chat. A
 * result coming back from the review screen is written into the matching item by onActivityResult.
 */
package net.duohuo.magapp.binyangba.activity.Chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import app.api.UserApi;
import app.api2.ChatGroupApi;

import app.network.ApiClient;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.Chat.adapter.GroupInformAdapter;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.chat.CanAddGroupEntity;
import net.duohuo.magapp.binyangba.entity.chat.GroupInformData;
import net.duohuo.magapp.binyangba.entity.chat.GroupInformEntity;

import retrofit2.Call;

public class GroupInformActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.rv_content)
    public RecyclerView rv_content;
    @BindView(R.id.btn_back)
    public RelativeLayout btn_back;

    /**
     * Holds the notices; loadInformList fills it, and onActivityResult reads it back to patch a
     * single row.
     */
    public GroupInformAdapter adapter;
    public LinearLayoutManager layoutManager;
    /**
     * Page to request next; it starts at 1 and is only increased, in the scroll listener. Page 1
     * replaces the adapter's items and later pages are appended.
     */
    public int page = 1;

    @Override
    public void initViews() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The layout must be set and ButterKnife bound before toolbar, rv_content or btn_back are
        // used; setupViews relies on these fields already being non-null.
        setContentView(R.layout.activity_group_inform);
        setSlideBack();
        ButterKnife.bind(this);
        toolbar.setContentInsetsAbsolute(0, 0);
        setupViews();
        // loadingView may be null, so it is checked before the spinner is shown.
        if (loadingView != null) loadingView.showLoading();
        loadInformList();
    }

    public final void loadInformList() {
        // Requests the notices for the current value of page; the callbacks below either render
        // them or show a failure state with a retry.
        ApiClient.create(ChatGroupApi.class).getGroupNotice(page).enqueue(new QfCallback<BaseEntity<GroupInformEntity.DataEntity>>() {
            @Override
            public void onAfter() {

            }

            @Override
            public void onFail(Call<BaseEntity<GroupInformEntity.DataEntity>> call, Throwable error, int id) {
                // Retrying reuses the current page, so a failed later page is fetched again rather
                // than starting over from 1.
                if (loadingView != null) {
                    loadingView.showFailedByCode(id);
                    loadingView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (loadingView != null) loadingView.showLoading();
                            loadInformList();
                        }
                    });
                }
            }

            @Override
            public void onOtherRet(BaseEntity<GroupInformEntity.DataEntity> data, int id) {
                if (loadingView != null) {
                    // Here the failure code comes from the server's ret field instead of the
                    // callback id.
                    loadingView.showFailedByCode(data.getRet());
                    loadingView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadInformList();
                        }
                    });
                }
            }

            @Override
            public void onSuc(BaseEntity<GroupInformEntity.DataEntity> data) {
                try {
                    if (loadingView != null) {
                        loadingView.hideAll();
                    }
                    // A missing list shows the empty state, while an empty list only hides the
                    // footer. Example: page 2 returning 7 items appends them and, because 7 is
                    // under 10, also hides the footer.
                    if (data.getData() != null && data.getData().getList() != null) {
                        int size = data.getData().getList().size();
                        if (size > 0) {
                            if (page == 1) {
                                adapter.setItems(data.getData().getList());
                            } else {
                                adapter.addItems(data.getData().getList());

                            }
                            if (size < 10) {
                                adapter.setFooterVisible(false);
                            }
                        } else {
                            adapter.setFooterVisible(false);
                        }
                    } else {
                        loadingView.showEmptyDefault();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    public final void setupViews() {
        adapter = new GroupInformAdapter(this);
        // The third argument reverses the layout, so adapter position 0 sits at the bottom and
        // higher positions stack upward.
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true);
        rv_content.setLayoutManager(layoutManager);
        rv_content.setAdapter(adapter);
        new UserApi<>();
        new UserApi<>();

        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rv_content.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Refreshed on every scroll so that the idle check can tell whether the final adapter
            // position is on screen.
            public int lastVisiblePosition;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int itemCount = adapter.getItemCount();
                // load the next page once scrolling stops on the last item
                if (newState == RecyclerView.SCROLL_STATE_IDLE && (lastVisiblePosition + 1) == itemCount) {
                    // Example: with 11 items and a last visible position of 10, 10 + 1 equals 11,
                    // so page goes from 1 to 2 and the response is appended.
                    page++;
                    loadInformList();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            }
        });
        adapter.setListener(new GroupInformAdapter.OnInformClickListener() {
            @Override
            public void onItemClick(GroupInformData data) {
                // Notices whose type is not 1, 2 or 3 do nothing when tapped.
                switch (data.getType()) {
                    case 1:
                        Intent intent = new Intent(context, AddGroupCheckActivity.class);
                        intent.putExtra("APPLY_ID", data.getApply_id());
                        // Request code 1001 is matched in onActivityResult so that this notice's
                        // status can be updated afterwards.
                        startActivityForResult(intent, 1001);
                        break;
                    case 2:
                        checkCanAddGroup(data.getGid());
                        break;
                    case 3:
                        // If getGroup returns null, the resulting exception is caught and printed,
                        // and no chat opens.
                        try {
                            Intent chatIntent = new Intent(context, ChatActivity.class);
                            chatIntent.putExtra("chatType", 2);
                            chatIntent.putExtra("uid", data.getGroup().getEid());
                            chatIntent.putExtra("nickname", data.getGroup().getName());
                            chatIntent.putExtra("headimagename", data.getGroup().getCover());
                            startActivity(chatIntent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        break;
                }
            }
        });
    }

    /**
     * Asks the server whether the user can join group gid. When in equals 1, only a toast saying
     * the user is already in the group appears; otherwise the apply screen opens with the server's
     * tip text and the group id. Server refusals show the returned text as a toast, and network
     * failures are ignored.
     */
    public final void checkCanAddGroup(final int gid) {
        ApiClient.create(ChatGroupApi.class).canAddGroup(gid).enqueue(new QfCallback<BaseEntity<CanAddGroupEntity.DataEntity>>() {
            @Override
            public void onAfter() {

            }

            @Override
            public void onFail(Call<BaseEntity<CanAddGroupEntity.DataEntity>> call, Throwable error, int id) {

            }

            @Override
            public void onOtherRet(BaseEntity<CanAddGroupEntity.DataEntity> data, int id) {
                Toast.makeText(context, data.getText(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onSuc(BaseEntity<CanAddGroupEntity.DataEntity> data) {
                try {
                    if (data.getData() != null) {
                        if (data.getData().getIn() == 1) {
                            Toast.makeText(context, "您已经在此群中", Toast.LENGTH_LONG).show();
                        } else {
                            Intent intent = new Intent(context, ApplyAddGroupActivity.class);
                            intent.putExtra("add_tips", data.getData().getText());
                            intent.putExtra("add_gid", gid);
                            startActivity(intent);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list is updated only on a successful return from the review screen started with 1001
        // that carries data.
        if (resultCode == RESULT_OK) if (requestCode == 1001) {
            if (data != null) {
                int applyId = data.getIntExtra("APPLY_ID", 0);
                int status = data.getIntExtra("STATUS", 0);
                // Example: applyId 57 found at position 3 with status 1 gives that item the
                // approved label and dark text, and row 3 is redrawn. A status other than 1 or 2
                // changes only the colour.
                int index = 0;
                List<GroupInformData> items = adapter.getItems();
                if (items != null) {
                    for (int i = 0; i < items.size(); i++) {
                        GroupInformData informData = items.get(i);
                        if (informData.getApply_id() == applyId) {
                            index = i;
                            if (status == 1) {
                                informData.setBottom("已通过");
                            } else if (status == 2) {
                                informData.setBottom("已拒绝");
                            }
                            informData.setBottom_color("#222222");
                            // Only the first item with this apply id is updated.
                            break;
                        }
                    }
                    adapter.notifyItemChanged(index);
                }
            }
        }
    }
}
