package com.talletia.settings.app.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.talletia.core.common.utils.PathUtils;
import com.talletia.settings.SettingsApplication;
import com.talletia.settings.tools.Downloads;
import com.talletia.volunteer.tools.App;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;

/**
 * When the system reports a finished download (the update the settings screen asked for),
 * the app opens the package installer on the downloaded file.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadCompleteReceiverTest {


    private static void broadcast(Intent intent) {
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void finishedUpdateIsHandedToTheInstallerAndOthersAreNot() throws Exception {
        String path = PathUtils.getInstance().getRootPath() + "com.talletia.volunteer.apk";
        // as SettingsViewModel.downloadApp asks for it
        long id = SettingsApplication.settingsComponent().updateAppLogic()
                .download("http://127.0.0.1:1337/apk/" + App.unique("v") + ".apk", path);
        ShadowDownloadManager.ShadowRequest request = Downloads.only();

        // still running, and a broadcast without an id: nothing to install
        request.setStatus(DownloadManager.STATUS_RUNNING);
        broadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        broadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        assertNull(App.nextStarted());
        request.setStatus(DownloadManager.STATUS_FAILED);
        broadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        assertNull(App.nextStarted());

        File apk = Downloads.finishWithThisAppsPackage(request);
        broadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        Intent install = App.nextStarted();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(Uri.fromFile(apk), install.getData());
        assertEquals(new File(path), apk);
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue((install.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
