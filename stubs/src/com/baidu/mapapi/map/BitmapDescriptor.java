// Stand-in for the Baidu map SDK's BitmapDescriptor: names the drawable resource of a marker icon.
package com.baidu.mapapi.map;

public class BitmapDescriptor {
    /**
     * Keeps only the resource id and decodes nothing, unlike the real descriptor, which wraps a
     * Bitmap.
     */
    public final int resId;

    BitmapDescriptor(int resId) {
        this.resId = resId;
    }
}
