/*
 * Holds the image push's icon with its width and height as ints; the ints read 0 when the push
 * leaves them out.
 */
package net.duohuo.magapp.binyangba.entity.chat.service;

/**
 * A service account's image push.
 */
public class ServicePushImageEntity {
    public String icon;
    public int width;
    public int height;

    public String getIcon() {
        return icon;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

}
