/*
 * Shows the activity_test layout with a single button whose click handler does nothing. The static
 * start method launches it from a Context, and the content view is set in initData.
 */
package net.duohuo.magapp.binyangba.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.BaseActivity;

public class TestActivity extends BaseActivity {

    public Button accessTokenButton;

    /**
     * Builds an explicit intent; a caller passing a non-Activity context would need
     * FLAG_ACTIVITY_NEW_TASK, which is not added here.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, TestActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_test);

        accessTokenButton = (Button) findViewById(R.id.btn_accessToken);
        accessTokenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }

        });
    }

    @Override
    public void initViews() {

    }

}
