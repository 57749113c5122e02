/*
 * Holds the header of an info flow module, with title, subtitle, style and description fields, and
 * resolves which direct string the description should use.
 */
package net.duohuo.magapp.binyangba.entity.infoflowmodule;

import app.util.StringUtils;

public class InfoFlowHeardEntity {
    public String title;

    public  String sub_title;
    public  int style;

    public String desc_content;
    public String desc_direct;
    public  int desc_status;

    public String direct;

    public  int need_login;
    public int show_title;

    // Falls back to direct when desc_direct is empty, then to an empty string
    public String getDesc_direct() {
        // desc_direct takes priority: with desc_direct "a" and direct "b" the result is "a".
        if(!StringUtils.isEmpty(desc_direct)){
            return desc_direct;
        }else{
            if(!StringUtils.isEmpty(direct)){
                return direct;
            }else{
                return "";
            }
        }
    }
}
