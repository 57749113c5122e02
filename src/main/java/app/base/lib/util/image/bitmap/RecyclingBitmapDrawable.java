package app.base.lib.util.image.bitmap;

public class RecyclingBitmapDrawable {
}
