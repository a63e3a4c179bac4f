// Stand-in for the Baidu location SDK's LocationClientOption. The scan span and the address flag steer the
// stand-in LocationClient; the other settings are accepted and have no effect (there is one source: Android's
// LocationManager, and coordinates are passed through unchanged).
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode { Hight_Accuracy, Battery_Saving, Device_Sensors }

    int scanSpan;
    boolean needAddress;

    /** Interval between reports in ms; 0 means a single report. */
    public void setScanSpan(int scanSpan) { this.scanSpan = scanSpan; }
    /** Whether city and address are looked up (through android.location.Geocoder). */
    public void setIsNeedAddress(boolean b) { needAddress = b; }
    public void setLocationMode(LocationMode mode) { }
    public void setCoorType(String coorType) { }
    public void setOpenGps(boolean b) { }
    public void setIsNeedLocationDescribe(boolean b) { }
    public void setNeedDeviceDirect(boolean b) { }
    public void setLocationNotify(boolean b) { }
    public void setIgnoreKillProcess(boolean b) { }
    public void setIsNeedLocationPoiList(boolean b) { }
    public void SetIgnoreCacheException(boolean b) { }
    public void setIsNeedAltitude(boolean b) { }
    public void setEnableSimulateGps(boolean b) { }
}
