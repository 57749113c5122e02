/*
 * Gives the chat layer one object for reading and writing chat settings and for loading contacts.
 * Most settings pass straight through to the SettingsManager singleton, which the constructor
 * initialises with the context. The play-tone, speaker and vibrate flags are also cached in
 * settingOverrides: the first read fills each one from SettingsManager, and each setter updates
 * it. Server, app key and group-exit options come from a private SharedPreferences file instead.
 * Contacts and robots are loaded through a new ContactLoader on every call.
 */
package net.duohuo.magapp.binyangba.easemob;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import main.app.base.core.chat.util.SettingsManager;
import main.app.base.core.chat.db.ContactLoader;

import net.duohuo.magapp.binyangba.easemob.domain.EaseUser;
import net.duohuo.magapp.binyangba.easemob.domain.RobotUser;

public class EaseHXSDKModel {
	
	public Context context = null;
	/**
	 * Cache for three boolean settings; an absent entry means SettingsManager has not been read
	 * yet for that key, and after the first read the cached value is returned without asking
	 * SettingsManager again.
	 */
	public Map<Key, Object> settingOverrides = new HashMap<Key, Object>();

	public EaseHXSDKModel(Context ctx){
		context = ctx;	
		// Runs before any method here calls SettingsManager.getInstance(), so the singleton is set
		// up with this context once a model exists.
		SettingsManager.init(context);
	}
	
	/**
	 * Each call creates a new ContactLoader and returns what loadContacts gives; this object keeps
	 * nothing.
	 */
	public Map<String, EaseUser> getContacts() {
		return new ContactLoader(context).loadContacts();
	}
	
	public String getCurrentUsername(){
		return  SettingsManager.getInstance().getCurrentUsername();
	}
	
	public void setNotificationEnabled(boolean paramBoolean){
		SettingsManager.getInstance().setNotificationEnabled(paramBoolean);
	}
	
	public void setPlayToneEnabled(boolean paramBoolean){
		SettingsManager.getInstance().setPlayToneEnabled(paramBoolean);
		// Writes the cache as well as SettingsManager, so isPlayToneEnabled reflects the new value
		// at once.
		settingOverrides.put(Key.PlayToneOn, paramBoolean);
	}
	
	public void setSpeakerEnabled(boolean paramBoolean){
		SettingsManager.getInstance().setSpeakerEnabled(paramBoolean);
		settingOverrides.put(Key.SpakerOn, paramBoolean);
	}
	
	public Map<String, RobotUser> getRobots() {
	    return new ContactLoader(context).loadRobots();
	}
	
	public boolean isPlayToneEnabled(){
		// The first read fills the cache from SettingsManager and later reads return the cached
		// value; if the entry is still null, the method answers true. Speaker and vibrate below
		// follow the same pattern.
		if(settingOverrides.get(Key.PlayToneOn) == null){
			settingOverrides.put(Key.PlayToneOn,SettingsManager.getInstance().isPlayToneEnabled());
		}
		return (Boolean)(settingOverrides.get(Key.PlayToneOn) == null? true : settingOverrides.get(Key.PlayToneOn));
	}
	
	public boolean isSpeakerEnabled(){
		if (settingOverrides.get(Key.SpakerOn) == null)
			settingOverrides.put(Key.SpakerOn, SettingsManager.getInstance().isSpeakerEnabled());
		return (Boolean)(settingOverrides.get(Key.SpakerOn) == null? true : settingOverrides.get(Key.SpakerOn));
	}
	
	public boolean isVibrateEnabled(){
		if (settingOverrides.get(Key.VibrateOn) == null)
			settingOverrides.put(Key.VibrateOn, SettingsManager.getInstance().isVibrateEnabled());
		return (Boolean)(settingOverrides.get(Key.VibrateOn) == null? true : settingOverrides.get(Key.VibrateOn));
	}
	
	/**
	 * Unlike the three cached flags, this getter and the ones below read SettingsManager on every
	 * call.
	 */
	public boolean isNotificationEnabled() {
		return  SettingsManager.getInstance().isNotificationEnabled();
	}
	
	public boolean isNotifySoundEnabled(){
		return  SettingsManager.getInstance().isNotifySoundEnabled();
	}
	
	public boolean isAutoAcceptGroupInvite(){
		return  SettingsManager.getInstance().isAutoAcceptGroupInvite();
	}

	public boolean isShowNotificationWhenRunning(){
		return  SettingsManager.getInstance().isShowNotificationWhenRunning();
	}

	public boolean isDelayedNotification () {
		return  SettingsManager.getInstance().isDelayedNotification();
	}
	public boolean isShowSentNotification(){
		return  SettingsManager.getInstance().isShowSentNotification();
	}

	public boolean isShowSenderName(){
		return  SettingsManager.getInstance().isShowSenderName();
	}
	
	public boolean isUnreadBadgeEnabled(){
		return  SettingsManager.getInstance().isUnreadBadgeEnabled();
	}
	
	public boolean isAutoAcceptFriendRequest(){
		return  SettingsManager.getInstance().isAutoAcceptFriendRequest();
	}
	
	public void setAutoAcceptGroupInvite(boolean paramBoolean){
		SettingsManager.getInstance().setAutoAcceptGroupInvite(paramBoolean);
	}
	
	
	public String getCurrentUserNick() {
		return  SettingsManager.getInstance().getCurrentUserNick();
	}
	
	public void setNotifySoundEnabled(boolean paramBoolean){
		SettingsManager.getInstance().setNotifySoundEnabled(paramBoolean);
	}
	
	public String getDeviceToken() {
		return  SettingsManager.getInstance().getDeviceToken();
	}
	
	public String getAppKey(){
		return  SettingsManager.getInstance().getAppKey();
	}
	
	public void setVibrateEnabled(boolean paramBoolean){
		SettingsManager.getInstance().setVibrateEnabled(paramBoolean);
		settingOverrides.put(Key.VibrateOn, paramBoolean);
	}
	
	/** Chat server, app key and group options kept beside the other chat settings; unset by default. */
	private android.content.SharedPreferences prefs() {
		// Each call looks up the private chat_settings file through the context; no method here
		// writes these keys.
		return context.getSharedPreferences("chat_settings", Context.MODE_PRIVATE);
	}

	/**
	 * Defaults when unset: custom server and custom app key off, server and app key strings null,
	 * owner leaving a chatroom and deleting messages on group exit both on.
	 */
	public boolean isCustomServerEnabled() {
		return prefs().getBoolean("custom_server_enabled", false);
	}

	public String getRestServer() {
		return prefs().getString("rest_server", null);
	}

	public String getIMServer() {
		return prefs().getString("im_server", null);
	}

	public boolean isCustomAppkeyEnabled() {
		return prefs().getBoolean("custom_appkey_enabled", false);
	}

	public String getCustomAppkey() {
		return prefs().getString("custom_appkey", null);
	}

	public boolean isChatroomOwnerLeaveAllowed() {
		return prefs().getBoolean("chatroom_owner_leave", true);
	}

	public boolean isDeleteMessagesAsExitGroup() {
		return prefs().getBoolean("delete_messages_as_exit_group", true);
	}

	/**
	 * Reads the SettingsManager value, not the chat_settings file.
	 */
	public boolean isAutoAcceptGroupInvitation() {
		return isAutoAcceptGroupInvite();
	}

	/**
	 * Keys of settingOverrides; this class writes only VibrateOn, PlayToneOn and SpakerOn.
	 */
	public enum Key {
	    VibrateAndPlayToneOn, VibrateOn, PlayToneOn, SpakerOn, DisabledGroups, DisabledIds
	}
}
