/*
 * Collects the fields of a post to upload as public mutable fields with no methods, so callers
 * fill it directly. Serializing it succeeds only if the attaches elements and the video object are
 * themselves serializable, as Java requires for every non-transient field value.
 */
package net.duohuo.magapp.binyangba.entity.pai;

import com.wangjing.dbhelper.model.PublishVideoEntity;

import java.io.Serializable;
import java.util.List;

/** 上传派的实体类 */
public class Pai_Upload_Parmer_Entity implements Serializable {

	public String         lng;
	public String         lat;
	public String         mac;
	public String         address;
	public String         latitude;
	public String         longitude;
	public String         content;
	public String         module_from;
	public String         net;
	public String         device;//设备信息
	public String         type;
	public List<String>   tag_names;
	public String         created_at;//上传时间
	public String         product_code;
	public List<Pai_Publish_ImagesEntity> attaches;
	public PublishVideoEntity video;
	public List<Integer> at_uid;
	
}
