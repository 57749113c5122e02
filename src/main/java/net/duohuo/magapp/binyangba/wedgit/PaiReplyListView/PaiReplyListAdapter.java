/*
 * Turns the module items of a reply feed into one sub-adapter per reply or ad and keeps them in
 * the delegate adapter's shared list, so each entry becomes its own section under a
 * VirtualLayoutManager. buildModules maps a single ModuleItemEntity by its type. A reply is
 * appended only if no listed reply has the same id, while each of the two ad types is always
 * appended. prependReply and removeReply change the list returned by getAdapters in place, then
 * hand it back through setAdapters and call notifyDataSetChanged so the view redraws. The fragment
 * manager and source id given to the constructor are passed to every reply adapter built here.
 */
package net.duohuo.magapp.binyangba.wedgit.PaiReplyListView;

import android.content.Context;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.VirtualLayoutManager;

import java.util.List;

import net.duohuo.magapp.binyangba.activity.Pai.adapter.PaiCommentAdAdapter;
import net.duohuo.magapp.binyangba.activity.Pai.adapter.PaiCommentTopAdAdapter;
import net.duohuo.magapp.binyangba.activity.Pai.adapter.PaiReplyAdapter;
import net.duohuo.magapp.binyangba.base.module.BaseQfDelegateAdapter;
import net.duohuo.magapp.binyangba.base.module.QfModuleAdapter;
import net.duohuo.magapp.binyangba.entity.QfAdEntity;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.base.ModuleItemEntity;
import net.duohuo.magapp.binyangba.entity.pai.newpai.PaiReplyEntity;
import net.duohuo.magapp.binyangba.entity.pai.newpai.PaiReplyResultEntity;

public class PaiReplyListAdapter extends BaseQfDelegateAdapter {
    /**
     * Passed unchanged to each PaiReplyAdapter created in buildModules and prependReply.
     */
    public FragmentManager fragmentManager;
    public int sourceId;

    @Override
    public void buildModules(List<QfModuleAdapter> delegateAdapters, ModuleItemEntity item) {
        // Item types other than the three handled here add nothing to the list.
        switch (item.getType()) {
            case 123: //回复
                PaiReplyEntity replyEntity = parseData(item.getData(), PaiReplyEntity.class);
                // Scans every existing reply adapter for a matching id; for example, with replies
                // 7 and 9 listed, an incoming reply with id 9 sets append to false and nothing is
                // added. The loop does not stop early, but the outcome is the same.
                List<PaiReplyAdapter> paiReplyAdapters = this.findAdapters(PaiReplyAdapter.class);
                boolean append = true;
                for (PaiReplyAdapter paiReplyAdapter : paiReplyAdapters) {
                    if (replyEntity != null && paiReplyAdapter.getReply().getId() == replyEntity.getId()) {
                        append = false;
                    }
                }
                if (replyEntity != null && append) {
                    // Sets the pool cap for view type 1019 to 10 each time a reply is added;
                    // repeating the call only sets the same value again.
                    this.getRecycledViewPool().setMaxRecycledViews(1019, 10);//rv默认recycledViews得
                    List<QfModuleAdapter> itemlist = this.getAdapters();
                    QfModuleAdapter<PaiReplyEntity, PaiReplyAdapter.ReplyHolder> paiReplyAdapter;
                    paiReplyAdapter = new PaiReplyAdapter(this.getContext(), fragmentManager, replyEntity, 1, sourceId);
                    paiReplyAdapter.setLine(item.getLine());
                    // Appended at the end, so replies keep the feed's order; unlike prependReply,
                    // no refresh is triggered here.
                    itemlist.add(paiReplyAdapter);
                }
                break;
            // An ad whose data fails to parse to a QfAdEntity is skipped.
            case 500: {
                //头部广告
                QfAdEntity qfAdEntity = parseData(item.getData(), QfAdEntity.class);
                if (qfAdEntity != null) {
                    List<QfModuleAdapter> paiTCommentadapters = this.getAdapters();
                    PaiCommentTopAdAdapter paiCommentAdAdapter;
                    paiCommentAdAdapter = new PaiCommentTopAdAdapter(this.getContext(), qfAdEntity);
                    paiCommentAdAdapter.setLine(item.getLine());
                    paiTCommentadapters.add(paiCommentAdAdapter);
                }
            }
            break;

            // Same shape as the 500 branch, but the ad is wrapped in PaiCommentAdAdapter.
            case 502: {
                QfAdEntity qfAdEntity = parseData(item.getData(), QfAdEntity.class);
                if (qfAdEntity != null) {
                    List<QfModuleAdapter> lastAdPaiCommentAdapters = this.getAdapters();
                    PaiCommentAdAdapter paiCommentAdAdapter;
                    paiCommentAdAdapter = new PaiCommentAdAdapter(this.getContext(), qfAdEntity);
                    paiCommentAdAdapter.setLine(item.getLine());
                    lastAdPaiCommentAdapters.add(paiCommentAdAdapter);
                }
            }
            break;
        }
    }

    /**
     * The pool and layout manager go to the base class; the source id and fragment manager are
     * kept for building reply adapters.
     */
    public PaiReplyListAdapter(Context context, int sourceId, FragmentManager fragmentManager, RecyclerView.RecycledViewPool pool, VirtualLayoutManager layoutManager) {
        super(context, pool, layoutManager);
        this.sourceId = sourceId;
        this.fragmentManager = fragmentManager;
    }

    /**
     * Inserts the newly sent reply at index 0 so it shows at the top, without the id check that
     * buildModules applies.
     */
    public void prependReply(PaiReplyResultEntity reply) {
        PaiReplyEntity data = reply.getData();
        if (data != null) {
            this.getRecycledViewPool().setMaxRecycledViews(1019, 10);//rv默认recycledViews得
            List<QfModuleAdapter> itemlist = this.getAdapters();
            QfModuleAdapter<PaiReplyEntity, PaiReplyAdapter.ReplyHolder> paiReplyAdapter;
            paiReplyAdapter = new PaiReplyAdapter(this.getContext(), fragmentManager, data, 1, sourceId);
            paiReplyAdapter.setLine(reply.getLine());
            itemlist.add(0, paiReplyAdapter);
        }
        // Runs even when the result carries no data, so the list is refreshed in either case.
        this.setAdapters(this.getAdapters());
        this.notifyDataSetChanged();
    }

    /**
     * If several reply adapters share the id, the last one found is removed; if none match, the
     * list and footer are left untouched.
     */
    public void removeReply(int id) {
        List<QfModuleAdapter> itemlist = this.getAdapters();
        List<PaiReplyAdapter> paiReplyAdapters = this.findAdapters(PaiReplyAdapter.class);
        PaiReplyAdapter remove = null;
        for (PaiReplyAdapter paiReplyAdapter : paiReplyAdapters) {
            if (paiReplyAdapter.getReply().getId() == id) {
                remove = paiReplyAdapter;
            }
        }
        if (remove != null) {
            itemlist.remove(remove);
            this.setAdapters(getAdapters());
            this.notifyDataSetChanged();
            // Once the last adapter is gone, the footer takes the same 1108 state the dialog uses
            // for an empty first page.
            if (this.getAdapters().size() == 0) {
                this.setFooterState(1108);
            }
        }
    }


}
