/*
 * Observable model behind the phone binding form: the phone and code the user enters, the resend
 * countdown, and whether the finish button can be used. Each setter stores the value and then
 * notifies with that property's BR id even when the value has not changed, so bound views refresh
 * on every call.
 */
package com.ralrerel.welfare.main.app.bindphone.entity;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.ralrerel.welfare.BR;

/**
 * 手机绑定实体类
 */
public class PhoneBindEntity extends BaseObservable {
    /**
     * 手机号码
     */
    private String phone;
    /**
     * 验证码
     */
    private String verifyCode;
    /**
     * 重新获取验证码的倒计时秒数，0 表示没有在计时
     */
    private int time;
    /**
     * 完成按钮是否可用
     */
    private boolean enable;

    @Bindable
    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
        notifyPropertyChanged(BR.phone);
    }

    @Bindable
    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
        notifyPropertyChanged(BR.verifyCode);
    }

    @Bindable
    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
        notifyPropertyChanged(BR.time);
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
