// Stand-in for the fairy.easy HttpModel network-diagnosis library: holds the loader and starts checks.
package fairy.easy.httpmodel;

import android.content.Context;

import fairy.easy.httpmodel.model.ModelLoader;
import fairy.easy.httpmodel.server.HttpCheck;
import fairy.easy.httpmodel.util.HttpLog;

public class HttpModelHelper {
    private static final HttpModelHelper INSTANCE = new HttpModelHelper();

    private Context context;
    private ModelLoader<String> modelLoader;

    public static HttpModelHelper getInstance() {
        return INSTANCE;
    }

    public HttpModelHelper init(Context context) {
        this.context = context.getApplicationContext();
        return this;
    }

    public HttpModelHelper setDebug(boolean debug) {
        HttpLog.debug = debug;
        return this;
    }

    public HttpModelHelper setModelLoader(ModelLoader<String> modelLoader) {
        this.modelLoader = modelLoader;
        return this;
    }

    public Context getContext() {
        return context;
    }

    public ModelLoader<String> getModelLoader() {
        return modelLoader;
    }

    public HttpCheck newCheck() {
        return new HttpCheck(modelLoader);
    }
}
