/*
 * Declares no fields or methods; it is an empty type.
 */
package app.base.common.core.request;

public class BlacklistRequest {
}
