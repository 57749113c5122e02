/*
 * Generic envelope with code, msg and a payload of type T, exposed only as public fields with no
 * accessors.
 */
package net.duohuo.magapp.binyangba.entity;

public class SpecialResponseEntity<T> {

	public int code;
	public String msg;
	public T data;
}
