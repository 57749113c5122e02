package app.media.image;

public class ImageFileUtils {
}
