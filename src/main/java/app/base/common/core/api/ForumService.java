/*
 * Declares no fields or methods; it is an empty type.
 */
package app.base.common.core.api;

public class ForumService {
}
