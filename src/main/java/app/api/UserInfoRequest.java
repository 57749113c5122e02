/*
 * Builds user-related server calls: lookups by id or offset, clearing messages, profile and avatar
 * edits, the editMeet update, and opening red packets. Lookups and message clearing go through the
 * inherited sendRequest with a fastjson JSONObject and an ApiCallback of the class's T. The
 * remaining methods fill a Map and enqueue a Retrofit UserApi call from ApiClient, reporting to a
 * typed QfCallback. updateProfileField is the only method that reads shared state: it takes the
 * current user id from the UserSession singleton.
 */
package app.api;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

import app.account.UserSession;
import app.api2.UserApi;
import app.base.ApiRequest;
import app.network.ApiCallback;
import app.network.host.ApiUrls;
import app.network.ApiClient;

import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.my.EditInfoEntity;
import net.duohuo.magapp.binyangba.entity.my.OpenRedPacketEntity;
import net.duohuo.magapp.binyangba.entity.my.PhotoBackEntity;
import net.duohuo.magapp.binyangba.entity.my.ResultUploadAvatarEntity;

public class UserInfoRequest<T> extends ApiRequest<T> {

    /**
     * 按id查询
     * @param type 类型
     * @param id id
     * @param callback 返回数据
     */
    public void queryById(int type, String id, ApiCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("id", id);
            params.put("type", type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        sendRequest(ApiUrls.QUERY_BY_ID, params, callback);
    }

    /**
     * 清空消息：type 1 拍友回复, 2 论坛回复; id 是列表第一条消息的 id
     */
    public void updateUserIdType(int type, String id, ApiCallback<T> callback) {
        JSONObject params = new JSONObject();
        params.put("type", type);
        params.put("id", id);
        // The endpoint here is the literal path message/clear rather than an ApiUrls constant, so
        // changes to ApiUrls do not affect it.
        sendRequest("message/clear", params, callback);
    }

    /**
     * 按offset查询
     * @param type 类型
     * @param offset 偏移
     * @param callback 返回数据
     */
    public void queryByOffset(int type,String offset, ApiCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("offset", offset);
            params.put("type", type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        sendRequest(ApiUrls.QUERY_BY_OFFSET, params, callback);
    }

    /**
     * 修改用户属性
     * @param field 3:签名 2:性别 4:生日
     * @param value
     * @param callback
     */
    public void updateProfileField(int field, String value, QfCallback<BaseEntity<ResultUploadAvatarEntity.AvatarEntity>> callback) {
        // user_id is always included and is read from the UserSession singleton, so the edit
        // applies to the session's user, not to a caller-chosen one.
        Map<String, Object> params = new HashMap();
        params.put("user_id", UserSession.getInstance().getUserId());
        try {
            // Only field values 2, 3 and 4 map to a key; any other value sends a request carrying
            // user_id alone. For example, field 3 with value "hi" sends user_id and sign=hi.
            if(3 == field) {
                params.put("sign", value);
            } else if (2 == field) {
                params.put("gender", value);
            } else if (4 == field) {
                params.put("birthday", value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This method and updateAvatar both post to UserApi.updateUser and differ only in which
        // keys the map carries.
        ApiClient.getApi(UserApi.class).updateUser(params).enqueue(callback);
    }

    /**
     * 修改头像
     * @param userId
     * @param url 头像url
     * @param callback
     */
    public void updateAvatar(String userId, String url,QfCallback<BaseEntity<ResultUploadAvatarEntity.AvatarEntity>> callback) {
        Map<String, Object> params = new HashMap();
        try {
            // Here the user id comes from the caller, not from UserSession as in
            // updateProfileField.
            params.put("user_id", userId);
            params.put("avatar", url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ApiClient.getApi(UserApi.class).updateUser(params).enqueue(callback);
    }


    /**
     * isMyself adds audio and isHunLian adds declaration; every other key below is sent on each
     * call, with whatever values editInfo holds.
     */
    public void updateUserInfo(boolean isHunLian, boolean isMyself,EditInfoEntity editInfo, QfCallback<BaseEntity<PhotoBackEntity.DataEntity>> callback){
        Map<String, Object> params = new HashMap();
        try {
            // If editInfo is null, the NullPointerException is caught below and editMeet is still
            // called, with an empty map.
            params.put("photo_del_ids", editInfo.getPhoto_del_ids());
            params.put("sync_avatar", editInfo.getSync_avatar());
            // Photos are copied into a fastjson JSONArray only when the list is non-empty, so an
            // empty list leaves the photos key out entirely.
            if(editInfo.getPhotos().size()>0){
                JSONArray jsonArr = new JSONArray();
                for (int i = 0; i < editInfo.getPhotos().size(); i++) {
                    jsonArr.add(editInfo.getPhotos().get(i));
                }
                params.put("photos", jsonArr);
            }
            if(isMyself){
                params.put("audio", editInfo.getAudio());
            }
            if(isHunLian){
                params.put("declaration", editInfo.getDeclaration());
            }
            params.put("gender", editInfo.getGender());
            params.put("birthday", editInfo.getBirthday());
            params.put("height", editInfo.getHeight());
            params.put("weight", editInfo.getWeight());
            params.put("education", editInfo.getEducation());
            params.put("job", editInfo.getJob());
            params.put("income", editInfo.getIncome());
            params.put("want_gender", editInfo.getWant_gender());
            params.put("house", editInfo.getHouse());
            params.put("car", editInfo.getCar());
            params.put("marital_status", editInfo.getMarital_status());
            params.put("privacy_status", editInfo.getPrivacy_status());
        } catch (Exception e) {
            e.printStackTrace();
        }
        ApiClient.getApi(UserApi.class).editMeet(params).enqueue(callback);
    }


    /**
     * The result arrives through consumeEnvelope as a RedPacketContentEntity wrapped in
     * BaseEntity.
     */
    public void openRedPacket(int user_envelope_id, int envelop_id, String source, String scheme, QfCallback<BaseEntity<OpenRedPacketEntity.RedPacketContentEntity>> callback){
        Map<String, Object> params = new HashMap<>();
        try {
            // user_envelope_id is sent only when it is positive, so 0 or a negative value omits
            // it; envelop_id, source and scheme are always sent.
            if (user_envelope_id>0){
                params.put("user_envelope_id", user_envelope_id);
            }
            params.put("envelop_id", envelop_id);
            params.put("source", source);
            params.put("scheme", scheme);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ApiClient.getApi(UserApi.class).consumeEnvelope(params).enqueue(callback);
    }
}
