// Stand-in for the Baidu map SDK's CoordinateConverter. The stand-in map and location client both work in plain
// WGS-84 degrees, so conversion is a pass-through.
package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;

public class CoordinateConverter {
    public enum CoordType { GPS, COMMON }

    private LatLng source;

    public CoordinateConverter from(CoordType type) {
        return this;
    }

    public CoordinateConverter coord(LatLng source) {
        this.source = source;
        return this;
    }

    /**
     * Returns the given point itself, where the real converter shifts it into Baidu's own
     * coordinates.
     */
    public LatLng convert() {
        return source;
    }
}
