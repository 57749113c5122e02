/*
 * Base type whose bindAddress takes one shipping address data entity and does nothing unless
 * overridden.
 */
package app.event;

import net.duohuo.magapp.binyangba.entity.wallet.MyShippingAddressEntity;

public class ShippingAddressBinder {
    public void bindAddress(MyShippingAddressEntity.MyShippingAddressData addressData) {
    }
}
