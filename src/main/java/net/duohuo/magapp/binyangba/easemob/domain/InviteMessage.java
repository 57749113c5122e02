/*
 * Holds one friend or group invitation record: sender, time, reason, status, group id, name and
 * inviter, plus an integer flag. All are public fields with plain getters and setters. Nothing is
 * validated or defaulted beyond Java's zero and null values, so a new instance has status null,
 * time 0 and flag 0.
 */
package net.duohuo.magapp.binyangba.easemob.domain;

public class InviteMessage {
	public String from;
	public long time;
	public String reason;
	public InviteMessageStatus status;
	public String groupId;
	public String groupName;
	public String groupInviter;
	public int flag;
	
	public String getFrom() {
		return from;
	}
	
	public String getGroupId() {
		return groupId;
	}

    public void setGroupInviter(String inviter){
        this.groupInviter = inviter;
    }
    
	public String getGroupName() {
		return groupName;
	}
	
	public void setReason(String reason) {
		this.reason = reason;
	}
	
	public String getReason() {
		return reason;
	}
	
	public InviteMessageStatus getStatus() {
		return status;
	}
	
	public long getTime() {
		return time;
	}
	
	public void setFrom(String from) {
		this.from = from;
	}
	
	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}
	
	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
	
	public int getFlag() {
		return flag;
	}
	
	public String getGroupInviter() {
		return groupInviter;
	}
	
	
	public void setTime(long time) {
		this.time = time;
	}

	public void setStatus(InviteMessageStatus status) {
		this.status = status;
	}
	
	public void setFlag(int flag) {
		this.flag = flag;
	}

	/**
	 * Statuses range from plain contact request and reply states, through group invitation
	 * outcomes, to MULTI_DEVICE_ events for contacts and groups. Inserting a constant before
	 * existing ones changes their ordinal() values.
	 */
	public enum InviteMessageStatus{
        BEINVITEED, BEREFUSED, BEAGREED,BEAPPLYED,AGREED,REFUSED,GROUPINVITATION,GROUPINVITATION_ACCEPTED,
        GROUPINVITATION_DECLINED,MULTI_DEVICE_CONTACT_ACCEPT,
        MULTI_DEVICE_CONTACT_DECLINE,
        MULTI_DEVICE_CONTACT_ADD,
        MULTI_DEVICE_CONTACT_BAN,
        MULTI_DEVICE_CONTACT_ALLOW,
        MULTI_DEVICE_GROUP_CREATE,
        MULTI_DEVICE_GROUP_DESTROY,
        MULTI_DEVICE_GROUP_JOIN,
        MULTI_DEVICE_GROUP_LEAVE,
        MULTI_DEVICE_GROUP_APPLY,
        MULTI_DEVICE_GROUP_APPLY_ACCEPT,
        MULTI_DEVICE_GROUP_APPLY_DECLINE,
        MULTI_DEVICE_GROUP_INVITE,
        MULTI_DEVICE_GROUP_INVITE_ACCEPT,
        MULTI_DEVICE_GROUP_INVITE_DECLINE,
        MULTI_DEVICE_GROUP_KICK,
        MULTI_DEVICE_GROUP_BAN,
        MULTI_DEVICE_GROUP_ALLOW,
        MULTI_DEVICE_GROUP_BLOCK,
        MULTI_DEVICE_GROUP_UNBLOCK,
        MULTI_DEVICE_GROUP_ASSIGN_OWNER,
        MULTI_DEVICE_GROUP_ADD_ADMIN,
        MULTI_DEVICE_GROUP_REMOVE_ADMIN,
        MULTI_DEVICE_GROUP_ADD_MUTE,
        MULTI_DEVICE_GROUP_REMOVE_MUTE
	}
	
}
