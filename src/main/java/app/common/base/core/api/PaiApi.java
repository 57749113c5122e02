/*
 * Declares no fields or methods; it is an empty type.
 */
package app.common.base.core.api;

public class PaiApi {
}
