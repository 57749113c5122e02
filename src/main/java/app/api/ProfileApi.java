/*
 * Builds parameter objects for profile endpoints and sends them through the inherited sendRequest,
 * keeping no state between calls. listByTypePage pages by page number rather than by the cursors
 * used in ClassifyApi.
 */
package app.api;

import com.alibaba.fastjson.JSONObject;

import app.base.ApiRequest;
import app.network.ApiCallback;
import app.network.host.ApiUrls;

public class ProfileApi<T> extends ApiRequest<T> {


  /**
   * 根据用户的type获取用户发布的内容
   *
   * @param type
   * @param page
   */
    public void listByTypePage(int type, int page, ApiCallback<T> callback) {
    JSONObject params = new JSONObject();
    try {
      params.put("type", type);
      params.put("page", page);
    } catch (Exception e) {
      e.printStackTrace();
    }
    sendRequest(ApiUrls.LIST_BY_TYPE_PAGE, params, callback);
  }

  /**
   * 获取个人的信息
   *
   */
    public void getUserProfile(int uid,ApiCallback<T> callback) {
    JSONObject params = new JSONObject();
    try {
      // uid is the only parameter.
      params.put("uid", uid);
    } catch (Exception e) {
      e.printStackTrace();
    }
    sendRequest(ApiUrls.GET_USER_PROFILE, params, callback);
  }

}
