package net.duohuo.magapp.binyangba.entity.baiduflow;

import java.io.Serializable;

public class AccessTokenModel implements Serializable {
    public String data;

    public String getData() {
        return data;
    }
}
