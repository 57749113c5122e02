/*
 * Wraps one InfoFlowPaiEntity as a single-item module in a vlayout feed: it inflates
 * item_info_flow_pai and passes the entity, position, fragment manager and the shared
 * PaiDelegateAdapter to InfoFlowPaiViewHolder.bindPai. The two listeners given to the holder
 * change the whole feed through the PaiDelegateAdapter. A deleted post is removed by id.
 * Blacklisting a user removes every InfoFlowPaiAdapter whose entity carries that user id from the
 * three module lists, and then update() is called once. expandedStates belongs to this adapter and
 * is passed in on every bind.
 */
package net.duohuo.magapp.binyangba.activity.infoflowmodule;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;

import java.util.List;

import app.ui.dialog.PaiItemDialog;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.delegateadapter.PaiDelegateAdapter;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.viewholder.BaseView;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.viewholder.InfoFlowPaiViewHolder;
import net.duohuo.magapp.binyangba.base.module.QfModuleAdapter;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.InfoFlowPaiEntity;

public class InfoFlowPaiAdapter extends QfModuleAdapter<InfoFlowPaiEntity, InfoFlowPaiViewHolder> {

    public Context context;
    public FragmentManager fragmentManager;
    public PaiDelegateAdapter delegateAdapter;
    public LayoutInflater inflater;
    public InfoFlowPaiEntity entity;
    /**
     * Created once per adapter and passed to the holder on every bind, so whatever is stored in it
     * outlives any single holder instance.
     */
    public SparseBooleanArray expandedStates;

    public InfoFlowPaiAdapter(Context context, InfoFlowPaiEntity entity, FragmentManager fragmentManager, PaiDelegateAdapter delegateAdapter) {
        this.context = context;
        this.entity = entity;
        this.fragmentManager = fragmentManager;
        this.delegateAdapter = delegateAdapter;
        inflater = LayoutInflater.from(context);
        expandedStates = new SparseBooleanArray();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // vlayout lays this module out as one single cell.
        return new SingleLayoutHelper();
    }


    @Override
    public InfoFlowPaiEntity getData() {
        return entity;
    }

    @Override
    public InfoFlowPaiViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.item_info_flow_pai, viewGroup, false);
        return new InfoFlowPaiViewHolder(view);
    }

    @Override
    public void c(@NonNull InfoFlowPaiViewHolder baseInfoflowVideoViewHolder, final int position, int realPosition) {
        baseInfoflowVideoViewHolder.bindPai(context, entity, realPosition, fragmentManager, delegateAdapter, new PaiItemDialog.PaiItemListener() {
            @Override
            public void onDeleted(int id) {
                delegateAdapter.removeFeedById(id);
            }

            @Override
            public void onBlacklisted(int id) {
                // No copies are made in this method: matching adapters are removed straight from
                // the lists these getters return.
                List<QfModuleAdapter> moduleAdapters = delegateAdapter.getAdapters();
                List<QfModuleAdapter> headerAdapters = delegateAdapter.getFeedModules();
                List<QfModuleAdapter> footerAdapters = delegateAdapter.getSecondFeedModules();
                //遍历module
                for (int i = moduleAdapters.size() - 1; i >= 0; i--) {
                    if (moduleAdapters.get(i) instanceof InfoFlowPaiAdapter) {
                        InfoFlowPaiAdapter infoaAdapter = (InfoFlowPaiAdapter) moduleAdapters.get(i);
                        InfoFlowPaiEntity module = infoaAdapter.getEntity();
                        // This adapter itself is among those removed when its own post belongs to
                        // the blacklisted user.
                        if (module.getUser_id() == id) {
                            moduleAdapters.remove(i);
                        }
                    }
                }
                //遍历headerAdapters
                if (headerAdapters != null) {
                    for (int i = headerAdapters.size() - 1; i >= 0; i--) {
                        if (headerAdapters.get(i) instanceof InfoFlowPaiAdapter) {
                            InfoFlowPaiAdapter infoaAdapter = (InfoFlowPaiAdapter) headerAdapters.get(i);
                            InfoFlowPaiEntity module = infoaAdapter.getEntity();
                            if (module.getUser_id() == id) {
                                headerAdapters.remove(i);
                            }
                        }
                    }
                }
                //遍历footerAdapters
                if (footerAdapters != null) {
                    for (int i = footerAdapters.size() - 1; i >= 0; i--) {
                        if (footerAdapters.get(i) instanceof InfoFlowPaiAdapter) {
                            InfoFlowPaiAdapter infoaAdapter = (InfoFlowPaiAdapter) footerAdapters.get(i);
                            InfoFlowPaiEntity module = infoaAdapter.getEntity();
                            if (module.getUser_id() == id) {
                                footerAdapters.remove(i);
                            }
                        }
                    }
                }
                // Called once after all three passes, whether or not anything was removed.
                delegateAdapter.update();
            }
        }, expandedStates, new BaseView.ItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // InfoFlowPaiViewHolder passes the post's id as the position here.
                delegateAdapter.removeFeedById(position);
            }
        });


    }

    @Override
    public int getItemCount() {
        // Each adapter holds a single post entity, so it reports exactly one item.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The same constant is returned for every position, whatever the entity holds.
        return 121;
    }

    /**
     * The blacklist pass uses this to read the user id of other InfoFlowPaiAdapter modules; it
     * returns the same object as getData.
     */
    public InfoFlowPaiEntity getEntity() {
        return entity;
    }

}
