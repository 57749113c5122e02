/*
 * Turns account actions (paging, code checks, password reset, key verification, third-party login,
 * goods orders) into server calls. Most methods fill a fastjson JSONObject with fixed keys and
 * pass it, with an ApiUrls endpoint and the caller's ApiCallback, to the inherited sendRequest, so
 * T is whatever type that callback expects. thirdPartyLogin instead builds a plain Map and sends
 * it through the Retrofit WalletApi that ApiClient returns, reporting to a QfCallback. The class
 * declares no fields, so the methods can be called in any order.
 */
package app.api;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

import app.api2.WalletApi;
import app.base.ApiRequest;
import app.network.ApiCallback;
import app.network.host.ApiUrls;
import app.network.ApiClient;

import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.my.ThirdLoginType;

public class AccountRequest<T> extends ApiRequest<T> {

    public void loadPage(int page, ApiCallback<T> callback) {
        JSONObject params = new JSONObject();
        // A failed put is only printed, and sendRequest below still runs with the keys added so
        // far; the other methods follow the same pattern.
        try {
            params.put("page", page);
        } catch (Exception e) {
            e.printStackTrace();
        }
        sendRequest(ApiUrls.LOAD_PAGE, params, callback);
    }

    /**
     * 验证code
     * @param type 类型
     * @param code code
     * @param callback
     *
     */
    public void checkCodeByType(int type, String code, ApiCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("type", type);
            params.put("code", code);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This sends the same type and code keys as bindPhoneCode, but to CHECK_CODE_BY_TYPE, so
        // the endpoint alone decides how the server treats the pair.
        sendRequest(ApiUrls.CHECK_CODE_BY_TYPE, params, callback);
    }

    /**
     * 重置密码
     * @param auth_code
     * @param sms_code
     * @param pwd
     * @param callback
     */
    public void resetPassword(String auth_code, String sms_code, String pwd, ApiCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("auth_code", auth_code);
            params.put("sms_code", sms_code);
            params.put("pwd", pwd);
        } catch (Exception e) {
            e.printStackTrace();
        }
        sendRequest(ApiUrls.RESET_PASSWORD, params, callback);
    }

    /**
     * 验证key
     * @param verifyCode
     * @param key
     * @param callback
     */
    public void verifyKey(String verifyCode, String key, ApiCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("verifyCode", verifyCode);
            params.put("key", key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        sendRequest(ApiUrls.VERIFY_KEY, params, callback);
    }

    /**
     * 按类型提交手机验证码
     * @param type 类型
     * @param code
     * @param callback
     */
    public void bindPhoneCode(int type, String code, ApiCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("type", type);
            params.put("code", code);
        } catch (Exception e) {
            e.printStackTrace();
        }
        sendRequest(ApiUrls.BIND_PHONE_CODE, params, callback);
    }

    /**
     * 校验验证码
     * @param code
     * @param callback
     */
    public void verifyCode(String code, ApiCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            // The argument goes out under the key verifyCode, not code, which is the same field
            // name verifyKey uses.
            params.put("verifyCode", code);
        } catch (Exception e) {
            e.printStackTrace();
        }
        sendRequest(ApiUrls.VERIFY_CODE, params, callback);
    }

    /**
     * This method bypasses sendRequest and the class's T: the reply is typed as BaseEntity<String>
     * and delivered to a QfCallback.
     */
    public void thirdPartyLogin(@ThirdLoginType String thirdPartyType, int type,String openId,String unionId,
                         String nickname, QfCallback<BaseEntity<String>> callback){
        // This is a Map rather than a JSONObject because WalletApi.changePlatformAccount takes a
        // Map<String, Object> as its @Body.
        Map<String, Object> params = new HashMap();
        try {
            params.put("thirdPartyType", thirdPartyType);
            params.put("type", type);
            params.put("openId", openId);
            params.put("unionId", unionId);
            params.put("nickname", nickname);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // enqueue runs the call asynchronously, so the method returns before the server answers
        // and only the callback sees the outcome.
        ApiClient.getApi(WalletApi.class).changePlatformAccount(params).enqueue(callback);
    }

    /**
     * 提交商品订单
     * @param type
     * @param item
     * @param send_type
     * @param address
     * @param pay_target
     * @param allow_pay_type
     * @param callback
     */
    public void submitGoodsOrder(int type,String item,int send_type,String address,int pay_target,int allow_pay_type, ApiCallback<T> callback) {
        // All six order fields are sent exactly as given, with no checks here; item and address
        // travel as strings, so any structure inside them is built by the caller.
        JSONObject params = new JSONObject();
        try {
            params.put("type", type);
            params.put("item", item);
            params.put("send_type", send_type);
            params.put("address", address);
            params.put("pay_target", pay_target);
            params.put("allow_pay_type", allow_pay_type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        sendRequest(ApiUrls.SUBMIT_GOODS_ORDER, params, callback);
    }
}
