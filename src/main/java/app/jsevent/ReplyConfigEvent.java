/*
 * TextHolder event that keeps reply settings as JSON next to a callback name; getReplyConfig
 * merges the two into one parsed ReplyConfig.
 */
package app.jsevent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import net.duohuo.magapp.binyangba.wedgit.custom.ReplyConfig;
import app.base.TextHolder;
import app.util.StringUtils;

public class ReplyConfigEvent extends TextHolder {

    public String replyJson;
    public String callBackName;

    public ReplyConfigEvent(String replyJson, String callBackName) {
        this.replyJson = replyJson;
        this.callBackName = callBackName;
    }

    /**
     * Builds a new ReplyConfig on each call and then overwrites its callBackName with this event's
     * value, so a callback name inside the JSON never survives. Empty JSON yields null.
     */
    public ReplyConfig getReplyConfig() {
        if (StringUtils.isEmpty(replyJson)) return null;
        ReplyConfig replyConfig = JSON.parseObject(replyJson, new TypeReference<ReplyConfig>() {
        });
        replyConfig.callBackName = callBackName;
        return replyConfig;
    }

}
