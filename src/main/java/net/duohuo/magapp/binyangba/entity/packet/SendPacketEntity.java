/*
 * Carries the parameters for sending a red packet: the target kind and id, a type string, a
 * recipient name and head image, an isFromJs flag, an eid, a function name and a message. It
 * implements Serializable, and every field is a String, an int, a boolean or an enum, all of which
 * Java can serialize.
 */
package net.duohuo.magapp.binyangba.entity.packet;

import java.io.Serializable;

public class SendPacketEntity implements Serializable{

	/**
	 * Fixed version id; changing it makes earlier serialized copies fail to deserialize.
	 */
	public static final long serialVersionUID = 5927595773677801157L;

	public RedPacketTargetType targetType;

	public int targetId;
	
	/**
	 * Starts as an empty string. Only the three-argument constructor or setType replaces it, and
	 * either can set it to null.
	 */
	public String type = "";
	
	public boolean isFromJs;
	
	public String eid;

	public String funcationName;
	
	public String packetMsg;


	public String toUserName;
	
	public String toHeadImageName;
	
	/**
	 * Each constant carries its own index from 1 to 6, one more than its ordinal. For example,
	 * RED_PACKET_TARGET_TYPE_CHAT has ordinal 2 but getIndex returns 3. Enum constants are
	 * serialized by name, so renaming one breaks older serialized data.
	 */
	public enum RedPacketTargetType{

		RED_PACKET_TARGET_TYPE_POST(1), RED_PACKET_TARGET_TYPE_PAI(2),
		RED_PACKET_TARGET_TYPE_CHAT(3), RED_PACKET_TARGET_TYPE_GROUP(4),
		RED_PACKET_TARGET_TYPE_CLASSIFY(5), RED_PACKET_TARGET_TYPE_AGAINAGAIN(6);
		
		public int index;
		RedPacketTargetType(int index) {
			this.index = index;
		}
		public int getIndex() {
			return index;
		}
	}

	
	public void setType(String type) {
		this.type = type;
	}

	public String getToUserName() {
		return toUserName;
	}

	public void setToUserName(String toUserName) {
		this.toUserName = toUserName;
	}

	public String getToHeadImageName() {
		return toHeadImageName;
	}

	public void setToHeadImageName(String toHeadImageName) {
		this.toHeadImageName = toHeadImageName;
	}

	/**
	 * Leaves type at its empty default and the recipient name and head image null.
	 */
	public SendPacketEntity(RedPacketTargetType targetType, int targetId) {
		super();
		this.targetType = targetType;
		this.targetId = targetId;
	}
	
	public SendPacketEntity(RedPacketTargetType targetType, int targetId, String type) {
		super();
		this.targetType = targetType;
		this.targetId = targetId;
		this.type = type;
	}
	/**
	 * Sets the recipient name and head image but keeps type empty. No constructor sets isFromJs,
	 * eid, funcationName or packetMsg; they get values only through setters or the public fields.
	 */
	public SendPacketEntity(RedPacketTargetType targetType, int targetId, String toUserName, String toHeadImageName) {
		super();
		this.targetType = targetType;
		this.targetId = targetId;
		this.toUserName = toUserName;
		this.toHeadImageName = toHeadImageName;
	}
	
	public String getType() {
		return type;
	}

	public RedPacketTargetType getTargetType() {
		return targetType;
	}

	public void setTargetType(RedPacketTargetType targetType) {
		this.targetType = targetType;
	}

	public int getTargetId() {
		return targetId;
	}

	public void setTargetId(int targetId) {
		this.targetId = targetId;
	}

	public boolean isFromJs() {
		return isFromJs;
	}

	public void setFromJs(boolean isFromJs) {
		this.isFromJs = isFromJs;
	}

	public String getEid() {
		return eid;
	}

	public void setEid(String eid) {
		this.eid = eid;
	}

	public String getFuncationName() {
		return funcationName;
	}

	public void setFuncationName(String funcationName) {
		this.funcationName = funcationName;
	}

	public String getPacketMsg() {
		return packetMsg;
	}

	public void setPacketMsg(String packetMsg) {
		this.packetMsg = packetMsg;
	}
}
