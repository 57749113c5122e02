/*
 * Field-only holder of an int is_forbid value and a forbid_reason string.
 */
package net.duohuo.magapp.binyangba.entity;

public class ForbidEntity {

	public int is_forbid;
	public String forbid_reason;

}
