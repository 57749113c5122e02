/*
 * Sends analytics events through MobclickAgent.onEventObject. Each method copies its arguments or
 * entity fields into a fresh map of named keys, all but trackAdvertCount then pass it through
 * replaceEmptyParams so blank values go out as a placeholder text, and the map is posted under a
 * fixed event ID. Methods that take a Context send with it; the ad, module and content page view
 * methods use MyApplication.mContext instead, so they depend on that field being set. Apart from
 * TAG, used as the log tag, no state is shared between calls.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;
import com.wangjing.dbhelper.model.UserDataEntity;

import java.util.HashMap;
import java.util.Map;

import app.account.UserSession;
import app.util.Logger;
import app.util.StringUtils;
import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.entity.umeng.event.UmengContentDetailEntity;
import net.duohuo.magapp.binyangba.entity.umeng.event.UmengPublishEventEntity;

public class UmengEventTracker {
	/**
	 * Public and not final, so any code can change the tag these log lines use.
	 */
	public static String TAG="UmengAnalyticsUtils";

	/**
	 * 记录广告统计
	 */
	public static void trackAdvertCount(Context context, int type, String position, String advertId) {
		// This event skips replaceEmptyParams, so a null or empty position or advertId is sent
		// unchanged; type is sent as its decimal string.
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("type", String.valueOf(type));
		map.put("position", position);
		map.put("advert_id", advertId);
		MobclickAgent.onEventObject(context, "AdvertCount", map);
	}

	/**
	 * 上传广告流量
	 *
	 * @param adId 广告ID
	 * @param adPosition 广告位置
	 * @param adTitle 广告名称
	 */
	public static void trackAdPageView(Object adId, Object adPosition,
									   Object adTitle) {
		HashMap<String, Object> advertPVMap = new HashMap<String, Object>();
		// String.valueOf turns a null argument into the text "null", so these map values are never
		// null when replaceEmptyParams checks them.
		advertPVMap.put("UM_Key_AD_ID", String.valueOf(adId));
		advertPVMap.put("UM_Key_AD_Position", String.valueOf(adPosition));
		advertPVMap.put("UM_Key_AD_Title", String.valueOf(adTitle));
		replaceEmptyParams(advertPVMap);
		MobclickAgent.onEventObject(MyApplication.mContext, "UM_Event_AD_PV", advertPVMap);
	}

	/**
	 * 上传板块流量
	 *
	 * @param moduleType
	 *            板块的类型
	 * @param moduleId
	 *            板块ID
	 * @param modulePosition
	 *            板块位置
	 */
	public static void trackModulePageView(Object moduleType,
										   Object moduleId,
										   Object modulePosition) {
		HashMap<String, Object> moduleMap = new HashMap<String, Object>();
		moduleMap.put("UM_Key_Module_Position", String.valueOf(modulePosition)); // 板块位置
		// Unlike position, ID and type are stored as the original objects; replaceEmptyParams
		// converts them with String.valueOf only for its check and leaves non-empty ones in their
		// own type.
		moduleMap.put("UM_Key_Module_ID", moduleId); // 板块ID
		moduleMap.put("UM_Key_Module_Type", moduleType); // 板块的类型
		replaceEmptyParams(moduleMap);
		MobclickAgent.onEventObject(MyApplication.mContext, "UM_Event_Module_PV", moduleMap);
	}

	/**
	 * 上传广告点击
	 *
	 * @param adId 广告ID
	 * @param adPosition 广告位置
	 * @param adTitle 广告名称
	 */
	public static void trackAdClick(Object adId, Object adPosition,
									Object adTitle) {
		HashMap<String, Object> advertClickMap = new HashMap<String, Object>();
		advertClickMap.put("UM_Key_AD_ID", String.valueOf(adId)); // 广告ID
		advertClickMap.put("UM_Key_AD_Position", String.valueOf(adPosition));
		advertClickMap.put("UM_Key_AD_Title", String.valueOf(adTitle));
		replaceEmptyParams(advertClickMap);
		MobclickAgent.onEventObject(MyApplication.mContext, "UM_Event_AD_Click", advertClickMap);
	}

	/**
	 * 板块点击
	 *
	 * @param moduleType 板块类型
	 * @param moduleId 板块ID
	 * @param modulePosition 板块所处位置
	 * @param contentId 内容ID
	 */
	public static void trackModuleClick(Object moduleType,
										Object moduleId,
										Object modulePosition,
										Object contentId) {

		HashMap<String, Object> moduleClickMap = new HashMap<String, Object>();
		moduleClickMap.put("UM_Key_Module_Type", String.valueOf(moduleType));
		moduleClickMap.put("UM_Key_Module_ID", String.valueOf(moduleId));
		moduleClickMap.put("UM_Key_Module_Position", String.valueOf(modulePosition));
		moduleClickMap.put("UM_Key_Content_ID", String.valueOf(contentId));
		replaceEmptyParams(moduleClickMap);
		MobclickAgent.onEventObject(MyApplication.mContext, "UM_Event_Module_Click", moduleClickMap);
	}

	/**
	 * 内容查看次数
	 *
	 * @param contentPosition 内容所在板块
	 * @param contentType 查看的内容类型
	 * @param contentId 属于哪条内容
	 * @param contentDirect 查看内容的方式
	 */
	public static void trackContentPageView(Object contentPosition,
											Object contentType,
											Object contentId,
											Object contentDirect) {
		HashMap<String, Object> contentMap = new HashMap<String, Object>();
		contentMap.put("UM_Key_Content_Position", String.valueOf(contentPosition));// 内容所在板块
		contentMap.put("UM_Key_Content_Type", String.valueOf(contentType));// 查看的内容类型
		contentMap.put("UM_Key_Content_ID", String.valueOf(contentId));// 属于哪条内容
		contentMap.put("UM_Key_Content_Direct", String.valueOf(contentDirect));// 查看内容的方式
		replaceEmptyParams(contentMap);
		MobclickAgent.onEventObject(MyApplication.mContext, "UM_Event_Content_PV", contentMap);
	}

	public static void trackRegister(Context context, UserDataEntity userDataEntity, String registerType){
		// userDataEntity is dereferenced without a null check, so callers must pass a non-null
		// entity; the same holds for trackLogin and trackLogout.
		Logger.d(TAG, "uploadRegisterEvent:uid-->" + userDataEntity.getUser_id()+" registerType-->"+registerType);
		Map<String, Object> registerMap = new HashMap<String, Object>();
		registerMap.put("UM_Key_Username", userDataEntity.getUsername()); // 用户名
		registerMap.put("UM_Key_Gender", userDataEntity.getGender()); // 用户性别
		registerMap.put("login_type", registerType);
		replaceEmptyParams(registerMap);
		MobclickAgent.onEventObject(context, "UM_Event_Register", registerMap);
	}

	public static void trackAppOpen(Context context){
		UserSession userSession = UserSession.getInstance();
		Map<String, Object> openMap = new HashMap<String, Object>();
		// Gender is reported only for logged-in users; when logged out the value is an empty
		// string, handed to replaceEmptyParams like any other.
		openMap.put("UM_Key_Is_Login", userSession.isLoggedIn() ? "yes":"no"); // 用户是否已登陆
		openMap.put("UM_Key_Gender", userSession.isLoggedIn() ? Integer.valueOf(userSession.getGender()): ""); //用户性别
		// Logs the map before replaceEmptyParams runs, so the log shows the raw values rather than
		// the placeholder.
		com.orhanobut.logger.Logger.d(openMap);
		replaceEmptyParams(openMap);
		MobclickAgent.onEventObject(context, "UM_Event_Open", openMap);
	}

	public static void trackLogin(Context context, UserDataEntity userDataEntity, String loginType){
		Logger.d(TAG, "uploadLoginEvent:uid-->" + userDataEntity.getUser_id()+" loginType-->"+loginType);
		Map<String, Object> loginMap = new HashMap<String, Object>();
		// Source and level are fixed: an empty source and level 0 are sent on every login,
		// whatever the user.
		loginMap.put("UM_Key_Login_Source", "");
		loginMap.put("UM_Key_Login_Type", loginType);
		loginMap.put("UM_Key_Login_Level", 0);
		loginMap.put("UM_Key_Gender", userDataEntity.getGender());
		replaceEmptyParams(loginMap);
		MobclickAgent.onEventObject(context, "UM_Event_Login", loginMap);
	}

	public static void trackLogout(Context context, UserDataEntity userDataEntity){
		Map<String, Object> logoutMap = new HashMap<String, Object>();
		// Level is always 0 here and is not read from the entity.
		logoutMap.put("UM_Key_Login_Level", 0); // 用户等级
		logoutMap.put("UM_Key_Gender", userDataEntity.getGender()); // 用户性别
		replaceEmptyParams(logoutMap);
		MobclickAgent.onEventObject(context, "UM_Event_Logout", logoutMap);
	}

	public static void trackContentDetailView(Context context, UmengContentDetailEntity contentDetail){
		Logger.d(TAG, "uploadViewContentDetailEvent\n" + contentDetail.toString());
		Map<String, Object> viewContentMap = new HashMap<String, Object>();
		viewContentMap.put("UM_Key_Content_id", contentDetail.getUM_Key_Content_id()); // 对应的内容ID
		viewContentMap.put("UM_Key_User_ID", contentDetail.getUM_Key_User_ID()); // 内容发布人的ID
		viewContentMap.put("UM_Key_Content_Type", contentDetail.getUM_Key_Content_Type()); // 内容类型
		viewContentMap.put("UM_Key_Content_talk", contentDetail.getUM_Key_Content_talk());
		viewContentMap.put("UM_Key_Content_forum", contentDetail.getUM_Key_Content_forum());
		String details = contentDetail.getUM_Key_Content_details();
		// 文字描述最多保留64个字符
		if (!TextUtils.isEmpty(details)&&details.length()>64) {
			details = details.substring(0, 64);
		}
		viewContentMap.put("UM_Key_Content_details", details); // 内容文字描述
		viewContentMap.put("UM_Key_Content_picnum", contentDetail.getUM_Key_Content_picnum()); // 内容中图片个数
		viewContentMap.put("UM_Key_Content_Video_Watch_Length", contentDetail.getUM_Key_Content_Video_Watch_Length()); // 视频观看时长
		viewContentMap.put("UM_Key_User_Level", contentDetail.getUM_Key_User_Level()); // 用户等级
		replaceEmptyParams(viewContentMap);
		MobclickAgent.onEventObject(context, "UM_Event_Content_View", viewContentMap);
	}

	public static void trackPublish(Context context, UmengPublishEventEntity publishEntity){
		Logger.d(TAG, "uploadPublishEvent\n" + publishEntity.toString());
		Map<String, Object> postContentMap = new HashMap<String, Object>();
		postContentMap.put("UM_Key_Content_Type", publishEntity.getUM_Key_Content_Type()); // 内容类型
		postContentMap.put("UM_Key_Content_ID", publishEntity.getUM_Key_Content_ID()); // 内容ID
		postContentMap.put("UM_Key_Content_Talk", publishEntity.getUM_Key_Content_Talk());
		String ckGisDetails = publishEntity.getUM_Key_Content_Details();
		// 文字描述最多保留64个字符
		if (!TextUtils.isEmpty(ckGisDetails)&&ckGisDetails.length()>64) {
			ckGisDetails = ckGisDetails.substring(0, 64);
		}
		postContentMap.put("UM_Key_Content_Details", ckGisDetails); // 内容文字描述
		postContentMap.put("UM_Key_Content_Forum", publishEntity.getUM_Key_Content_Forum());
		postContentMap.put("UM_Key_Content_Picnum", publishEntity.getUM_Key_Content_Picnum()); // 包含的图片数量
		postContentMap.put("UM_Key_Content_Include_Video", publishEntity.getUM_Key_Content_Include_Video());
		postContentMap.put("UM_Key_Content_Video_length", publishEntity.getUM_Key_Content_Video_length()); // 视频时长
		postContentMap.put("UM_Key_User_ID", publishEntity.getUM_Key_User_ID()); // 上传内容的用户ID
		postContentMap.put("UM_Key_User_Level", publishEntity.getUM_Key_User_Level()); // 上传内容用户的等级
		postContentMap.put("UM_Key_Submit_Date", publishEntity.getUM_Key_Submit_Date()); // 内容上传的时间
		replaceEmptyParams(postContentMap);
		MobclickAgent.onEventObject(context, "UM_Event_Content_Post", postContentMap);

	}

	/**
	 * 将值为空的参数替换为提示文字
	 */
	public static void replaceEmptyParams(Map<String, Object> sendParam) {
		// Every caller passes a HashMap, and put on an existing key only replaces the value
		// without a structural change, so updating entries inside this loop does not trip the
		// iterator's concurrent-modification check. Values are tested through String.valueOf, so a
		// null value is checked as the text "null".
		for (Map.Entry<String, Object> entry : sendParam.entrySet()) {
			if (StringUtils.isEmpty(String.valueOf(entry.getValue()))) {
				sendParam.put(entry.getKey(), "参数为空");
			}

		}
	}
}
