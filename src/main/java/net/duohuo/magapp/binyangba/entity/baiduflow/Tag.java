/*
 * Holds an id and a text string, both public and null until set.
 */
package net.duohuo.magapp.binyangba.entity.baiduflow;

public class Tag {
    public String id;
    public String text;
}
