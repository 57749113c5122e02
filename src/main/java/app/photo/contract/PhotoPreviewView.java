/*
 * An interface only: implementers supply the presenter hookup, photo display by path and teardown,
 * and it keeps no state.
 */
package app.photo.contract;

/**
 * View side of the photo preview: it takes its presenter and renders a file path.
 */
public interface PhotoPreviewView {
    void setPresenter(PhotoContract presenter);

    void showPhoto(String path);

    void onDestroyView();
}
