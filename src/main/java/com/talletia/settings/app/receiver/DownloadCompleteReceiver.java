/*
 * Handles a download-complete broadcast by looking up the download by ID. If the download
 * succeeded and has a local URI, it opens that file as an Android package, which starts the
 * installer.
 */
package com.talletia.settings.app.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.talletia.core.application.BaseApplication;

public class DownloadCompleteReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra yields -1, which stops here.
        long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        if (downloadId <= -1) {
            return;
        }

        String localUri = null;
        // Stays -1 when the query finds no row, so no install starts.
        int status = -1;

        DownloadManager.Query myDownloadQuery = new DownloadManager.Query();
        myDownloadQuery.setFilterById(downloadId);
        String serviceString = Context.DOWNLOAD_SERVICE;
        DownloadManager downloadManager = (DownloadManager) BaseApplication.application()
                .getSystemService(serviceString);
        Cursor myDownload = downloadManager.query(myDownloadQuery);
        if (myDownload.moveToFirst()) {
            // COLUMN_LOCAL_FILENAME is refused to apps targeting Android 7 or later; the local
            // URI names the same file.
            int localUriIndex = myDownload.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI);
            localUri = myDownload.getString(localUriIndex);
            int statusIndex = myDownload.getColumnIndex(DownloadManager.COLUMN_STATUS);
            status = myDownload.getInt(statusIndex);
        }
        // The cursor is closed whether or not a row was found.
        myDownload.close();

        if (DownloadManager.STATUS_SUCCESSFUL == status && localUri != null) {
            Intent installIntent = new Intent(Intent.ACTION_VIEW);
            installIntent.setDataAndType(Uri.parse(localUri),
                    "application/vnd.android.package-archive");
            // Required because a receiver's context is not an activity.
            installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(installIntent);
        }
    }
}
