/*
 * Observable state for phone sign-up: area, user name, password and whether the submit button is
 * enabled. The area is a plain field with no notification. The name and password setters store
 * quietly by default and notify only when sync2Ui is true, so view input does not loop back. The
 * button setter notifies every time.
 */
package com.talletia.auth.domain.ui;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.text.TextUtils;

public class SignUp4PhoneEntity extends BaseObservable {

    private String area;
    private String userName;
    private String password;
    private boolean buttonEnabled;

    /**
     * Not bindable; a view will not refresh when setArea runs.
     */
    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    @Bindable
    public String getUserName() {
        return userName;
    }

    /**
     * Stores without notifying, for text that comes from the view.
     */
    public void setUserName(String userName) {
        setUserName(userName, false);
    }

    public void setUserName(String userName, boolean sync2Ui) {
        // Null-aware check: an unchanged value, including null over null, leaves the field alone.
        if(!TextUtils.equals(this.userName, userName)) {
            this.userName = userName;
        }

        // Notifies whenever sync2Ui is true, even if the user name did not change.
        if(sync2Ui) {
            notifyPropertyChanged(com.talletia.auth.BR.userName);
        }
    }

    @Bindable
    public String getPassword() {
        return password;
    }

    /**
     * Quiet store for password text coming from the view.
     */
    public void setPassword(String password) {
        setPassword(password, false);
    }

    public void setPassword(String password, boolean sync2Ui) {
        if(!TextUtils.equals(this.password, password)) {
            this.password = password;
        }

        // With sync2Ui true the view refreshes even for an unchanged password.
        if(sync2Ui) {
            notifyPropertyChanged(com.talletia.auth.BR.password);
        }
    }

    @Bindable
    public boolean getButtonEnabled() {
        return buttonEnabled;
    }

    /**
     * Notifies on every call, even when the value is unchanged.
     */
    public void setButtonEnabled(boolean buttonEnabled) {
        this.buttonEnabled = buttonEnabled;
        notifyPropertyChanged(com.talletia.auth.BR.buttonEnabled);
    }
}
