/*
 * Holds the refresh and load-more state of a searchable list as data-binding observable flags.
 * Each boolean setter stores its value and then calls notifyPropertyChanged with the matching
 * generated BR id. That id is how a registered property callback learns which flag changed, and it
 * then reads the value back through the getter. The content string has no @Bindable getter and its
 * setter sends no notification, so observers are not told when it changes.
 */
package com.ralrerel.welfare.main.app.friends.entity;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.ralrerel.welfare.BR;

public class RefreshLoadEntiy extends BaseObservable
{
    private boolean refresh;
    /**
     * One flag carries two outcomes, as the search view layer reads it: true reports that a
     * load-more page completed, false that it failed.
     */
    private boolean loadingmorecompleteorfail;
    private boolean loadingmoreend;
    private boolean loadingenable;
    private boolean confirm;
    private String content;

    @Bindable
    public boolean isRefresh()
    {
        return refresh;
    }

    public void setRefresh(boolean refresh)
    {
        this.refresh = refresh;
        notifyPropertyChanged(BR.refresh);
    }

    @Bindable
    public boolean isLoadingmorecompleteorfail()
    {
        return loadingmorecompleteorfail;
    }

    public void setLoadingmorecompleteorfail(boolean loadingmorecompleteorfail)
    {
        this.loadingmorecompleteorfail = loadingmorecompleteorfail;
        notifyPropertyChanged(BR.loadingmorecompleteorfail);
    }

    @Bindable
    public boolean isLoadingmoreend()
    {
        return loadingmoreend;
    }

    public void setLoadingmoreend(boolean loadingmoreend)
    {
        this.loadingmoreend = loadingmoreend;
        notifyPropertyChanged(BR.loadingmoreend);
    }

    @Bindable
    public boolean isLoadingenable() {
        return loadingenable;
    }

    public void setLoadingenable(boolean loadingenable) {
        this.loadingenable = loadingenable;
        notifyPropertyChanged(BR.loadingenable);
    }

    @Bindable
    public boolean isConfirm()
    {
        return confirm;
    }

    public void setConfirm(boolean confirm)
    {
        this.confirm = confirm;
        notifyPropertyChanged(BR.confirm);
    }

    public String getContent()
    {
        return content;
    }

    public void setContent(String content)
    {
        this.content = content;
    }
}
