/*
 * Declares a set of third-party authenticators keyed by an int type, which addThirdPartyAuth
 * stores and getThirdPartyAuth looks up. Authenticate picks one by authType, using an Activity, a
 * Fragment and a LogicCallBack, and onActivityResult receives the returned Intent and codes.
 */
package com.talletia.auth.logic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.talletia.auth.logic.thirdpartyauth.IThirdPartyAuth;
import com.talletia.core.component.callback.LogicCallBack;

public interface IThirdPartyAuthLogic {
    int getType();

    void addThirdPartyAuth(int type, IThirdPartyAuth thirdPartyAuth);

    IThirdPartyAuth getThirdPartyAuth(int type);

    void init(Context context);

    void authenticate(int authType, Activity activity, Fragment fragment, LogicCallBack callBack);

    boolean onActivityResult(int requestCode, int resultCode, Intent data);
}
