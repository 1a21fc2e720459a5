/*
 * Observable state for resetting a password by phone. The area, the user name and the button state
 * are observable. The country flag is a plain field that no view is told about. The user name
 * setter can skip notifying, so input from the view is stored quietly, while a change made in code
 * passes sync2Ui as true.
 */
package com.talletia.auth.domain.ui;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.text.TextUtils;

public class ResetPasswordByPhoneEntity extends BaseObservable {
    private String area;
    private String countryFlag;
    private String userName;
    private boolean buttonEnabled;

    @Bindable
    public String getArea() {
        return area;
    }

    /**
     * Unlike the sign-in and sign-up entities, area here is bindable and every set notifies the
     * view.
     */
    public void setArea(String area) {
        this.area = area;
        notifyPropertyChanged(com.talletia.auth.BR.area);
    }

    @Bindable
    public String getUserName() {
        return userName;
    }

    /**
     * Stores the name without notifying, for text that comes from the view.
     */
    public void setUserName(String userName) {
        setUserName(userName, false);
    }

    public void setUserName(String userName, boolean sync2Ui) {
        if(!TextUtils.equals(this.userName, userName)) {
            this.userName = userName;
        }

        // Notifies whenever sync2Ui is true, even if the name did not change.
        if(sync2Ui) {
            notifyPropertyChanged(com.talletia.auth.BR.userName);
        }
    }

    @Bindable
    public boolean getButtonEnabled() {
        return buttonEnabled;
    }

    public void setButtonEnabled(boolean buttonEnabled) {
        this.buttonEnabled = buttonEnabled;
        notifyPropertyChanged(com.talletia.auth.BR.buttonEnabled);
    }

    public String getCountryFlag() {
        return countryFlag;
    }

    /**
     * No notification, so a bound view will not see a new flag until it reads the value again.
     */
    public void setCountryFlag(String countryFlag) {
        this.countryFlag = countryFlag;
    }
}
