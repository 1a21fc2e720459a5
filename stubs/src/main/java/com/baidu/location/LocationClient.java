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

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.talletia.core.common.config.CfgIni;

import java.util.ArrayList;
import java.util.List;

/**
 * Reports the configured location to its listeners on the main thread: once right after start(),
 * then every scanSpan milliseconds (when the option's scanSpan is 1000 or more) until stop().
 */
public class LocationClient {

    static final String SECTION = "Location";
    static final String KEY_LATITUDE = "latitude";
    static final String KEY_LONGITUDE = "longitude";

    /** The last fix reported by any client (the SDK's location cache). */
    private static BDLocation sLastLocation;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable request = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation location = readLocation();
            if (location != null) {
                sLastLocation = location;
            }
            for (BDLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
            if (started && option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option != null ? option : new LocationClientOption();
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        handler.post(request);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(request);
    }

    /** The last fix reported in this process, or null. */
    public BDLocation getLastKnownLocation() {
        return sLastLocation;
    }

    /** The configured location, or null when [Location] latitude/longitude are missing or not numbers. */
    static BDLocation readLocation() {
        CfgIni config = CfgIni.getInstance();
        String latitude = config.getValue(SECTION, KEY_LATITUDE, null);
        String longitude = config.getValue(SECTION, KEY_LONGITUDE, null);
        if (latitude == null || longitude == null) {
            return null;
        }
        try {
            double lat = Double.parseDouble(latitude.trim());
            double lng = Double.parseDouble(longitude.trim());
            return new BDLocation(lat, lng);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
