package com.talletia.auth;

import com.talletia.core.common.utils.PathUtils;

import java.lang.reflect.Field;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * PathUtils builds the app's folder path in statics once per process, appending to what it held:
 * on a phone Application.onCreate runs once, but here every test makes a new application, and
 * the path grew by one test's storage folder per test until files could no longer be made under
 * it. This gives each test's application the statics a new process starts with.
 */
public class FreshAppFolders implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        try {
            set("rootPath", "/");
            set("imagePath", "/image/");
            set("filePath", "/file/");
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(String name, String value) throws ReflectiveOperationException {
        Field field = PathUtils.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
