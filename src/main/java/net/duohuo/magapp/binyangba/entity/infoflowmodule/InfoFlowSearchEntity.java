/*
 * Holds a single text string behind a getter; it is null until assigned.
 */
package net.duohuo.magapp.binyangba.entity.infoflowmodule;

import java.io.Serializable;

public class InfoFlowSearchEntity implements Serializable {
    public String text;

    public String getText() {
        return text;
    }
}
