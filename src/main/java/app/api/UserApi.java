/*
 * Holds two deprecated lookups sent through the inherited sendRequest, and one call that goes
 * through ChatGroupApi by way of ApiClient instead.
 */
package app.api;

import com.alibaba.fastjson.JSONObject;

import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;

import app.api2.ChatGroupApi;
import app.base.ApiRequest;
import app.network.ApiClient;
import app.network.ApiCallback;
import app.network.host.ApiUrls;

public class UserApi<T> extends ApiRequest<T> {

  //获取用户信息
  @Deprecated
  public void getUserInfo(String uid, ApiCallback<T> callback) {
    JSONObject params = new JSONObject();
    try {
      params.put("uid", uid);
    } catch (Exception e) {
      e.printStackTrace();
    }
    // Uses an inline path; loadMore uses an ApiUrls constant.
    sendRequest("user/get-user-info", params, callback);
  }


  //获取发布的动态列表
  @Deprecated
  public void loadMore(String lastId, ApiCallback<T> callback) {
    JSONObject params = new JSONObject();
    try {
      params.put("last_id", lastId);
    } catch (Exception e) {
      e.printStackTrace();
    }
    sendRequest(ApiUrls.LOAD_MORE, params, callback);
  }

  /**
   * Type "0" queues addBlacklistUser for userId, and any other value queues removeBlacklistUser,
   * each on a ChatGroupApi made per call; a null type throws before anything is sent.
   */
  public void sendSmsCode(String type, String userId, QfCallback<BaseEntity<Void>> callback) {
    (type.equals("0") ? ApiClient.create(ChatGroupApi.class).addBlacklistUser(userId)
      : ApiClient.create(ChatGroupApi.class).removeBlacklistUser(userId)).enqueue(callback);
  }

}
