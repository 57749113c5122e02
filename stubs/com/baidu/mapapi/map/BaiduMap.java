// Stand-in for the Baidu Map SDK: the map of a TextureMapView; keeps its status and overlays, and tells the status
// listener, once the map shows, of it and of each move once it has settled (the moves of one looper turn are one move).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    public static final int MAP_TYPE_NORMAL = 1;

    private final TextureMapView view;
    private final List<Overlay> overlays = new ArrayList<>();
    /** Where a map starts, as the SDK's does: on Beijing. */
    private MapStatus status = new MapStatus(new LatLng(39.915119, 116.403963), 12f);
    private OnMapStatusChangeListener statusListener;
    private int mapType = MAP_TYPE_NORMAL;
    private boolean myLocationEnabled;
    private boolean moving;

    BaiduMap(TextureMapView view) {
        this.view = view;
    }

    /**
     * The map type and the my-location flag are only stored here. In the Baidu SDK they switch the
     * drawn map type and show the my-location layer.
     */
    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    public void setMyLocationEnabled(boolean enabled) {
        this.myLocationEnabled = enabled;
    }

    /** Applies the update; the status listener hears of it as a finished move once the moves of this turn have settled and the map shows. */
    public void setMapStatus(MapStatusUpdate update) {
        status = update.apply(status);
        if (!moving) {
            moving = true;
            view.post(new Runnable() {
                @Override
                public void run() {
                    moving = false;
                    report();
                }
            });
        }
    }

    /** Tells the status listener the map's status, as a finished move, once the map shows (from the view's queue). */
    void report() {
        final MapStatus now = status;
        view.post(new Runnable() {
            @Override
            public void run() {
                if (statusListener != null) {
                    statusListener.onMapStatusChangeStart(now);
                    statusListener.onMapStatusChange(now);
                    statusListener.onMapStatusChangeFinish(now);
                }
            }
        });
        view.invalidate();
    }

    public MapStatus getMapStatus() {
        return status;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        this.statusListener = listener;
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.create(this);
        overlays.add(overlay);
        view.invalidate();
        return overlay;
    }

    void remove(Overlay overlay) {
        overlays.remove(overlay);
        view.invalidate();
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus mapStatus);

        void onMapStatusChangeStart(MapStatus mapStatus, int reason);

        void onMapStatusChange(MapStatus mapStatus);

        void onMapStatusChangeFinish(MapStatus mapStatus);
    }
}
