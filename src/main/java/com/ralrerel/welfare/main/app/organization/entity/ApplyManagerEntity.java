/*
 * Bindable select-all flag for an apply management screen. The one-argument setter notifies
 * bindings only on a real change, and the two-argument form can also store the value silently.
 */
package com.ralrerel.welfare.main.app.organization.entity;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.ralrerel.welfare.BR;

/**
 * 申请管理实体类
 */
public class ApplyManagerEntity extends BaseObservable {
    private boolean selectAll;

    @Bindable
    public boolean isSelectAll() {
        return selectAll;
    }

    public void setSelectAll(boolean selectAll) {
        if(this.selectAll != selectAll){
            this.selectAll = selectAll;
            notifyPropertyChanged(BR.selectAll);
        }
    }

    /**
     * With byUser false the field changes without notifying, so bound views keep their old value.
     * With true it goes through the notifying setter.
     */
    public void setSelectAll(boolean selectAll, boolean byUser){
        if(!byUser){
            this.selectAll = selectAll;
        } else {
            setSelectAll(selectAll);
        }
    }
}
