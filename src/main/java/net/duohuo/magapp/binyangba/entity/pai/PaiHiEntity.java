/*
 * Serializable pair of an int id and a text string, read through getters with no logic. Only the
 * nested PaiHiData holds values.
 */
package net.duohuo.magapp.binyangba.entity.pai;

import java.io.Serializable;

public class PaiHiEntity implements Serializable {
    public static class PaiHiData implements Serializable {
        public int id;
        public String text;

        public int getId() {
            return id;
        }

        public String getText() {
            return text;
        }
    }
}
