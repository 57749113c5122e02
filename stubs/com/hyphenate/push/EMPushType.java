// Stand-in for the IM SDK (com.hyphenate): a small local replacement written from the app's callers.
package com.hyphenate.push;

public enum EMPushType {
    NORMAL, HMSPUSH, MIPUSH, MEIZUPUSH, OPPOPUSH, VIVOPUSH
}
