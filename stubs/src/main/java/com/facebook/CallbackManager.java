/*
 * Stand-in for the Facebook Login SDK (sign-in service, GUIDE §3). There is no Facebook client or
 * web login here: a login is reported as failed unless the app is handed a login result.
 */
package com.facebook;

import android.content.Intent;

/** Routes activity results to the Facebook callbacks registered on it. */
public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    final class Factory {
        private Factory() {
        }

        public static CallbackManager create() {
            return new CallbackManagerImpl();
        }
    }
}
