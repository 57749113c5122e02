/*
 * Plain holder of packet sharing settings as public fields with no logic; share_min is the only
 * fractional value.
 */
package net.duohuo.magapp.binyangba.entity.packet;

public class PackageConfigEntity {

	public int share_status;
	public int share_max;  //允许发送的最大个数
	public int share_expire;
	public float share_min;
	public int share_time_max; //时间
	public int share_num;  //默认条数
	public int share_read_limit;
	public int share_level;

}
