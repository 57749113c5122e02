/*
 * Holds a single avatar string as a public Serializable field with no accessors.
 */
package net.duohuo.magapp.binyangba.entity.common;

import java.io.Serializable;

public class CommonAvatarEntity implements Serializable {
    public String avatar;
}
