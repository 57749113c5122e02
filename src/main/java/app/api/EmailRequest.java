package app.api;

import com.alibaba.fastjson.JSONObject;

import app.base.ApiRequest;
import app.network.ApiCallback;
import app.network.host.ApiUrls;

/**
 * Each method builds a fastjson JSONObject and hands it to sendRequest with an ApiUrls endpoint; a
 * failure while filling params is only printed, so the request is still sent with whatever keys
 * were set.
 */
public class EmailRequest<T> extends ApiRequest<T> {


    /**
     * 发送邮箱验证码
     * @param type　验证码类型
     * @param email　邮箱地址
     * @param verifyCode　验证码
     * @param callback　发送结果
     */
    public void sendEmailVerifyCode(int type, String email, String verifyCode, ApiCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("type", type);
            params.put("email", email);
            params.put("verifyCode", verifyCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        sendRequest(ApiUrls.SEND_EMAIL_VERIFY_CODE, params, callback);
    }

    /** 邮箱验证
     *
     * @param type　验证码类型
     * @param email　邮箱地址
     * @param verifyCode　邮箱验证码
     * @param callback　邮箱验证结果
     */
    public void verifyEmailCode(int type, String email, String verifyCode, ApiCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            // The verify endpoint takes the code under "code", not "verifyCode" as the send method
            // uses; concatenating with "" turns a null code into the string "null".
            params.put("code", "" + verifyCode);
            params.put("email", email);
            params.put("type", type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        sendRequest(ApiUrls.VERIFY_EMAIL_CODE, params, callback);
    }

    /**
     * 通过邮箱登录
     * @param email 邮箱地址
     * @param password 密码
     * @param callback 登录结果
     */
    public void loginByEmail(String email,String password,ApiCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("email", email);
            params.put("password", password);
        } catch (Exception e) {
            e.printStackTrace();
        }
        sendRequest(ApiUrls.LOGIN_BY_EMAIL, params, callback);
    }

}
