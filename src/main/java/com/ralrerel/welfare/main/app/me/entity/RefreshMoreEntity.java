/*
 * Observable holder of six boolean list-state flags that layouts bind to through their BR ids.
 * Every setter stores its value and fires notifyPropertyChanged with the matching id, even when
 * the value is unchanged, so bound views re-read the property on each call. All flags start false
 * until a setter runs.
 */
package com.ralrerel.welfare.main.app.me.entity;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.ralrerel.welfare.BR;

public class RefreshMoreEntity extends BaseObservable {
    
    private boolean refresh;// 刷新标志位，默认false
    private boolean moreenable;// 可以加载标志位，默认false
    private boolean moreend;// 加载完毕标志位，默认false
    private boolean morefail;// 加载失败标志位，默认false
    private boolean morencomplete;// 加载未结束标志位，默认false
    private boolean empty;// 为空标志位，默认false
    
    @Bindable
    public boolean isRefresh() {
        return refresh;
    }
    
    /**
     * Unlike AllSelectedEnableEntity.setAllselected, this setter notifies without comparing to the
     * old value. Every setter below behaves the same way.
     */
    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
        notifyPropertyChanged(BR.refresh);
    }
    
    @Bindable
    public boolean isMoreenable() {
        return moreenable;
    }
    
    public void setMoreenable(boolean moreenable) {
        this.moreenable = moreenable;
        notifyPropertyChanged(BR.moreenable);
    }
    
    @Bindable
    public boolean isMoreend() {
        return moreend;
    }
    
    public void setMoreend(boolean moreend) {
        this.moreend = moreend;
        notifyPropertyChanged(BR.moreend);
    }
    
    @Bindable
    public boolean isMorefail() {
        return morefail;
    }
    
    public void setMorefail(boolean morefail) {
        this.morefail = morefail;
        notifyPropertyChanged(BR.morefail);
    }
    
    @Bindable
    public boolean isMorencomplete() {
        return morencomplete;
    }
    
    public void setMorencomplete(boolean morencomplete) {
        this.morencomplete = morencomplete;
        notifyPropertyChanged(BR.morencomplete);
    }
    
    @Bindable
    public boolean isEmpty() {
        return empty;
    }
    
    public void setEmpty(boolean empty) {
        this.empty = empty;
        notifyPropertyChanged(BR.empty);
    }
    
}
