// Stand-in for the IM SDK (com.hyphenate): a small local replacement written from the app's callers.
package com.hyphenate.chat;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** A group as the local server keeps it: its name, owner and members. */
public class EMGroup {
    final JSONObject data;

    EMGroup(JSONObject data) {
        this.data = data;
    }

    String getGroupId() {
        return data.optString("id");
    }

    public String getGroupName() {
        return data.optString("name");
    }

    public int getMemberCount() {
        return everyone().size();
    }

    /** The owner, then the members. */
    List<String> everyone() {
        List<String> all = new ArrayList<String>();
        all.add(data.optString("owner"));
        all.addAll(EMStore.strings(data.optJSONArray("members")));
        return all;
    }
}
