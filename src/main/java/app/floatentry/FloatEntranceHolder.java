/*
 * Wraps the FloatEntrance passed to the constructor and returns that same reference from
 * getEntrance.
 */
package app.floatentry;

import com.qianfanyun.skinlibrary.bean.config.FloatEntrance;

public class FloatEntranceHolder {

    public FloatEntrance entrance;

    public FloatEntranceHolder(FloatEntrance entrance) {
        this.entrance = entrance;
    }

    public FloatEntrance getEntrance() {
        return entrance;
    }
}
