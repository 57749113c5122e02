/*
 * Shows a fixed topic header row with two entry points: "my topics", which requires login, and
 * "new topic". It carries no module data, so getModuleData returns null, and bindData only hides
 * the count label and sets the two click handlers.
 */
package net.duohuo.magapp.binyangba.activity.infoflowmodule;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import app.account.UserSession;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.LoginActivity;
import net.duohuo.magapp.binyangba.activity.Pai.PaiMyTopicActivity;
import net.duohuo.magapp.binyangba.activity.Pai.PaiNewTopicActivity;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.viewholder.BaseView;
import net.duohuo.magapp.binyangba.base.module.QfModuleAdapter;

public class InfoFlowTopicHeardAdapter extends QfModuleAdapter<Object, BaseView> {
    public Context context;


    public InfoFlowTopicHeardAdapter(Context context) {
        this.context = context;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    @Override
    public Object getModuleData() {
        // No entity backs this module, so callers of getModuleData receive null.
        return null;
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 1170;
    }

    @Override
    public BaseView onCreateViewHolder(ViewGroup parent, int viewType) {
        // The constructor's context inflates the layout and also starts every activity below.
        View v = LayoutInflater.from(context).inflate(R.layout.item_pai_topic_top, parent, false);
        return new BaseView(v);
    }

    @Override
    public void bindData(@NonNull BaseView holder, int position, int moduleIndex) {
        // The my-topic count is hidden on every bind; nothing here fills it.
        holder.getView(R.id.tv_mytopic_num).setVisibility(View.GONE);
        holder.getView(R.id.rel_mytopic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-in users go to their topic list; others are sent to LoginActivity
                // instead.
                if (UserSession.getInstance().isLoggedIn()) {
                    Intent intent = new Intent(context, PaiMyTopicActivity.class);
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                }
            }
        });
        // The new-topic row has no login check here, unlike the my-topic row.
        holder.getView(R.id.rel_newtopic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PaiNewTopicActivity.class);
                context.startActivity(intent);
            }
        });

    }

}
