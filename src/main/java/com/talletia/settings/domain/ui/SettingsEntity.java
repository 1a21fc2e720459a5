/*
 * Bindable state for the settings screen: a cache size kept as display text and two flags, each
 * setter notifying its binding id, plus a package record that is stored without any binding.
 */
package com.talletia.settings.domain.ui;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.talletia.settings.BR;
import com.talletia.settings.domain.parse.ParsePackageInfo;

/**
 * <p>
 * Define the entity data object associated with the UI.
 */
public class SettingsEntity extends BaseObservable
{
    private String cacheSize;

    /**
     * Starts true, so the entity reports the app as current until setLatestVersion(false) is
     * called.
     */
    private boolean isLatestVersion = true;

    private boolean needLogout;

    private ParsePackageInfo packageInfo;

    @Bindable
    public String getCacheSize()
    {
        return cacheSize;
    }

    public void setCacheSize(String cacheSize)
    {
        this.cacheSize = cacheSize;
        notifyPropertyChanged(BR.cacheSize);
    }

    @Bindable
    public boolean isLatestVersion()
    {
        return isLatestVersion;
    }

    public void setLatestVersion(boolean latestVersion)
    {
        isLatestVersion = latestVersion;
        // Data binding derives this id from the isLatestVersion getter by dropping the "is"
        // prefix, so the id is latestVersion.
        notifyPropertyChanged(BR.latestVersion);
    }

    @Bindable
    public boolean isNeedLogout()
    {
        return needLogout;
    }

    public void setNeedLogout(boolean needLogout)
    {
        this.needLogout = needLogout;
        notifyPropertyChanged(BR.needLogout);
    }

    public ParsePackageInfo getPackageInfo()
    {
        return packageInfo;
    }

    public void setPackageInfo(ParsePackageInfo packageInfo)
    {
        this.packageInfo = packageInfo;
    }
}
