// Stand-in for the IM SDK (com.hyphenate): a small local replacement written from the app's callers.
package com.hyphenate.chat;

import org.json.JSONException;
import org.json.JSONObject;

public class EMLocationMessageBody extends EMMessageBody {
    private String address;
    private double latitude;
    private double longitude;

    EMLocationMessageBody() {
    }

    public EMLocationMessageBody(String address, double latitude, double longitude) {
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getAddress() {
        return address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    EMMessage.Type type() {
        return EMMessage.Type.LOCATION;
    }

    void write(JSONObject o) throws JSONException {
        o.put("address", address).put("lat", latitude).put("lng", longitude);
    }

    void read(JSONObject o) {
        address = o.optString("address", null);
        latitude = o.optDouble("lat");
        longitude = o.optDouble("lng");
    }
}
