package com.talletia.volunteer.tools;

import android.os.Environment;

import com.parse.ParseReset;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/**
 * Gives the simulated device what a phone has before the app starts: mounted external storage
 * with free space (the Application makes its folders there in onCreate), and a process in which
 * Parse has not been initialised yet.
 */
public class TestDevice implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        try {
            ParseReset.reset();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);
    }
}
