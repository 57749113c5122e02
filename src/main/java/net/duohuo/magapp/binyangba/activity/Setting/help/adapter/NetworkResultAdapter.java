/*
 * Binds each NetworkResultBean into a list row, showing its title and its param object's toString
 * output reformatted by formatJson. formatJson walks the text one character at a time, adding a
 * tab of indent after each opening bracket, removing one before each closing bracket, and breaking
 * the line after each comma; it does not track quotes, so brackets or commas inside string values
 * also cause breaks.
 */
package net.duohuo.magapp.binyangba.activity.Setting.help.adapter;

import android.content.Context;

import module.app.base.core.common.recycler.adapter.base.BaseAdapter;
import module.app.base.core.common.recycler.adapter.base.BaseViewHolder;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.entity.NetworkResultBean;

public class NetworkResultAdapter extends BaseAdapter<NetworkResultBean> {
    public NetworkResultAdapter(Context context, int resourceId) {
        super(context, resourceId);
    }

    @Override
    public void convert(final BaseViewHolder baseViewHolder, final NetworkResultBean networkResultBean, int position) {

        baseViewHolder.setText(R.id.item_activity_result_rv_tv,networkResultBean.getTitle());
        // getParam() must not be null here, because toString() is called on it directly.
        baseViewHolder.setText(R.id.item_activity_result_rv_tv_param,formatJson(networkResultBean.getParam().toString()));
    }

    /**
     * 对json字符串按照指定的格式进行解析
     *
     * @param return_value json字符串
     */
    public static String formatJson(String return_value) {
        StringBuilder jsonForMatStr = new StringBuilder();
        String indent = "";//当前缩进
        for (int i = 0; i < return_value.length(); i++) {
            char c = return_value.charAt(i);
            switch (c) {
                case '[':
                case '{':
                    jsonForMatStr.append(indent + c + "\n");
                    indent = indent + "\t";
                    jsonForMatStr.append(indent);
                    break;
                case '}':
                case ']':
                    // A closing bracket drops one tab before it is written, so it lines up with
                    // its opener; for example "{a:1,b:2}" becomes "{\n\ta:1,\n\tb:2\n}".
                    indent = indent.replaceFirst("\t", "");
                    jsonForMatStr.append("\n" + indent + c);
                    break;
                case ',':
                    jsonForMatStr.append(c + "\n" + indent);
                    break;
                default:
                    jsonForMatStr.append(c);
                    break;

            }

        }
        return jsonForMatStr.toString();
    }
}
