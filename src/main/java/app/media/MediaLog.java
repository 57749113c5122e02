/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package app.media;

public class MediaLog {
}
