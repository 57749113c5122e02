/*
 * Displays a chat group's announcement, passed in through intent extras, and lets admins open the
 * editor. initData registers with the application bus, finds the views, fills them from the extras
 * and wires the edit button; onDestroy unregisters. When the editor saves, its bus event reaches
 * onEvent and this screen closes.
 */
package net.duohuo.magapp.binyangba.activity.Chat;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.contacts.ContactNameHolder;
import app.util.TextLinkifier;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.BaseActivity;

public class GroupAnnouncementActivity extends BaseActivity implements View.OnClickListener {

    public Toolbar toolbar;
    public TextView noticeText;
    public TextView editButton;
    public TextView recordText;
    public int groupId;

    @Override
    public void initViews() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_group_announcement);
        setSlideBack();
        MyApplication.getBus().register(this);
        findViews();
        if (getIntent() != null) {
            // groupId defaults to 0 when the extra is missing; it is only forwarded to the editor.
            groupId = getIntent().getIntExtra("groupId", 0);
            String announcement = getIntent().getStringExtra("announcement");
            String noticeAt = getIntent().getStringExtra("noticeAt");
            int isAdmin = getIntent().getIntExtra("is_admin", 0);
            if (!TextUtils.isEmpty(announcement)) {
                // An empty or missing announcement leaves the text view untouched. Otherwise the
                // text goes through TextLinkifier together with the view, so what is shown can
                // carry link spans.
                noticeText.setText(TextLinkifier.linkifyUrlsAndAt(context,noticeText,announcement));
            }
            if (!TextUtils.isEmpty(noticeAt)) {
                recordText.setText(noticeAt);
            }
            // Only an is_admin value of exactly 1 shows the edit button; a missing extra reads as
            // 0 and hides it.
            if (isAdmin == 1) {
                editButton.setVisibility(View.VISIBLE);
            } else {
                editButton.setVisibility(View.GONE);
            }
        }
        // Must follow findViews, since it uses toolbar and editButton.
        setupViews();
        getData();
    }

    public void back(View view) {
        finish();
    }

    public final void findViews() {
        toolbar =  findViewById(R.id.tool_bar);
        noticeText =  findViewById(R.id.tv_notice);
        editButton =  findViewById(R.id.btn_edit);
        recordText =  findViewById(R.id.tv_record);
    }

    public final void setupViews() {
        setToolbarTitle(toolbar, "群公告");
        editButton.setOnClickListener(this);
    }

    public final void getData() {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_edit:
                Intent intent = new Intent(this, GroupAnnouncementEditActivity.class);
                // The editor receives the displayed text converted to a plain String, so link
                // spans added by the linkifier are not passed on.
                intent.putExtra("announcement", noticeText.getText().toString());
                intent.putExtra("groupId", groupId);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData, so the bus stops delivering events to a
        // destroyed activity.
        MyApplication.getBus().unregister(this);
    }

    // Posted after the announcement was saved in the edit screen
    public void onEvent(ContactNameHolder event) {
        finish();
    }
    
}
