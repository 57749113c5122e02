/*
 * Empty class with no fields or methods; instances carry no data.
 */
package app.profile;

public class EmptyTag {
}
