/*
 * Shows the auth entries for one auth type that the user can switch on or off, with an
 * instructions header. It mirrors the flow of AuthApplyListFragment: lazyLoad sets up the list and
 * loads, and onUserVisible loads again. This version clears the adapter when the list is empty and
 * sets a click listener on each successful load. Tapping an item calls updateIsShow, which sends
 * the entry's group id to switchTag and writes the returned value into that entry's is_show.
 */
package net.duohuo.magapp.binyangba.fragment.my;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import app.network.ApiClient;

import java.util.ArrayList;
import java.util.List;

import app.api2.UserApi;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.adapter.AuthenticatedAdapter;
import net.duohuo.magapp.binyangba.base.BaseLazyFragment;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.my.AuthInfoEntity;
import net.duohuo.magapp.binyangba.entity.my.AuthListEntity;

import retrofit2.Call;

public class AuthenticatedFragment extends BaseLazyFragment {

    @BindView(R.id.rv_content)
    public RecyclerView rv_content;
    @BindView(R.id.ll_empty)
    public LinearLayout ll_empty;
    @BindView(R.id.text_loadingview_empty)
    public TextView text_loadingview_empty;
    public int authType;
    public AuthenticatedAdapter adapter;

    public static AuthenticatedFragment newInstance(int authType) {
        AuthenticatedFragment fragment = new AuthenticatedFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("auth_type",authType);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public int getLayoutId() {
        // Uses the same layout as AuthApplyListFragment, so both have the same view ids.
        return R.layout.fragment_auth_apply_list;
    }

    @Override
    public void init() {

    }

    @Override
    public void lazyLoad() {
        if(getArguments()!=null){
            authType = getArguments().getInt("auth_type");
        }
        adapter  = new AuthenticatedAdapter(context);
        rv_content.setLayoutManager(new LinearLayoutManager(context));
        rv_content.setAdapter(adapter);
        rv_content.setHasFixedSize(true);
        if(loadingView!=null)loadingView.showLoadingWithTitle(false);
        ll_empty.setVisibility(View.GONE);
        // Sets the empty-state text here, since the layout is shared with the other auth list.
        text_loadingview_empty.setText("空空如也");
        loadData();

    }

    @Override
    public void onUserVisible() {
        super.onUserVisible();
        // Each return to visibility loads again, which also replaces the click listener with one
        // that uses the new list.
        loadData();
    }

    public final void loadData() {

        ApiClient.create(UserApi.class).getAuthList(authType).enqueue(new QfCallback<BaseEntity<AuthInfoEntity>>() {

            @Override
            public void onFail(Call<BaseEntity<AuthInfoEntity>> call, Throwable t, int errcode) {
                // A failure first hides whatever the loading view shows, then switches it to the
                // failed state with a retry that calls loadData.
                if(loadingView!=null&&loadingView.isShown()){
                    loadingView.hideAll();
                }
                if(loadingView!=null) {
                    loadingView.showFailedWithTopOffset(false, errcode);
                    loadingView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadData();
                        }
                    });
                }
            }

            @Override
            public void onOtherRet(BaseEntity<AuthInfoEntity> entity, int ret) {
                if(loadingView!=null) {
                    // The error shown uses the entity's own ret, not the ret parameter.
                    loadingView.showFailedWithTopOffset(false, entity.getRet());
                    loadingView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadData();
                        }
                    });
                }
            }

            @Override
            public void onSuc(BaseEntity<AuthInfoEntity> entity) {
                if(loadingView!=null&&loadingView.isShown()){
                    loadingView.hideAll();
                }
                if (entity.getRet() == 0) {
                    if(entity.getData()!=null){
                        // Declared final so the click listener below can capture this response's
                        // list and index into it by position.
                        final List<AuthListEntity> list = entity.getData().getList();
                        String instructions = entity.getData().getInstructions();

                        adapter.setHeaderText(instructions);
                        if(list!=null&&list.size()>0){
                            rv_content.setVisibility(View.VISIBLE);
                            ll_empty.setVisibility(View.GONE);
                            adapter.replaceEntities(list);
                        }else{
                            // Replacing with an empty list removes entries left from an earlier
                            // load, so they cannot be shown or tapped.
                            adapter.replaceEntities(new ArrayList<AuthListEntity>());
                            if(TextUtils.isEmpty(instructions)){
                                ll_empty.setVisibility(View.VISIBLE);
                                rv_content.setVisibility(View.GONE);
                            }else {
                                ll_empty.setVisibility(View.GONE);
                                rv_content.setVisibility(View.VISIBLE);
                            }
                        }
                        // The listener is replaced on each successful load, so a tap resolves
                        // positions against the most recent list.
                        adapter.setListener(new AuthenticatedAdapter.AuthItemClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                AuthListEntity authListEntity = list.get(position);
                                updateIsShow(authListEntity,position);
                            }
                        });

                    }else{
                        // Null data shows the empty view but leaves the RecyclerView's visibility
                        // as it was.
                        ll_empty.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onAfter() {

            }
        });
    }

    /**
     * Sends the entry's group id to switchTag. When ret is 0, the returned integer becomes the
     * is_show value of the adapter entity at the same position, and the whole list is redrawn. A
     * non-zero ret or a failure leaves the list unchanged.
     */
    public final void updateIsShow(AuthListEntity entity, final int position) {

        ApiClient.create(UserApi.class).switchTag(entity.getGroup_id()).enqueue(new QfCallback<BaseEntity<Integer>>() {
            @Override
            public void onSuc(BaseEntity<Integer> info) {
                if(info.getRet()==0){
                    if(adapter!=null){
                        // Updates the adapter's own entity list rather than the captured response
                        // list, so the change shows on redraw.
                        adapter.getEntities().get(position).setIs_show(info.getData());
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onOtherRet(BaseEntity<Integer> entity, int ret) {

            }

            @Override
            public void onFail(Call<BaseEntity<Integer>> call, Throwable t, int errcode) {

            }

            @Override
            public void onAfter() {

            }
        });
    }
}
