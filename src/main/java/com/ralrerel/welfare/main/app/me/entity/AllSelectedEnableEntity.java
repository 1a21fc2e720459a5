/*
 * Observable pair of flags for data binding. setAllselected notifies bound views only on a real
 * change, the two-argument form can skip notification, and setEnable notifies on every call.
 */
package com.ralrerel.welfare.main.app.me.entity;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.ralrerel.welfare.BR;

public class AllSelectedEnableEntity extends BaseObservable {
    
    private boolean allselected;// 是否全选标志位，默认false
    private boolean enable;// 是否可操作标志位默认false不可操作
    
    @Bindable
    public boolean isAllselected() {
        return allselected;
    }
    
    public void setAllselected(boolean allselected) {
        if (this.allselected != allselected)
        {
            this.allselected = allselected;
            notifyPropertyChanged(BR.allselected);
        }
    }
    
    /**
     * With notify false, the field changes silently. For example, starting from false,
     * setAllselected(true, false) followed by setAllselected(true) sends no event at all, because
     * the second call sees no change.
     */
    public void setAllselected(boolean allselected, boolean notify) {
        if (!notify)
        {
            this.allselected = allselected;
        }
        else
        {
            setAllselected(allselected);
        }
    }
    
    @Bindable
    public boolean isEnable() {
        return enable;
    }
    
    public void setEnable(boolean enable) {
        this.enable = enable;
        notifyPropertyChanged(BR.enable);
    }
    
}
