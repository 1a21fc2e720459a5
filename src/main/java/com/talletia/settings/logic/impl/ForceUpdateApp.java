/*
 * Forces an app update when the installed build is older than a minimum set on the server.
 * checkVersion fetches the package record and, when an update is required, stores its download URL
 * and latest version code and shows a dialog that cannot be cancelled. The dialog's button calls
 * download, which either installs an up-to-date APK already at a fixed path or enqueues a download
 * and polls its progress. A finished download is checked to belong to this app before the
 * installer is launched, and a failed one brings the dialog back for another try.
 */
package com.talletia.settings.logic.impl;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import com.talletia.core.common.logger.Logger;
import com.talletia.core.common.utils.PackageManagerUtils;
import com.talletia.core.common.utils.PathUtils;
import com.talletia.core.component.callback.SimpleLogicCallBack;
import com.talletia.settings.R;
import com.talletia.settings.SettingsApplication;
import com.talletia.settings.domain.parse.ParsePackageInfo;
import com.talletia.settings.logic.IUpdateAppLogic;

import java.io.File;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ForceUpdateApp
{
    private Context mContext;

    private AlertDialog mAlertDialog;

    private ProgressDialog mProgressDialog;

    private IUpdateAppLogic mUpdateAppLogic;

    private String mDownloadUrl;

    /**
     * Version code of the latest package on the server; an APK on disk that is older than this is
     * downloaded again instead of being installed.
     */
    private int mLatestVersionCode;

    private String mFileName;

    /**
     * Id returned when the download is enqueued; the polling query filters on it, so it must be
     * set before queryProgress runs.
     */
    private long mDownloadId;

    public ForceUpdateApp(Context context)
    {
        mContext = context;
        mUpdateAppLogic = SettingsApplication.settingsComponent().updateAppLogic();

        // setCancelable(false), together with a single positive button, leaves the update button
        // as the only way to close the dialog.
        mAlertDialog = new AlertDialog.Builder(context).setCancelable(false).setTitle(R.string.update_title).setPositiveButton
        (R.string.update,
                new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                download();
            }
        }).create();


        mProgressDialog = new ProgressDialog(mContext);
        mProgressDialog.setTitle(mContext.getString(R.string.update));
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setProgress(0);
        // The progress dialog works in percent, matching the 0 to 100 values computed in
        // queryProgress.
        mProgressDialog.setMax(100);
        mProgressDialog.setCancelable(false);

        // This is the fixed download target: the root path from PathUtils, then the package name,
        // then .apk. The parts are joined directly, so any path separator has to come from the
        // root path.
        mFileName = PathUtils.getInstance().getRootPath() + mContext.getPackageName() + ".apk";
    }

    public void checkVersion(String packageName)
    {
        mUpdateAppLogic.checkVersion(packageName, new SimpleLogicCallBack<ParsePackageInfo>()
        {
            @Override
            public void onSuccess(ParsePackageInfo packageInfo)
            {
                int verCode = PackageManagerUtils.getInstance().getVersionCode();
                // The update is forced only when the installed build is below the minimum. For
                // example, an installed code of 5 against a minimum of 6 shows the dialog, while a
                // code of 6 or above only logs.
                if (verCode < packageInfo.getMinForceUpdateVersionCode())
                {
                    mDownloadUrl = packageInfo.getDownloadUrl();
                    mLatestVersionCode = packageInfo.getVersionCode();
                    showAlertDialog(packageInfo.getUpdateContent());
                }
                else
                {
                    Logger.d("Not need force update!");
                }
            }

            @Override
            public void onError(Object messageInfo)
            {
                Logger.w("checkVersion Error:" + messageInfo);
            }
        });
    }

    private void showAlertDialog(String content)
    {
        if (!mAlertDialog.isShowing())
        {
            mAlertDialog.setMessage(content);
            mAlertDialog.show();
        }
    }

    private void download()
    {

        // Inspects whatever APK is at the target path. Because the condition short-circuits,
        // versionCode is read only after isOwnPackage has confirmed a non-null record for this
        // app.
        PackageInfo packageInfo = PackageManagerUtils.getInstance().getPackageInfo(mFileName);
        if (!isOwnPackage(packageInfo) || packageInfo.versionCode < mLatestVersionCode)
        {
            mDownloadId = mUpdateAppLogic.download(mDownloadUrl, mFileName);
            showProgressDialog();
        }
        else
        {
            // An up-to-date package is already on disk, install it directly
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(new File(mFileName)), "application/vnd.android.package-archive");
            mContext.startActivity(intent);
            if (mContext instanceof Activity)
            {
                ((Activity) mContext).finish();
            }
        }
    }

    private boolean isOwnPackage(PackageInfo packageInfo)
    {
        return packageInfo != null && mContext.getPackageName().equals(packageInfo.packageName);
    }

    private void showProgressDialog()
    {
        if (!mProgressDialog.isShowing())
        {
            mProgressDialog.show();
        }
        queryProgress();
    }

    private void queryProgress()
    {
        // The loop blocks, so it runs on the io scheduler, and only its results are delivered on
        // the main thread, where the dialogs are updated.
        Observable.create(new Observable.OnSubscribe<Integer>()
        {
            @Override
            public void call(Subscriber<? super Integer> subscriber)
            {
                DownloadManager.Query myDownloadQuery = new DownloadManager.Query();
                myDownloadQuery.setFilterById(mDownloadId);
                DownloadManager downloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
                try
                {
                    // Poll the download status until it succeeds or fails
                    while (true)
                    {
                        // Each pass opens a fresh cursor and closes it before sleeping, so no
                        // cursor is held open during the 200 ms wait.
                        Cursor cursor = downloadManager.query(myDownloadQuery);
                        int progress = 0;
                        // If the cursor has no row, the status stays RUNNING and the progress
                        // stays 0, so the loop keeps polling instead of ending.
                        int status = DownloadManager.STATUS_RUNNING;
                        if (cursor.moveToFirst())
                        {
                            int current_size = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                            int total_size = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                            status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                            if (total_size > 0)
                            {
                                // Writing 100L makes the multiplication use long arithmetic, which
                                // avoids int overflow for files above about 21 MB. For example,
                                // 3,000,000 of 12,000,000 bytes gives 300,000,000 / 12,000,000 =
                                // 25.
                                progress = (int) (current_size * 100L / total_size);
                            }
                        }
                        cursor.close();
                        if (DownloadManager.STATUS_RUNNING == status)
                        {
                            subscriber.onNext(progress);
                        }
                        else if (DownloadManager.STATUS_SUCCESSFUL == status)
                        {
                            subscriber.onCompleted();
                            break;
                        }
                        else if (DownloadManager.STATUS_FAILED == status)
                        {
                            subscriber.onError(new Exception("Download failed"));
                            break;
                        }
                        // Statuses other than the three handled, such as pending or paused, emit
                        // nothing and just wait for the next pass.
                        Thread.sleep(200);
                    }
                }
                catch (InterruptedException e)
                {
                    // If the sleeping io thread is interrupted, the stream ends as an error, which
                    // reopens the update dialog.
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Integer>()
        {
            @Override
            public void onCompleted()
            {
                mProgressDialog.dismiss();
                PackageInfo downloadedInfo = PackageManagerUtils.getInstance().getPackageInfo(mFileName);
                // The finished file is checked again, so an APK of another package is never handed
                // to the installer; in that case the progress dialog is already dismissed and the
                // method only logs.
                if (!isOwnPackage(downloadedInfo))
                {
                    Logger.w("Downloaded package does not match the application package");
                    return;
                }
                Intent installIntent = new Intent(Intent.ACTION_VIEW);
                installIntent.setDataAndType(Uri.fromFile(new File(mFileName)), "application/vnd.android.package-archive");
                // FLAG_ACTIVITY_NEW_TASK lets the installer start even when mContext is not an
                // Activity.
                installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(installIntent);
                if (mContext instanceof Activity)
                {
                    ((Activity) mContext).finish();
                }
            }

            @Override
            public void onError(Throwable e)
            {
                Logger.w("download Error:" + e);
                mProgressDialog.dismiss();
                if (!mAlertDialog.isShowing())
                {
                    // Showing the alert again lets the user press update once more, which reruns
                    // download with the URL and version code stored earlier.
                    mAlertDialog.show();
                }
            }

            @Override
            public void onNext(Integer integer)
            {
                mProgressDialog.setProgress(integer);
            }
        });
    }
}
