/*
 * Overrides getLanes alone and always returns 1 from it.
 */
package app.provider.impl;

import app.provider.AdDataProvider;

/** A module laid out as full-width rows, one item a row. */
public class DefaultAdDataProvider extends AdDataProvider {

    @Override
    public int getLanes() {
        return 1;
    }
}
