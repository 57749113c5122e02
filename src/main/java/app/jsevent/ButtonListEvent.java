/*
 * TextHolder event that stores its buttons as a JSON string and parses them into EveryButtonData
 * objects on demand.
 */
package app.jsevent;

import com.alibaba.fastjson.JSON;

import java.util.List;

import app.util.StringUtils;
import net.duohuo.magapp.binyangba.entity.EveryButtonData;
import app.base.TextHolder;

public class ButtonListEvent extends TextHolder {

    public String buttonsJson;

    /**
     * Parses again on every call; an empty buttonsJson yields null, not an empty list.
     */
    public List<EveryButtonData> getButtonList() {
        if (StringUtils.isEmpty(buttonsJson)) return null;
        return JSON.parseArray(buttonsJson, EveryButtonData.class);
    }

}
