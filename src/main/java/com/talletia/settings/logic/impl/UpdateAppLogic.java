/*
 * Implements update checking against the Parse backend and the platform DownloadManager.
 * checkVersion looks up the package record on an io thread and reports it to a callback on the
 * main thread. download enqueues an APK download to a given file path and returns its id for
 * progress polling.
 */
package com.talletia.settings.logic.impl;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;

import com.parse.ParseException;
import com.parse.ParseQuery;
import com.talletia.core.application.BaseApplication;
import com.talletia.core.component.callback.LogicCallBack;
import com.talletia.settings.domain.parse.ParsePackageInfo;
import com.talletia.settings.logic.IUpdateAppLogic;

import java.io.File;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * <p>
 * Implement the business logic method defined by the IUpdateAppLogic.
 */
public class UpdateAppLogic implements IUpdateAppLogic
{
    private long packageFileId;

    @Override
    public Subscription checkVersion(final String packageName, final LogicCallBack<ParsePackageInfo> callBack)
    {
        return Observable.create(new Observable.OnSubscribe<ParsePackageInfo>()
        {
            @Override
            public void call(final Subscriber<? super ParsePackageInfo> subscriber)
            {
                try
                {
                    ParseQuery<ParsePackageInfo> query = ParseQuery.getQuery(ParsePackageInfo.class);
                    // Takes the first record whose packageName matches. getFirst blocks, and it
                    // throws ParseException when the query fails or finds nothing, which reaches
                    // the callback as an error message.
                    ParsePackageInfo packageInfo = query.whereEqualTo("packageName", packageName).getFirst();
                    subscriber.onNext(packageInfo);
                }
                catch (ParseException e)
                {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ParsePackageInfo>()
        {
            @Override
            public void onCompleted()
            {
            }

            @Override
            public void onError(Throwable e)
            {
                // Only the message string is passed on, so the callback never sees the exception
                // type.
                callBack.onError(e.getMessage());
            }

            @Override
            public void onNext(ParsePackageInfo packageInfo)
            {
                // A null record is dropped silently, and in that case the callback receives
                // neither onSuccess nor onError.
                if (packageInfo != null)
                {
                    callBack.onSuccess(packageInfo);
                }
            }
        });

    }

    @Override
    public long download(String url, String fileName)
    {
        DownloadManager downloadManager = (DownloadManager) BaseApplication.application().getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        File file = new File(fileName);
        // Removes any earlier file at the target path before the download is enqueued to write
        // there.
        if (file.isFile())
        {
            file.delete();
        }
        Uri saveUri = Uri.fromFile(file);
        request.setDestinationUri(saveUri);
        request.setTitle(BaseApplication.application().getPackageName());
        request.setMimeType("application/vnd.android.package-archive");
        // The returned id identifies this download in later DownloadManager queries, such as the
        // progress polling in ForceUpdateApp.
        packageFileId = downloadManager.enqueue(request);
        return packageFileId;
    }
}
