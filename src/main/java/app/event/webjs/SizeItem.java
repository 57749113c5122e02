/*
 * BaseEntity subclass carrying a width and a height, taken in that order by the constructor, so
 * SizeItem(16, 9) is 16 wide and 9 high.
 */
package app.event.webjs;

import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;

public class SizeItem extends BaseEntity {

    public int width;
    public int height;

    public SizeItem(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }
}
