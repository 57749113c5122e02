/*
 * Downloads the file attached to a chat file message through the Hyphenate chat manager, shows
 * progress, then opens the file with FileOpener and closes. Each SDK callback switches to the UI
 * thread before touching views. On error, any partly written file is removed and a toast shows the
 * resource message followed by the SDK message.
 */
package net.duohuo.magapp.binyangba.activity.Chat;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMNormalFileMessageBody;

import app.util.FileOpener;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.BaseActivity;

public class ShowNormalFileActivity extends BaseActivity {
    @BindView(R.id.ll_showfile)
    public View ll_showfile;

    public File localFile;
    public ProgressBar progressBar;

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_show_file);
        setSlideBack();
        ButterKnife.bind(this);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // The "msgbody" extra must be present; the next line reads it without a null check.
        EMNormalFileMessageBody body = (EMNormalFileMessageBody) getIntent().getParcelableExtra("msgbody");
        localFile = new File(body.getLocalUrl());
        Map<String, String> maps = new HashMap<>();
        // The "share-secret" header is sent only when the body carries a non-empty secret.
        if(!TextUtils.isEmpty(body.getSecret())){
            maps.put("share-secret", body.getSecret());
        }
        // The download starts on every opening, even if a file already exists at the local path,
        // and writes to that same path that FileOpener later opens.
        EMClient.getInstance().chatManager().downloadFile(body.getRemoteUrl(), body.getLocalUrl(), maps,new EMCallBack() {
            @Override
            public void onSuccess() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        FileOpener.openFile(localFile, ShowNormalFileActivity.this);
                        finish();
                    }
                });
            }

            @Override
            public void onProgress(final int progress, String status) {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        progressBar.setProgress(progress);
                    }
                });
            }

            @Override
            public void onError(int error, final String msg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Removing the partial file means a failed download leaves nothing at the
                        // local path.
                        if (localFile != null && localFile.exists() && localFile.isFile()) {
                            localFile.delete();
                        }
                        String failureMessage = getResources().getString(R.string.Failed_to_download_file);
                        Toast.makeText(ShowNormalFileActivity.this, failureMessage + msg, Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });
            }
        });
    }
}
