/*
 * Lists the current user's auth entries for one auth type, with an instructions text as the list
 * header. Setup waits for lazyLoad, which reads the type, wires the RecyclerView, shows the
 * loading view and calls loadData. onUserVisible calls loadData again each time the fragment
 * becomes visible to the user. loadData requests the list for authType and switches between the
 * list, a header-only list and the empty view, based on whether the list and instructions are
 * empty.
 */
package net.duohuo.magapp.binyangba.fragment.my;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import app.network.ApiClient;
import app.util.Logger;

import java.util.List;

import app.api2.UserApi;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.adapter.AuthListAdapter;
import net.duohuo.magapp.binyangba.base.BaseLazyFragment;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.my.AuthInfoEntity;
import net.duohuo.magapp.binyangba.entity.my.AuthListEntity;

import retrofit2.Call;

public class AuthApplyListFragment extends BaseLazyFragment {

    @BindView(R.id.rv_content)
    public RecyclerView rv_content;
    @BindView(R.id.ll_empty)
    public LinearLayout ll_empty;
    public AuthListAdapter adapter;
    /**
     * Read from the arguments in lazyLoad, so it stays 0 until then; every loadData call sends it.
     */
    public int authType;

    public static AuthApplyListFragment newInstance(int authType) {
        AuthApplyListFragment fragment = new AuthApplyListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("auth_type",authType);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public int getLayoutId() {
        return R.layout.fragment_auth_apply_list;
    }

    /**
     * Left empty: view setup and the first request are deferred to lazyLoad.
     */
    @Override
    public void init() {

    }

    @Override
    public void lazyLoad() {
        if(getArguments()!=null){
            authType = getArguments().getInt("auth_type");
        }
        adapter = new AuthListAdapter(context);
        rv_content.setLayoutManager(new LinearLayoutManager(context));
        rv_content.setAdapter(adapter);
        // Fixed size lets the RecyclerView skip a relayout when the adapter content changes.
        rv_content.setHasFixedSize(true);
        // loadingView is null-checked before each use throughout this class, since it may be
        // absent.
        if(loadingView!=null)loadingView.showLoadingWithTitle(false);
        ll_empty.setVisibility(View.GONE);
        loadData();
    }

    @Override
    public void onUserVisible() {
        super.onUserVisible();
        // Requests the list again every time the fragment becomes visible, so returning to it
        // shows fresh data.
        loadData();
    }

    public final void loadData() {
        ApiClient.create(UserApi.class).getAuthList(authType).enqueue(new QfCallback<BaseEntity<AuthInfoEntity>>() {

            @Override
            public void onFail(Call<BaseEntity<AuthInfoEntity>> call, Throwable t, int errcode) {
                // On a network failure the retry click calls loadData again directly, without
                // showing the loading view first.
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
                // The error shown uses the entity's own ret, not the ret parameter.
                if(loadingView!=null&&loadingView.isShown()){
                    loadingView.hideAll();
                }
                if(loadingView!=null) {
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
                // A non-zero ret reaching onSuc changes nothing beyond hiding the loading view.
                if (entity.getRet() == 0) {
                    if(entity.getData()!=null){

                        String instructions = entity.getData().getInstructions();
                        List<AuthListEntity> list = entity.getData().getList();
                        if(entity.getData().getList()==null){
                            Logger.debug("entity.getData().getAuth()==null");
                        }else{
                            Logger.debug("entity.getData().getAuth()不为null");
                        }

                        // The header is set before the list checks, so the instructions show even
                        // when the list is empty.
                        adapter.setHeaderText(instructions);
                        // Three outcomes: a non-empty list shows the list; an empty or null list
                        // with instructions keeps the RecyclerView visible for the header; an
                        // empty list and empty instructions show the empty view instead.
                        if(list!=null&&list.size()>0){
                            rv_content.setVisibility(View.VISIBLE);
                            ll_empty.setVisibility(View.GONE);
                            adapter.replaceEntities(list);
                        }else{
                            if(TextUtils.isEmpty(instructions)){
                                ll_empty.setVisibility(View.VISIBLE);
                                rv_content.setVisibility(View.GONE);
                            }else {
                                ll_empty.setVisibility(View.GONE);
                                rv_content.setVisibility(View.VISIBLE);
                            }
                        }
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




}
