// Stand-in for the fairy.easy HttpModel network-diagnosis library: runs an HttpModel and hands back its body.
package fairy.easy.httpmodel.model;

public interface ModelLoader<T> {

    ModelLoader<T> setModel(HttpModel model);

    void loadData(DataCallback<? super T> callback);

    interface DataCallback<T> {
        void onDataReady(T data);

        void onLoadFailed(Exception e);
    }
}
