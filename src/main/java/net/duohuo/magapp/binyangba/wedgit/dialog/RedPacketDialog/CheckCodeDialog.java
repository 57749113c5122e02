/*
 * Asks for a claim code for one red packet and sends it to the server with the packet's id.
 * showDialog must set redPacketId before the dialog is shown, and onCreate and onSaveInstanceState
 * carry the id across recreation. A confirm tap checks that the text isn't empty, shows a spinner
 * and calls confirmReceive. A reply with ret 0 closes the dialog and posts a RedPacketHolder on
 * the app bus; onAfter closes the spinner. The other callbacks do nothing, so after a failure the
 * dialog stays open for another try.
 */
package net.duohuo.magapp.binyangba.wedgit.dialog.RedPacketDialog;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import app.network.ApiClient;
import app.util.StringUtils;

import app.api2.UserApi;
import app.event.RedPacketHolder;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;

import retrofit2.Call;

public class CheckCodeDialog extends BaseRedPacketDialog implements View.OnClickListener {

    @BindView(R.id.tv_confirm)
    public TextView tvConfirm;
    @BindView(R.id.imv_close)
    public ImageView imvClose;
    @BindView(R.id.et_code)
    public EditText etCode;

    /**
     * Set through showDialog before the dialog is shown and kept across recreation; it is sent
     * with the code and posted as the start index.
     */
    public int redPacketId;
    /**
     * Built in initView and shown only while a code request is in flight.
     */
    public ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // The fallback is the current field value, so a missing key leaves the id as it was (0
            // on a fresh instance).
            redPacketId = savedInstanceState.getInt("redPacketId", redPacketId);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same key that onCreate reads back.
        outState.putInt("redPacketId", redPacketId);
    }


    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("正在验证...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    }

    @Override
    public void bindListeners() {
        tvConfirm.setOnClickListener(this);
        imvClose.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_check_code_dialog;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imv_close:
                dismiss();
                break;
            case R.id.tv_confirm:
                String code = etCode.getText().toString();
                // Empty text shows a toast and sends no request.
                if (!StringUtils.isEmpty(code)) {
                    progressDialog.show();
                    ApiClient.create(UserApi.class).confirmReceive(redPacketId, code).enqueue(new QfCallback<BaseEntity<String>>() {
                        @Override
                        public void onSuc(BaseEntity<String> response) {
                            // Only ret 0 closes the dialog and posts the event; any other ret in
                            // onSuc leaves it open.
                            if (response.getRet() == 0) {
                                dismiss();
                                //验证成功
                                Toast.makeText(getContext(), "验证成功", Toast.LENGTH_SHORT).show();
                                RedPacketHolder packetHolder = new RedPacketHolder();
                                // Receivers get the packet id as the start index and 5 as the end
                                // index. OpenRedPacketDialog posts the same event type with an
                                // envelope id and 2 when a packet is empty.
                                packetHolder.setStartIndex(redPacketId);
                                packetHolder.setEndIndex(5);
                                MyApplication.getBus().post(packetHolder);
                                dismiss();
                            }

                        }

                        @Override
                        public void onAfter() {
                            // The spinner is closed here rather than in onSuc, so it is hidden
                            // whether or not the code was accepted.
                            progressDialog.dismiss();


                        }

                        @Override
                        public void onFail(Call<BaseEntity<String>> call, Throwable t, int httpCode) {
                        }

                        @Override
                        public void onOtherRet(BaseEntity<String> response, int ret) {
                        }
                    });
                } else {
                    Toast.makeText(getContext(), "请先输入领奖暗号", Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }

    /**
     * The id must be stored before show, because the fragment saves it from onSaveInstanceState
     * from then on.
     */
    public void showDialog(int redPacketId, FragmentManager manager, String tag) {
        this.redPacketId = redPacketId;
        super.show(manager, tag);
    }

}
