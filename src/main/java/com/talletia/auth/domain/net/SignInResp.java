/*
 * Sign-in response whose payload is SignInData; toString prints only that payload's data, reached
 * through getResponse().getData().
 */
package com.talletia.auth.domain.net;

import com.talletia.auth.domain.net.data.SignInData;
import com.talletia.core.component.domain.BaseResp;

public class SignInResp extends BaseResp<SignInData> {
    @Override
    public String toString() {
        return getResponse().getData().toString();
    }
}
