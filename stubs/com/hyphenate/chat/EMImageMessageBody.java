// Stand-in for the IM SDK (com.hyphenate): a small local replacement written from the app's callers.
package com.hyphenate.chat;

import android.graphics.BitmapFactory;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

public class EMImageMessageBody extends EMFileMessageBody {
    boolean sendOriginalImage;
    int width;
    int height;

    EMImageMessageBody() {
    }

    public EMImageMessageBody(File imageFile) {
        super(imageFile);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imageFile.getAbsolutePath(), bounds);
        width = Math.max(bounds.outWidth, 0);
        height = Math.max(bounds.outHeight, 0);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setSendOriginalImage(boolean sendOriginalImage) {
        this.sendOriginalImage = sendOriginalImage;
    }

    /** The image is stored whole, so its thumbnail is the image itself. */
    public String getThumbnailUrl() {
        return remoteUrl;
    }

    EMMessage.Type type() {
        return EMMessage.Type.IMAGE;
    }

    void write(JSONObject o) throws JSONException {
        super.write(o);
        o.put("original", sendOriginalImage).put("width", width).put("height", height);
    }

    void read(JSONObject o) {
        super.read(o);
        sendOriginalImage = o.optBoolean("original");
        width = o.optInt("width");
        height = o.optInt("height");
    }
}
