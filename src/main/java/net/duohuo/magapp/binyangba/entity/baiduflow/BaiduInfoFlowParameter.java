package net.duohuo.magapp.binyangba.entity.baiduflow;

import android.content.Context;
import android.os.Build;

import app.util.DeviceInfo;
import app.util.NetworkAddressUtils;
import mag.app.base.core.util.NetworkInfoUtils;

import net.duohuo.magapp.binyangba.MyApplication;


/**
 * 百度资讯信息流
 */
public class BaiduInfoFlowParameter {

    /**
     * Request fields for one page of the feed; setParmer fills them for an Android phone.
     */
    public int page;//分页第几页
    /**
     * Ten items per page unless setParmer sets another size.
     */
    public int size = 10;//每页条数
    public int device_system_type;//是    设备系统类型    0：未知   1：android   2：ios   3：windows
    public int device_type;//是	设备类型	1：手机   2：平板   3：pc
    public String device_version;//是	设备系统版本	例如4.0.1、5.1等
    public String idfa;//否	ios的IDFA	md5加密
    public String idfa_md5;//否	明文的ios IDFA
    public String imei;//否	android的imei	md5加密
    public String imei_md5;//	否	明文的android id
    public String android_id;//否 ios没有android_id，所以不传
    public String ip_v4;//是	IPv4地址
    public int network_connection_type;//	否	联网设备网络连接类型	0：未知   1：Ethernet  2：wifi  3：蜂窝网络	，未知代   4：蜂窝网络，2G   5：蜂窝网络，3G   6：蜂窝网络，4G   100：基站，联通   200：基站，电信  300：基站，移动
    public int networ_operator_type;//	否	联网设备运营商类型	0：未知   1：移动   2：联通   3：电信
    public int content_type;//	否	内容样式，默认值0	0：无样式（当前支持）    1：单图样式（后续支持）
    public String cid;//	否	频道编号

    /**
     * Always reports system type 1 and device type 1, and always sets cid to "1"; idfa, idfa_md5
     * and imei_md5 stay unset.
     */
    public void setParmer(Context context, int page, int content_type,int size) {
        this.page = page;
        this.size =size;
        this.device_system_type = 1;
        this.device_type = 1;
        // Holds the API level as text, for example "28", rather than a version name such as "9".
        this.device_version = "" + Build.VERSION.SDK_INT;
        // Writes the same value again and has no further effect.
        this.device_version = "" + Build.VERSION.SDK_INT;
        imei = DeviceInfo.getImei(context);
        android_id = MyApplication.getDeviceIdentifier();
        ip_v4 = NetworkAddressUtils.getLocalIpAddress(context);
        network_connection_type = NetworkInfoUtils.getConnectionType(context);
        networ_operator_type = NetworkInfoUtils.getOperatorType(context);
        this.content_type = content_type;
        this.cid = "1";
    }

    @Override
    public String toString() {
        // Leaves out size and cid, so two requests that differ only in those fields print the
        // same.
        return "BaiduInfoFlowParameter{" +
                "page=" + page +
                ", device_system_type=" + device_system_type +
                ", device_type=" + device_type +
                ", device_version='" + device_version + '\'' +
                ", idfa='" + idfa + '\'' +
                ", idfa_md5='" + idfa_md5 + '\'' +
                ", imei='" + imei + '\'' +
                ", imei_md5='" + imei_md5 + '\'' +
                ", android_id='" + android_id + '\'' +
                ", ip_v4='" + ip_v4 + '\'' +
                ", network_connection_type=" + network_connection_type +
                ", network_operator_type=" + networ_operator_type +
                ", content_type=" + content_type +
                '}';
    }
}
