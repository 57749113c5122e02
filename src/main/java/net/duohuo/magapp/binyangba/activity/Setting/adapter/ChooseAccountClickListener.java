/*
 * Handles a tap on one account row. A tap on a row other than the selected one shows the adapter's
 * spinner and starts a login for that row's entity through AccountManager.dispatchLogin. The
 * result comes back through a SwitchCallback linked to this listener.
 */
package net.duohuo.magapp.binyangba.activity.Setting.adapter;

import android.view.View;

import com.wangjing.dbhelper.model.UserLoginEntity;

import app.util.AccountManager;

import net.duohuo.magapp.binyangba.base.BaseRecyclerViewAdapterHelper.BaseViewHolder;

public class ChooseAccountClickListener implements View.OnClickListener {

    public final AccountManagerAdapter adapter;
    /**
     * An adapter position, compared directly with the adapter's selectedIndex.
     */
    public final int position;
    public final UserLoginEntity entity;
    public final BaseViewHolder holder;

    public ChooseAccountClickListener(AccountManagerAdapter adapter, int position, UserLoginEntity entity, BaseViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.entity = entity;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        //避免相同账号，相同操作
        if (adapter.getSelectedIndex() != position) {
            adapter.progressDialog.show();
            AccountManager.dispatchLogin(adapter.context, entity, new SwitchCallback(this));
        }
    }

}
