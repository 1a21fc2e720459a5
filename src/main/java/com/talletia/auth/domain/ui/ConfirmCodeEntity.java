/*
 * State for the verification-code screen. Area, phone and password are plain fields that are never
 * observed. The verify code, countdown and button state are observable. The code setter is split
 * so that text typed in the view can be stored without echoing back. Callers that change the code
 * themselves must pass sync2Ui as true, or the view will not refresh.
 */
package com.talletia.auth.domain.ui;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.text.TextUtils;

public class ConfirmCodeEntity extends BaseObservable {
    private String area;
    private String phone;
    private String password;
    private String verifyCode;
    private int timeCount;
    private boolean buttonEnabled;

    /**
     * Not bindable and its setter does not notify, so views only see changes when they read it
     * again.
     */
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

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    @Bindable
    public String getVerifyCode() {
        return verifyCode;
    }

    /**
     * Stores without notifying; for values that come from the bound view itself, so the view is
     * not rewritten while the user types.
     */
    public void setVerifyCode(String verifyCode) {
        setVerifyCode(verifyCode, false);
    }

    public void setVerifyCode(String verifyCode, boolean sync2Ui) {
        // Null-aware comparison, so two nulls count as equal.
        if(!TextUtils.equals(this.verifyCode, verifyCode)) {
            this.verifyCode = verifyCode;
        }

        // Notification depends only on sync2Ui, not on whether the value changed, so passing true
        // with the same code still refreshes the view.
        if(sync2Ui) {
            notifyPropertyChanged(com.talletia.auth.BR.verifyCode);
        }
    }

    @Bindable
    public int getTimeCount() {
        return timeCount;
    }

    /**
     * Notifies on every call, so a countdown that sets a value each tick refreshes the view each
     * tick.
     */
    public void setTimeCount(int timeCount) {
        this.timeCount = timeCount;
        notifyPropertyChanged(com.talletia.auth.BR.timeCount);
    }

    @Bindable
    public boolean getButtonEnabled() {
        return buttonEnabled;
    }

    /**
     * Notifies even when the value is the same.
     */
    public void setButtonEnabled(boolean buttonEnabled) {
        this.buttonEnabled = buttonEnabled;
        notifyPropertyChanged(com.talletia.auth.BR.buttonEnabled);
    }
}
