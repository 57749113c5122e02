/*
 * Empty type with no members beyond the implicit default constructor.
 */
package app.floatentry;

public class FloatConfig {
}
