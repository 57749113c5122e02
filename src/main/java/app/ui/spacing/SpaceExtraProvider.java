/*
 * Exposes a single int through getSpaceExtra, whose value each implementer decides.
 */
package app.ui.spacing;

public interface SpaceExtraProvider {
    int getSpaceExtra();
}
