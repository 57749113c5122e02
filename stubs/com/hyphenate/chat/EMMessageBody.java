// Stand-in for the IM SDK (com.hyphenate): a small local replacement written from the app's callers.
package com.hyphenate.chat;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A message's content; each kind writes its fields into the stored message and reads them back.
 * It goes into an Intent as its kind and those fields.
 */
public abstract class EMMessageBody implements Parcelable {
    public static final Parcelable.Creator<EMMessageBody> CREATOR = new Parcelable.Creator<EMMessageBody>() {
        @Override
        public EMMessageBody createFromParcel(Parcel in) {
            EMMessageBody body = create(EMMessage.Type.valueOf(in.readString()));
            try {
                body.read(new JSONObject(in.readString()));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            return body;
        }

        @Override
        public EMMessageBody[] newArray(int size) {
            return new EMMessageBody[size];
        }
    };

    abstract void write(JSONObject o) throws JSONException;

    abstract void read(JSONObject o);

    abstract EMMessage.Type type();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        JSONObject o = new JSONObject();
        try {
            write(o);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        out.writeString(type().name());
        out.writeString(o.toString());
    }

    static EMMessageBody create(EMMessage.Type type) {
        switch (type) {
            case IMAGE: return new EMImageMessageBody();
            case VIDEO: return new EMVideoMessageBody();
            case VOICE: return new EMVoiceMessageBody();
            case FILE: return new EMNormalFileMessageBody();
            case LOCATION: return new EMLocationMessageBody();
            case CMD: return new EMCmdMessageBody();
            default: return new EMTextMessageBody();
        }
    }
}
