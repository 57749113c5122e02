// Stand-in for the fairy.easy HttpModel network-diagnosis library: receives each check's result, an error, then the summary.
package fairy.easy.httpmodel.server;

import fairy.easy.httpmodel.resource.HttpType;

import org.json.JSONObject;

public interface HttpListener {
    void onSuccess(HttpType type, JSONObject result);

    void onFail(String message);

    void onFinish(JSONObject summary);
}
