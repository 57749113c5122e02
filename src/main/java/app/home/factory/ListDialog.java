/*
 * Single-choice list dialog that reports the pick on the application event bus. The constructors
 * take the items from a string-array resource or directly, then build the view. showList binds the
 * adapter, records the caller's type and shows. A tap posts a ProfileInfo carrying the type, the
 * item text and the 1-based position, then dismisses. Subscribers tell lists apart by the type.
 */
package app.home.factory;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import app.profile.ProfileInfo;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;

public class ListDialog extends Dialog {

	public ListView listView;
	public Context context;
	public String items[];
	public int type;

	/**
	 * 用字符串数组资源创建列表对话框
	 */
	public ListDialog(Context context, int items) {
		super(context, R.style.DialogTheme);
		this.context = context;
		Resources mres = context.getResources();
		String[] list = mres.getStringArray(items);
		initList(list);
	}

	public ListDialog(Context context, String[] items) {
		super(context, R.style.DialogTheme);
		this.context = context;
		initList(items);
	}

	public final void initList(String[] items) {
		this.items = items;
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_custom_list, null);
		LinearLayout.LayoutParams params;
		// More than six items get a fixed height of 580 px, so the list scrolls; six or fewer wrap
		// their content. The width is 600 px either way.
		if (items.length > 6) {
			params = new LinearLayout.LayoutParams(600, 580);
		} else {
			params = new LinearLayout.LayoutParams(600, LinearLayout.LayoutParams.WRAP_CONTENT);
		}
		params.gravity = Gravity.CENTER_HORIZONTAL;
		setContentView(view, params);
		listView = (ListView) view.findViewById(R.id.lv_content);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String item = ListDialog.this.items[position];
				ProfileInfo info = new ProfileInfo();
				info.setUserId(type);
				info.setNickname(item);
				// Position is zero-based, so picking the third item posts score 3.
				info.setScore(position + 1);
				MyApplication.getBus().post(info);
				dismiss();
			}
		});
	}

	public void showList(int type) {
		ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(context, R.layout.item_content_detail, R.id.tv_content, items);
		listView.setAdapter(arrayAdapter);
		// Set before show, so a tap always sees this call's type.
		this.type = type;
		show();
	}

}
