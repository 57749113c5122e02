/*
 * Shows the error message and location passed in the "error" and "location" extras. Its button
 * relaunches the app's launcher activity in a fresh process, and Back opens the login screen.
 */
package net.duohuo.magapp.binyangba;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qianfanyun.qfui.rlayout.RTextView;

import net.duohuo.magapp.binyangba.activity.LoginActivity;
import net.duohuo.magapp.binyangba.base.BaseActivity;

public class ShowErrorActivity extends BaseActivity {

    @BindView(R.id.tv_error)
    public TextView tvError;
    @BindView(R.id.tv_error_location)
    public TextView tvErrorLocation;
    @BindView(R.id.rv_restart)
    public RTextView rvRestart;

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_show_error);

        ButterKnife.bind(this);
        // A missing extra is null, so the label then shows the text "null".
        String errorMessage = getIntent().getStringExtra("error");
        String errorLocation = getIntent().getStringExtra("location");
        tvError.setText("错误原因:\n" + errorMessage);
        tvErrorLocation.setText("错误位子:\n" + errorLocation);

        rvRestart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                relaunchApp(ShowErrorActivity.this);
            }
        });
    }

    @Override
    public void initViews() {

    }

    /**
     * Restarts the launcher activity in a cleared task, then exits the process so all static state
     * is rebuilt. With no launch intent it returns and the process keeps running.
     */
    public static void relaunchApp(Context context) {

        final Intent intent = context.getPackageManager().getLaunchIntentForPackage(
                context.getPackageName());

        if (intent == null) {
            return;
        }

        context.startActivity(Intent.makeRestartActivityTask(intent.getComponent()));
        System.exit(0);
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
        super.onBackPressed();
    }
}
