/*
 * Observable holder for a progress dialog's visibility and message; each setter notifies its own
 * binding id only when the stored value actually changes.
 */
package com.talletia.core.mvvm.domain;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.talletia.core.BR;

public class ProgressDialogEntity extends BaseObservable {

    private boolean isShow;
    private String message;

    @Bindable
    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean isShow) {
        if (this.isShow != isShow) {
            this.isShow = isShow;
            notifyPropertyChanged(BR.show);
        }
    }

    @Bindable
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        // Null is ignored rather than stored, so once a message is set it can be replaced but
        // never cleared back to null.
        if (message != null && !message.equals(this.message)) {
            this.message = message;
            notifyPropertyChanged(BR.message);
        }
    }
}
