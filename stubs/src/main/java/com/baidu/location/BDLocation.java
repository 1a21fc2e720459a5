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

/** One location fix. */
public class BDLocation {
    private final double latitude;
    private final double longitude;

    BDLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
