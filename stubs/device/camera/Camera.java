// Stand-in for the device's camera (the host here has none): it looks at one picture, the file that
// the start command (-Dstart.camera=FILE) or a test points it at, and each frame it hands the app is
// that picture. Pointed at nothing, the device has no camera.
package device.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class Camera {
    private static String picture;

    private Camera() {
    }

    /** Points the camera at a picture file; null leaves the device with no camera. */
    public static void setPicture(String path) {
        picture = path;
    }

    /** The frame the camera sees, or null when the device has no camera. */
    public static Bitmap frame() {
        return picture == null ? null : BitmapFactory.decodeFile(picture);
    }
}
