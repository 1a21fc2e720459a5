/*
 * Stand-in for the Baidu location SDK (com.baidu.location), which no registry serves and which
 * reads the device's GPS/cell/Wi-Fi through native code. The "device" here is a setting: the
 * location reported is read from config.ini (assets, overridden by the copy on external storage):
 *
 *   [Location]
 *   latitude = 22.543096
 *   longitude = 114.057865
 *
 * in degrees, taken to be in the coordinate type the client asks for. With no valid pair set,
 * every request reports no location (a null BDLocation).
 */
package com.baidu.location;

/**
 * Request settings of a LocationClient. Only the scan span and the cache switch shape what the
 * stand-in reports; GPS, coordinate type, time-out and address have nothing to act on here.
 */
public class LocationClientOption {
    /** Milliseconds between requests; below 1000 the client reports once per start(). */
    int scanSpan;

    public void setOpenGps(boolean openGps) {
    }

    public void setCoorType(String coorType) {
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setTimeOut(int timeOut) {
    }

    /** The app keeps the cache (false), so getLastKnownLocation returns the last fix. */
    public void disableCache(boolean disable) {
    }

    public void setIsNeedAddress(boolean needAddress) {
    }
}
