/*
 * Shows a full-width bottom sheet for entering a payment password, with an amount line, a password
 * field and an on-screen keypad of ten digits plus delete. Key taps go through onClick to
 * inputDigit, which rebuilds the text of the field's inner EditText and refreshes its display.
 * dismiss clears the entered text first, so the next show starts empty. Outside taps do not close
 * the sheet.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.AppUtils;
import app.util.PhoneVerifyNavigator;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.wedgit.PayPwdEditText;

/**
 * 支付密码输入框
 */
public class PayPasswordDialog extends Dialog implements View.OnClickListener {
    public Context context;
    public LinearLayout rootLayout;
    public TextView moneyView;
    public LinearLayout closeLayout;
    public PayPwdEditText passwordEdit;
    public TextView findPasswordView;
    // 0-9
    public TextView[] numberViews;
    public ImageView deleteView;

    public PayPasswordDialog(Context context) {
        super(context, R.style.DialogTheme);
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        rootLayout = (LinearLayout) inflater.inflate(R.layout.dialog_my_pay, null);
        setContentView(rootLayout);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(AppUtils.getScreenWidth(this.context), ViewGroup.LayoutParams.WRAP_CONTENT);
        setCanceledOnTouchOutside(false);
        initViews();
    }


    /**
     * A negative index deletes the last character, or does nothing if the text is empty. Any other
     * index is appended as text; for example, "12" with index 5 becomes "125". No length limit is
     * applied here.
     */
    public final void inputDigit(int index) {
        Editable editable = passwordEdit.getEditText().getText();
        String string = editable.toString();
        if (index < 0) {
            if (TextUtils.isEmpty(string)) return;
            string = string.substring(0, string.length() - 1);
        } else {
            string += index;
        }
        passwordEdit.getEditText().setText(string);
        passwordEdit.refresh();
    }
    public final void bindListeners(){
        closeLayout.setOnClickListener(this);
        deleteView.setOnClickListener(this);
        // Every array slot must already be filled, so initViews populates all ten entries before
        // it calls bindListeners.
        for(int i=0;i<numberViews.length;i++){
            numberViews[i].setOnClickListener(this);
        }
        findPasswordView.setOnClickListener(this);
    }

    public final void initViews() {
        moneyView = rootLayout.findViewById(R.id.tv_money);
        closeLayout = rootLayout.findViewById(R.id.ll_close);
        passwordEdit = rootLayout.findViewById(R.id.ppe_pwd);
        findPasswordView = rootLayout.findViewById(R.id.tv_find_password);
        numberViews = new TextView[10];
        numberViews[0] = rootLayout.findViewById(R.id.tv_text_0);
        numberViews[1] = rootLayout.findViewById(R.id.tv_text_1);
        numberViews[2] = rootLayout.findViewById(R.id.tv_text_2);
        numberViews[3] = rootLayout.findViewById(R.id.tv_text_3);
        numberViews[4] = rootLayout.findViewById(R.id.tv_text_4);
        numberViews[5] = rootLayout.findViewById(R.id.tv_text_5);
        numberViews[6] = rootLayout.findViewById(R.id.tv_text_6);
        numberViews[7] = rootLayout.findViewById(R.id.tv_text_7);
        numberViews[8] = rootLayout.findViewById(R.id.tv_text_8);
        numberViews[9] = rootLayout.findViewById(R.id.tv_text_9);
        deleteView = rootLayout.findViewById(R.id.iv_text_delete);
        // The two colour resources come from the filtertab library's R class, not the app's own.
        passwordEdit.initStyle(R.drawable.edit_num_bg, 6, 0.33f, com.samluys.filtertab.R.color.color_999999,
                com.samluys.filtertab.R.color.color_222222, 30);
        bindListeners();
    }

    public final void clearPassword() {
        passwordEdit.clearText();
    }

    @Override
    public void dismiss() {
        // Clearing before super.dismiss means every close path, including back-press cancel,
        // leaves the field empty.
        clearPassword();
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        // Each digit id passes its own number to inputDigit, and the delete icon passes -1. Find
        // password starts the set-password flow and then dismisses, which clears the entry.
        switch (v.getId()) {
            case R.id.ll_close:
                dismiss();
                break;
            case R.id.tv_text_1:
                inputDigit(1);
                break;
            case R.id.tv_text_2:
                inputDigit(2);
                break;
            case R.id.tv_text_3:
                inputDigit(3);
                break;
            case R.id.tv_text_4:
                inputDigit(4);
                break;
            case R.id.tv_text_5:
                inputDigit(5);
                break;
            case R.id.tv_text_6:
                inputDigit(6);
                break;
            case R.id.tv_text_7:
                inputDigit(7);
                break;
            case R.id.tv_text_8:
                inputDigit(8);
                break;
            case R.id.tv_text_9:
                inputDigit(9);
                break;
            case R.id.tv_text_0:
                inputDigit(0);
                break;
            case R.id.tv_find_password:
                PhoneVerifyNavigator.startSetPayPassword(context);
                dismiss();
                break;
            case R.id.iv_text_delete:
                inputDigit(-1);
                break;
        }
    }

    public void setMoney(float amount) {
        // Shows two decimals after the yuan sign; for example, 12.5f becomes ￥12.50. String.format
        // uses the default locale, so the decimal separator can vary.
        moneyView.setText(String.format("￥%.2f", amount));
    }

    public PayPwdEditText getPasswordEditText() {
        // Both getters return the same field.
        return getPasswordEdit();
    }

    public PayPwdEditText getPasswordEdit() {
        return passwordEdit;
    }
}
