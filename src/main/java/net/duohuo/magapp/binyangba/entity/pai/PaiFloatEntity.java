/*
 * Holds one boolean, isScrollUp, read through isScrollUp() and written through setIsScrollUp; it
 * defaults to false.
 */
package net.duohuo.magapp.binyangba.entity.pai;

public class PaiFloatEntity {
    public boolean isScrollUp;

    public boolean isScrollUp() {
        return isScrollUp;
    }

    public void setIsScrollUp(boolean isScrollUp) {
        this.isScrollUp = isScrollUp;
    }
}
