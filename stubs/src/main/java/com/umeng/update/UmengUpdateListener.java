/*
 * Stand-in for the Umeng update SDK, which no registry serves: it reaches no Umeng server and
 * always reports that there is no update.
 */
package com.umeng.update;

public interface UmengUpdateListener {
    /**
     * updateStatus: 0 a new version, 1 no update, 2 no wifi, 3 time-out.
     */
    void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
