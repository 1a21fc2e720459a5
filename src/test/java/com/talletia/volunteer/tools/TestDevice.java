package com.talletia.volunteer.tools;

import android.os.Environment;

import com.parse.ParseReset;
import com.talletia.auth.utils.SharedPreferencesUtils;
import com.talletia.core.common.config.CfgIni;
import com.talletia.core.common.utils.PackageManagerUtils;
import com.talletia.core.common.utils.PathUtils;

import java.lang.reflect.Field;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/**
 * Gives the simulated device what a phone has before the app starts: mounted external storage
 * with free space (the Application makes its folders there in onCreate), and a new process: the
 * statics that the app sets up once per process (Parse, its folders, its settings) are as at start.
 */
public class TestDevice implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        try {
            // Resets these before Application.onCreate, which sets them up again for this test.
            ParseReset.reset();
            set(PathUtils.class, "rootPath", "/");
            set(PathUtils.class, "imagePath", "/image/");
            set(PathUtils.class, "filePath", "/file/");
            set(PackageManagerUtils.class, "instance", null);
            set(CfgIni.class, "instance", null);
            set(SharedPreferencesUtils.class, "mInstance", null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Counts for the storage: 1 << 20 (1048576) blocks, of which 1 << 19 (524288) are free and
        // 524288 available.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);
    }

    private static void set(Class<?> cls, String name, Object value) throws ReflectiveOperationException {
        Field f = cls.getDeclaredField(name);
        f.setAccessible(true);
        // The null receiver means each field must be static; setting a static final field throws
        // IllegalAccessException.
        f.set(null, value);
    }
}
