/*
 * Empty serializable class with no fields or methods, so its instances carry no data.
 */
package net.duohuo.magapp.binyangba.entity.pai;

import java.io.Serializable;
import java.util.List;

public class PaiShareEntity implements Serializable {
}
