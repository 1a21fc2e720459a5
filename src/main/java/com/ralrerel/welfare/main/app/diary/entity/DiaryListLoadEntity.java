/*
 * Two bindable flags for the diary list's refresh state, one for downward and one for upward
 * refresh. Each setter notifies its BR id so bound views react straight away.
 */
package com.ralrerel.welfare.main.app.diary.entity;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.ralrerel.welfare.BR;

public class DiaryListLoadEntity extends BaseObservable {
    private boolean refreshdown;
    private boolean refreshup;

    @Bindable
    public boolean isRefreshdown() {
        return refreshdown;
    }

    public void setRefreshdown(boolean refreshdown) {
        this.refreshdown = refreshdown;
        notifyPropertyChanged(BR.refreshdown);
    }

    @Bindable
    public boolean isRefreshup() {
        return refreshup;
    }

    public void setRefreshup(boolean refreshup) {
        this.refreshup = refreshup;
        notifyPropertyChanged(BR.refreshup);
    }
}
