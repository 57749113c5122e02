/*
 * Empty type with only a no-argument constructor; it carries no data.
 */
package app.floatentry;

public class FloatPlaceholder{
    public FloatPlaceholder() {
    }
}
