// Stand-in for the Baidu map SDK's MyLocationData: the user's position shown on the location layer.
package com.baidu.mapapi.map;

public class MyLocationData {
    public final double latitude;
    public final double longitude;
    public final float direction;

    MyLocationData(Builder b) {
        latitude = b.latitude;
        longitude = b.longitude;
        direction = b.direction;
    }

    /**
     * Unlike the Baidu SDK's Builder, this stub has no accuracy, speed or satellite-count setters.
     */
    public static class Builder {
        private double latitude, longitude;
        private float direction;

        public Builder direction(float direction) { this.direction = direction; return this; }
        public Builder latitude(double latitude) { this.latitude = latitude; return this; }
        public Builder longitude(double longitude) { this.longitude = longitude; return this; }
        public MyLocationData build() { return new MyLocationData(this); }
    }
}
