/*
 * Declares no fields or methods; it only names a type.
 */
package app.main.core.common.api;

public class LoginService {
}
