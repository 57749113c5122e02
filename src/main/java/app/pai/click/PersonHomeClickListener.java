/*
 * Opens a user's personal home page on click, passing the numeric uid as a string extra named
 * "uid".
 */
package app.pai.click;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import net.duohuo.magapp.binyangba.activity.My.PersonHomeActivity;

/**
 * Description: 个人中心跳转
 */
public class PersonHomeClickListener implements View.OnClickListener {

    public Context context;
    public int uid;

    public PersonHomeClickListener(Context context, int uid) {
        this.context = context;
        this.uid = uid;
    }

    @Override
    public void onClick(View v) {
        // A uid of 0 makes the click do nothing, so entries without a known user open no page.
        if (uid == 0) {
            return;
        }
        Intent intent = new Intent(context, PersonHomeActivity.class);
        intent.putExtra("uid", "" + uid);
        context.startActivity(intent);
    }
}
