/*
 * Empty class with no fields or methods; it carries no state.
 */
package app.dialog.model;

public class PlaceholderModel {
}
