/*
 * Adds no members and exposes only ApiRequest's inherited request methods.
 */
package app.api;

import app.base.ApiRequest;

public class CommonRequest<T> extends ApiRequest<T> {
}
