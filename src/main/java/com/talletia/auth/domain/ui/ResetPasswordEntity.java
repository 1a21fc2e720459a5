package com.talletia.auth.domain.ui;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

/**
 * Holds the new-password step of a phone reset. area, phone and verifyCode come from the previous
 * steps and are not shown; only buttonEnabled notifies.
 */
public class ResetPasswordEntity extends BaseObservable {
    /**
     * area, phone and verifyCode stay null until the earlier steps set them.
     */
    private String area;
    private String phone;
    private String verifyCode;
    private String password;
    private boolean buttonEnabled;

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public String getPassword() {
        return password;
    }

    /**
     * Set from the password field as the user types; nothing observes it.
     */
    public void setPassword(String password) {
        this.password = password;
    }

    @Bindable
    public boolean getButtonEnabled() {
        return buttonEnabled;
    }

    public void setButtonEnabled(boolean buttonEnabled) {
        this.buttonEnabled = buttonEnabled;
        // Notifies even when the value is unchanged, so bound views re-read it on every call.
        notifyPropertyChanged(com.talletia.auth.BR.buttonEnabled);
    }
}
