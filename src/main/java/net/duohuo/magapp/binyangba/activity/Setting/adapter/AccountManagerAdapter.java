/*
 * Backs a swipeable list of saved login accounts with an extra "add account" row on top. Adapter
 * position 0 is always that row, and position p ≥ 1 shows accounts[p - 1], so getItemCount is the
 * list size plus one. selectedIndex stores the adapter position of the current account, not a list
 * index. Tapping an account row hands off to ChooseAccountClickListener, SwitchCallback and the
 * switch runnables, which share this adapter's context, progressDialog, selectedIndex and
 * switching fields. loadAccount and removeAccount keep the list in step with the local account
 * database after logins and deletions.
 */
package net.duohuo.magapp.binyangba.activity.Setting.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.greendao.UserLoginEntityDao;
import com.wangjing.dbhelper.model.UserLoginEntity;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;

import app.database.DaoManager;
import app.util.Logger;

import java.util.ArrayList;
import java.util.List;

import app.util.AccountManager;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.LoginActivity;
import net.duohuo.magapp.binyangba.base.BaseRecyclerViewAdapterHelper.BaseViewHolder;

import org.greenrobot.greendao.query.QueryBuilder;

public class AccountManagerAdapter extends SwipeMenuAdapter {

    public Context context;


    /**
     * An adapter position: 1 is the first account, because 0 is the add row.
     */
    public int selectedIndex = 1;//序号

    public List<UserLoginEntity> accounts = new ArrayList<>();

    /**
     * Set to true by SwitchSuccessRunnable once a switch finishes; it is never set back to false
     * here.
     */
    public boolean switching = false;

    public List<UserLoginEntity> getAccounts() {
        return accounts;
    }

    public boolean isSwitching() {
        return switching;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * When given a different list, the old list object is emptied first, and the adapter then
     * keeps the caller's list itself rather than a copy.
     */
    public void setAccounts(List<UserLoginEntity> accounts) {
        if (this.accounts != accounts) {
            this.accounts.clear();
        }
        this.accounts = accounts;
        notifyDataSetChanged();
    }


    /**
     * A single spinner shared with the click listener and the switch callbacks, which show and
     * dismiss it.
     */
    public ProgressDialog progressDialog;

    public AccountManagerAdapter(Context context) {
        super();
        this.context = context;
        progressDialog = new ProgressDialog(context);

        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        progressDialog.setMessage("正在切换账号");
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0: {
                return LayoutInflater.from(context).inflate(R.layout.item_add_account, parent, false);
            }
            case 1: {
                return LayoutInflater.from(context).inflate(R.layout.item_choose_account, parent, false);
            }
            default: {
                // getItemViewType only ever returns 0 or 1, so this branch is reached only with
                // another view type.
                Logger.log("不支持的布局类型");
                return null;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        switch (viewType) {
            case 0: {
                return new BaseViewHolder(realContentView);
            }
            case 1: {
                return new BaseViewHolder(realContentView);
            }
            default: {
                Logger.log("不支持的布局类型");
                return null;
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;//添加账号的选项
        } else {
            return 1;//选择登录账号的选项
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final BaseViewHolder viewHolder = (BaseViewHolder) holder;
        if (getItemViewType(position) == 0) {
            viewHolder.setOnClickListener(R.id.ll_add_account, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The login screen opens only when checkAccountLimit returns false; both
                    // extras are passed as false for this add-account flow.
                    if (!AccountManager.checkAccountLimit(context)) {
                        Intent intent = new Intent(context, LoginActivity.class);
                        intent.putExtra("fill_account", false);
                        intent.putExtra("check_login", false);
                        context.startActivity(intent);
                    }
                }
            });
        } else if (getItemViewType(position) == 1) {
            // The add row takes up position 0, so position 1 maps to accounts.get(0).
            UserLoginEntity entity = accounts.get(position - 1);
            viewHolder.setImageUrl(R.id.sdv_head, entity.getAvatar());
            viewHolder.setText2(R.id.tv_username, entity.getUserName());
            // The check mark shows only on the row whose position equals selectedIndex.
            if (selectedIndex == position) {//选中状态
                viewHolder.setVisible(R.id.imv_choose, true);
            } else {//未选中状态
                viewHolder.hideView(R.id.imv_choose);
            }
            // The listener captures this row's position and entity at bind time, and they are
            // refreshed on every rebind.
            viewHolder.setOnClickListener(R.id.rl_choose_account, new ChooseAccountClickListener(this, position, entity, viewHolder));
            // The last row gets the long divider and every other row the short one; for example,
            // with 3 accounts, position 3 is last because the item count is 4.
            if (position == getItemCount() - 1) {
                viewHolder.setVisible(R.id.divider_long, true);
                viewHolder.hideView(R.id.divider_short);
            } else {
                viewHolder.setVisible(R.id.divider_short, true);
                viewHolder.hideView(R.id.divider_long);
            }

        }
    }

    @Override
    public int getItemCount() {
        return accounts.size() + 1;
    }

    /**
     * Looks up the stored account for uid. If it is already in the list, that entry is replaced in
     * place; otherwise the account is inserted at the top. Either way it becomes the selected row.
     * For example, with list [uid 5, uid 7], loadAccount(7) replaces index 1 and sets
     * selectedIndex to 2, while loadAccount(9) gives [9, 5, 7] with selectedIndex 1. If no row
     * matches uid in the database, nothing changes.
     */
    public void loadAccount(int uid) {
        QueryBuilder<UserLoginEntity> qb = DaoManager.getInstance().getUserLoginQueryBuilder();
        qb.where(UserLoginEntityDao.Properties.Uid.eq(uid));
        UserLoginEntity aim = qb.unique();
        if (aim != null) {
            //如果uid匹配的是更新原来的accounts里面的数据，如果uid不匹配则新增一条账号信息。
            for (int i = 0; i < accounts.size(); i++) {
                UserLoginEntity entity = accounts.get(i);
                if (entity.getUid() == uid) {
                    accounts.set(i, aim);
                    // Converts the list index to an adapter position by adding one for the add
                    // row.
                    selectedIndex = i + 1;
                    notifyDataSetChanged();
                    return;
                }
            }
            //新增账号
            accounts.add(0, aim);
            selectedIndex = 1;
            notifyDataSetChanged();
        }
    }

    /**
     * Removes the first account whose uid matches; if none matches, the loop ends with i equal to
     * the size, i becomes -1, and nothing changes. selectedIndex is left as it was.
     */
    public void removeAccount(int uid) {
        int i = 0;
        for (; i < accounts.size(); i++) {
            UserLoginEntity entity = accounts.get(i);
            if (entity.getUid() == uid) {
                break;
            }
        }
        if (i >= accounts.size()) {
            i = -1;
        }
        if (i >= 0) {
            accounts.remove(i);
            notifyDataSetChanged();
        }
    }


}
