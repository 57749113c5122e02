/*
 * Pairs a gold balance string with the list of GiftDialogEntity gifts on offer.
 */
package net.duohuo.magapp.binyangba.entity.gift;

import java.util.List;

public class GiftDialogApiEntity {

    /**
     * A String, whereas each gift's gold price is an int.
     */
    public String gold;
    public List<GiftDialogEntity> gifts;

    public List<GiftDialogEntity> getGifts() {
        return gifts;
    }

    public String getGold() {
        return gold;
    }

    public void setGifts(List<GiftDialogEntity> gifts) {
        this.gifts = gifts;
    }

    public void setGold(String gold) {
        this.gold = gold;
    }
}
