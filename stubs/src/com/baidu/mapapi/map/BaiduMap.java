// Stand-in for the Baidu map SDK's BaiduMap: the state of one MapView (markers, map centre and zoom, the user's
// location layer). The MapView draws it; there are no tiles.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        boolean onMapPoiClick(MapPoi poi);
    }

    private final MapView view;
    private final List<Overlay> overlays = new ArrayList<>();
    private MyLocationData myLocationData;
    private boolean myLocationEnabled;
    OnMapClickListener clickListener;
    LatLng target = new LatLng(0, 0);
    float zoom = 12;

    BaiduMap(MapView view) {
        this.view = view;
    }

    /**
     * Ignored, so the map always looks the same, where the real BaiduMap switches between its
     * normal, satellite and blank maps by type.
     */
    public void setMapType(int type) {
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        view.redraw();
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        clickListener = listener;
    }

    /** The stand-in map shows no info windows, so there is nothing to hide. */
    public void hideInfoWindow() {
    }

    /**
     * Accepts MarkerOptions only, where the real addOverlay takes any OverlayOptions.
     */
    public Overlay addOverlay(MarkerOptions options) {
        Marker m = new Marker(options);
        overlays.add(m);
        view.redraw();
        return m;
    }

    public void setMapStatus(MapStatusUpdate update) {
        if (update.target != null) target = update.target;
        if (update.zoom > 0) zoom = update.zoom;
        view.redraw();
    }

    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
        view.redraw();
    }

    /** The stand-in always draws the user's location as a plain dot, whatever the configuration. */
    public void setMyLocationConfiguration(MyLocationConfiguration config) {
    }

    public List<Overlay> getOverlays() {
        return overlays;
    }

    /** The shown user location: null until set or while the location layer is off. */
    public MyLocationData getMyLocationData() {
        return myLocationEnabled ? myLocationData : null;
    }
}
