/*
 * Form screen for a new chat room's name and introduction. initData inflates the layout, looks up
 * the toolbar and both text fields, and sets an empty toolbar title. save only checks the name and
 * shows a toast; nothing is created.
 */
package net.duohuo.magapp.binyangba.activity.Chat;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.BaseActivity;

/**
 * 新建群聊天房间
 */
public class NewChatRoomActivity extends BaseActivity {

    //聊天室名称
    public EditText roomNameEdit;

    //聊天室介绍
    public EditText introEdit;

    public Toolbar toolbar;

    @Override
    public void initViews() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_new_chat_room);
        setSlideBack();

        bindViews();
        setupToolbar();
    }

    /**
     * back and save take a View, the signature Android requires for android:onClick handlers
     * declared in layouts.
     */
    public void back(View v) {
        finish();
    }

    public final void bindViews() {
        toolbar = (Toolbar) findViewById(R.id.tool_bar);

        roomNameEdit = (EditText) findViewById(R.id.edit_chat_room_name);
        introEdit = (EditText) findViewById(R.id.edit_chat_room_introduction);
    }

    /**
     * ActionBar设置
     */
    public final void setupToolbar() {
        setToolbarTitle(toolbar, "");
    }

    public void save(View v) {
        String roomName = roomNameEdit.getText().toString();
        String intro = introEdit.getText().toString();
        // An empty name returns after a toast with empty text. Any other name gets the message
        // that only the server can create a group.
        if (TextUtils.isEmpty(roomName)) {
            Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(context, "只有服务器才能创建群", Toast.LENGTH_SHORT).show();
    }

}
