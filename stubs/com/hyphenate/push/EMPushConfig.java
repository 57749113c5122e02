// Stand-in for the IM SDK (com.hyphenate): a small local replacement written from the app's callers.
package com.hyphenate.push;

import android.content.Context;

import java.util.EnumMap;
import java.util.Map;

/** The vendor pushes enabled for the IM client, with their app ids and keys. */
public class EMPushConfig {
    final Map<EMPushType, String[]> enabled;

    EMPushConfig(Map<EMPushType, String[]> enabled) {
        this.enabled = enabled;
    }

    public static class Builder {
        private final Map<EMPushType, String[]> enabled = new EnumMap<EMPushType, String[]>(EMPushType.class);

        /**
         * The context goes unused in this stub, whereas the SDK's builder reads the Vivo and
         * Huawei push ids from the app manifest through it; here those two are kept as empty
         * arrays.
         */
        public Builder(Context context) {
        }

        public Builder enableVivoPush() {
            enabled.put(EMPushType.VIVOPUSH, new String[0]);
            return this;
        }

        public Builder enableHWPush() {
            enabled.put(EMPushType.HMSPUSH, new String[0]);
            return this;
        }

        public Builder enableMeiZuPush(String appId, String appKey) {
            enabled.put(EMPushType.MEIZUPUSH, new String[]{appId, appKey});
            return this;
        }

        public Builder enableMiPush(String appId, String appKey) {
            enabled.put(EMPushType.MIPUSH, new String[]{appId, appKey});
            return this;
        }

        public Builder enableOppoPush(String appKey, String appSecret) {
            enabled.put(EMPushType.OPPOPUSH, new String[]{appKey, appSecret});
            return this;
        }

        public EMPushConfig build() {
            return new EMPushConfig(new EnumMap<EMPushType, String[]>(enabled));
        }
    }
}
