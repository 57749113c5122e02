/*
 * Wraps a feed post as a list item whose equality depends on the post id.
 */
package app.pai.list;

import app.ui.list.ItemHolder;

import net.duohuo.magapp.binyangba.entity.infoflowmodule.InfoFlowPaiEntity;

public class PaiFeedItem extends ItemHolder {

    public InfoFlowPaiEntity getEntity() {
        return entity;
    }

    public InfoFlowPaiEntity entity;

    /**
     * Another item is equal only when it wraps a non-ad post (is_ad not 1) with the same id. An ad
     * item is never equal to anything.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof PaiFeedItem) {
            PaiFeedItem otherItem = (PaiFeedItem)obj;
            if (otherItem.getEntity().getIs_ad() == 1) {
                return false;
            }
            if (otherItem.getEntity().getId() == getEntity().getId()) {
                return true;
            }
        }
        return false;
    }

}
