// Stand-in for the Baidu map SDK's BaiduMap, the controller of one MapView. Nothing is drawn: it
// keeps the overlays added (getOverlays lists them), the map status (target, zoom, targetScreen;
// getMapStatus adds the window), hands marker clicks (performMarkerClick, the stand-in's way to
// click) to the marker listener, and after every
// setMapStatus / animateMapStatus posts onMapStatusChangeFinish with the new status to the main
// thread. Animations take no time: the status changes at once. Zoom stays within 4..21.
package com.baidu.mapapi.map;

import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    static final float MIN_ZOOM = 4f;
    static final float MAX_ZOOM = 21f;

    private final MapView view;
    private final List<Overlay> overlays = new ArrayList<>();
    private LatLng target = new LatLng(0, 0);
    private float zoom = MIN_ZOOM;
    /** Null: the view's centre. */
    private Point targetScreen;
    private OnMarkerClickListener markerClickListener;
    private OnMapStatusChangeListener statusChangeListener;
    private boolean myLocationEnabled;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnPolylineClickListener {
        boolean onPolylineClick(Polyline polyline);
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public synchronized Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.toOverlay();
        overlay.map = this;
        overlays.add(overlay);
        return overlay;
    }

    public List<Overlay> addOverlays(List<OverlayOptions> options) {
        List<Overlay> added = new ArrayList<>();
        for (OverlayOptions o : options) {
            added.add(addOverlay(o));
        }
        return added;
    }

    public void removeOverLays(List<Overlay> list) {
        for (Overlay overlay : new ArrayList<>(list)) {
            overlay.remove();
        }
    }

    synchronized void removeOverlay(Overlay overlay) {
        overlays.remove(overlay);
        overlay.map = null;
    }

    public synchronized void clear() {
        for (Overlay overlay : overlays) {
            overlay.map = null;
        }
        overlays.clear();
    }

    /** The overlays now on the map, in the order they were added. */
    public synchronized List<Overlay> getOverlays() {
        return new ArrayList<>(overlays);
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    /**
     * Clicks a marker as a user would: a clickable marker on this map goes to the marker listener,
     * whose answer is returned; otherwise false.
     */
    public boolean performMarkerClick(Marker marker) {
        OnMarkerClickListener listener = markerClickListener;
        synchronized (this) {
            if (listener == null || !marker.clickable || !overlays.contains(marker)) {
                return false;
            }
        }
        return listener.onMarkerClick(marker);
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusChangeListener = listener;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    /** Accepted; the my-location layer is not drawn. */
    public void setMyLocationConfiguration(MyLocationConfiguration configuration) {
    }

    public Projection getProjection() {
        return new Projection(this);
    }

    public synchronized MapStatus getMapStatus() {
        int[] size = view.size();
        Point ts = screenOfTarget(size);
        return new MapStatus(target, zoom, ts, new Rect(0, 0, size[0], size[1]));
    }

    public void setMapStatus(MapStatusUpdate update) {
        apply(update);
    }

    public void animateMapStatus(MapStatusUpdate update) {
        apply(update);
    }

    public void animateMapStatus(MapStatusUpdate update, int durationMs) {
        apply(update);
    }

    private void apply(MapStatusUpdate update) {
        synchronized (this) {
            if (update.status != null) {
                MapStatus s = update.status;
                if (s.target != null) target = s.target;
                if (!Float.isNaN(s.zoom)) zoom = clampZoom(s.zoom);
                if (s.targetScreen != null) targetScreen = s.targetScreen;
            } else if (update.bounds != null) {
                fit(update);
            }
        }
        // Only the finish callback is posted; the SDK also calls onMapStatusChangeStart and
        // onMapStatusChange while the status changes.
        new Handler(Looper.getMainLooper()).post(() -> {
            OnMapStatusChangeListener listener = statusChangeListener;
            if (listener != null) {
                listener.onMapStatusChangeFinish(getMapStatus());
            }
        });
    }

    /** Centres the bounds in the update's area at the largest zoom at which they fit there. */
    private void fit(MapStatusUpdate update) {
        int[] size = view.size();
        int left = 0, top = 0, right = size[0], bottom = size[1];
        int[] a = update.area;
        if (a != null && update.padding && a[0] + a[2] < size[0] && a[1] + a[3] < size[1]) {
            left = a[0];
            top = a[1];
            right = size[0] - a[2];
            bottom = size[1] - a[3];
        } else if (a != null && !update.padding && a[0] > 0 && a[1] > 0) {
            // A width or height that is not positive leaves the whole view as the area.
            left = (size[0] - a[0]) / 2;
            top = (size[1] - a[1]) / 2;
            right = left + a[0];
            bottom = top + a[1];
        }
        LatLng ne = update.bounds.northeast, sw = update.bounds.southwest;
        double res = Math.max((Projection.x(ne) - Projection.x(sw)) / (right - left),
                (Projection.y(ne) - Projection.y(sw)) / (bottom - top));
        zoom = res > 0 ? clampZoom((float) (18 - Math.log(res) / Math.log(2))) : MAX_ZOOM;
        res = Projection.metresPerPixel(zoom);
        Point ts = screenOfTarget(size);
        double cx = (Projection.x(ne) + Projection.x(sw)) / 2;
        double cy = (Projection.y(ne) + Projection.y(sw)) / 2;
        target = Projection.unproject(cx - ((left + right) / 2.0 - ts.x) * res,
                cy + ((top + bottom) / 2.0 - ts.y) * res);
    }

    private Point screenOfTarget(int[] size) {
        return targetScreen != null ? targetScreen : new Point(size[0] / 2, size[1] / 2);
    }

    private static float clampZoom(float z) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, z));
    }
}
