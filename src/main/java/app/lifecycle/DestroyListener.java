package app.lifecycle;

/**
 * Callback run when the owner is destroyed.
 */
public interface DestroyListener {
    void onDestroy();
}
