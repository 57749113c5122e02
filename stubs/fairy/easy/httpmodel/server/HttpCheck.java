// Stand-in for the fairy.easy HttpModel network-diagnosis library: runs DNS, ping, TCP and HTTP checks on one address.
package fairy.easy.httpmodel.server;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import fairy.easy.httpmodel.model.HttpModel;
import fairy.easy.httpmodel.model.ModelLoader;
import fairy.easy.httpmodel.model.RequestMethod;
import fairy.easy.httpmodel.resource.HttpType;
import fairy.easy.httpmodel.util.HttpLog;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

public class HttpCheck {
    private static final int TIMEOUT_MS = 5000;

    private final ModelLoader<String> loader;
    private final List<HttpType> types = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    public HttpCheck(ModelLoader<String> loader) {
        this.loader = loader;
    }

    /** Selects every kind of check. */
    public HttpCheck checkAll() {
        types.clear();
        for (HttpType type : HttpType.values()) {
            types.add(type);
        }
        return this;
    }

    public HttpCheck build() {
        return this;
    }

    /** Runs the selected checks in order on a worker thread; the first failure ends the run. */
    public void start(final String address, final HttpListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                long begin = System.currentTimeMillis();
                try {
                    String url = address.contains("://") ? address : "http://" + address;
                    Uri uri = Uri.parse(url);
                    String host = uri.getHost();
                    if (host == null || host.length() == 0) {
                        throw new IllegalArgumentException("地址无效: " + address);
                    }
                    int port = uri.getPort() > 0 ? uri.getPort() : ("https".equals(uri.getScheme()) ? 443 : 80);
                    for (HttpType type : types) {
                        final HttpType done = type;
                        final JSONObject result = check(type, url, host, port);
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onSuccess(done, result);
                            }
                        });
                    }
                    final JSONObject summary = new JSONObject();
                    summary.put("totalTime", (System.currentTimeMillis() - begin) + "ms");
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFinish(summary);
                        }
                    });
                } catch (final Exception e) {
                    HttpLog.e(String.valueOf(e));
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFail(e.getMessage() == null ? e.toString() : e.getMessage());
                        }
                    });
                }
            }
        }).start();
    }

    private JSONObject check(HttpType type, String url, String host, int port) throws Exception {
        JSONObject result = new JSONObject();
        long start = System.currentTimeMillis();
        switch (type) {
            case DNS: {
                JSONArray ips = new JSONArray();
                for (InetAddress a : InetAddress.getAllByName(host)) {
                    ips.put(a.getHostAddress());
                }
                result.put("host", host);
                result.put("ips", ips);
                break;
            }
            case PING:
                result.put("host", host);
                result.put("reachable", InetAddress.getByName(host).isReachable(TIMEOUT_MS));
                break;
            case TCP: {
                Socket socket = new Socket();
                try {
                    socket.connect(new InetSocketAddress(host, port), TIMEOUT_MS);
                } finally {
                    socket.close();
                }
                result.put("port", port);
                break;
            }
            case HTTP: {
                if (loader == null) {
                    throw new IllegalStateException("no ModelLoader set");
                }
                final Object[] outcome = new Object[1];
                loader.setModel(new HttpModel(url, RequestMethod.GET, null)).loadData(new ModelLoader.DataCallback<String>() {
                    @Override
                    public void onDataReady(String data) {
                        outcome[0] = data == null ? "" : data;
                    }

                    @Override
                    public void onLoadFailed(Exception e) {
                        outcome[0] = e;
                    }
                });
                if (outcome[0] instanceof Exception) {
                    throw (Exception) outcome[0];
                }
                result.put("url", url);
                result.put("length", outcome[0] == null ? 0 : ((String) outcome[0]).length());
                break;
            }
            default:
                break;
        }
        result.put("time", (System.currentTimeMillis() - start) + "ms");
        return result;
    }
}
