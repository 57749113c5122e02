/*
 * Tracks one image path and whether that image is currently chosen.
 */
package net.duohuo.magapp.binyangba.entity.photo;

public class SelectImageEntity {

    public String path;
    /**
     * Starts true, so a new entry counts as chosen until setChoose(false) is called.
     */
    public boolean isChoose = true;


    public String getPath() {
        return path;
    }

    public boolean isChoose() {
        return isChoose;
    }

    public void setChoose(boolean choose) {
        isChoose = choose;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
