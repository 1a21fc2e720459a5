/*
 * Observable screen state for the account flow: whether the screen shows sign-up or sign-in, which
 * area type is chosen, and whether a back action is needed. Each setter stores its value and
 * always notifies its bound property, even when the value is unchanged.
 */
package com.talletia.auth.domain.ui;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

public class AccountEntity extends BaseObservable {

    /**
     * The UI type constants 0x1 and 0x2 are distinct bits, so a value can be tested with equality
     * or a mask.
     */
    public static final int UI_TYPE_SIGN_UP = 0x1;
    public static final int UI_TYPE_SIGN_IN = 0x2;
    public static final int AREA_TYPE_CHINA = 0x0;
    public static final int AREA_TYPE_OVERSEA = 0x1;

    /**
     * Starts in sign-in mode.
     */
    private int uiType = UI_TYPE_SIGN_IN;

    @Bindable
    public int getUiType() {
        return uiType;
    }

    public void setUiType(int uiType) {
        this.uiType = uiType;
        notifyPropertyChanged(com.talletia.auth.BR.uiType);
    }

    /**
     * Defaults to 0, which equals AREA_TYPE_CHINA.
     */
    private int areaType;

    @Bindable
    public int getAreaType() {
        return areaType;
    }

    public void setAreaType(int areaType) {
        this.areaType = areaType;
        notifyPropertyChanged(com.talletia.auth.BR.areaType);
    }

    /**
     * Defaults to false until setNeedBack is called.
     */
    private boolean needBack;

    @Bindable
    public boolean isNeedBack() {
        return needBack;
    }

    public void setNeedBack(boolean needBack) {
        this.needBack = needBack;
        notifyPropertyChanged(com.talletia.auth.BR.needBack);
    }
}
