package app.photo.contract;

/**
 * View side of the photo preview; it only needs to render a file path.
 */
public interface PhotoView2 {
    void showPhoto(String path);
}
