/*
 * Stand-in for Google Sign-In (Play services auth, which is not pulled in: it needs the Play
 * services app). There is no Google account on this device: a sign-in fails unless the app is
 * handed a sign-in result.
 */
package com.google.android.gms.auth.api;

import android.content.Intent;
import android.text.TextUtils;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.OptionalPendingResult;
import com.google.android.gms.common.api.Status;

public final class Auth {
    public static final Api<GoogleSignInOptions> GOOGLE_SIGN_IN_API = new Api<>("Auth.GOOGLE_SIGN_IN_API");

    public static final GoogleSignInApi GoogleSignInApi = new GoogleSignInApi() {
        @Override
        public Intent getSignInIntent(GoogleApiClient client) {
            return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
        }

        /** No Google account is signed in on this device. */
        @Override
        public OptionalPendingResult<GoogleSignInResult> silentSignIn(GoogleApiClient client) {
            return new OptionalPendingResult<>(new GoogleSignInResult(null,
                    new Status(Status.SIGN_IN_REQUIRED, "no Google account on this device")));
        }

        @Override
        public GoogleSignInResult getSignInResultFromIntent(Intent data) {
            String id = data == null ? null : data.getStringExtra(EXTRA_ACCOUNT_ID);
            String idToken = data == null ? null : data.getStringExtra(EXTRA_ID_TOKEN);
            if (TextUtils.isEmpty(id) || TextUtils.isEmpty(idToken)) {
                return new GoogleSignInResult(null, new Status(Status.SIGN_IN_REQUIRED, "no account chosen"));
            }
            return new GoogleSignInResult(new GoogleSignInAccount(id, idToken),
                    new Status(Status.SUCCESS, null));
        }
    };

    private Auth() {
    }
}
