/*
 * Android screen for creating a new shipping address or editing and deleting an existing one, with
 * every field kept on the shared address object. initData decides the mode from the intent, fills
 * the form in edit mode, and only then binds listeners. The text watcher re-checks the four
 * required fields on each change. The save button copies the form into address and sends an add or
 * a modify request through WalletApi. Results go back to the caller as result codes: 101 after add
 * or edit, 106 after delete. The area field is filled from a picker screen that answers with code
 * 103.
 */
package net.duohuo.magapp.binyangba.activity.My.wallet;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import app.api2.WalletApi;
import app.event.ShippingAddressBinder;
import app.home.factory.ConfirmDialog;
import app.network.ApiClient;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.wallet.MyShippingAddressEntity;

/**
 * 新增/编辑收货地址页面
 */
public class AddShippingAddressActivity extends BaseActivity implements View.OnClickListener {
    /**
     * editMode comes from the "type_address_edit" extra and picks modify over add on save; edited
     * turns true on the first text change in a watched field and makes back navigation ask for
     * confirmation.
     */
    public boolean editMode, edited;
    public Toolbar toolbar;
    public TextView titleView, areaView;
    public EditText nameEdit, phoneEdit, detailEdit;
    public Button saveButton;
    public LinearLayout nameLayout, phoneLayout, areaLayout, defaultLayout, deleteLayout;
    public InputMethodManager inputMethodManager;
    public ConfirmDialog confirmDialog;
    public ProgressDialog progressDialog;
    public ImageView defaultIcon;
    /**
     * The one record the form edits; the picker result, the default toggle and the save handler
     * all write into it before a request is sent.
     */
    public MyShippingAddressEntity.MyShippingAddressData address;

