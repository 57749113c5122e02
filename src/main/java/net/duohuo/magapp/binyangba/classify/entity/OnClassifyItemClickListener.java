package net.duohuo.magapp.binyangba.classify.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布界面列表按键
 */

public interface OnClassifyItemClickListener {

    /**
     * @param title      标题
     * @param valuesList 列表值
     * @param canSelect  可显示的值
     * @param key        选中的key
     * @param showValue  显示的值
     * @param position   对应position
     */
    void onSelect(String title, List<String> valuesList, ArrayList<String> canSelect, String key, int showValue, int position);

    /**
     * 选择国家区号
     *
     * @param countryCode
     */
    void onCountryCode(int countryCode);

    /**
     * 编辑地址
     *
     * @param position
     */
    void onSelectAddress(int position);

    /**
     * 编辑时间
     *
     * @param dateType
     * @param time
     */
    void onTimeSelect(int dateType, String time);

    /**
     * 置顶
     *
     * @param position 位置
     */
    void onSticky(int position);


    /**
     * 发布
     */
    void onPublish();
}
