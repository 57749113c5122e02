/*
 * Class declaring no members; an instance stands only for its type.
 */
package app.model.pai;

public class PaiPlaceholder {
}
