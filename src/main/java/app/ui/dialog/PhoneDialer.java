/*
 * Confirmation dialog that shows a phone number and, on OK, places the call directly with
 * ACTION_CALL. dial() stores the number, writes it into the layout's text view and shows the
 * dialog. The shared onClick handles both buttons by view id: it dismisses first, then calls only
 * if the number is non-empty and CALL_PHONE is granted, and otherwise shows a toast.
 */
package app.ui.dialog;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import app.util.AppUtils;

import net.duohuo.magapp.binyangba.R;

public class PhoneDialer extends Dialog implements View.OnClickListener{
    public Button cancelButton;
    public Button okButton;
    public String phoneNumber;
    public Context context;
    public TextView phoneText;

    public PhoneDialer(Context context) {
        super(context, R.style.DialogTheme);
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.dialog_call_phone,null);
        setContentView(contentView);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        // The width is 270 converted by AppUtils.dpToPx, the height wraps the content, and the
        // window is centred.
        window.setLayout(AppUtils.dpToPx(this.context,270.0F),WindowManager.LayoutParams.WRAP_CONTENT);
        initViews(contentView);
    }

    public final void initViews(View contentView) {
        phoneText = (TextView) contentView.findViewById(R.id.tv_phone);
        cancelButton = (Button) contentView.findViewById(R.id.btn_cancel);
        okButton = (Button) contentView.findViewById(R.id.btn_ok);
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_cancel:
                dismiss();
                context = null;
                break;
            case R.id.btn_ok:
                dismiss();
                try {
                    if(!TextUtils.isEmpty(phoneNumber)){
                        // ACTION_CALL dials without further user input and needs CALL_PHONE
                        // granted at runtime, so the permission is checked here rather than
                        // relying on the manifest entry alone.
                        int hasCallPhonePermission = ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE);
                        if(hasCallPhonePermission == PackageManager.PERMISSION_GRANTED) {
                            //用intent启动拨打电话
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
                            context.startActivity(intent);
                        }else{
                            Toast.makeText(context,"没有拨打电话权限",Toast.LENGTH_SHORT).show();
                        }
                        context = null;
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * A null or empty number is ignored and the dialog is not shown, so onClick never receives an
     * empty number from this path.
     */
    public void dial(String phoneNumber){
        if(!TextUtils.isEmpty(phoneNumber)){
            this.phoneNumber = phoneNumber;
            phoneText.setText(phoneNumber);
            show();
        }

    }
}
