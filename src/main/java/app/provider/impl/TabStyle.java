/*
 * Makes the same single override as DefaultAdDataProvider: getLanes always returns 1, with nothing
 * else added.
 */
package app.provider.impl;

import app.provider.AdDataProvider;

/** The tab row of a module: one full-width row (kept at the top while the list scrolls). */
public class TabStyle extends AdDataProvider {

    @Override
    public int getLanes() {
        return 1;
    }
}
