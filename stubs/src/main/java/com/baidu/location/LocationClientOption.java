/* Part of the stand-in for the Baidu location SDK; see LocationClient. */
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
