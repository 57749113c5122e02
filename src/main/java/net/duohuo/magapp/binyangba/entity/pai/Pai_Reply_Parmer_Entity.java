/*
 * Serializable set of public fields for a reply: content, a list of @ user ids, device, mac and
 * network strings, lat and lng as strings, and int position, reply_id and side_id. It has no
 * methods.
 */
package net.duohuo.magapp.binyangba.entity.pai;

import java.io.Serializable;
import java.util.List;

public class Pai_Reply_Parmer_Entity implements Serializable {
    public List<Integer> at_uid;
    public String content;
    public String device;
    public String lat;
    public String lng;
    public String mac;
    public String net;
    public int position;
    public String product_code;
    public int reply_id;
    public int side_id;
}