    /**
     * Attached to the name, phone, detail and area views, so each text change in any of them
     * re-evaluates the save button.
     */
    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            updateSaveButton();
        }
    };

    /**
     * toolbar上的返回按钮
     */
    public void finish(View view) {
        if (!edited)
            finish();
        else
            showExitConfirm();
    }

    /**
     * 更新保存按钮状态
     */
    public final void updateSaveButton() {
        if (TextUtils.isEmpty(nameEdit.getText())
                || TextUtils.isEmpty(phoneEdit.getText())
                || TextUtils.isEmpty(detailEdit.getText())
                || TextUtils.isEmpty(areaView.getText())) {

            saveButton.setBackgroundResource(R.drawable.corner_gray);
            saveButton.setEnabled(false);
        } else {
            saveButton.setBackgroundResource(R.drawable.corner_orange);
            saveButton.setEnabled(true);
        }
        // Set on every call, so any watched text change counts as an edit, even one that restores
        // the original text; toggling the default flag does not call this method.
        edited = true;
    }

    /**
     * 删除编辑的地址
     */
    public final void deleteAddress() {
        // An aid of 0 makes this return before any dialog or request.
        int aid = address.getAid();
        if (aid == 0) {
            return;
        }
        // The progress dialog is created lazily and shared by the add, modify and delete requests.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("正在加载中");
        }
        progressDialog.show();
        ApiClient.create(WalletApi.class).deleteAddress(aid).enqueue(new QfCallback<BaseEntity<String>>() {
            @Override
            public void onSuc(BaseEntity<String> data) {
                progressDialog.dismiss();
                Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
                // Result code 106 tells the caller the address was deleted, which is separate from
                // the 101 sent after an add or edit.
                setResult(106);
                finish();
            }

            @Override
            public void onOtherRet(BaseEntity<String> data, int ret) {
                progressDialog.dismiss();
            }

            @Override
            public void onAfter() {

            }

            @Override
            public void onFail(retrofit2.Call<BaseEntity<String>> call, Throwable error, int id) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                Toast.makeText(context, "网络错误，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 更新编辑的地址信息
     */
    public final void updateAddress() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("正在加载中");
        }
        progressDialog.show();
        // Arguments are positional and must follow the modifyAddress signature: aid, name, mobile,
        // default flag, province, city, area, detail.
        ApiClient.create(WalletApi.class)
                .modifyAddress(address.getAid(),
                        address.getName(),
                        address.getMobile(),
                        address.getIs_default(),
                        address.getProvince(),
                        address.getCity(),
                        address.getArea(),
                        address.getDetail())
                .enqueue(new QfCallback<BaseEntity<String>>() {
                    @Override
                    public void onSuc(BaseEntity<String> data) {
                        progressDialog.dismiss();
                        // Posts the edited address on the application bus, so subscribers receive
                        // the new values as well as the caller getting result 101.
                        ShippingAddressBinder binder = new ShippingAddressBinder();
                        binder.bindAddress(address);
                        MyApplication.getBus().post(binder);
                        Toast.makeText(context, "编辑成功", Toast.LENGTH_SHORT).show();
                        setResult(101);
                        finish();
                    }

                    @Override
                    public void onOtherRet(BaseEntity<String> data, int ret) {
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onAfter() {

                    }

                    @Override
                    public void onFail(retrofit2.Call<BaseEntity<String>> call, Throwable error, int id) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }
                });
    }

    /**
     * 确认退出对话框
     */
    public final void showExitConfirm() {
        // confirmDialog is also used by the delete prompt, which installs its own OK listener, so
        // both listeners are set again here each time before the exit text is applied.
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(context);
        }
        confirmDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishes the activity directly, not through onBackPressed, so the edited check
                // is not run a second time.
                finish();
                confirmDialog.dismiss();
            }
        });
        confirmDialog.setContent("内容已经修改，是否继续退出？", "确定", "取消");
    }

    /**
     * 绑定监听器
     */
    public final void bindListeners() {
        areaLayout.setOnClickListener(this);
        defaultLayout.setOnClickListener(this);
        deleteLayout.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        nameEdit.addTextChangedListener(textWatcher);
        phoneEdit.addTextChangedListener(textWatcher);
        detailEdit.addTextChangedListener(textWatcher);
        // Watching areaView means the picker result, which sets its text in code, also updates the
        // save button and marks the form edited.
        areaView.addTextChangedListener(textWatcher);
        // The touch listener goes on the toolbar and the name and phone rows so that tapping them
        // closes the keyboard.
        toolbar.setOnTouchListener(touchListener);
        nameLayout.setOnTouchListener(touchListener);
        phoneLayout.setOnTouchListener(touchListener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 103 is the picker's success code for the request started with code 100; any other
        // result, or a null intent, leaves the area unchanged.
        if (resultCode == 103) {
            if (data != null) {
                address.setProvince(data.getStringExtra("address_province_name"));
                address.setCity(data.getStringExtra("address_city_name"));
                address.setArea(data.getStringExtra("address_area_name"));
                // Builds the display text by joining the three names with single spaces, e.g.
                // province "A", city "B", area "C" gives "A B C".
                areaView.setText(address.getProvince().concat(" ").concat(address.getCity()).concat(" ").concat(address.getArea()));
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (!edited)
            finish();
        else
            showExitConfirm();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_area:
                // Request code 100 starts the area picker; its answer is handled in
                // onActivityResult.
                startActivityForResult(new Intent(context, AddressProvinceActivity.class), 100);
                break;
            case R.id.ll_default:
                // Flips the default flag between 0 and 1 and swaps the icon to match; the change
                // is only sent to the server on save.
                if (address.getIs_default() == 0) {
                    address.setIs_default(1);
                    defaultIcon.setImageResource(R.mipmap.icon_address_choose);
                } else {
                    address.setIs_default(0);
                    defaultIcon.setImageResource(R.mipmap.icon_address_unchoose);
                }
                break;
            case R.id.ll_delete:
                // Reuses the dialog created for the exit prompt and replaces its button listeners,
                // so OK deletes instead of leaving.
                if (confirmDialog == null) {
                    confirmDialog = new ConfirmDialog(context);
                }
                confirmDialog.setContent(getString(R.string.address_delete_notes), "确定", "取消");
                confirmDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        confirmDialog.dismiss();
                        deleteAddress();
                    }
                });
                confirmDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        confirmDialog.dismiss();
                    }
                });
                break;
            case R.id.btn_save:
                // Copies the form text into address just before sending; the province, city, area
                // and default flag are already set on it.
                address.setName(nameEdit.getText().toString());
                address.setMobile(phoneEdit.getText().toString());
                address.setDetail(detailEdit.getText().toString());
                if (editMode) {
                    updateAddress();
                } else {
                    addAddress();
                }
                break;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The activity receives touches that no view consumed; on a press it hides the keyboard if
        // a focused view still has a window token.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                // 如果当前的View已经获取到了输入法的焦点
                if (inputMethodManager == null) {
                    inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                }
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }

    public View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                    // 如果当前的View已经获取到了输入法的焦点
                    if (inputMethodManager == null) {
                        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    }
                    inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
            // Returning false lets the touched view handle the event as usual after the keyboard
            // is hidden.
            return false;
        }
    };

    /**
     * 找到所有视图控件
     */
    public final void findViews() {
        // Requires the layout set by setContentView in initData; called before that, every lookup
        // would return null.
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        titleView = (TextView) findViewById(R.id.tv_title);
        saveButton = (Button) findViewById(R.id.btn_save);
        nameEdit = (EditText) findViewById(R.id.et_name);
        phoneEdit = (EditText) findViewById(R.id.et_phone);
        detailEdit = (EditText) findViewById(R.id.et_detail);
        areaView = (TextView) findViewById(R.id.tv_area);
        nameLayout = (LinearLayout) findViewById(R.id.ll_name);
        phoneLayout = (LinearLayout) findViewById(R.id.ll_phone);
        areaLayout = (LinearLayout) findViewById(R.id.ll_area);
        defaultLayout = (LinearLayout) findViewById(R.id.ll_default);
        deleteLayout = (LinearLayout) findViewById(R.id.ll_delete);
        defaultIcon = (ImageView) findViewById(R.id.iv_default);
    }

    /**
     * 添加收货地址
     */
    public final void addAddress() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("正在加载中");
        }
        progressDialog.show();
        // addAddress takes the default flag after the province, unlike modifyAddress, so the order
        // here must follow its own signature.
        ApiClient.create(WalletApi.class)
                .addAddress(address.getName(),
                        address.getMobile(),
                        address.getProvince(),
                        address.getIs_default(),
                        address.getCity(),
                        address.getArea(),
                        address.getDetail())
                .enqueue(new QfCallback<BaseEntity<String>>() {
                    @Override
                    public void onSuc(BaseEntity<String> data) {
                        progressDialog.dismiss();
                        Toast.makeText(context, "新增成功", Toast.LENGTH_SHORT).show();
                        // Uses the same result code, 101, as a successful edit, so the caller
                        // cannot tell an add from an edit by the code alone.
                        setResult(101);
                        finish();
                    }

                    @Override
                    public void onOtherRet(BaseEntity<String> data, int ret) {
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onAfter() {

                    }

                    @Override
                    public void onFail(retrofit2.Call<BaseEntity<String>> call, Throwable error, int id) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }
                });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_shipping_address);
        setSlideBack();
        findViews();
        // Clears the toolbar's default content insets so the custom title layout fills its full
        // width.
        toolbar.setContentInsetsAbsolute(0, 0);
        if (getIntent() != null) {
            editMode = getIntent().getBooleanExtra("type_address_edit", false);
        }
        // Edit mode fills the fields before bindListeners runs, so the watcher does not fire
        // during prefill and edited stays false until the user changes something.
        if (editMode) {
            titleView.setText("收货地址");
            saveButton.setBackgroundResource(R.drawable.corner_orange);
            address = (MyShippingAddressEntity.MyShippingAddressData) getIntent().getSerializableExtra("data_address_edit");
            if (address != null) {
                nameEdit.setText(address.getName());
                phoneEdit.setText(address.getMobile());
                areaView.setText(address.getProvince().concat(" ").concat(address.getCity()).concat(" ").concat(address.getArea()));
                detailEdit.setText(address.getDetail());
                // Only the chosen icon is set here; an address that is not the default keeps the
                // icon given by the layout.
                if (address.getIs_default() == 1) {
                    defaultIcon.setImageResource(R.mipmap.icon_address_choose);
                }
                deleteLayout.setVisibility(View.VISIBLE);
            }
        } else {
            saveButton.setBackgroundResource(R.drawable.corner_gray);
            saveButton.setEnabled(false);
            // A new record starts with default flag 0, and save stays disabled until the watcher
            // finds all four required fields filled.
            address = new MyShippingAddressEntity.MyShippingAddressData();
            address.setIs_default(0);
        }
        bindListeners();
    }

    @Override
    public void initViews() {

    }
}
