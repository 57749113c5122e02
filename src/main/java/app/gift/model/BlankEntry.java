/*
 * An empty class with no fields or methods.
 */
package app.gift.model;

public class BlankEntry {
}
