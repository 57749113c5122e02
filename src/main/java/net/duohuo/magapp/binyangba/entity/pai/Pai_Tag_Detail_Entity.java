package net.duohuo.magapp.binyangba.entity.pai;

import java.io.Serializable;

public class Pai_Tag_Detail_Entity implements Serializable {
    public String banner;
    public int banner_h;
    public int banner_w;
    public String desc;
    public String introduce;
    public int is_follow;
    public String title;
    public String user;
}
