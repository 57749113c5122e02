/*
 * Runs a network test against one address passed in the intent and lists each check's result as it
 * arrives. The testing flag reads true when no test is running: it starts true, is cleared just
 * before the test starts, and is set again on failure, on finish, or when the user confirms
 * leaving. While it is false, the back key and the finish row ask for confirmation instead of
 * closing.
 */
package net.duohuo.magapp.binyangba.activity.Setting.help;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fairy.easy.httpmodel.HttpModelHelper;
import fairy.easy.httpmodel.server.HttpCheck;
import fairy.easy.httpmodel.server.HttpListener;

import fairy.easy.httpmodel.resource.HttpType;

import app.net.fetch.OkHttpStringFetcher;
import app.util.NetworkErrorHandler;
import app.home.factory.ConfirmDialog;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.Setting.help.adapter.NetworkResultAdapter;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.entity.NetworkResultBean;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkActivity extends BaseActivity {

    /**
     * True means leaving is allowed at once; it stays true if the device is offline and the test
     * never starts.
     */
    public boolean testing = true;

    public Toolbar toolbar;
    public ContentLoadingProgressBar progressBar;
    public RelativeLayout finishLayout;
    public RecyclerView resultList;

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_network);
        setSlideBack();
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        progressBar = (ContentLoadingProgressBar) findViewById(R.id.result_activity_pb);
        finishLayout = (RelativeLayout) findViewById(R.id.rl_finish);
        resultList = (RecyclerView) findViewById(R.id.result_activity_rv);
        toolbar.setContentInsetsAbsolute(0, 0);
        finishLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (testing) {
                    finish();
                } else {
                    showExitDialog();
                }
            }
        });

        // With no connection the screen shows a failure and returns before the test, leaving
        // testing true so back closes it directly.
        if (!NetworkErrorHandler.isNetworkConnected(context)) {
            loadingView.showFailed(true, "未连接网络");
            return;
        }
        testing = false;
        progressBar.bringToFront();
        resultList.setHasFixedSize(true);
        final NetworkResultAdapter adapter = new NetworkResultAdapter(getApplicationContext(), R.layout.item_activity_result_rv);
        resultList.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        resultList.setLayoutManager(layoutManager);
        progressBar.show();

        // The shared helper is set up on each launch, with debug output and the
        // OkHttpStringFetcher loader, before a new check is made.
        HttpModelHelper httpManager = HttpModelHelper.getInstance();
        httpManager.init(getApplicationContext());
        httpManager.setDebug(true);
        httpManager.setModelLoader(new OkHttpStringFetcher());
        HttpCheck httpRequest = httpManager.newCheck();
        httpRequest.checkAll();

        // The address comes from the extra set by debugUrl; a launch without that extra passes
        // null.
        httpRequest.build().start(getIntent().getStringExtra("address"), new HttpListener() {
            @Override
            public void onSuccess(HttpType type, JSONObject jsonObject) {
                // Per-check toasts only appear while the run is still active; each result is added
                // to the list as type name and JSON text either way.
                if (!testing) {
                    Toast.makeText(getApplicationContext(), type.getName() + " 评测成功", Toast.LENGTH_SHORT).show();
                }
                adapter.addData(new NetworkResultBean(type.getName(), jsonObject.toString()));
            }

            @Override
            public void onFail(String s) {
                // A failure marks the run as ended, so if onFinish follows, its total-time toast
                // is skipped, and back then closes without asking.
                testing = true;
                Toast.makeText(getApplicationContext(), s, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(JSONObject jsonObject) {
                progressBar.hide();
                try {
                    // Reads totalTime from the summary; a missing key throws JSONException, which
                    // is only printed, and testing is still reset below.
                    if (!testing) {
                        Toast.makeText(getApplicationContext(), "评测成功 总耗时" + jsonObject.getString("totalTime"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                testing = true;
            }
        });

    }

    @Override
    public void initViews() {

    }


    /**
     * Entry point used by the help screen; the address travels as the address extra read when the
     * test starts.
     */
    public static void debugUrl(Context context, String address) {
        Intent intent = new Intent(context, NetworkActivity.class);
        intent.putExtra("address", address);
        context.startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 是否触发按键为back键
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            if (testing) {
                return super.onKeyDown(keyCode, event);
            }
            // Returning true consumes the press, so the activity stays open until the dialog is
            // answered.
            showExitDialog();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    public final void showExitDialog() {
        final ConfirmDialog dialog = new ConfirmDialog(context);
        dialog.getOkButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Marks the run as ended before closing, so later callbacks show no per-check
                // toasts.
                testing = true;
                finish();
                dialog.dismiss();
            }
        });
        dialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setContent("测试正在进行，确定退出？", "确定", "取消");
    }
}
