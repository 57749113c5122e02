/*
 * Class with no members, so instances differ from others only by their type.
 */
package app.model.bean;

public class HeaderBean {

}
