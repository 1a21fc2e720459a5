/*
 * Observable state for resetting a password by email: the user name and whether the submit button
 * is enabled. Only the user name setter can store without notifying, so text from the view does
 * not loop back into it.
 */
package com.talletia.auth.domain.ui;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.text.TextUtils;

public class ResetPasswordByEmailEntity extends BaseObservable {
    private String userName;
    private boolean buttonEnabled;

    @Bindable
    public String getUserName() {
        return userName;
    }

    /**
     * Stores without notifying, for text that comes from the bound view.
     */
    public void setUserName(String userName) {
        setUserName(userName, false);
    }

    public void setUserName(String userName, boolean sync2Ui) {
        // TextUtils.equals treats two nulls as equal, so setting null over null keeps the field as
        // is.
        if(!TextUtils.equals(this.userName, userName)) {
            this.userName = userName;
        }

        // The notification follows sync2Ui alone, even if the name did not change.
        if(sync2Ui) {
            notifyPropertyChanged(com.talletia.auth.BR.userName);
        }
    }

    @Bindable
    public boolean getButtonEnabled() {
        return buttonEnabled;
    }

    /**
     * Always notifies, whether or not the value changed.
     */
    public void setButtonEnabled(boolean buttonEnabled) {
        this.buttonEnabled = buttonEnabled;
        notifyPropertyChanged(com.talletia.auth.BR.buttonEnabled);
    }
}
