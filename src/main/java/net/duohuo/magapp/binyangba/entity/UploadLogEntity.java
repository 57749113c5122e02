/*
 * Holds an upload result's code and text as public fields with no accessors.
 */
package net.duohuo.magapp.binyangba.entity;

public class UploadLogEntity {

    public int code;
    public String text;
}
