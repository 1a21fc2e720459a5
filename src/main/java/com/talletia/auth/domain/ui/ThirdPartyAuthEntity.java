package com.talletia.auth.domain.ui;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import java.io.Serializable;
import java.util.List;

/**
 * The third-party login providers offered on the account screen, in button order.
 */
public class ThirdPartyAuthEntity extends BaseObservable {
    /**
     * Null until the first setThirdPartyList, so bound code must handle an absent list.
     */
    private List<AuthEntity> thirdPartyList;

    @Bindable
    public List<AuthEntity> getThirdPartyList() {
        return thirdPartyList;
    }

    /**
     * Notifies on every call, so the buttons are filled again from the new list.
     */
    public void setThirdPartyList(List<AuthEntity> thirdPartyList) {
        this.thirdPartyList = thirdPartyList;
        notifyPropertyChanged(com.talletia.auth.BR.thirdPartyList);
    }

    /**
     * One provider: its type code as registered in AuthApplication (1 Facebook, 2 Twitter,
     * 3 Google, 4 QQ, 5 WeChat, 6 Weibo) and its button icon. Serializable, so a list of them can
     * travel in fragment arguments.
     */
    public static class AuthEntity implements Serializable {
        /**
         * Fixed so that serialized entries keep reading back as long as the fields stay
         * compatible.
         */
        private static final long serialVersionUID = 1L;

        /**
         * Both fields are final, so an entry never changes once it is built.
         */
        private final int type;
        private final int icon;

        public AuthEntity(int type, int icon) {
            this.type = type;
            this.icon = icon;
        }

        public int getType() {
            return type;
        }

        /**
         * Drawable resource id of the button icon.
         */
        public int getIcon() {
            // Resource ids hold only for the build that wrote them, so a serialized entry is valid
            // only within that build.
            return icon;
        }
    }
}
