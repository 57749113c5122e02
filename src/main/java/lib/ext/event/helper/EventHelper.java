/*
 * Unregisters a subscriber from the bus returned by MyApplication.getBus, checking isRegistered
 * first so a subscriber that never registered, or is released twice, is left alone.
 */
package lib.ext.event.helper;

import de.greenrobot.event.EventBus;
import net.duohuo.magapp.binyangba.MyApplication;

/**
 * Ends a screen's subscription to the app's event bus.
 */
public class EventHelper {

    /** Unregisters the subscriber from the app bus if it is registered. */
    public static void release(Object subscriber) {
        EventBus bus = MyApplication.getBus();
        if (bus.isRegistered(subscriber)) {
            bus.unregister(subscriber);
        }
    }
}
