/*
 * Builds a one-screen confirmation from its launching intent and answers the caller through
 * setResult before finishing. Every input arrives as an extra, and each button sets its result and
 * closes the screen.
 */
package net.duohuo.magapp.binyangba.activity.Chat;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import net.duohuo.magapp.binyangba.R;

/**
 * A confirmation shown as a screen: "title", an optional "forwardImage" (a local picture path) and
 * a cancel button when "cancel" is true. OK answers RESULT_OK with the extras handed back,
 * cancel answers RESULT_CANCELED.
 */
public class AlertDialog extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alert_dialog);
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
        String forwardImage = getIntent().getStringExtra("forwardImage");
        // An empty or missing path leaves the image view as the layout defines it; otherwise the
        // whole file is decoded at full size on the main thread.
        if (!TextUtils.isEmpty(forwardImage)) {
            ImageView image = (ImageView) findViewById(R.id.iv_image);
            image.setImageBitmap(BitmapFactory.decodeFile(forwardImage));
            image.setVisibility(View.VISIBLE);
        }
        View cancel = findViewById(R.id.btn_cancel);
        // The cancel button is only made visible here; without the extra, or with false, the
        // layout's own visibility stands.
        if (getIntent().getBooleanExtra("cancel", false)) {
            cancel.setVisibility(View.VISIBLE);
        }
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The launching intent itself is sent back, so the caller receives every extra it
                // sent, the picture path included.
                setResult(RESULT_OK, getIntent());
                finish();
            }
        });
    }
}
