/*
 * Serializable pair of an int id and an image url. Its getters and setters over public fields let
 * it be built in code as well as filled from a reply.
 */
package net.duohuo.magapp.binyangba.entity.pai.newpai;

import java.io.Serializable;

public class PaiRecommendVideoEntity implements Serializable {
    public int id;
    public String imgUrl;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
