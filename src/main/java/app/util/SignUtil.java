/*
 * Builds request signatures by hashing a concatenation of the body text, the caller's forumKey
 * argument, a derived key, the timestamp and, in the first variant, a user id, then upper-casing
 * the hash. The derived key is recomputed on every call by encrypting the forum_key resource with
 * the upload_key resource.
 */
package app.util;

import com.alibaba.fastjson.JSONObject;

import app.util.Logger;
import app.util.CryptoUtils;
import net.duohuo.magapp.binyangba.R;

public class SignUtil {

    public static String buildSignature(String forumKey, JSONObject post, String uid, long timestamp) {
        String key = getForumKey();
        // The order is body, forumKey argument, derived key, timestamp, uid; any change to that
        // order or to the body's text changes the result.
        return CryptoUtils.hash(post.toString() + forumKey + key + timestamp + uid).toUpperCase();
    }

    public static String buildSignatureV4(String forumKey, JSONObject post, long timestamp) {
        String key = getForumKey();
        return CryptoUtils.hash(post.toString() + forumKey + key + timestamp).toUpperCase();
    }

    public static String buildSignatureV5(String forumKey, String post, long timestamp) {
        Logger.debug("getCodeSignV5", "222222");
        String key = getForumKey();
        // A null body and an empty body both hash as an empty string, so they give the same
        // signature.
        if (post == null || post.isEmpty()) {
            post = "";
        }
        Logger.debug("jsonObj", " jsonObj==》" + post + "\n nonce==》" + forumKey + "\n timestamp==》" + timestamp);
        return CryptoUtils.hash(post + forumKey + key + timestamp).toUpperCase();
    }

    public static String getForumKey() {
        String tempKey = AppUtils.getString(R.string.forum_key);
        return encryptUploadParam(tempKey, "");
    }

    /**
     * forumKey and uid are concatenated before encrypting, so getForumKey's empty uid encrypts the
     * resource key alone.
     */
    public static String encryptUploadParam(String forumKey, String uid) {
        return AppUtils.encrypt(forumKey + uid, AppUtils.getString(R.string.upload_key));
    }


}
