/*
 * Shows the locally stored login accounts in a swipeable list. Deleting an account removes its
 * stored record, and deleting the selected account logs out instead. initData sets the layout,
 * binds the views and registers on the app event bus. It then calls loadAccounts, which builds the
 * adapter and layout manager that initRecyclerView attaches, so these calls must run in that
 * order. Bus events refill the list or ask the adapter to load or remove an account by position,
 * and onDestroy unregisters from the bus.
 */
package net.duohuo.magapp.binyangba.activity.Setting;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wangjing.dbhelper.model.UserLoginEntity;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import app.account.UserSession;
import app.event.CountHolder;
import app.event.PositionHolder;
import app.event.ScrollOffsetHolder;
import app.util.AccountManager;
import app.util.AppSettingsManager;
import app.util.AppUtils;

import app.database.DaoManager;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;

import java.util.List;

import net.duohuo.magapp.binyangba.MainTabActivity;
import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.Setting.adapter.AccountManagerAdapter;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.entity.cmd.UpdateUserInfoEvent;

public class ManagerAccountActivity extends BaseActivity implements SwipeMenuItemClickListener {

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.recyclerView)
    public SwipeMenuRecyclerView recyclerView;
    public AccountManagerAdapter adapter;
    public LinearLayoutManager layoutManager;
    /**
     * The list calls this for each row to build its menus; only the right menu is ever filled.
     */
    public SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
            // The menu's list passes the row's view type: each account row (type 1) gets a delete
            // button, the add-account row (type 0) gets no swipe menu.
            if (position == 1) {
                int width = AppUtils.dpToPx(context, 70.0F);
                SwipeMenuItem deleteItem = new SwipeMenuItem(context);
                deleteItem.setBackground(new ColorDrawable(Color.rgb(249, 63, 37)));
                deleteItem.setText("删除");
                deleteItem.setTextColor(Color.WHITE);
                deleteItem.setTextSize(16);
                deleteItem.setWidth(width);
                deleteItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                rightMenu.addMenuItem(deleteItem);
            }
        }
    };

    /**
     * Created in initRecyclerView and null until then; shown when logout starts and dismissed only
     * if logout fails.
     */
    public ProgressDialog progressDialog;

    public void backClick(View view) {
        onBackPressed();
    }

    @Override
    public void initViews() {

    }

    /**
     * 本地记录的账户
     */
    public final void loadAccounts() {
        // Each call makes a new adapter and layout manager, so initRecyclerView must run after
        // this to attach them.
        adapter = new AccountManagerAdapter(this);
        layoutManager = new LinearLayoutManager(this);
        List<UserLoginEntity> list = AccountManager.queryAllRecords();
        if (AccountManager.findLoginRecord(UserSession.getInstance().getUserId()) == null) { // 当前用户未记录时从session里获取并记录
            if (UserSession.getInstance().loadUser() != null) {
                AccountManager.saveUserLogin(UserSession.getInstance().loadUser());
            }
            // The list is read again because the first query ran before the current user's record
            // was saved.
            list = AccountManager.queryAllRecords();
        }
        adapter.setAccounts(list);
    }

    public final void initRecyclerView() {
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setSwipeMenuCreator(swipeMenuCreator);
        recyclerView.setSwipeMenuItemClickListener(this);

        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("正在退出登录");
    }

    @Override
    public void onBackPressed() {
        // The adapter can be null if back is pressed before loadAccounts has run. If the adapter
        // reports a switch, the main tab screen is brought back with CLEAR_TOP and a "restart"
        // extra. finish runs in both cases.
        if (adapter != null && adapter.isSwitching()) {
            Intent intent = new Intent(context, MainTabActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("restart", true);
            startActivity(intent);
        }
        finish();
    }

    @Override
    public void onItemClick(SwipeMenuBridge menuBridge) {
        int position = menuBridge.getAdapterPosition();
        // The delete button is the only item in the right menu, so it is at menu position 0.
        int menuPosition = menuBridge.getPosition();
        // 先关闭菜单
        menuBridge.closeMenu();

        if (menuPosition == 0) { // 删除操作
            // The adapter has one row before the accounts, so the account index is the adapter
            // position minus one; for example, adapter position 3 is account index 2.
            int pos = position - 1;
            // The selected index is compared with the adapter position, not with pos.
            if (adapter.getSelectedIndex() == position) { // 退出登录
                logout(pos);
            } else {
                // For an account that is not current, the database record and the in-memory entry
                // are both removed at the same index, then the whole list is redrawn.
                DaoManager.getInstance().deleteUserLogin(adapter.getAccounts().get(pos));
                adapter.getAccounts().remove(pos);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_manager_account);
        setSlideBack();
        ButterKnife.bind(this);
        toolbar.setContentInsetsAbsolute(0, 0);
        MyApplication.getBus().register(this);
        loadAccounts();
        initRecyclerView();
    }

    /**
     * Takes an index into the adapter's account list, not an adapter position. When logout
     * succeeds, the app settings are logged out, that account's record is deleted and the main tab
     * screen is restarted.
     */
    public final void logout(final int position) {
        AccountManager.logoutFully(new AccountManager.LoginCallback() {
            @Override
            public void onStart() {
                progressDialog.show();
            }

            @Override
            public void onError(String errorMsg) {
                progressDialog.dismiss();
                Toast.makeText(context, "退出登录失败……", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess() {
                AppSettingsManager.getInstance().logout();
                // 移除当前记录
                DaoManager.getInstance().deleteUserLogin(adapter.getAccounts().get(position));
                Intent intent = new Intent(context, MainTabActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("restart", true);
                startActivity(intent);
            }
        });
    }

    /**
     * Called through the bus when user info is updated; it replaces the adapter's list with a
     * fresh query of every stored record.
     */
    public void onEvent(UpdateUserInfoEvent e) {
        List<UserLoginEntity> list = AccountManager.queryAllRecords();
        adapter.setAccounts(list);
    }

    public void onEventMainThread(ScrollOffsetHolder e) {
        // The event's offset is passed to the adapter as an account position.
        int position = e.getOffset();
        adapter.loadAccount(position);
    }

    public void onEventMainThread(PositionHolder e) {
        int position = e.getPosition();
        adapter.loadAccount(position);
    }

    public void onEventMainThread(CountHolder e) {
        // The event's count is passed to the adapter as the position to remove.
        int position = e.getCount();
        adapter.removeAccount(position);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register call in initData so the bus no longer delivers events to this
        // finished activity.
        MyApplication.getBus().unregister(this);
    }

}
