/*
 * Takes a type parameter T and declares no fields or methods.
 */
package app.main.core.common.data;

public class DataRequest<T> {
}
