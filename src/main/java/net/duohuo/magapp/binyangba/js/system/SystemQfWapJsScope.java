/*
 * Declares an empty class with no fields or methods.
 */
package net.duohuo.magapp.binyangba.js.system;

public class SystemQfWapJsScope {
}
