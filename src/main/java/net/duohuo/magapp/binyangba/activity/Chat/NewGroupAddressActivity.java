/*
 * Screen for choosing a group's address. Tapping the address field opens PickAddressActivity with
 * request code 100, and a successful result with a non-empty "name" extra replaces the text shown
 * in the field. Layout binding, listener setup and the data step run in that order from initData.
 */
package net.duohuo.magapp.binyangba.activity.Chat;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.BaseActivity;

public class NewGroupAddressActivity extends BaseActivity implements View.OnClickListener {

    public Toolbar toolbar;
    public TextView addressView;
    public Button nextButton;


    @Override
    public void initViews(){

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_new_group_address);
        setSlideBack();

        findViews();

        // The "groupId" extra is read only when an intent is present.
        if (getIntent() != null) {
            String groupId = getIntent().getStringExtra("groupId");

        }

        setupViews();
        getData();

    }

    public final void findViews(){

        toolbar  = (Toolbar) findViewById(R.id.tool_bar);
        addressView = (TextView) findViewById(R.id.tv_address);
        nextButton = (Button) findViewById(R.id.btn_next);

    }

    public final void setupViews(){


        // The toolbar is set with an empty title.
        setToolbarTitle(toolbar, "");
        addressView.setOnClickListener(this);
        nextButton.setOnClickListener(this);

    }

    public final void getData(){

    }

    /**
     * Waits for the picker's result under request code 100, which onActivityResult handles.
     */
    public final void openAddressPicker() {
        Intent intent = new Intent(this, PickAddressActivity.class);
        startActivityForResult(intent, 100);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 100:
                // A result is applied only when it is RESULT_OK and carries data. An empty name
                // leaves the previous text in place.
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        String name = data.getStringExtra("name");

                        String lat = data.getStringExtra("latitude");
                        String lng = data.getStringExtra("longitude");

                        if (!TextUtils.isEmpty(name)){
                            addressView.setText(name);
                        }



                    }
                }
                break;
            default:

                break;
        }


    }

    @Override
    public void onBackPressed() {

        finish();

    }




    /**
     * Only the address field starts an action. The next button falls through with no effect.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_address:

                openAddressPicker();

                break;
            case R.id.btn_next:
                break;
        }

    }
}
