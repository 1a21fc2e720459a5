package com.talletia.settings.tools;

import com.talletia.core.common.config.Config;
import com.talletia.core.common.utils.PackageManagerUtils;
import com.talletia.core.common.utils.PathUtils;

import java.lang.reflect.Field;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's folders as one process start sets them. PathUtils builds its folders once per
 * process from static defaults (a second initDirs nests them), and PackageManagerUtils keeps the
 * first Application; Robolectric runs many tests in one process, so each test here gets the
 * folders of its own application, and leaves the defaults for the next one.
 */
public class FreshProcess extends ExternalResource {
    @Override
    protected void before() throws Throwable {
        defaults();
        PathUtils.getInstance().initDirs(RuntimeEnvironment.getApplication(), Config.getInstance().getRootDirName());
    }

    @Override
    protected void after() {
        try {
            defaults();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void defaults() throws ReflectiveOperationException {
        set(PathUtils.class, "rootPath", "/");
        set(PathUtils.class, "imagePath", "/image/");
        set(PathUtils.class, "filePath", "/file/");
        set(PackageManagerUtils.class, "instance", null);
    }

    private static void set(Class<?> cls, String name, Object value) throws ReflectiveOperationException {
        Field f = cls.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }
}
