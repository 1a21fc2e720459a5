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

/** Request settings of a LocationClient. */
public class LocationClientOption {
    boolean openGps;
    String coorType = "gcj02";
    /** Milliseconds between requests; below 1000 the client reports once per start(). */
    int scanSpan;
    int timeOut = 12 * 1000;
    boolean cacheDisabled;
    boolean needAddress;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
    }

    /** With true, getLastKnownLocation returns null instead of the last fix. */
    public void disableCache(boolean disable) {
        this.cacheDisabled = disable;
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }
}
