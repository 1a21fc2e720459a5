/*
 * Stand-in for Google Sign-In (Play services auth, which is not pulled in: it needs the Play
 * services app). There is no Google account on this device: a sign-in always fails.
 */
package com.google.android.gms.auth.api.signin;

/** What a Google sign-in asks for. */
public class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions();

    /** What the app asks of the sign-in; nothing signs in here, so nothing of it is kept. */
    public static final class Builder {
        public Builder(GoogleSignInOptions options) {
        }

        public Builder requestIdToken(String serverClientId) {
            return this;
        }

        public Builder requestEmail() {
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions();
        }
    }
}
