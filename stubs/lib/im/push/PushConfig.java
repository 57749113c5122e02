// Stand-in for the IM SDK's push and log helpers (lib.im, as the app names them): written from the app's callers.
package lib.im.push;

import android.content.Context;

import com.hyphenate.push.EMPushType;

import java.util.EnumMap;
import java.util.Map;

/** The vendor pushes enabled for the IM client, with their app ids and keys. */
public class PushConfig {
    final Map<EMPushType, String[]> enabled;

    PushConfig(Map<EMPushType, String[]> enabled) {
        this.enabled = enabled;
    }

    public static class Builder {
        private final Map<EMPushType, String[]> enabled = new EnumMap<EMPushType, String[]>(EMPushType.class);

        public Builder(Context context) {
        }

        public Builder enableCommonPush() {
            enabled.put(EMPushType.NORMAL, new String[0]);
            return this;
        }

        public Builder enableHuaweiPush() {
            enabled.put(EMPushType.HMSPUSH, new String[0]);
            return this;
        }

        public Builder enableMeizuPush(String appId, String appKey) {
            enabled.put(EMPushType.MEIZUPUSH, new String[]{appId, appKey});
            return this;
        }

        public Builder enableXiaomiPush(String appId, String appKey) {
            enabled.put(EMPushType.MIPUSH, new String[]{appId, appKey});
            return this;
        }

        public Builder enableOppoPush(String appKey, String appSecret) {
            enabled.put(EMPushType.OPPOPUSH, new String[]{appKey, appSecret});
            return this;
        }

        public PushConfig build() {
            return new PushConfig(new EnumMap<EMPushType, String[]>(enabled));
        }
    }
}
