package net.duohuo.magapp.binyangba.entity.pai;

import java.io.Serializable;

public class VideoEntity implements Serializable {
    public String time_length;
    public String url;

    public String getTime_length() {
        return time_length;
    }

    public String getUrl() {
        return url;
    }
}
