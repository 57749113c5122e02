/*
 * Declares an empty Serializable class with no fields or methods.
 */
package net.duohuo.magapp.binyangba.entity.home;

import java.io.Serializable;

public class HomeSubjectShareEntity implements Serializable {
}
