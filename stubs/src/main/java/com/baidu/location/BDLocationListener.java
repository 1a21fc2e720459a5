/* Part of the stand-in for the Baidu location SDK; see LocationClient. */
package com.baidu.location;

public interface BDLocationListener {
    /** Called on the main thread with each fix, or with null when none could be had. */
    void onReceiveLocation(BDLocation location);
}
