/*
 * Field-only holder for a feed block: integer counts and flags, title and description strings, and
 * a list of BaiduInfoItem entries that stays null until assigned.
 */
package net.duohuo.magapp.binyangba.entity;

import java.util.List;

import net.duohuo.magapp.binyangba.entity.baiduflow.BaiduInfoItem;

public class BaiduInfolEntity {

    public int feed_num;
    public int style;
    public int show_title;
    public String title;
    public int desc_status;
    public String desc_direst;
    public String desc_content;

    public List<BaiduInfoItem> items;

}
