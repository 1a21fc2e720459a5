package com.talletia.settings.tools;

import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;

/** The system's download manager: the downloads the app asked for, and finishing them. */
public final class Downloads {
    private Downloads() {
    }

    public static ShadowDownloadManager manager() {
        return shadowOf((DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE));
    }

    /** The one download asked for, or null (the manager numbers them on its own). */
    public static ShadowDownloadManager.ShadowRequest only() {
        ShadowDownloadManager downloads = manager();
        // Scans ids 0 to 999 and returns the lowest one in use. If several downloads were asked
        // for, that is the first. An id of 1000 or more is never found.
        for (long id = 0; id < 1000; id++) {
            if (downloads.getRequest(id) != null) {
                return shadowOf(downloads.getRequest(id));
            }
        }
        return null;
    }

    /**
     * The download arrives: this app's package (as aapt packed it for this build) is written to
     * the destination the app gave, and the download is marked successful.
     */
    public static File finishWithThisAppsPackage(ShadowDownloadManager.ShadowRequest request) throws IOException {
        // Takes the destination's path as given, so the destination must be a file Uri.
        File apk = new File(request.getDestination().getPath());
        Properties config = new Properties();
        // The build writes this file; android_resource_apk gives the path of the packed APK. If
        // the resource is missing, the stream is null and load throws NullPointerException.
        try (InputStream in = Downloads.class.getClassLoader()
                .getResourceAsStream("com/android/tools/test_config.properties")) {
            config.load(in);
        }
        try (InputStream in = new FileInputStream(config.getProperty("android_resource_apk"));
                OutputStream out = new FileOutputStream(apk)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        }
        // Sizes and status are set only after the whole file is written, so the app never sees
        // success with part of a file.
        request.setTotalSize(apk.length());
        request.setBytesSoFar(apk.length());
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        return apk;
    }
}
